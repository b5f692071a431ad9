/*
 * Stand-in for the search module of the native engine "smartguider" (the native library can't be
 * had here): region lists, place search by name, by initials and by category (MapCategories)
 * around a point, type names, roads by name and their crossings, entrances, and the scenic-spot
 * searches of the tour module.
 * It searches Data's fixed data set; name and road searches keep to the district the app last set
 * (ScStatusSetDistrictCode). Distances are the app's own (MainFrameFunction.FastCalcDis) from the
 * vehicle, or from the centre of a search around a point. Results go into the app's arrays
 * through their setArraySize / set...Array methods, as the engine fills them.
 */
package com.veltebex.smartguider.stubs;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import com.veltebex.smartguider.scstructs.EVENTPOT;
import com.veltebex.smartguider.scstructs.SMALL_EVENTPOT;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.SC_PLACE_QUERYTYPE;
import com.veltebex.smartguider.scstructs.ScPOITypeRangeArray;
import com.veltebex.smartguider.scstructs.ScPlaceItemArray;
import com.veltebex.smartguider.scstructs.ScRoadInfoArray;
import com.veltebex.smartguider.scstructs.SmallEventPotArray;
import com.veltebex.smartguider.search.entity.DistrictItem;

public final class Searches {
    /** Most places one name search answers. */
    public static final int MAX_RESULTS = 200;

    private Searches() {
    }

    // ---- regions ----

    /** New items on every call: the app caches the child lists it loads on them. */
    public static DistrictItem[] provinces() {
        DistrictItem[] out = new DistrictItem[Data.PROVINCES.size()];
        for (int i = 0; i < out.length; i++) {
            Data.District p = Data.PROVINCES.get(i);
            out[i] = new DistrictItem(p.name, p.code);
        }
        return out;
    }

    /** The cities (for a municipality its counties) of a province; null for any other code. */
    public static DistrictItem[] countries(int provinceCode) {
        Data.District p = Data.district(provinceCode);
        if (p == null || !Data.PROVINCES.contains(p)) {
            return null;
        }
        DistrictItem[] out = new DistrictItem[p.children.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = new DistrictItem(p.children.get(i).name, p.children.get(i).code);
        }
        return out;
    }

    /** The district under the vehicle; id 0 and an empty name off the map. */
    public static DistrictItem vehicleDistrict() {
        Data.District d = Data.districtAt(Engine.vehicle.position.m_lLongitude, Engine.vehicle.position.m_lLatitude);
        return d == null ? new DistrictItem("", 0) : new DistrictItem(d.name, d.code);
    }

    // ---- places ----

    /** Places whose name holds the text, in the search district, ordered by name. */
    public static int byName(String text, ScPlaceItemArray out) {
        List<Data.Place> found = new ArrayList<Data.Place>();
        for (Data.Place p : Data.PLACES) {
            if (p.name.contains(text) && Data.inArea(p.district, ShadowScStatus.get("DistrictCode"))) {
                found.add(p);
            }
        }
        return fill(byNameOrder(found), MAX_RESULTS, Engine.vehicle.position.m_lLongitude,
            Engine.vehicle.position.m_lLatitude, out);
    }

    /** Places whose initials start with the letters, in the search district, ordered by name. */
    public static int byInitials(String letters, int max, ScPlaceItemArray out) {
        List<Data.Place> found = new ArrayList<Data.Place>();
        for (Data.Place p : Data.PLACES) {
            if (p.initials.startsWith(letters) && Data.inArea(p.district, ShadowScStatus.get("DistrictCode"))) {
                found.add(p);
            }
        }
        return fill(byNameOrder(found), max, Engine.vehicle.position.m_lLongitude,
            Engine.vehicle.position.m_lLatitude, out);
    }

