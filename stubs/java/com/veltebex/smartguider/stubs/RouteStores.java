/*
 * Stand-in for the route stores of the native engine "smartguider" (which can't be had here):
 * the destination history (newest first, 50 at most, written to its file by ScSaveDest), the exit
 * destinations kept for resuming guidance, the saved routes (newest first, 50 at most) and the
 * avoided roads (5 at most). Each is a file under the data folder, read again at each engine
 * start.
 */
package com.veltebex.smartguider.stubs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.function.BiFunction;

import com.veltebex.smartguider.scstructs.ScConstraint;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItem;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItemArray;
import com.veltebex.smartguider.scstructs.osSystemTime;

public final class RouteStores {
    public static final int MAX_DESTS = 50, MAX_ROUTES = 50, MAX_CONSTRAINTS = 5;
    /** Valid-time markers: this trip only; a date yyyyMMdd is the first day it no longer holds. */
    static final String ONCE = "11111111";
    static final String HISTORY = "route-history.properties", EXIT = "route-exit.properties",
        SAVED = "route-saved.properties", AVOID = "route-avoid.properties";

    static final class Dest {
        String name = "", addr = "", tele = "", locate = "", typeName = "", poiName;
        int lon, lat, poiId;
        int[] time = new int[6];
    }

    static final class SavedRoute {
        String name;
        int[] time;
        int rcWay;
        final List<RouteEngine.Wpt> wpts = new ArrayList<RouteEngine.Wpt>();
    }

    static final class Avoid {
        long low, high;
        String name, validTime;
        int lon, lat, type;
    }

    static final List<Dest> dests = new ArrayList<Dest>();
    static final List<RouteEngine.Wpt> exitDests = new ArrayList<RouteEngine.Wpt>();
    static final List<SavedRoute> saved = new ArrayList<SavedRoute>();
    static final List<Avoid> avoids = new ArrayList<Avoid>();

    private RouteStores() {
    }

    static void load() {
        dests.clear();
        dests.addAll(read(HISTORY, (p, k) -> {
            Dest d = new Dest();
            d.name = p.getProperty(k + "name");
            d.addr = p.getProperty(k + "addr");
            d.tele = p.getProperty(k + "tele");
            d.locate = p.getProperty(k + "locate");
            d.typeName = p.getProperty(k + "typeName");
            d.poiName = p.getProperty(k + "poiName");
            d.poiId = num(p, k + "poiId");
            d.lon = num(p, k + "lon");
            d.lat = num(p, k + "lat");
            d.time = nums(p.getProperty(k + "time"));
            return d;
        }));
        exitDests.clear();
        exitDests.addAll(wpts(Engine.load(EXIT), ""));
        saved.clear();
        saved.addAll(read(SAVED, (p, k) -> {
            SavedRoute r = new SavedRoute();
            r.name = p.getProperty(k + "name");
            r.time = nums(p.getProperty(k + "time"));
            r.rcWay = num(p, k + "rcWay");
            r.wpts.addAll(wpts(p, k));
            return r;
        }));
        avoids.clear();
        int today = today();
        for (Avoid a : read(AVOID, (p, k) -> {
            Avoid r = new Avoid();
            r.low = Long.parseLong(p.getProperty(k + "low"));
            r.high = Long.parseLong(p.getProperty(k + "high"));
            r.name = p.getProperty(k + "name");
            r.validTime = p.getProperty(k + "valid");
            r.lon = num(p, k + "lon");
            r.lat = num(p, k + "lat");
            r.type = num(p, k + "type");
            return r;
        })) {
            // a trip's avoids end with the engine; dated ones on their day
            if (holds(a.validTime, today) && !ONCE.equals(a.validTime)) {
                avoids.add(a);
            }
        }
    }

    /** The records of a store file: "n" of them, record i's keys under "i.". */
    private static <T> List<T> read(String file, BiFunction<Properties, String, T> record) {
        Properties p = Engine.load(file);
        List<T> list = new ArrayList<T>();
        for (int i = 0; i < num(p, "n"); i++) {
            list.add(record.apply(p, i + "."));
        }
        return list;
    }

    /** Writes the records to a store file as read() reads them. */
    private static <T> void write(String file, List<T> list, RecordWriter<T> record) {
        Properties p = new Properties();
        p.setProperty("n", String.valueOf(list.size()));
        for (int i = 0; i < list.size(); i++) {
            record.put(p, i + ".", list.get(i));
        }
        Engine.save(file, p);
    }

    private interface RecordWriter<T> {
        void put(Properties p, String prefix, T record);
    }

