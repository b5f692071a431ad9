/*
 * Stand-in for the map, data and service calls of the native engine "smartguider" (ScApi's
 * natives; the native library can't be had here). It answers from Engine's state and Data's
 * fixed data set. Screen and map points convert linearly around the map centre and scale.
 * The licence checks refuse every serial and code.
 */
package com.veltebex.smartguider.stubs;

import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.location_share.entity.FriendItemArray;
import com.veltebex.smartguider.scstructs.NATIVE_MSG_ENUM;
import com.veltebex.smartguider.scstructs.SC_PLACE_QUERYTYPE;
import com.veltebex.smartguider.scstructs.SMG_OBJID;
import com.veltebex.smartguider.scstructs.SMG_OBJIDArray;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.SMG_RC_RouteCalc_WPTConfig;
import com.veltebex.smartguider.scstructs.SMG_Rect;
import com.veltebex.smartguider.scstructs.ScConstraint;
import com.veltebex.smartguider.scstructs.ScDistrict;
import com.veltebex.smartguider.scstructs.ScDrawInfo;
import com.veltebex.smartguider.scstructs.ScIpBtnState;
import com.veltebex.smartguider.scstructs.ScIpbContent;
import com.veltebex.smartguider.scstructs.ScPOITypeRangeArray;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.scstructs.ScPlaceItemArray;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItem;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItemArray;
import com.veltebex.smartguider.scstructs.ScProductCode;
import com.veltebex.smartguider.scstructs.ScRoadInfoArray;
import com.veltebex.smartguider.scstructs.ScRoundPOI;
import com.veltebex.smartguider.scstructs.ScRoundPOIArray;
import com.veltebex.smartguider.scstructs.ScRouteInfoState;
import com.veltebex.smartguider.scstructs.ScRouteItemArray;
import com.veltebex.smartguider.scstructs.ScSearchResultCount;
import com.veltebex.smartguider.scstructs.ScSegmentItem;
import com.veltebex.smartguider.scstructs.ScSegmentQueryOption;
import com.veltebex.smartguider.scstructs.gdiPoint;
import com.veltebex.smartguider.scstructs.gdiRect;
import com.veltebex.smartguider.scstructs.osSystemTime;
import com.veltebex.smartguider.search.entity.DistrictItem;
import java.util.Calendar;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ScApi.class)
public class ShadowScApi {
    /** The point the last ScLocatePoi showed, for the bubble; null when none. */
    static SMG_Point bubblePoi;

    // ---- map view ----

    @Implementation
    protected static void ScMapLocate(int lon, int lat) {
        Engine.autoLocate = lon == Engine.vehicle.position.m_lLongitude && lat == Engine.vehicle.position.m_lLatitude;
        Engine.setCentre(lon, lat);
        postBubble();
    }

    @Implementation
    protected static void ScLocatePoi(SMG_Point p) {
        bubblePoi = new SMG_Point(p.m_lLongitude, p.m_lLatitude);
        Engine.autoLocate = false;
        Engine.setCentre(p.m_lLongitude, p.m_lLatitude);
        postBubble();
    }

    static void postBubble() {
        if (bubblePoi != null) {
            gdiPoint d = new gdiPoint();
            Engine.toScreen(bubblePoi.m_lLongitude, bubblePoi.m_lLatitude, d);
            Engine.post(NATIVE_MSG_ENUM.LT_MSG_LPTODP, d.x, d.y);
        }
    }

    @Implementation
    protected static void ScSetAutoLocate(int on) {
        Engine.autoLocate = on != 0;
        if (Engine.autoLocate) {
            Engine.setCentre(Engine.vehicle.position.m_lLongitude, Engine.vehicle.position.m_lLatitude);
        }
    }

    @Implementation
    protected static void ScSetCgView(gdiRect rect) {
    }

    @Implementation
    protected static void ScZoomMap(int flags) {
        int[] target = {Engine.scaleIndex + 1, Engine.scaleIndex - 1, Engine.MAX_SCALE_INDEX, 0, 13, 9, 10};
        if (flags >= 0 && flags < target.length) {
            Engine.setScale(target[flags]);
        }
    }