    /** Places of the first count type ranges within the radius (metres) of a point, nearest first. */
    public static int around(ScPOITypeRangeArray ranges, long count, long radius, final SMG_Point centre, ScPlaceItemArray out) {
        List<Data.Place> found = new ArrayList<Data.Place>();
        for (Data.Place p : Data.PLACES) {
            boolean typed = false;
            for (int i = 0; i < count; i++) {
                typed |= p.type >= ranges.getPoiTypeRangeID(i) && p.type <= ranges.getPoiTypeRangeMaxID(i);
            }
            if (typed && Data.distance(centre.m_lLongitude, centre.m_lLatitude, p.lon, p.lat) <= radius) {
                found.add(p);
            }
        }
        Collections.sort(found, new Comparator<Data.Place>() {
            public int compare(Data.Place a, Data.Place b) {
                return Data.distance(centre.m_lLongitude, centre.m_lLatitude, a.lon, a.lat)
                    - Data.distance(centre.m_lLongitude, centre.m_lLatitude, b.lon, b.lat);
            }
        });
        return fill(found, MAX_RESULTS, centre.m_lLongitude, centre.m_lLatitude, out);
    }

    private static List<Data.Place> byNameOrder(List<Data.Place> places) {
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(places, new Comparator<Data.Place>() {
            public int compare(Data.Place a, Data.Place b) {
                return collator.compare(a.name, b.name);
            }
        });
        return places;
    }

    private static int fill(List<Data.Place> places, int max, int fromLon, int fromLat, ScPlaceItemArray out) {
        int n = Math.min(places.size(), max);
        out.setArraySize(n);
        for (int i = 0; i < n; i++) {
            Data.Place p = places.get(i);
            out.setPlaceItemArray(i, Data.PLACES.indexOf(p) + 1, 1, SC_PLACE_QUERYTYPE.SC_PQT_POI.getValue(), p.lon, p.lat,
                Data.distance(fromLon, fromLat, p.lon, p.lat), p.district, 1, p.type, p.type, p.name, p.addr, p.tele,
                "", typeName(p.type));
        }
        return n;
    }

    /** The entrance of the place standing at the point, when it has one. */
    public static boolean entrance(int lon, int lat, SMG_Point out) {
        for (Data.Place p : Data.PLACES) {
            if (p.lon == lon && p.lat == lat && p.hasEntrance()) {
                out.m_lLongitude = p.entranceLon;
                out.m_lLatitude = p.entranceLat;
                return true;
            }
        }
        return false;
    }

    // ---- categories ----

    /** The name of a place type: the narrowest category of the tree holding it, "" when none does. */
    public static String typeName(int type) {
        MapCategories.Node best = narrowest(MapCategories.ROOT, type, null);
        return best == null ? "" : best.name;
    }

    private static MapCategories.Node narrowest(MapCategories.Node from, int type, MapCategories.Node best) {
        for (MapCategories.Node n : from.children) {
            if (n.children.isEmpty() && type >= n.minType && type <= n.maxType
                    && (best == null || n.maxType - n.minType < best.maxType - best.minType)) {
                best = n;
            }
            best = narrowest(n, type, best);
        }
        return best;
    }

    // ---- roads ----

    /** Roads whose name holds the text, in the search district. */
    public static int roads(String text, ScRoadInfoArray out) {
        List<Data.Road> found = new ArrayList<Data.Road>();
        for (Data.Road r : Data.ROADS) {
            if (r.name.contains(text) && Data.inArea(r.district, ShadowScStatus.get("DistrictCode"))) {
                found.add(r);
            }
        }
        out.setArraySize(found.size());
        for (int i = 0; i < found.size(); i++) {
            Data.Road r = found.get(i);
            out.setRoadInfoArray(i, r.line[0], r.line[1], r.id, r.name);
        }
        return found.size();
    }

    /** One entry per road meeting the given one: that road's name and id, and the crossing point. */
    public static int crossings(long roadId, ScRoadInfoArray out) {
        Data.Road road = Data.road(roadId);
        List<Data.Crossing> found = road == null ? new ArrayList<Data.Crossing>() : Data.crossings(road);
        out.setArraySize(found.size());
        for (int i = 0; i < found.size(); i++) {
            Data.Crossing c = found.get(i);
            out.setRoadInfoArray(i, c.lon, c.lat, c.other.id, c.other.name);
        }
        return found.size();
    }