    /** Whether index i is one of the list's. */
    private static boolean has(List<?> list, int i) {
        return i >= 0 && i < list.size();
    }

    private static int num(Properties p, String key) {
        String v = p.getProperty(key);
        return v == null ? 0 : Integer.parseInt(v);
    }

    private static int[] nums(String s) {
        String[] parts = s.split(",");
        int[] n = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            n[i] = Integer.parseInt(parts[i]);
        }
        return n;
    }

    private static String join(int[] n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n.length; i++) {
            b.append(i == 0 ? "" : ",").append(n[i]);
        }
        return b.toString();
    }

    private static void set(Properties p, String key, Object value) {
        if (value != null) {
            p.setProperty(key, String.valueOf(value));
        }
    }

    private static List<RouteEngine.Wpt> wpts(Properties p, String prefix) {
        List<RouteEngine.Wpt> list = new ArrayList<RouteEngine.Wpt>();
        for (int j = 0; j < num(p, prefix + "w"); j++) {
            String k = prefix + "w." + j + ".";
            list.add(new RouteEngine.Wpt(num(p, k + "lon"), num(p, k + "lat"), p.getProperty(k + "name")));
        }
        return list;
    }

    private static void putWpts(Properties p, String prefix, List<RouteEngine.Wpt> list) {
        p.setProperty(prefix + "w", String.valueOf(list.size()));
        for (int j = 0; j < list.size(); j++) {
            String k = prefix + "w." + j + ".";
            RouteEngine.Wpt w = list.get(j);
            set(p, k + "lon", w.lon);
            set(p, k + "lat", w.lat);
            set(p, k + "name", w.name);
        }
    }

    // ---- destination history ----

    /** Puts a copy first; an entry with the same name and point moves up instead. */
    static int addDest(ScPoiInfo10AddrItem item) {
        Dest d = new Dest();
        d.name = item.name == null ? "" : item.name;
        d.addr = item.addr;
        d.tele = item.tele;
        d.locate = item.wLocateName;
        d.typeName = item.sTypeName;
        d.poiId = item.poiType.nID;
        d.poiName = item.poiType.sName;
        d.lon = item.point.m_lLongitude;
        d.lat = item.point.m_lLatitude;
        d.time = new int[] {item.nSaveTime.year, item.nSaveTime.month, item.nSaveTime.day, item.nSaveTime.hour,
            item.nSaveTime.minute, item.nSaveTime.second};
        for (int i = 0; i < dests.size(); i++) {
            Dest o = dests.get(i);
            if (o.name.equals(d.name) && o.lon == d.lon && o.lat == d.lat) {
                dests.remove(i);
                break;
            }
        }
        dests.add(0, d);
        while (dests.size() > MAX_DESTS) {
            dests.remove(dests.size() - 1);
        }
        return 1;
    }

    static void fill(Dest d, ScPoiInfo10AddrItem out) {
        out.name = d.name;
        out.addr = d.addr == null ? "" : d.addr;
        out.tele = d.tele == null ? "" : d.tele;
        out.wLocateName = d.locate == null ? "" : d.locate;
        out.sTypeName = d.typeName == null ? "" : d.typeName;
        out.setPoiType(d.poiId, 0, d.poiName);
        out.setPos(d.lon, d.lat);
        out.setSaveTime(d.time[0], d.time[1], d.time[2], d.time[3], d.time[4], d.time[5]);
    }

    static int destsCopy(ScPoiInfo10AddrItemArray out) {
        out.setArraySize(dests.size());
        for (int i = 0; i < dests.size(); i++) {
            fill(dests.get(i), out.getPoiInfo(i));
        }
        return dests.size();
    }

    static void saveDests() {
        write(HISTORY, dests, (p, k, d) -> {
            set(p, k + "name", d.name);
            set(p, k + "addr", d.addr);
            set(p, k + "tele", d.tele);
            set(p, k + "locate", d.locate);
            set(p, k + "typeName", d.typeName);
            set(p, k + "poiName", d.poiName);
            set(p, k + "poiId", d.poiId);
            set(p, k + "lon", d.lon);
            set(p, k + "lat", d.lat);
            set(p, k + "time", join(d.time));
        });
    }

    static int deleteDest(int i) {
        if (!has(dests, i)) {
            return 0;
        }
        dests.remove(i);
        return 1;
    }

    // ---- exit destinations: [start, last way point, ..., first via point] ----

    static void setExitDests(List<RouteEngine.Wpt> wpts) {
        exitDests.clear();
        if (!wpts.isEmpty()) {
            exitDests.add(wpts.get(0));
            for (int i = wpts.size() - 1; i >= 1; i--) {
                exitDests.add(wpts.get(i));
            }
        }
        Properties p = new Properties();
        putWpts(p, "", exitDests);
        Engine.save(EXIT, p);
    }

    static int exitDestsCopy(ScPoiInfo10AddrItemArray out) {
        out.setArraySize(exitDests.size());
        for (int i = 0; i < exitDests.size(); i++) {
            RouteEngine.Wpt w = exitDests.get(i);
            ScPoiInfo10AddrItem item = out.getPoiInfo(i);
            item.name = w.name;
            item.setPos(w.lon, w.lat);
        }
        return exitDests.size();
    }

    // ---- saved routes ----

    static int saveRoute(String name, String[] names, List<RouteEngine.Wpt> wpts) {
        if (wpts.isEmpty() || saved.size() >= MAX_ROUTES) {
            return 0;
        }
        SavedRoute r = new SavedRoute();
        r.name = name == null ? "" : name;
        osSystemTime t = new osSystemTime();
        ShadowScApi.ScGetCurrentTime(t);
        r.time = new int[] {t.year, t.month, t.day, t.hour, t.minute, t.second};
        r.rcWay = ShadowScStatus.get("RCWay");
        for (int i = 0; i < wpts.size(); i++) {
            RouteEngine.Wpt w = wpts.get(i);
            String n = names != null && i < names.length && names[i] != null ? names[i] : w.name;
            r.wpts.add(new RouteEngine.Wpt(w.lon, w.lat, n));
        }
        saved.add(0, r);
        saveRoutes();
        return 1;
    }

    static void saveRoutes() {
        write(SAVED, saved, (p, k, r) -> {
            set(p, k + "name", r.name);
            set(p, k + "time", join(r.time));
            set(p, k + "rcWay", r.rcWay);
            putWpts(p, k, r.wpts);
        });
    }

    /** The saved route at index i, or null. */
    static SavedRoute route(int i) {
        return has(saved, i) ? saved.get(i) : null;
    }

    static int deleteRoute(int i) {
        if (!has(saved, i)) {
            return 0;
        }
        saved.remove(i);
        saveRoutes();
        return 1;
    }

    // ---- avoided roads ----

    static int today() {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
    }

    /** Whether a valid time still holds today: this trip's marker, or a date after today. */
    static boolean holds(String validTime, int today) {
        if (ONCE.equals(validTime)) {
            return true;
        }
        try {
            return validTime != null && validTime.length() == 8 && Integer.parseInt(validTime) > today;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The segments (low, high) a calculation must keep off. */
    static List<long[]> activeConstraints() {
        List<long[]> list = new ArrayList<long[]>();
        int today = today();
        for (Avoid a : avoids) {
            if (holds(a.validTime, today)) {
                list.add(new long[] {a.low, a.high});
            }
        }
        return list;
    }

    static int addConstraint(ScConstraint c) {
        if (avoids.size() >= MAX_CONSTRAINTS) {
            return 0;
        }
        for (Avoid a : avoids) {
            if (a.low == c.m_segID.LowPart && a.high == c.m_segID.HighPart) {
                return 0;
            }
        }
        Avoid a = new Avoid();
        a.low = c.m_segID.LowPart;
        a.high = c.m_segID.HighPart;
        a.name = c.m_bufRoadName == null ? "" : c.m_bufRoadName;
        a.validTime = c.m_validTime == null ? "" : c.m_validTime;
        a.lon = c.m_point.m_lLongitude;
        a.lat = c.m_point.m_lLatitude;
        a.type = c.m_nAvoidType;
        avoids.add(a);
        saveAvoids();
        return 1;
    }

    static int getConstraint(int i, ScConstraint out) {
        if (!has(avoids, i)) {
            return 0;
        }
        Avoid a = avoids.get(i);
        out.m_segID.LowPart = a.low;
        out.m_segID.HighPart = a.high;
        out.m_bufRoadName = a.name;
        out.m_validTime = a.validTime;
        out.m_point.m_lLongitude = a.lon;
        out.m_point.m_lLatitude = a.lat;
        out.m_nAvoidType = a.type;
        return 1;
    }

    static int deleteConstraint(int i) {
        if (!has(avoids, i)) {
            return 0;
        }
        avoids.remove(i);
        saveAvoids();
        return 1;
    }

    static void saveAvoids() {
        write(AVOID, avoids, (p, k, a) -> {
            set(p, k + "low", a.low);
            set(p, k + "high", a.high);
            set(p, k + "name", a.name);
            set(p, k + "valid", a.validTime);
            set(p, k + "lon", a.lon);
            set(p, k + "lat", a.lat);
            set(p, k + "type", a.type);
        });
    }
}