    @Implementation
    protected static void ScZoomMapToRect(SMG_Rect r) {
        Engine.centreLon = (r.m_lMinLongitude + r.m_lMaxLongitude) / 2;
        Engine.centreLat = (r.m_lMinLatitude + r.m_lMaxLatitude) / 2;
        int index = Engine.MAX_SCALE_INDEX;
        Engine.scaleIndex = index;
        while (index > 0 && (Math.abs(r.m_lMaxLongitude - r.m_lMinLongitude) > Engine.width * Engine.unitsPerPixel()
                || Math.abs(r.m_lMaxLatitude - r.m_lMinLatitude) > Engine.height * Engine.unitsPerPixel())) {
            Engine.scaleIndex = --index;
        }
        Engine.autoLocate = false;
        Engine.setScale(index);
    }

    @Implementation
    protected static void ScDPtoLP(gdiPoint d, SMG_Point p) {
        Engine.toMap(d.x, d.y, p);
    }

    @Implementation
    protected static void ScLPtoDP(SMG_Point p, gdiPoint d) {
        Engine.toScreen(p.m_lLongitude, p.m_lLatitude, d);
    }

    @Implementation
    protected static void ScGetCenterPos(SMG_Point p) {
        p.m_lLongitude = Engine.centreLon;
        p.m_lLatitude = Engine.centreLat;
    }

    @Implementation
    protected static void ScGetVehiclePos(SMG_Point p) {
        p.m_lLongitude = Engine.vehicle.position.m_lLongitude;
        p.m_lLatitude = Engine.vehicle.position.m_lLatitude;
    }