    // ---- scenic spots ----

    /** Spots at lower <= distance < upper metres from the point, nearest first. */
    public static int spotsAround(final int lon, final int lat, int lower, int upper, SmallEventPotArray out) {
        List<Data.Spot> found = new ArrayList<Data.Spot>();
        for (Data.Spot s : Data.SPOTS) {
            int d = Data.distance(lon, lat, s.lon, s.lat);
            if (d >= lower && d < upper) {
                found.add(s);
            }
        }
        Collections.sort(found, new Comparator<Data.Spot>() {
            public int compare(Data.Spot a, Data.Spot b) {
                return Data.distance(lon, lat, a.lon, a.lat) - Data.distance(lon, lat, b.lon, b.lat);
            }
        });
        return fillSpots(found, out);
    }

    /**
     * Spots of a province (its position among the provinces) and city (its position among the
     * province's cities; -1 for the whole province).
     */
    public static int spotsIn(int provinceIndex, int cityIndex, SmallEventPotArray out) {
        List<Data.Spot> found = new ArrayList<Data.Spot>();
        if (provinceIndex >= 0 && provinceIndex < Data.PROVINCES.size()) {
            Data.District p = Data.PROVINCES.get(provinceIndex);
            int area = cityIndex < 0 ? p.code : cityIndex < p.children.size() ? p.children.get(cityIndex).code : 0;
            for (Data.Spot s : Data.SPOTS) {
                if (Data.province(s.district) == p && (area == p.code || s.district == area)) {
                    found.add(s);
                }
            }
        }
        return fillSpots(found, out);
    }

    /** Spots whose name holds the text. */
    public static int spotsNamed(String text, SmallEventPotArray out) {
        List<Data.Spot> found = new ArrayList<Data.Spot>();
        for (Data.Spot s : Data.SPOTS) {
            if (s.name.contains(text)) {
                found.add(s);
            }
        }
        return fillSpots(found, out);
    }

    /** Spots whose initials start with the letters. */
    public static int spotsByInitials(String letters, SmallEventPotArray out) {
        List<Data.Spot> found = new ArrayList<Data.Spot>();
        for (Data.Spot s : Data.SPOTS) {
            if (s.initials.startsWith(letters)) {
                found.add(s);
            }
        }
        return fillSpots(found, out);
    }

    private static int fillSpots(List<Data.Spot> spots, SmallEventPotArray out) {
        out.setArraySize(spots.size());
        for (int i = 0; i < spots.size(); i++) {
            Data.Spot s = spots.get(i);
            SMALL_EVENTPOT pot = out.m_SmallEventPotArray[i];
            pot.lType = 600;
            pot.lId = s.id;
            pot.lLongitude = s.lon;
            pot.lLatitude = s.lat;
            pot.cName = s.name;
            pot.cFirstName = s.initials;
            pot.cGrade = s.grade;
            pot.lDist = Data.distance(Engine.vehicle.position.m_lLongitude, Engine.vehicle.position.m_lLatitude, s.lon, s.lat);
        }
        return spots.size();
    }

    /** The details of a spot found before, by its id. */
    public static boolean spotInfo(SMALL_EVENTPOT small, EVENTPOT out) {
        Data.Spot s = Data.spot(small.lId);
        if (s == null) {
            return false;
        }
        out.lId = s.id;
        out.lLongitude = s.lon;
        out.lLatitude = s.lat;
        out.cName = s.name;
        out.cFirstName = s.initials;
        out.lDistrict = s.district;
        out.cTelephone = s.tele;
        out.cAddress = s.addr;
        out.cGrade = s.grade;
        out.lDist = Data.distance(Engine.vehicle.position.m_lLongitude, Engine.vehicle.position.m_lLatitude, s.lon, s.lat);
        return true;
    }
}