    @Implementation
    protected static void ScGetCurrentTime(osSystemTime t) {
        int[] g = Engine.gpsTime;
        if (g == null) {
            Calendar c = Calendar.getInstance();
            g = new int[] {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
        }
        t.year = g[0];
        t.month = g[1];
        t.day = g[2];
        t.hour = g[3];
        t.minute = g[4];
        t.second = g[5];
    }

    // ---- districts and places ----

    @Implementation
    protected static int ScGetDistrictCode(SMG_Point p) {
        Data.District d = Data.districtAt(p.m_lLongitude, p.m_lLatitude);
        return d == null ? 0 : d.code;
    }

    @Implementation
    protected static int ScGetDistrict(int code, ScDistrict out) {
        Data.District d = Data.district(code);
        out.code = d == null ? 0 : d.code;
        out.name = d == null ? "" : d.name;
        return d == null ? 0 : 1;
    }

    @Implementation
    protected static String ScGetDistrictFullName(int code) {
        Data.District d = Data.district(code);
        if (d == null) {
            return "";
        }
        Data.District p = Data.province(code);
        return p == d ? d.name : p.name + d.name;
    }

    /** Fills the place nearest the point; answers 0 when it lies within the radius, else -1. */
    @Implementation
    protected static int ScGetPlaceByPos(SMG_Point p, ScPlaceItem item, int radius) {
        Data.Place best = null;
        int bestDis = Integer.MAX_VALUE;
        for (Data.Place pl : Data.PLACES) {
            int dis = Data.distance(p.m_lLongitude, p.m_lLatitude, pl.lon, pl.lat);
            if (dis < bestDis) {
                best = pl;
                bestDis = dis;
            }
        }
        fillPlace(best, item);
        item.distance = bestDis;
        return bestDis <= radius ? 0 : -1;
    }

    static void fillPlace(Data.Place pl, ScPlaceItem item) {
        item.name = pl.name;
        item.addr = pl.addr;
        item.tele = pl.tele;
        item.pt = new SMG_Point(pl.lon, pl.lat);
        item.districtcode = pl.district;
        item.poiType.nID = pl.type;
        item.setPlaceType(SC_PLACE_QUERYTYPE.SC_PQT_POI.getValue());
    }

    /** Direction of the point seen from the vehicle: 8 north, 9 north-east ... 15 north-west. */
    @Implementation
    protected static int SCGetPOIDirectionToVehicle(int lon, int lat) {
        double deg = Math.toDegrees(Math.atan2(lon - Engine.vehicle.position.m_lLongitude,
            lat - Engine.vehicle.position.m_lLatitude));
        return 8 + (int) Math.round((deg + 360) % 360 / 45) % 8;
    }

    // ---- location codes: "dddd-dddd-dddd", the point on a 7 x 6 unit grid ----

    @Implementation
    protected static String SCCoord2LTCode(SMG_Point p) {
        String s = String.format("%06d%06d", Math.round((p.m_lLongitude - 7300000) / 7.0),
            Math.round((p.m_lLatitude - 300000) / 6.0));
        return s.substring(0, 4) + "-" + s.substring(4, 8) + "-" + s.substring(8);
    }

    @Implementation
    protected static void SCLTCode2Coord(String code, SMG_Point p) {
        String s = code.replace("-", "");
        p.m_lLongitude = 7300000 + Integer.parseInt(s.substring(0, 6)) * 7;
        p.m_lLatitude = 300000 + Integer.parseInt(s.substring(6, 12)) * 6;
    }

    // ---- registration: the stand-in holds no licence and refuses every check ----

    @Implementation
    protected static int ScCheckUserProductSN(String imei, String appId, ScProductCode userCode, ScProductCode machCode) {
        return 1;
    }

    @Implementation
    protected static int ScCheckUserSureCode(ScProductCode userCode, ScProductCode machCode) {
        return 2;
    }

    @Implementation
    protected static int ScCheckRegisterState(String imei, String appId) {
        return 1;
    }

    @Implementation
    protected static int ScCheckRemainDays(ScProductCode userCode, ScProductCode machineId) {
        return 0;
    }

    // ---- map ----

    /** Day or night colours for the map; the engine tells the app with LT_MSG_CHANGEDAYMODE. */
    @Implementation
    protected static void ScSetMDMode(int fontIndex, String dayMode) {
        Engine.dayMode = "night".equals(dayMode) ? 1 : 0;
        Engine.post(NATIVE_MSG_ENUM.LT_MSG_CHANGEDAYMODE, Engine.dayMode, 0);
        Engine.refresh();
    }

    @Implementation
    protected static int ScGetSubRoundPOI(ScRoundPOI parent, ScRoundPOIArray out) {
        return MapCategories.subList(parent, out);
    }

    @Implementation
    protected static int ScGetRoundTypeCnt() {
        return MapCategories.chosen().size();
    }

    @Implementation
    protected static int ScGetRoundType(ScRoundPOI poi, int index) {
        return MapCategories.get(poi, index);
    }

    @Implementation
    protected static int ScAddRoundType(ScRoundPOI poi, int kindId) {
        return MapCategories.add(poi);
    }

    @Implementation
    protected static int ScDelRoundType(ScRoundPOI poi) {
        return MapCategories.remove(poi);
    }

    @Implementation
    protected static int ScDelAllType() {
        return MapCategories.clear();
    }

    // ---- gas ----

    /** Despite its name, hands in the number of icons to come: a new icon layer begins. */
    @Implementation
    protected static void ScGetGasIconCount(int count) {
        GasIcons.reset();
    }

    @Implementation
    protected static void ScAddGasIconLayer(SMG_Point pt, int iconIndex, String price, long color, int size) {
        GasIcons.add(pt.m_lLongitude, pt.m_lLatitude, iconIndex, price, color, size);
    }

    @Implementation
    protected static void ScDelGasIconLayer() {
        GasIcons.reset();
    }

    // ---- share ----

    @Implementation
    protected static void ScAddJavaMDLayer(int layer, int iLabelOff, int minScale, Object pDLL) {
        if (layer == ShareMap.LAYER) {
            ShareMap.layer(true);
        }
    }

    @Implementation
    protected static void ScDeleteJavaMdLayer(int layer) {
        if (layer == ShareMap.LAYER) {
            ShareMap.layer(false);
        }
    }

    @Implementation
    protected static void ScUpdateFriendsInfo(FriendItemArray friends) {
        ShareMap.update(friends);
    }

    @Implementation
    protected static void ScGetSelectedFriends(FriendItemArray friends) {
        ShareMap.selected(friends);
    }

    // ---- route ----

    // way points

    @Implementation
    protected static int ScAddWayPoint(int index, SMG_Point pt, String name, SMG_RC_RouteCalc_WPTConfig config) {
        return RouteEngine.addWayPoint(index, pt.m_lLongitude, pt.m_lLatitude, name);
    }

    @Implementation
    protected static int ScGetWayPoint(int index, ScPlaceItem place) {
        return RouteEngine.getWayPoint(index, place);
    }

    @Implementation
    protected static int ScGetWayPointCount() {
        RouteEngine.ensure();
        return RouteEngine.wpts.size();
    }

    @Implementation
    protected static void ScDelWayPointByIndex(int index) {
        RouteEngine.delWayPoint(index);
    }

    @Implementation
    protected static int ScIsWaypointExist(int index) {
        RouteEngine.ensure();
        return index >= 0 && index < RouteEngine.wpts.size() ? 1 : 0;
    }

    // the route

    @Implementation
    protected static int ScCalcRoute(int recalc) {
        RouteEngine.calcRoute(recalc != 0);
        return 0;
    }

    @Implementation
    protected static int ScIsHasRoute() {
        return RouteEngine.hasRoute() ? 1 : 0;
    }

    @Implementation
    protected static int ScCanSimNav() {
        return RouteEngine.hasRoute() ? 1 : 0;
    }

    @Implementation
    protected static void ScDeleteCurRoute(int deleteWayPoints) {
        RouteEngine.deleteRoute(deleteWayPoints != 0);
    }

    @Implementation
    protected static int ScGetRouteLength() {
        return RouteEngine.length();
    }

    @Implementation
    protected static void ScGetAllRouteItem(ScRouteItemArray items, ScRouteInfoState state) {
        RouteEngine.items(items, state);
    }

    @Implementation
    protected static int ScGetSegAt(int index, SMG_OBJID id) {
        return RouteEngine.segAt(index, id);
    }

    @Implementation
    protected static int ScGetSetNext(long index) {
        return (int) index;
    }

    // guidance

    @Implementation
    protected static void ScGetNavInfo(ScDrawInfo info) {
        RouteEngine.navInfo(info);
    }

    @Implementation
    protected static void ScGetIpInfo(ScIpbContent content) {
        RouteEngine.ipInfo(content);
    }

    @Implementation
    protected static void ScGetIpPageBtnStatus(ScIpBtnState state) {
        RouteEngine.ipButtons(state);
    }

    @Implementation
    protected static void ScTurnIpPage(int up) {
        RouteEngine.turnIpPage(up);
    }

    @Implementation
    protected static void ScSetIpStatus(int mode) {
        RouteEngine.setIpStatus(mode);
    }

    @Implementation
    protected static void ScSetMainmapCgStatus(int mode) {
        RouteEngine.setCgStatus(mode);
    }

    @Implementation
    protected static int ScStartSimNav() {
        return RouteEngine.startSim();
    }

    @Implementation
    protected static void ScSetSimSpeed(int level) {
        RouteEngine.setSimSpeed(level);
    }

    // destination history and exit destinations

    @Implementation
    protected static int ScAddDest(ScPoiInfo10AddrItem item) {
        RouteEngine.ensure();
        return RouteStores.addDest(item);
    }

    @Implementation
    protected static int ScSaveDest() {
        RouteEngine.ensure();
        RouteStores.saveDests();
        return 1;
    }

    @Implementation
    protected static int ScDelDest(int index) {
        RouteEngine.ensure();
        return RouteStores.deleteDest(index);
    }

    @Implementation
    protected static int ScClearDest() {
        RouteEngine.ensure();
        RouteStores.dests.clear();
        return 1;
    }

    @Implementation
    protected static int ScGetDestCount() {
        RouteEngine.ensure();
        return RouteStores.dests.size();
    }

    @Implementation
    protected static int ScGetDestsCopy(ScPoiInfo10AddrItemArray items) {
        RouteEngine.ensure();
        return RouteStores.destsCopy(items);
    }

    @Implementation
    protected static int ScGetExitDestCount() {
        RouteEngine.ensure();
        return RouteStores.exitDests.size();
    }

    @Implementation
    protected static int ScGetExitDestsReal(ScPoiInfo10AddrItemArray items) {
        RouteEngine.ensure();
        return RouteStores.exitDestsCopy(items);
    }

    // saved routes

    @Implementation
    protected static int ScSaveCurrentRoute(String name, String[] wayPointNames) {
        RouteEngine.ensure();
        return RouteStores.saveRoute(name, wayPointNames, RouteEngine.wpts);
    }

    @Implementation
    protected static int ScGetRouteCount() {
        RouteEngine.ensure();
        return RouteStores.saved.size();
    }

    @Implementation
    protected static int ScIsRouteNumToMax() {
        return ScGetRouteCount();
    }

    @Implementation
    protected static String ScGetRouteName(int index) {
        RouteEngine.ensure();
        RouteStores.SavedRoute r = RouteStores.route(index);
        return r != null ? r.name : "";
    }

    @Implementation
    protected static void ScGetRouteTime(int index, osSystemTime time) {
        RouteEngine.ensure();
        RouteStores.SavedRoute r = RouteStores.route(index);
        if (r != null) {
            int[] t = r.time;
            time.year = t[0];
            time.month = t[1];
            time.day = t[2];
            time.hour = t[3];
            time.minute = t[4];
            time.second = t[5];
        }
    }

    @Implementation
    protected static int ScDeleteHisRouteByIndex(int index) {
        RouteEngine.ensure();
        return RouteStores.deleteRoute(index);
    }

    @Implementation
    protected static void ScDeleteAllHisRoute() {
        RouteEngine.ensure();
        RouteStores.saved.clear();
        RouteStores.saveRoutes();
    }

    /** The saved way points replace the current ones and the route is calculated from them. */
    @Implementation
    protected static int ScViewSaveRouteByIndex(int index) {
        RouteEngine.ensure();
        RouteStores.SavedRoute r = RouteStores.route(index);
        if (r == null) {
            return 0;
        }
        RouteEngine.stopSim();
        RouteEngine.wpts.clear();
        RouteEngine.wpts.addAll(r.wpts);
        RouteEngine.calcRoute(false);
        return 1;
    }

    // avoided roads and road segments

    @Implementation
    protected static int ScAddConstraint(ScConstraint constraint) {
        RouteEngine.ensure();
        return RouteStores.addConstraint(constraint);
    }

    @Implementation
    protected static int ScGetConstraint(int index, ScConstraint out) {
        RouteEngine.ensure();
        return RouteStores.getConstraint(index, out);
    }

    @Implementation
    protected static int ScGetConstraintCount() {
        RouteEngine.ensure();
        return RouteStores.avoids.size();
    }

    @Implementation
    protected static int ScDeleteConstraint(int index) {
        RouteEngine.ensure();
        return RouteStores.deleteConstraint(index);
    }

    @Implementation
    protected static int ScQuerySegmentID(ScSegmentQueryOption option, SMG_OBJIDArray out) {
        gdiRect r = option.rect;
        List<long[]> found = RouteRoads.query(r.left, r.top, r.right, r.bottom, option.maxCnt);
        out.setArraySize(found.size());
        for (int i = 0; i < found.size(); i++) {
            out.getSMG_OBJID(i).setSMG_OBJID(found.get(i)[0], found.get(i)[1]);
        }
        return found.size();
    }

    @Implementation
    protected static int ScGetSegmentItem(SMG_OBJID id, ScSegmentItem item) {
        int[] g = RouteRoads.segment(id.LowPart, id.HighPart);
        if (g == null) {
            return 0;
        }
        item.id.setSMG_OBJID(id.LowPart, id.HighPart);
        item.name = RouteRoads.name(id.HighPart);
        item.lSegLen = Math.round(MainFrameFunction.FastCalcDis(g[0], g[1], g[2], g[3]));
        return 1;
    }

    @Implementation
    protected static int ScGetRoundBoxBySegID(SMG_OBJID id, SMG_Rect rect) {
        int[] g = RouteRoads.segment(id.LowPart, id.HighPart);
        if (g == null) {
            return 0;
        }
        rect.m_lMinLongitude = Math.min(g[0], g[2]);
        rect.m_lMaxLongitude = Math.max(g[0], g[2]);
        rect.m_lMinLatitude = Math.min(g[1], g[3]);
        rect.m_lMaxLatitude = Math.max(g[1], g[3]);
        return 1;
    }

    // ---- favorites ----

    // address book (FavoritesStore.ADDRESS_BOOK)

    @Implementation
    protected static int ScAddrBookAddAddr(com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItem addr) {
        return FavoritesStore.ADDRESS_BOOK.add(addr);
    }

    @Implementation
    protected static int ScAddrBookClearAddr() {
        return FavoritesStore.ADDRESS_BOOK.clear();
    }

    @Implementation
    protected static int ScAddrBookCloseAddr() {
        return 1;
    }

    @Implementation
    protected static int ScAddrBookDelAddr(int idx) {
        return FavoritesStore.ADDRESS_BOOK.delete(idx);
    }

    @Implementation
    protected static int ScAddrBookGetAddrCount() {
        return FavoritesStore.ADDRESS_BOOK.count();
    }

    @Implementation
    protected static int ScAddrBookGetMaxCount() {
        return FavoritesStore.MAX;
    }

    @Implementation
    protected static int ScAddrBookGetAddrsCopy(com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItemArray addrs) {
        return FavoritesStore.ADDRESS_BOOK.copyTo(addrs);
    }

    @Implementation
    protected static int ScAddrBookUpdateAddr(int idx, com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItem addr) {
        return FavoritesStore.ADDRESS_BOOK.update(idx, addr);
    }

    @Implementation
    protected static int ScAddrBookSaveAddr() {
        return FavoritesStore.ADDRESS_BOOK.save();
    }

    @Implementation
    protected static int ScAddrBookOutputAddrs(String fileName, com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItemArray addrs, int cnt) {
        return FavoritesStore.ADDRESS_BOOK.export(fileName, addrs, cnt);
    }

    @Implementation
    protected static int ScAddrBookGetAddrImpCount(String fullName) {
        return FavoritesStore.ADDRESS_BOOK.importCount(fullName);
    }

    @Implementation
    protected static int ScAddrBookInputAddrs(String fullName, com.veltebex.smartguider.scstructs.ScImportCount count) {
        return FavoritesStore.ADDRESS_BOOK.importFrom(fullName, count);
    }

    // custom electronic eyes (FavoritesStore.EYES)

    @Implementation
    protected static int ScCustomizeEyeAddEye(com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItem poiInfo) {
        return FavoritesStore.EYES.add(poiInfo);
    }

    @Implementation
    protected static int ScCustomizeEyeClearEye() {
        return FavoritesStore.EYES.clear();
    }

    @Implementation
    protected static int ScCustomizeEyeCloseEye() {
        return 1;
    }

    @Implementation
    protected static int ScCustomizeEyeDelEye(int index) {
        return FavoritesStore.EYES.delete(index);
    }

    @Implementation
    protected static int ScCustomizeEyeGetEyeCopy(com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItemArray items) {
        return FavoritesStore.EYES.copyTo(items);
    }

    @Implementation
    protected static int ScCustomizeEyeGetEyeCount() {
        return FavoritesStore.EYES.count();
    }

    @Implementation
    protected static int ScCustomizeEyeGetMaxCount() {
        return FavoritesStore.MAX;
    }

    @Implementation
    protected static int ScCustomizeEyeUpdateEye(int index, com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItem poiInfo) {
        return FavoritesStore.EYES.update(index, poiInfo);
    }

    @Implementation
    protected static int ScCustomizeEyeSaveEye() {
        return FavoritesStore.EYES.save();
    }

    @Implementation
    protected static int ScCustomizeEyeOutputEye(String fileName, com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItemArray items, int cnt) {
        return FavoritesStore.EYES.export(fileName, items, cnt);
    }

    @Implementation
    protected static int ScCustomzieEyeGetImpCount(String fullName) {
        return FavoritesStore.EYES.importCount(fullName);
    }

    @Implementation
    protected static int ScCustomizeEyeInputEye(String fullName, com.veltebex.smartguider.scstructs.ScImportCount count) {
        return FavoritesStore.EYES.importFrom(fullName, count);
    }

    // home and company

    @Implementation
    protected static boolean ScIsHomeSetted() {
        return FavoritesStore.home() != null;
    }

    @Implementation
    protected static boolean ScIsCompanySetted() {
        return FavoritesStore.company() != null;
    }

    @Implementation
    protected static void ScGetHome(com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItem item) {
        if (FavoritesStore.home() != null) {
            FavoritesStore.copy(FavoritesStore.home(), item);
        }
    }

    @Implementation
    protected static void ScGetCompany(com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItem item) {
        if (FavoritesStore.company() != null) {
            FavoritesStore.copy(FavoritesStore.company(), item);
        }
    }

    @Implementation
    protected static void ScSetHome(com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItem item) {
        FavoritesStore.setHome(item);
    }

    @Implementation
    protected static void ScSetCompany(com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItem item) {
        FavoritesStore.setCompany(item);
    }

    @Implementation
    protected static int ScDelHomeCompany(com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItem item) {
        return FavoritesStore.delete(item);
    }

    @Implementation
    protected static boolean ScSaveHomeCompany() {
        return FavoritesStore.saveHomeCompany();
    }

    // tracks (FavoritesTracks)

    @Implementation
    protected static int ScTvlScan() {
        return FavoritesTracks.scan();
    }

    @Implementation
    protected static int ScTvlGetTrackNum() {
        return FavoritesTracks.count();
    }

    @Implementation
    protected static int ScTvlGetInfo(int index, com.veltebex.smartguider.scstructs.ScTvlInfo info) {
        return FavoritesTracks.info(index, info);
    }

    @Implementation
    protected static int ScTvlGetAttr(int index, com.veltebex.smartguider.scstructs.ScTvlAttr attr) {
        return FavoritesTracks.attr(index, attr);
    }

    @Implementation
    protected static int ScTvlSetAttr(int index, com.veltebex.smartguider.scstructs.ScTvlAttr attr, int type) {
        return FavoritesTracks.setAttr(index, attr);
    }

    @Implementation
    protected static int ScTvlRemoveTrack(int index) {
        return FavoritesTracks.remove(index);
    }

    @Implementation
    protected static int ScTvlRenameTrack(int index, String name) {
        return FavoritesTracks.rename(index, name);
    }

    @Implementation
    protected static int ScTvlZoomToTrack(int index) {
        return FavoritesTracks.zoomTo(index);
    }

    // ---- search ----

    @Implementation
    protected static DistrictItem[] ScGetAllProvinces() {
        return Searches.provinces();
    }

    @Implementation
    protected static DistrictItem[] ScGetAllCountries(int provinceID) {
        return Searches.countries(provinceID);
    }

    @Implementation
    protected static DistrictItem ScGetCurGpsDistrictInfo() {
        return Searches.vehicleDistrict();
    }

    @Implementation
    protected static int ScGetPlacesByNameWithUserDataStep(String mainName, boolean needRetrans, int nStep, int searchDisFlag,
            ScPlaceItemArray ppResult, ScSearchResultCount scPlaceCount, boolean isExact) {
        return Searches.byName(mainName, ppResult);
    }

    @Implementation
    protected static int ScGetPlacesByFirstWordsWithUserData(String szFirstSpells, int maxCnt, ScPlaceItemArray ppItem) {
        return Searches.byInitials(szFirstSpells, maxCnt, ppItem);
    }

    @Implementation
    protected static int ScGetEstabPlaceInfoByClassID(ScPOITypeRangeArray poitypa, long POITypeCount, long lRadius,
            ScPlaceItemArray placeinfoarr, SMG_Point scpt) {
        return Searches.around(poitypa, POITypeCount, lRadius, scpt, placeinfoarr);
    }

    @Implementation
    protected static String ScGetPoiType(int id) {
        return Searches.typeName(id);
    }

    @Implementation
    protected static int ScGetRoadsByName(String roadname, ScRoadInfoArray result) {
        return Searches.roads(roadname, result);
    }

    @Implementation
    protected static int ScGetCrossRoadsByRoadID(long lRoadID, ScRoadInfoArray sRoadInfo) {
        return Searches.crossings(lRoadID, sRoadInfo);
    }

    // ---- services ----

    @Implementation
    protected static void ScReplayPrompt() {
        ServicesVoice.replay();
    }

    @Implementation
    protected static void ScSetAGSetting(int bIsMute, int nlyyType) {
        ServicesVoice.mute(bIsMute != 0);
    }
}
