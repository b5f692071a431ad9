/*
 * Connects the Java UI to a native navigation engine through JNI. Nearly every public static
 * method passes its arguments unchanged to a private static native method with a matching name,
 * and returns that method's result. The class has no fields, so all map, route, waypoint, search,
 * favourites and track state lives on the native side. Callers pass mutable struct objects, and
 * the native code fills them in as output parameters. A few methods add Java-side work: two
 * helpers copy fields between place and POI records, several search wrappers post-process the
 * filled result array, and enum arguments become ints before the native call. A native method
 * called before its library is loaded throws UnsatisfiedLinkError.
 */
package com.veltebex.smartguider.application;

import android.text.format.Time;

import com.veltebex.smartguider.location_share.entity.FriendItemArray;
import com.veltebex.smartguider.scstructs.CgDisplayMode;
import com.veltebex.smartguider.scstructs.IpDisplayMode;
import com.veltebex.smartguider.scstructs.NA_DG_SortTypeEnum;
import com.veltebex.smartguider.scstructs.SMG_OBJID;
import com.veltebex.smartguider.scstructs.SMG_OBJIDArray;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.SMG_RC_RouteCalc_WPTConfig;
import com.veltebex.smartguider.scstructs.SMG_Rect;
import com.veltebex.smartguider.scstructs.ScConstraint;
import com.veltebex.smartguider.scstructs.ScCrossingInfoArray;
import com.veltebex.smartguider.scstructs.ScDistrict;
import com.veltebex.smartguider.scstructs.ScDoorInfoArray;
import com.veltebex.smartguider.scstructs.ScDrawInfo;
import com.veltebex.smartguider.scstructs.ScImportCount;
import com.veltebex.smartguider.scstructs.ScIpBtnState;
import com.veltebex.smartguider.scstructs.ScIpbContent;
import com.veltebex.smartguider.scstructs.ScPOITypeRangeArray;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.scstructs.ScPlaceItemArray;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItem;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItemArray;
import com.veltebex.smartguider.scstructs.ScProductCode;
import com.veltebex.smartguider.scstructs.ScRoadInfo;
import com.veltebex.smartguider.scstructs.ScRoadInfoArray;
import com.veltebex.smartguider.scstructs.ScRoundPOI;
import com.veltebex.smartguider.scstructs.ScRoundPOIArray;
import com.veltebex.smartguider.scstructs.ScRouteInfoState;
import com.veltebex.smartguider.scstructs.ScRouteItemArray;
import com.veltebex.smartguider.scstructs.ScSearchResultCount;
import com.veltebex.smartguider.scstructs.ScSegmentItem;
import com.veltebex.smartguider.scstructs.ScSegmentQueryOption;
import com.veltebex.smartguider.scstructs.ScTvlAttr;
import com.veltebex.smartguider.scstructs.ScTvlInfo;
import com.veltebex.smartguider.scstructs.ScWPTArray;
import com.veltebex.smartguider.scstructs.gdiPoint;
import com.veltebex.smartguider.scstructs.gdiRect;
import com.veltebex.smartguider.scstructs.osSystemTime;
import com.veltebex.smartguider.search.entity.DistrictItem;
import com.veltebex.smartguider.search.util.SearchUtil;

/**
 * Has only static members and no instance state, so it acts as a namespace. Most public methods
 * are Jni-prefixed wrappers over private natives. The exceptions are the two ScHelper converters,
 * the no-argument ScSetCustomizeEyeChangeFlag overload, the Jni_ friend calls and the public
 * native ScGetAllProvinces.
 */
public class ScApi {

    /**
     * Fills an existing place record from a POI record one field at a time. Both arguments and
     * where.poiType must be non-null, because only the sName and nID of poiType are assigned. The
     * point object is shared by reference, not copied, so a later change to poi.point also shows
     * through where.pt. The district code is looked up by native code from the POI's point, while
     * the district name comes from poi.wLocateName, so the two values come from different sources.
     */
    public static void ScHelperChangePoiToPlace(ScPoiInfo10AddrItem poi, ScPlaceItem where) {
        where.name = poi.name;
        where.addr = poi.addr;
        where.tele = poi.tele;
        where.poiType.sName = poi.poiType.sName;
        where.poiType.nID = poi.poiType.nID;
        where.pt = poi.point;
        where.districtcode = JniScGetDistrictCode(poi.point);
        where.districtName = poi.wLocateName;
    }

    /**
     * Works in the opposite direction to ScHelperChangePoiToPlace, but the two are not mirror
     * images. This method also sets fixed nType and range values, copies typeName into sTypeName,
     * and gets the district name from the place's district code through the native lookup. It then
     * stamps the current time as the save time and sets showName to 1. poi.poiType and
     * poi.nSaveTime must already exist, since only their fields are assigned.
     */
    public static void ScHelperChangePlaceToPoi(ScPlaceItem where, ScPoiInfo10AddrItem poi) {
        // nType and range are set to the same constants on every conversion, which overwrites
        // whatever the target POI held before.
        poi.nType = 0;
        poi.range = 2;

        poi.name = where.name;
        // The point is assigned by reference, so afterwards poi and where share one SMG_Point
        // object.
        poi.point = where.pt;
        poi.addr = where.addr;
        poi.tele = where.tele;
        poi.poiType.sName = where.poiType.sName;
        poi.poiType.nID = where.poiType.nID;
        poi.sTypeName = where.typeName;

        // A fresh ScDistrict is filled by the native lookup, keyed on the place's district code.
        // The int status returned by that lookup is not inspected here, so wLocateName takes
        // whatever name the district object holds once the call returns.
        ScDistrict district = new ScDistrict();
        JniScGetDistrict(where.districtcode, district);
        poi.wLocateName = district.name;

        // The time is read in the zone named GMT+8, not the device's default zone, so the stored
        // hour follows that zone whatever the device is set to.
        Time t = new Time("GMT+8");
        t.setToNow();

        // android.text.format.Time counts months from zero and keeps the day of the month in
        // monthDay. Adding 1 maps month index 0 to a stored 1 and index 11 to 12, while the other
        // fields are copied as they are.
        poi.nSaveTime.year = t.year;
        poi.nSaveTime.month = t.month + 1;
        poi.nSaveTime.day = t.monthDay;
        poi.nSaveTime.hour = t.hour;
        poi.nSaveTime.minute = t.minute;
        poi.nSaveTime.second = t.second;
        poi.showName = 1;
    }

    /**
     * Passes the zoom flags to native code unchanged and returns nothing, so the caller gets no
     * success signal from this call.
     */
    public static void JniScZoomMap(int flags) {
        ScZoomMap(flags);
    }

    /**
     * flags1 lands in the native parameter named nAnimationTime and flags2 in the one named flags.
     * Callers must therefore pass the animation time first, whatever the generic names here
     * suggest.
     */
    public static void JniScZoomMapWithAnimen(int flags1, int flags2) {
        ScZoomMapWithAnimen(flags1, flags2);
    }

    public static void JniScZoomMapToRect(SMG_Rect rect) {
        ScZoomMapToRect(rect);
    }

    /**
     * The caller supplies both objects: native code reads the gdiPoint dev and writes the
     * converted result into the SMG_Point log, so log is only meaningful after the call.
     */
    public static void JniScDPtoLP(gdiPoint dev, SMG_Point log) {
        ScDPtoLP(dev, log);
    }

    /**
     * Converts in the opposite direction to JniScDPtoLP: it reads the SMG_Point and writes into
     * the gdiPoint supplied by the caller.
     */
    public static void JniScLPtoDP(SMG_Point log, gdiPoint dev) {
        ScLPtoDP(log, dev);
    }

    public static void JniScMapLocate(int x, int y) {
        ScMapLocate(x, y);
    }

    /**
     * x and y reach the native parameters named cx and cy as offsets, unlike JniScMapLocate above,
     * which passes its pair as a position.
     */
    public static void JniScPanMapOffset(int x, int y) {
        ScPanMapOffset(x, y);
    }

    /**
     * rect is an output object that native code fills. The caller allocates it and reads it back
     * after the call.
     */
    public static void JniScGetMapRect(SMG_Rect rect) {
        ScGetMapRect(rect);
    }

    /**
     * Adds a waypoint at the given index with a display name and a per-waypoint route calculation
     * config. The int result comes back from native code unchanged, and its meaning is set there.
     */
    public static int JniScAddWayPoint(int index, SMG_Point pt, String name,
                                       SMG_RC_RouteCalc_WPTConfig pConfig) {
        return ScAddWayPoint(index, pt, name, pConfig);
    }

    /**
     * None of the waypoint wrappers here keeps a Java-side list. Count, get, set, delete, clear,
     * swap and existence checks all act on native state, and no index is range-checked on the Java
     * side.
     */
    public static int JniScGetWayPointCount() {
        return ScGetWayPointCount();
    }

    public static void JniScSetWayPoint(int index, ScPlaceItem place) {
        ScSetWayPoint(index, place);
    }

    /**
     * Fills the caller's ScPlaceItem for the given index and returns the native status. Read place
     * only after checking that status.
     */
    public static int JniScGetWayPoint(int index, ScPlaceItem place) {
        return ScGetWayPoint(index, place);
    }

    public static void JniScDelWayPointByIndex(int index) {
        ScDelWayPointByIndex(index);
    }

    public static void JniScClearWaypoint() {
        ScClearWaypoint();
    }

    public static int JniScExchangeWaypoint(int index1, int index2) {
        return ScExchangeWaypoint(index1, index2);
    }

    /**
     * Reports existence as an int rather than a boolean, so callers compare the value themselves.
     */
    public static int JniScIsWaypointExist(int index) {
        return ScIsWaypointExist(index);
    }

    /**
     * mode is sent to the native ScSetRCWay, whose parameter is named flag.
     */
    public static void JniScSetRCWay(int mode) {
        ScSetRCWay(mode);
    }

    /**
     * 计算线路
     */
    public static int JniScCalcRoute(int bRecal) {
        // bRecal is sent as an int into the native parameter bRecalc. JniScDoRouteSuccess takes
        // the same kind of flag as a boolean, so the two calls cannot share one variable without a
        // conversion.
        return ScCalcRoute(bRecal);
    }

    public static int JniScGetCalcMode() {
        return ScGetCalcMode();
    }

    public static int JniScZoomToRoute() {
        return ScZoomToRoute();
    }

    public static int JniScGetGpsStatus() {
        return ScGetGpsStatus();
    }

    public static int JniScSetToCurRoute() {
        return ScSetToCurRoute();
    }

    public static int JniScDoRouteSuccess(boolean bRecalc) {
        return ScDoRouteSuccess(bRecalc);
    }

    public static void JniScStartGPSSearch() {
        ScStartGPSSearch();
    }

    public static int JniScIsRouteAway() {
        return ScIsRouteAway();
    }

    /**
     * The simulation wrappers JniScCanSimNav, JniScStartSimNav, JniScStopSimNav and JniScIsSimNav
     * all report through int results rather than booleans.
     */
    public static int JniScCanSimNav() {
        return ScCanSimNav();
    }

    public static int JniScStartSimNav() {
        return ScStartSimNav();
    }

    public static int JniScStopSimNav() {
        return ScStopSimNav();
    }

    public static int JniScIsRouteDetailReady() {
        return ScIsRouteDetailReady();
    }

    /**
     * Fills routKeys and rstate in one native call. JniGetAllRouteItem further down calls a
     * different native function, GetAllRouteItem, with the same parameter types, so swapping one
     * wrapper for the other changes which native code runs.
     */
    public static void JniScGetAllRouteItem(ScRouteItemArray routKeys, ScRouteInfoState rstate) {
        ScGetAllRouteItem(routKeys, rstate);
    }

    /**
     * arg goes into the native parameter named bLeftMode and stays an int; JniScIsIpDisLeftMode
     * reads it back as an int.
     */
    public static void JniScSetIpDisToLeftMode(int arg) {
        ScSetIpDisToLeftMode(arg);
    }

    public static int JniScIsIpDisLeftMode() {
        return ScIsIpDisLeftMode();
    }

    /**
     * forward is passed as an int into the native parameter named bNext.
     */
    public static void JniScTurnIpPage(int forward) {
        ScTurnIpPage(forward);
    }

    /**
     * ipBtnState is filled in place by native code. Nothing is returned, so the object is the only
     * result.
     */
    public static void JniScGetIpPageBtnStatus(ScIpBtnState ipBtnState) {
        ScGetIpPageBtnStatus(ipBtnState);
    }

    public static int JniScGetIpCurpage() {
        return ScGetIpCurpage();
    }

    /**
     * ipbContent and, in JniScGetNavInfo below, drawInfo are output objects that the caller
     * creates and native code fills.
     */
    public static void JniScGetIpInfo(ScIpbContent ipbContent) {
        ScGetIpInfo(ipbContent);
    }

    public static void JniScGetNavInfo(ScDrawInfo drawInfo) {
        ScGetNavInfo(drawInfo);
    }

    public static int JniScGetRouteLength() {
        return ScGetRouteLength();
    }

    public static void JniScReplayPrompt() {
        ScReplayPrompt();
    }

    public static void JniScDeleteCurRoute(int bDeleteWpt) {
        ScDeleteCurRoute(bDeleteWpt);
    }

    public static int JniScIsHasRoute() {
        return ScIsHasRoute();
    }

    public static int JniScIsSimNav() {
        return ScIsSimNav();
    }

    public static void JniScGetVehiclePos(SMG_Point pt) {
        ScGetVehiclePos(pt);
    }

    public static int JniScGetVehicleDir() {
        return ScGetVehicleDir();
    }

    public static void JniScGetCenterPos(SMG_Point pt) {
        ScGetCenterPos(pt);
    }

    public static int JniScPostUITimerMsg() {
        return ScPostUITimerMsg();
    }

    public static int JniScGetIpStatus() {
        return ScGetIpStatus();
    }

    /**
     * Converts the IpDisplayMode enum to its int with getValue before the native call, so a null
     * Mode throws NullPointerException before native code is reached.
     */
    public static void JniScSetIpStatus(IpDisplayMode Mode) {
        ScSetIpStatus(Mode.getValue());
    }

    public static int JniScGetMainmapCgStatus() {
        return ScGetMainmapCgStatus();
    }

    /**
     * Uses the same enum-to-int conversion as JniScSetIpStatus, here for CgDisplayMode, and a null
     * Mode fails the same way.
     */
    public static void JniScSetMainmapCgStatus(CgDisplayMode Mode) {
        ScSetMainmapCgStatus(Mode.getValue());
    }

    public static void JniScSetPanState(boolean bPanning) {
        ScSetPanState(bPanning);
    }

    public static void JniScSetCgView(gdiRect rectChart) {
        ScSetCgView(rectChart);
    }

    /**
     * laneRect goes to the native parameter named srcRect and rectChart to destRect, so the
     * argument order matters.
     */
    public static void JniScSetLaneView(gdiRect laneRect, gdiRect rectChart) {
        ScSetLaneView(laneRect, rectChart);
    }

    public static int JniScGetIsCgOpen() {
        return ScGetIsCgOpen();
    }

    /**
     * Passes the route name and a Java String array of history node names straight to native code.
     * Nothing here checks the array or its elements, so a null array or null entries reach native
     * code as they are.
     */
    public static int JniScSaveCurrentRoute(String sRouteName,
                                            String[] sHisNodeNameList) {
        return ScSaveCurrentRoute(sRouteName, sHisNodeNameList);
    }

    public static int JniScGetRouteCount() {
        return ScGetRouteCount();
    }

    public static int JniScIsRouteNumToMax() {
        return ScIsRouteNumToMax();
    }

    /**
     * routetime is an osSystemTime output object filled for the given history index; nothing is
     * returned.
     */
    public static void JniScGetRouteTime(int iIndex, osSystemTime routetime) {
        ScGetRouteTime(iIndex, routetime);
    }

    public static String JniScGetRouteName(int iIndex) {
        return ScGetRouteName(iIndex);
    }

    public static int JniScViewSaveRouteByIndex(int iIndex) {
        return ScViewSaveRouteByIndex(iIndex);
    }

    public static int JniScDeleteHisRouteByIndex(int iIndex) {
        return ScDeleteHisRouteByIndex(iIndex);
    }

    /**
     * Fills wptArray with the waypoints of the history entry at iIndex and returns the native
     * status.
     */
    public static int JniScGetHisWPTs(int iIndex, ScWPTArray wptArray) {
        return ScGetHisWPTs(iIndex, wptArray);
    }

    public static int JniScGetHisCalcMode(int iIndex) {
        return ScGetHisCalcMode(iIndex);
    }

    public static int JniScModifyRouteNameByIndex(int iIndex,
                                                  String pwcNewName) {
        return ScModifyRouteNameByIndex(iIndex, pwcNewName);
    }

    public static void JniScDeleteAllHisRoute() {
        ScDeleteAllHisRoute();
    }

    public static int JniScGetScale() {
        return ScGetScale();
    }

    /**
     * Unlike JniScSetScaleIndex, which writes to native code, this getter returns
     * MainFrameFunction.getScaleIndex(), so the value it reports comes from that Java-side method.
     */
    public static int JniScGetScaleIndex() {
        return MainFrameFunction.getScaleIndex();
    }

    public static int JniScSetScaleIndex(int iIndex) {
        return ScSetScaleIndex(iIndex);
    }

    public static void JniScGetScreenCenterXY(SMG_Point pt) {
        ScGetScreenCenterXY(pt);
    }

    public static void JniScGetEyePointXY(SMG_Point pt) {
        ScGetEyePointXY(pt);
    }

    /**
     * gpsEncrypt is the only argument, so any converted coordinate can come back only through that
     * object; the int is returned as is.
     */
    public static int JniScGpsCoorEncrypt(SMG_Point gpsEncrypt) {
        return ScGpsCoorEncrypt(gpsEncrypt);
    }

    /**
     * Sends a text string to AG. JniScPostMsgtoAG below sends an int, which its native counterpart
     * names strID, instead; nCode, clear and priority are passed the same way in both.
     */
    public static void JniScPostStringtoAG(int nCode, String word, int clear, int priority) {
        ScPostStringtoAG(nCode, word, clear, priority);
    }

    public static void JniScPostMsgtoAG(int nCode, int words, int clear, int priority) {
        ScPostMsgtoAG(nCode, words, clear, priority);
    }

    /**
     * isMute goes to the native bIsMute and type to the native nlyyType, both as ints.
     */
    public static void JniScSetAGSetting(int isMute, int type) {
        ScSetAGSetting(isMute, type);
    }

    /**
     * Overload that fixes the search radius at 100 and otherwise matches the three-argument
     * JniScGetPlaceByPos. The 100 is in whatever unit the native radius parameter uses.
     */
    public static int JniScGetPlaceByPos(SMG_Point pt, ScPlaceItem item) {
        final int nRadius = 100;
        return ScGetPlaceByPos(pt, item, nRadius);
    }

    /**
     * fontindex is passed as an int and daymode as a String, both unchanged.
     */
    public static void JniScSetMDMode(int fontindex, String daymode) {
        ScSetMDMode(fontindex, daymode);
    }

    public static int JniScGetPlaceByPos(SMG_Point pt, ScPlaceItem item, int nRadius) {
        return ScGetPlaceByPos(pt, item, nRadius);
    }

    /**
     * Native code fills ppItem first, and then SearchUtil.initScPlaceItems runs on its
     * m_PlaceItemArray before the native return code is handed back. The post-processing runs
     * whatever ret is, and ppItem must be non-null because its field is read after the call.
     */
    public static int JniScGetPlacesByFirstWordsWithUserData(String szFirstSpells, int maxCnt, ScPlaceItemArray ppItem) {
        int ret = ScGetPlacesByFirstWordsWithUserData(szFirstSpells, maxCnt, ppItem);
        SearchUtil.initScPlaceItems(ppItem.m_PlaceItemArray);
        return ret;
    }

    /**
     * Follows the same fill-then-post-process order as the first-words search. showUserData is
     * passed to native code exactly as the caller gives it.
     */
    public static int JniScGetPlacesByNameWithUserData(String szName, int maxCnt, ScPlaceItemArray ppItem, boolean showUserData) {
        int ret = ScGetPlacesByNameWithUserData(szName, maxCnt, ppItem, showUserData);
        SearchUtil.initScPlaceItems(ppItem.m_PlaceItemArray);
        return ret;
    }

    /**
     * Stepwise variant of the name search: matches go into ppResult and counts into scPlaceCount,
     * then ppResult's array is post-processed by SearchUtil before ret is returned. needRetrans,
     * nStep, searchDisFlag and isExact pass through unchanged.
     */
    public static int JniScGetPlacesByNameWithUserDataStep(String mainName, boolean needRetrans, int nStep, int searchDisFlag, ScPlaceItemArray ppResult, ScSearchResultCount scPlaceCount, boolean isExact) {
        int ret = ScGetPlacesByNameWithUserDataStep(mainName, needRetrans, nStep, searchDisFlag, ppResult, scPlaceCount, isExact);
        SearchUtil.initScPlaceItems(ppResult.m_PlaceItemArray);
        return ret;
    }

    public static void JniScResetStepNameSearch() {
        ScResetStepNameSearch();
    }

    /**
     * The road and door lookups here return the native int and put their matches into the caller's
     * array object. Unlike the place searches above, no post-processing is applied.
     */
    public static int JniScGetRoadByFirstWords(String firstword, ScRoadInfoArray result) {
        return ScGetRoadByFirstWords(firstword, result);
    }

    public static int JniScGetRoadByName(String illustrate, ScRoadInfoArray result) {
        return ScGetRoadByName(illustrate, result);
    }

    /**
     * Road IDs, door numbers and door IDs travel as 64-bit Java longs throughout these wrappers.
     */
    public static int JniScGetDoorByRoadID(long roadID, ScDoorInfoArray ppstInfos) {
        return ScGetDoorByRoadID(roadID, ppstInfos);
    }

    public static int JniScGetDoorByNumber(long doorNum, ScDoorInfoArray ppstInfos) {
        return ScGetDoorByNumber(doorNum, ppstInfos);
    }

    public static int JniScGetDoorPosByID(long doorID, SMG_Point position) {
        return ScGetDoorPosByID(doorID, position);
    }

    public static int JniScGetRoadsByName(String roadname, ScRoadInfoArray result) {
        return ScGetRoadsByName(roadname, result);
    }

    public static int JniScGetCrossRoadsByRoadID(long lRoadID, ScRoadInfoArray sRoadInfo) {
        return ScGetCrossRoadsByRoadID(lRoadID, sRoadInfo);
    }

    /**
     * Takes two ScRoadInfo inputs and fills ppstInfos with crossing records, returning the native
     * status.
     */
    public static int JniScGetCrossingsByRoadID(ScRoadInfo ppstInfos1, ScRoadInfo ppstInfos2, ScCrossingInfoArray ppstInfos) {
        return ScGetCrossingsByRoadID(ppstInfos1, ppstInfos2, ppstInfos);
    }

    /**
     * ScHelperChangePlaceToPoi calls this to turn a district code into a district record; it fills
     * dist and returns the native status.
     */
    public static int JniScGetDistrict(int dCode, ScDistrict dist) {
        return ScGetDistrict(dCode, dist);
    }

    /**
     * ScHelperChangePoiToPlace calls this to derive a place's district code from its point.
     */
    public static int JniScGetDistrictCode(SMG_Point pt) {
        return ScGetDistrictCode(pt);
    }

    public static String JniScGetPoiType(int nPoiTypeId) {
        return ScGetPoiType(nPoiTypeId);
    }

    public static void JniScLocatePoi(SMG_Point position) {
        ScLocatePoi(position);
    }

    /**
     * The address-book wrappers forward to native code one to one and hold no Java state. Nothing
     * on the Java side enforces any order among open, close, save and clear.
     */
    public static int JniScAddrBookOpenAddr() {
        return ScAddrBookOpenAddr();
    }

    public static int JniScAddrBookCloseAddr() {
        return ScAddrBookCloseAddr();
    }

    public static int JniScAddrBookSaveAddr() {
        return ScAddrBookSaveAddr();
    }

    public static int JniScAddrBookClearAddr() {
        return ScAddrBookClearAddr();
    }

    public static int JniScAddrBookAddAddr(ScPoiInfo10AddrItem addr) {
        return ScAddrBookAddAddr(addr);
    }

    public static int JniScAddrBookDelAddr(int idx) {
        return ScAddrBookDelAddr(idx);
    }

    public static void JniScAddrBookSetMaxCount(int num) {
        ScAddrBookSetMaxCount(num);
    }

    public static int JniScAddrBookGetMaxCount() {
        return ScAddrBookGetMaxCount();
    }

    public static int JniScAddrBookGetAddrCount() {
        return ScAddrBookGetAddrCount();
    }

    /**
     * Fills addr with the entry at idx and returns nothing, so addr is the only result.
     */
    public static void JniScAddrBookGetAddrItem(int idx, ScPoiInfo10AddrItem addr) {
        ScAddrBookGetAddrItem(idx, addr);
    }

    /**
     * Fills addr with the native address collection and returns the native int.
     */
    public static int JniScAddrBookGetAddrsCopy(ScPoiInfo10AddrItemArray addr) {
        return ScAddrBookGetAddrsCopy(addr);
    }

    public static int JniScAddrBookUpdateAddr(int nIndex, ScPoiInfo10AddrItem addr) {
        return ScAddrBookUpdateAddr(nIndex, addr);
    }

    /**
     * ImportPoiCount is the only object argument besides the file name, so any count the import
     * reports comes back through it.
     */
    public static int JniScAddrBookInputAddrs(String IptFullName, ScImportCount ImportPoiCount) {
        return ScAddrBookInputAddrs(IptFullName, ImportPoiCount);
    }

    /**
     * cnt is passed alongside addrs and is not derived from the array here.
     */
    public static int JniScAddrBookOutputAddrs(String fileName, ScPoiInfo10AddrItemArray addrs, int cnt) {
        return ScAddrBookOutputAddrs(fileName, addrs, cnt);
    }

    public static int JniScAddrBookOpenAddrImp() {
        return ScAddrBookOpenAddrImp();
    }

    public static int JniScAddrBookCloseAddrImp() {
        return ScAddrBookCloseAddrImp();
    }

    /**
     * Takes the import file name directly, unlike the other Imp calls, which take no arguments or
     * an output array.
     */
    public static int JniScAddrBookGetAddrImpCount(String IptFullName) {
        return ScAddrBookGetAddrImpCount(IptFullName);
    }

    public static int JniScAddrBookGetAddrsImpCopy(ScPoiInfo10AddrItemArray addr) {
        return ScAddrBookGetAddrsImpCopy(addr);
    }

    /****************************************************
     * 功能：打开个性化搜索功能页面
     * 参数：无
     * 返回：0:打开失败    1:打开成功
     ****************************************************/
    public static int JniScCustomizeEyeOpenEye() {
        return ScCustomizeEyeOpenEye();
    }

    /****************************************************
     * 功能：关闭个性化搜索功能页面
     * 参数：无
     * 返回：0:关闭失败    1:关闭成功
     ****************************************************/
    public static int JniScCustomizeEyeCloseEye() {
        return ScCustomizeEyeCloseEye();
    }

    /*************************************************
     * 功能：保存个性化搜索记录数据库数据
     * 参数：无
     * 返回：0:保存失败    1:保存成功
     *************************************************/
    public static int JniScCustomizeEyeSaveEye() {
        return ScCustomizeEyeSaveEye();
    }

    /*************************************************
     * 功能：删除经常搜索记录
     * 参数：无
     *************************************************/
    public static int JniScCustomizeEyeClearEye() {
        return ScCustomizeEyeClearEye();
    }

    /*************************************************
     *  功能：增加经常搜索记录
     *  参数：poiInfo:兴趣点指针，不可为NULL
     *  返回：0:未知错误    1:成功  2:已达到最大值
     *************************************************/
    public static int JniScCustomizeEyeAddEye(ScPoiInfo10AddrItem poiInfo) {
        return ScCustomizeEyeAddEye(poiInfo);
    }

    /*************************************************
     *  功能：删除经常搜索记录指定的兴趣点
     *  参数：idx：兴趣点在集合中的序号
     *  返回：0:删除失败    1:删除成功
     *************************************************/
    public static int JniScCustomizeEyeDelEye(int idx) {
        return ScCustomizeEyeDelEye(idx);
    }

    /*************************************************
     * 	功能： 设置经常搜索记录数据库的最大个数
     * 	参数：nCount：经常搜索记录数据库的最大个数
     * 	返回：无
     *************************************************/
    public static void JniScCustomizeEyeSetMaxCount(int nCount) {
        ScCustomizeEyeSetMaxCount(nCount);
    }

    /*************************************************
     *  功能： 获取经常搜索记录数据库的最大个数
     *  参数：无
     *  返回：经常搜索记录数据库的最大个数
     *************************************************/
    public static int JniScCustomizeEyeGetMaxCount() {
        return ScCustomizeEyeGetMaxCount();
    }

    /**
     * 功能： 获取经常搜索记录集合中地址个数
     */
    public static int JniScCustomizeEyeGetEyeCount() {
        return ScCustomizeEyeGetEyeCount();
    }

    /**
     * 功能： 获取经常搜索记录指定兴趣点
     */
    public static void JniScCustomizeEyeGetEyeItem(int nIndex, ScPoiInfo10AddrItem poiInfo) {
        ScCustomizeEyeGetEyeItem(nIndex, poiInfo);
    }

    /*************************************************
     * 功能：  获取经常搜索记录列表集合的拷贝
     * 参数：  stPoiArray：兴趣点数组
     * 返回值：小于零:未知错误    大于等于零:拷贝数量
     *************************************************/
    public static int JniScCustomizeEyeGetEyeCopy(ScPoiInfo10AddrItemArray stPoiArray) {
        return ScCustomizeEyeGetEyeCopy(stPoiArray);
    }

    /*************************************************
     *  功能：更新兴趣点列表中指定的兴趣点信息
     *  参数：		nIndex:地址索引
     * psNewPoiInfo:新的兴趣点信息
     *************************************************/
    public static int JniScCustomizeEyeUpdateEye(int nIndex, ScPoiInfo10AddrItem psNewPoiInfo) {
        return ScCustomizeEyeUpdateEye(nIndex, psNewPoiInfo);
    }

    /*************************************************
     * * 描述：  从文件中导入兴趣点到兴趣点列表
     * 参数：   wcFullName：待导入文件的全名（带路径和后缀），用户输入的原始文件
     * 			  pInputCnt：导入的兴趣点个数
     * 返回：   0：0到2号错误
     * 		  >0：导入的兴趣点个数
     * 		  -4：其他错误
     *************************************************/
    public static int JniScCustomizeEyeInputEye(String wcFullName, ScImportCount pInputCnt) {
        return ScCustomizeEyeInputEye(wcFullName, pInputCnt);
    }

    /*************************************************
     * * 描述：  将兴趣点列表输出到文件
     * 参数：   wcFullName:文件名（带路径和后缀)
     * 返回：   0：0到2号错误
     * 		  1：文件生成成功
     * 		  -4：其他错误
     *************************************************/
    public static int JniScCustomizeEyeOutputEye(String wcFullName, ScPoiInfo10AddrItemArray pAddrs, int nAddCnt) {
        return ScCustomizeEyeOutputEye(wcFullName, pAddrs, nAddCnt);
    }

    /*************************************************
     *  描述：  将改变flag置为false（数据无变化不需要保存）
     *************************************************/
    public static int ScSetCustomizeEyeChangeFlag() {
        // Shares its name with the private native ScSetCustomizeEyeChangeFlag(boolean). Java picks
        // the overload by its argument list, so this public no-argument version can be called from
        // outside while the boolean one cannot. It behaves the same as
        // JniScSetCustomizeEyeChangeFlag(false).
        return ScSetCustomizeEyeChangeFlag(false);
    }

    /*************************************************
     *  描述：  添加改变flag
     * 参数：   bFlag: 改变标识  1:需要保存数据  0:数据无变化不需要保存
     * 返回：   0：0到2号错误
     *************************************************/
    public static int JniScSetCustomizeEyeChangeFlag(boolean bFlag) {
        return ScSetCustomizeEyeChangeFlag(bFlag);
    }

    /*************************************************
     *  描述：  获取改变flag
     * 返回：   -1：未知错误
     * 		  即:bFlag: 改变标识  1:需要保存数据  0:数据无变化不需要保存
     *************************************************/
    public static int JniScGetCustomizeEyeChangeFlag() {
        return ScGetCustomizeEyeChangeFlag();
    }

    /*************************************************
     *  描述：  获取Cuzomize导入地址数量
     * 参数：   wcFullName：文件名
     * 返回：   -1：未知错误
     *************************************************/
    public static int JniScCustomzieEyeGetImpCount(String wcFullName) {
        return ScCustomzieEyeGetImpCount(wcFullName);
    }

    /**
     * 删除超出限定的条数
     */
    public static int JniScCustomizeEyeDelSpecifyNum(int iMaxProvide, NA_DG_SortTypeEnum enSortType) {
        // enSortType is converted with getValue before the native call, and iMaxProvide is widened
        // from int to the native long parameter. Every int value fits, and a null enSortType
        // throws before native code runs.
        return ScCustomizeEyeDelSpecifyNum(iMaxProvide, enSortType.getValue());
    }

    // 目的地管理
    public static int JniScOpenDest() {
        // The destination wrappers cover the same operations as the address-book set (open, close,
        // save, clear, add, delete, get, copy, count and max count), each forwarding one to one
        // with no Java-side state.
        return ScOpenDest();
    }

    public static int JniScCloseDest() {
        return ScCloseDest();
    }

    public static int JniScSaveDest() {
        return ScSaveDest();
    }

    public static int JniScClearDest() {
        return ScClearDest();
    }

    public static int JniScAddDest(ScPoiInfo10AddrItem addr) {
        return ScAddDest(addr);
    }

    public static int JniScDelDest(int idx) {
        return ScDelDest(idx);
    }

    /**
     * Fills addr with the destination at idx and returns nothing.
     */
    public static void JniScGetDest(int idx, ScPoiInfo10AddrItem addr) {
        ScGetDest(idx, addr);
    }

    public static int JniScGetDestsCopy(ScPoiInfo10AddrItemArray addrs) {
        return ScGetDestsCopy(addrs);
    }

    public static int JniScGetDestCount() {
        return ScGetDestCount();
    }

    public static int JniScGetDestMaxCount() {
        return ScGetDestMaxCount();
    }

    /**
     * Calls the native GetAllRouteItem, whose name lacks the Sc prefix. It is separate from
     * JniScGetAllRouteItem above, even though both fill a ScRouteItemArray and a ScRouteInfoState.
     */
    public static void JniGetAllRouteItem(ScRouteItemArray keys, ScRouteInfoState state) {
        GetAllRouteItem(keys, state);
    }

    /**
     * showtype is passed in as an int and segentId is the SMG_OBJID output; the native int is
     * returned.
     */
    public static int JniScGetSegAt(int showtype, SMG_OBJID segentId) {
        return ScGetSegAt(showtype, segentId);
    }

    /**
     * The segment is identified by a Java long here, not by an SMG_OBJID as in JniScGetSegAt.
     */
    public static int JniScGetSetNext(long seg) {
        return ScGetSetNext(seg);
    }

    /**
     * The db-changed and reset-list calls return nothing, while the add and remove calls below
     * take a full ScPoiInfo10AddrItem record and return the native int.
     */
    public static void JniScAddrBookRecordDbChanged() {
        ScAddrBookRecordDbChanged();
    }

    public static void JniScAddrBookRecordResetList() {
        ScAddrBookRecordResetList();
    }

    public static int JniScAddrBookRecordAdd(ScPoiInfo10AddrItem addr) {
        return ScAddrBookRecordAdd(addr);
    }

    public static int JniScAddrBookRecordRemove(ScPoiInfo10AddrItem addr) {
        return ScAddrBookRecordRemove(addr);
    }

    /**
     * 删除超出限定的条数
     * 参数：  iMaxProvide：可容纳最大数	 enSortType:排序规则：升序降序
     */
    public static int JniScAddrBookDelSpecifyNum(int iMaxProvide, NA_DG_SortTypeEnum enSortType) {
        // Converts the sort enum to an int in the same way as JniScCustomizeEyeDelSpecifyNum, but
        // iMaxProvide stays an int here because this native parameter is declared int.
        return ScAddrBookDelSpecifyNum(iMaxProvide, enSortType.getValue());
    }

    public static int JniScAddrBookImport(String path, ScImportCount impCount) {
        return ScAddrBookImport(path, impCount);
    }

    /**
     * recordId is a long and item is the output record that native code fills.
     */
    public static int JniScAddrBookGetItem(long recordId, ScPoiInfo10AddrItem item) {
        return ScAddrBookGetItem(recordId, item);
    }

    /**
     * iKindID reaches the native parameter named dwKindID unchanged.
     */
    public static int JniScAddRoundType(ScRoundPOI poi, int iKindID) {
        return ScAddRoundType(poi, iKindID);
    }

    public static int JniScDelRoundType(ScRoundPOI poi) {
        return ScDelRoundType(poi);
    }

    public static int JniScDelAllType() {
        return ScDelAllType();
    }

    public static int JniScGetRoundType(ScRoundPOI poi, int index) {
        return ScGetRoundType(poi, index);
    }

    /**
     * parpoi is the parent entry and poi_array is the output array that native code fills.
     */
    public static int JniScGetSubRoundPOI(ScRoundPOI parpoi, ScRoundPOIArray poi_array) {
        return ScGetSubRoundPOI(parpoi, poi_array);
    }

    public static int JniScGetRoundTypeCnt() {
        return ScGetRoundTypeCnt();
    }

    /**
     * scrpt is a gdiPoint, unlike the SMG_Point used by the position-based place lookups. FLAG is
     * passed through unchanged, and the match goes into poiitem.
     */
    public static int JniScGetRoundPOIItem(gdiPoint scrpt, int FLAG, ScPlaceItem poiitem) {
        return ScGetRoundPOIItem(scrpt, FLAG, poiitem);
    }

    /**
     * POITypeCount and lRadius are Java longs. After native code fills placeinfoarr, its array is
     * post-processed by SearchUtil in the same way as the name searches, and only then is the
     * native status returned.
     */
    public static int JniScGetEstabPlaceInfoByClassID(ScPOITypeRangeArray poitypa, long POITypeCount,
                                                      long lRadius, ScPlaceItemArray placeinfoarr, SMG_Point scpt) {
        int ret = ScGetEstabPlaceInfoByClassID(poitypa, POITypeCount,
                lRadius, placeinfoarr, scpt);
        SearchUtil.initScPlaceItems(placeinfoarr.m_PlaceItemArray);
        return ret;
    }

    public static void JniScSetAutoLocate(int isAutoLocate) {
        ScSetAutoLocate(isAutoLocate);
    }

    /**
     * Apart from ScTvlScan and ScTvlGetTrackNum, every Tvl wrapper takes an index, which the
     * native side names treindex.
     */
    public static int JniScTvlScan() {
        return ScTvlScan();
    }

    public static int JniScTvlGetTrackNum() {
        return ScTvlGetTrackNum();
    }

    public static int JniScTvlGetInfo(int index, ScTvlInfo pInfo) {
        return ScTvlGetInfo(index, pInfo);
    }

    public static int JniScTvlGetAttr(int index, ScTvlAttr pstAttr) {
        return ScTvlGetAttr(index, pstAttr);
    }

    public static int JniScTvlRemoveTrack(int index) {
        return ScTvlRemoveTrack(index);
    }

    public static int JniScTvlPointNum(int index) {
        return ScTvlPointNum(index);
    }

    /**
     * type is passed as an int beside the attribute object, so the same ScTvlAttr can be sent with
     * different type values.
     */
    public static int JniScTvlSetAttr(int index, ScTvlAttr pstAttr, int type) {
        return ScTvlSetAttr(index, pstAttr, type);
    }

    public static int JniScTvlZoomToTrack(int index) {
        return ScTvlZoomToTrack(index);
    }

    public static int JniScTvlSetGuideTrk(int index) {
        return ScTvlSetGuideTrk(index);
    }

    public static int JniScTvlRenameTrack(int index, String name) {
        return ScTvlRenameTrack(index, name);
    }

    /**
     * stover is an osSystemTime output object filled by native code.
     */
    public static void JniScGetCurrentTime(osSystemTime stover) {
        ScGetCurrentTime(stover);
    }

    public static int JniScIsRouteCalcing() {
        return ScIsRouteCalcing();
    }

    /**
     * The constraint wrappers work by index on native state: add, count, delete and get.
     */
    public static int JniScAddConstraint(ScConstraint pConstraint) {
        return ScAddConstraint(pConstraint);
    }

    public static int JniScGetConstraintCount() {
        return ScGetConstraintCount();
    }

    public static int JniScDeleteConstraint(int index) {
        return ScDeleteConstraint(index);
    }

    /**
     * pOutConstraint is filled for the given index, and the native status is returned.
     */
    public static int JniScGetConstraint(int index, ScConstraint pOutConstraint) {
        return ScGetConstraint(index, pOutConstraint);
    }

    public static int JniScGetSimSpeed() {
        return ScGetSimSpeed();
    }

    /**
     * speed goes to the native parameter named LongSpeed, which is still declared int.
     */
    public static void JniScSetSimSpeed(int speed) {
        ScSetSimSpeed(speed);
    }

    /**
     * Fills pRect for the given segment ID and returns the native status.
     */
    public static int JniScGetRoundBoxBySegID(SMG_OBJID dwSegmentID, SMG_Rect pRect) {
        return ScGetRoundBoxBySegID(dwSegmentID, pRect);
    }

    public static int JniScDrawRoad(SMG_OBJID road_id) {
        return ScDrawRoad(road_id);
    }

    /**
     * The home and company queries, and the load and save calls below them, return Java booleans,
     * unlike most wrappers here, which return int flags.
     */
    public static boolean JniScIsHomeSetted() {
        return ScIsHomeSetted();
    }

    public static boolean JniScIsCompanySetted() {
        return ScIsCompanySetted();
    }

    public static void JniScSetHome(ScPoiInfo10AddrItem ptr) {
        ScSetHome(ptr);
    }

    public static void JniScGetHome(ScPoiInfo10AddrItem ptr) {
        ScGetHome(ptr);
    }

    public static void JniScSetCompany(ScPoiInfo10AddrItem ptr) {
        ScSetCompany(ptr);
    }

    public static void JniScGetCompany(ScPoiInfo10AddrItem ptr) {
        ScGetCompany(ptr);
    }

    public static boolean JniScLoadHomeCompany() {
        return ScLoadHomeCompany();
    }

    public static boolean JniScSaveHomeCompany() {
        return ScSaveHomeCompany();
    }

    /**
     * Returns an int, unlike the boolean load and save calls just above it.
     */
    public static int JniScDelHomeCompany(ScPoiInfo10AddrItem ptr) {
        return ScDelHomeCompany(ptr);
    }

    public static int JniScGetSegmentItem(SMG_OBJID path, ScSegmentItem item) {
        return ScGetSegmentItem(path, item);
    }

    /**
     * options describes the query, and the matching IDs go into resPtr.
     */
    public static int JniScQuerySegmentID(ScSegmentQueryOption options, SMG_OBJIDArray resPtr) {
        return ScQuerySegmentID(options, resPtr);
    }

    public static void JniScPauseAG() {
        ScPauseAG();
    }

    public static void JniScResumeAG() {
        ScResumeAG();
    }

    /**
     * The exit-destination wrappers forward one to one. Only the save call takes an argument, the
     * boolean bStart.
     */
    public static int JniScOpenExitDest() {
        return ScOpenExitDest();
    }

    public static int JniScCloseExitDest() {
        return ScCloseExitDest();
    }

    public static int JniScSaveExitDest(boolean bStart) {
        return ScSaveExitDest(bStart);
    }

    public static int JniScClearExitDest() {
        return ScClearExitDest();
    }

    public static int JniScAddExitDest(ScPoiInfo10AddrItem addr) {
        return ScAddExitDest(addr);
    }

    public static int JniScGetExitDestsReal(ScPoiInfo10AddrItemArray addrs) {
        return ScGetExitDestsReal(addrs);
    }

    public static int JniScGetExitDestCount() {
        return ScGetExitDestCount();
    }

    /**
     * 删除指定出口
     * 参数：  idx：要删除的出口索引，从0开始
     * 返回：  0:failed, 1: successed
     */
    public static int JniScDelExitDest(int idx) {
        return ScDelExitDest(idx);
    }

    /**
     * price travels as a long and color as an int here, whereas JniScAddGasIconLayer takes price
     * as a String and color as a long, so the two gas drawing calls cannot take the same
     * arguments.
     */
    public static void JniScMdDrawGasMasterBmp(SMG_Point pt, int iGasId, String name, long price, int color) {
        ScMdDrawGasMasterBmp(pt, iGasId, name, price, color);
    }

    /**
     * Longitude and latitude are passed as plain ints, and the result comes back as an int.
     */
    public static int JniSCGetPOIDirectionToVehicle(int POILongitude, int POILatitude) {
        return SCGetPOIDirectionToVehicle(POILongitude, POILatitude);
    }

    /**
     * Writes the coordinate for ltcode into the caller's point. JniSCCoord2LTCode below goes the
     * other way and returns the code as a String.
     */
    public static void JniSCLTCode2Coord(String ltcode, SMG_Point point) {
        SCLTCode2Coord(ltcode, point);
    }

    public static String JniSCCoord2LTCode(SMG_Point coord) {
        return SCCoord2LTCode(coord);
    }

    /**
     * Returns a DistrictItem array built by native code. The native ScGetAllProvinces is itself
     * public, so callers can also reach it without this wrapper.
     */
    public static DistrictItem[] JniScGetAllProvinces() {
        return ScGetAllProvinces();
    }

    public static DistrictItem[] JniScGetAllCountries(int provinceID) {
        return ScGetAllCountries(provinceID);
    }

    public static String JniScGetDistrictFullName(int DistrictID) {
        return ScGetDistrictFullName(DistrictID);
    }

    /**
     * Returns a single DistrictItem object created by native code, not a caller-supplied output
     * object.
     */
    public static DistrictItem JniScGetCurGpsDistrictInfo() {
        return ScGetCurGpsDistrictInfo();
    }

    /**
     * pDLL is typed Object, so any Java object can be passed to native code with no type check on
     * the Java side. layer, iLabelOff and MinScale are ints.
     */
    public static void JniScAddJavaMDLayer(int layer, int iLabelOff, int MinScale, Object pDLL) {
        ScAddJavaMDLayer(layer, iLabelOff, MinScale, pDLL);
    }

    public static void JniScDeleteJavaMdLayer(int layer) {
        ScDeleteJavaMdLayer(layer);
    }

    public static void JniScGetGasIconCount(int count) {
        ScGetGasIconCount(count);
    }

    public static void JniScAddGasIconLayer(SMG_Point pt, int iconIndex, String price, long color, int size) {
        ScAddGasIconLayer(pt, iconIndex, price, color, size);
    }

    public static void JniScDelGasIconLayer() {
        ScDelGasIconLayer();
    }

    /**
     * Nothing is returned, so any result comes back only through pReadCode; strDirPath and nflag
     * pass through unchanged.
     */
    public static void JniScReadRegisterCode(String strDirPath, int nflag, ScProductCode pReadCode) {
        ScReadRegisterCode(strDirPath, nflag, pReadCode);
    }

    /**
     * Takes a directory path and two ScProductCode objects, pWriteCode and pReturnCode, and
     * returns nothing.
     */
    public static void JniScWriteRegisterCode(String strDirPath, ScProductCode pWriteCode, ScProductCode pReturnCode) {
        ScWriteRegisterCode(strDirPath, pWriteCode, pReturnCode);
    }

    public static int JniScCheckRegisterState(String strIMEI, String strAPPID) {
        return ScCheckRegisterState(strIMEI, strAPPID);
    }

    /**
     * The IMEI and app ID strings and both ScProductCode objects are passed to native code
     * unchanged, and the int status is returned.
     */
    public static int JniScCheckUserProductSN(String strIMEI, String strAPPID, ScProductCode usercode,
                                              ScProductCode machCode) {
        return ScCheckUserProductSN(strIMEI, strAPPID, usercode, machCode);
    }

    public static int JniScCheckUserSureCode(ScProductCode usercode, ScProductCode machcode) {
        return ScCheckUserSureCode(usercode, machcode);
    }

    public static int JniScCheckRemainDays(ScProductCode UserCode, ScProductCode MachineID) {
        return ScCheckRemainDays(UserCode, MachineID);
    }

    /**
     * The friend wrappers use a Jni_ prefix with an underscore, unlike the rest of the class. Both
     * pass a FriendItemArray straight to native code.
     */
    public static void Jni_ScUpdateFriendsInfo(FriendItemArray friends) {
        ScUpdateFriendsInfo(friends);
    }

    public static void Jni_ScGetSelectedFriends(FriendItemArray friends) {
        ScGetSelectedFriends(friends);
    }


    /**
     * Every native declaration below is private static except ScGetAllProvinces. Parameter names
     * sometimes differ from the wrappers' names (for example flags1 against nAnimationTime), which
     * does not affect JNI binding, since that uses only the method name and signature.
     */
    private static native String SCCoord2LTCode(SMG_Point coord);

    private static native void SCLTCode2Coord(String ltcode, SMG_Point point);

    private static native int SCGetPOIDirectionToVehicle(int POILongitude, int POILatitude);

    private static native void ScClearWaypoint();

    private static native void ScDelWayPointByIndex(int index);

    private static native void ScSetWayPoint(int index, ScPlaceItem place);

    private static native int ScGetWayPoint(int index, ScPlaceItem place);

    private static native int ScGetWayPointCount();

    /**
     * The native side receives the index, point, name and config in the same order as
     * JniScAddWayPoint.
     */
    private static native int ScAddWayPoint(int index, SMG_Point pt, String name, SMG_RC_RouteCalc_WPTConfig pConfig);

    private static native int ScExchangeWaypoint(int index1, int index2);

    private static native int ScIsWaypointExist(int index);

    private static native void ScMapLocate(int x, int y);

    private static native void ScMdDrawGasMasterBmp(SMG_Point pt, int iGasID, String name, long price, int color);

    private static native void ScPostMsgtoAG(int nCode, int strID, int clear, int priority);

    private static native int ScPostUITimerMsg();

    private static native void ScPostStringtoAG(int nCode, String wcplaystr, int clear, int priority);

    private static native int ScSaveCurrentRoute(String sRouteName, String[] sHisNodeNameList);

    private static native void ScSetAGSetting(int bIsMute, int nlyyType);

    private static native void ScSetAutoLocate(int isAutoLocate);

    private static native void ScSetCgView(gdiRect rectChart);

    private static native void ScSetIpDisToLeftMode(int bLeftMode);

    private static native void ScSetIpStatus(int ipDisplayMode);

    private static native void ScSetLaneView(gdiRect srcRect, gdiRect destRect);

    private static native void ScSetMDMode(int fontindex, String daymode);

    private static native void ScSetMainmapCgStatus(int cgDisplayMode);

    private static native void ScSetPanState(boolean bIsPanning);

    private static native void ScPanMapOffset(int cx, int cy);

    private static native void ScDPtoLP(gdiPoint gdi, SMG_Point smg);

    private static native void ScLPtoDP(SMG_Point smg, gdiPoint gdi);

    private static native void ScZoomMap(int flags);

    /**
     * The first int is the animation time, which is why JniScZoomMapWithAnimen must pass that
     * value first.
     */
    private static native void ScZoomMapWithAnimen(int nAnimationTime, int flags);

    private static native void ScZoomMapToRect(SMG_Rect pRect);

    private static native int ScTvlScan();

    private static native int ScTvlGetTrackNum();

    private static native int ScTvlGetInfo(int treindex, ScTvlInfo traceInfo);

    private static native int ScTvlGetAttr(int treindex, ScTvlAttr Attr);

    private static native int ScTvlRemoveTrack(int treindex);

    private static native int ScTvlPointNum(int treindex);

    private static native int ScTvlSetAttr(int treindex, ScTvlAttr Attr, int type);

    private static native int ScTvlZoomToTrack(int treindex);

    private static native int ScTvlSetGuideTrk(int treindex);

    private static native int ScTvlRenameTrack(int treindex, String newname);


    private static native int ScAddConstraint(ScConstraint pConstraint);

    private static native int ScAddDest(ScPoiInfo10AddrItem addr);

    private static native int ScAddExitDest(ScPoiInfo10AddrItem addr);

    private static native void ScAddGasIconLayer(SMG_Point pt, int iconIndex, String price, long color, int size);

    private static native void ScAddJavaMDLayer(int layer, int iLabelOff, int MinScale, Object pDLL);

    private static native int ScAddRoundType(ScRoundPOI pstRoundPOI, int dwKindID);

    private static native int ScAddrBookAddAddr(ScPoiInfo10AddrItem addr);

    private static native int ScAddrBookClearAddr();

    private static native int ScAddrBookCloseAddr();

    private static native int ScAddrBookCloseAddrImp();

    private static native int ScAddrBookDelAddr(int idx);

    /**
     * Takes iMaxProvide as an int, while the matching eye native takes a long.
     */
    private static native int ScAddrBookDelSpecifyNum(int iMaxProvide, int enSortType);

    private static native int ScAddrBookGetAddrCount();

    private static native int ScAddrBookGetAddrImpCount(String IptFullName);

    private static native void ScAddrBookGetAddrItem(int idx, ScPoiInfo10AddrItem addr);

    private static native int ScAddrBookGetAddrsCopy(ScPoiInfo10AddrItemArray addrs);

    private static native int ScAddrBookGetAddrsImpCopy(ScPoiInfo10AddrItemArray addrs);

    private static native int ScAddrBookGetItem(long recordId, ScPoiInfo10AddrItem pstFavoriteItem);

    private static native int ScAddrBookGetMaxCount();

    private static native int ScAddrBookImport(String path, ScImportCount impCount);

    private static native int ScAddrBookInputAddrs(String IptFullName, ScImportCount ImportPoiCount);

    private static native int ScAddrBookOpenAddr();

    private static native int ScAddrBookOpenAddrImp();

    private static native int ScAddrBookOutputAddrs(String fileName, ScPoiInfo10AddrItemArray addrs, int cnt);

    private static native int ScAddrBookRecordAdd(ScPoiInfo10AddrItem addr);

    private static native void ScAddrBookRecordDbChanged();

    private static native int ScAddrBookRecordRemove(ScPoiInfo10AddrItem addr);

    private static native void ScAddrBookRecordResetList();

    private static native int ScAddrBookSaveAddr();

    private static native void ScAddrBookSetMaxCount(int num);

    private static native int ScAddrBookUpdateAddr(int idx, ScPoiInfo10AddrItem addr);

    private static native int ScCalcRoute(int bRecalc);

    private static native int ScCanSimNav();

    private static native int ScCheckUserProductSN(String strIMEI, String strAPPID, ScProductCode usercode, ScProductCode machCode);

    private static native int ScCheckUserSureCode(ScProductCode usercode, ScProductCode machcode);

    private static native int ScCheckRegisterState(String strIMEI, String strAPPID);

    private static native int ScCheckRemainDays(ScProductCode UserCode, ScProductCode MachineID);

    private static native int ScClearDest();

    private static native int ScClearExitDest();

    private static native int ScCloseDest();

    private static native int ScCloseExitDest();

    private static native int ScCustomizeEyeAddEye(ScPoiInfo10AddrItem poiInfo);

    private static native int ScCustomizeEyeClearEye();

    private static native int ScCustomizeEyeCloseEye();

    private static native int ScCustomizeEyeDelEye(int nAddrIndex);

    /**
     * Takes iMaxProvide as a long, unlike ScAddrBookDelSpecifyNum. Both take the sort order as the
     * int from NA_DG_SortTypeEnum.getValue.
     */
    private static native int ScCustomizeEyeDelSpecifyNum(long iMaxProvide, int enSortType);

    private static native int ScCustomizeEyeGetEyeCopy(ScPoiInfo10AddrItemArray ppPoiItems);

    private static native int ScCustomizeEyeGetEyeCount();

    private static native void ScCustomizeEyeGetEyeItem(int nIndex, ScPoiInfo10AddrItem poiInfo);

    private static native int ScCustomizeEyeGetMaxCount();

    private static native int ScCustomizeEyeInputEye(String wcFullName, ScImportCount pInputCnt);

    private static native int ScCustomizeEyeOpenEye();

    private static native int ScCustomizeEyeOutputEye(String wcFullName, ScPoiInfo10AddrItemArray pPoiInfo, int nCnt);

    private static native int ScCustomizeEyeSaveEye();

    private static native void ScCustomizeEyeSetMaxCount(int nCount);

    private static native int ScCustomizeEyeUpdateEye(int nIndex, ScPoiInfo10AddrItem psNewPoiinfo);

    private static native int ScCustomzieEyeGetImpCount(String wcFullName);

    private static native int ScDelAllType();

    private static native int ScDelDest(int idx);

    private static native int ScDelExitDest(int idx);

    private static native void ScDelGasIconLayer();

    private static native int ScDelHomeCompany(ScPoiInfo10AddrItem ptr);

    private static native int ScDelRoundType(ScRoundPOI pstRoundPOI);

    private static native void ScDeleteAllHisRoute();

    private static native int ScDeleteConstraint(int index);

    private static native void ScDeleteCurRoute(int bDeleteWpt);

    private static native int ScDeleteHisRouteByIndex(int nIndex);

    private static native void ScDeleteJavaMdLayer(int layer);

    private static native int ScDoRouteSuccess(boolean bRecalc);

    private static native int ScDrawRoad(SMG_OBJID road_id);

    private static native DistrictItem[] ScGetAllCountries(int provinceID);

    /**
     * Declared public, unlike its neighbours, so code outside this class can call it directly.
     */
    public static native DistrictItem[] ScGetAllProvinces();

    private static native int ScGetCalcMode();

    private static native void ScGetCenterPos(SMG_Point pt);

    private static native void ScGetCompany(ScPoiInfo10AddrItem ptr);

    private static native int ScGetConstraint(int index, ScConstraint pOutConstraint);

    private static native int ScGetConstraintCount();

    private static native int ScGetCrossRoadsByRoadID(long lRoadID, ScRoadInfoArray sRoadInfo);

    private static native int ScGetCrossingsByRoadID(ScRoadInfo ppstInfos1, ScRoadInfo ppstInfos2, ScCrossingInfoArray ppstInfos);

    /**
     * Returns a DistrictItem created on the native side, not filling a caller's object.
     */
    private static native DistrictItem ScGetCurGpsDistrictInfo();

    private static native void ScGetCurrentTime(osSystemTime stover);

    private static native int ScGetCustomizeEyeChangeFlag();

    private static native void ScGetDest(int idx, ScPoiInfo10AddrItem addr);

    private static native int ScGetDestCount();

    private static native int ScGetDestMaxCount();

    private static native int ScGetDestsCopy(ScPoiInfo10AddrItemArray addrs);

    private static native int ScGetDistrict(int dCode, ScDistrict dist);

    private static native int ScGetDistrictCode(SMG_Point pt);

    private static native String ScGetDistrictFullName(int DistrictID);

    private static native int ScGetDoorByNumber(long doorNum, ScDoorInfoArray ppstInfos);

    private static native int ScGetDoorByRoadID(long roadID, ScDoorInfoArray ppstInfos);

    private static native int ScGetDoorPosByID(long doorID, SMG_Point position);

    private static native int ScGetEstabPlaceInfoByClassID(ScPOITypeRangeArray poitypa, long POITypeCount,
                                                           long lRadius, ScPlaceItemArray placeinfoarr, SMG_Point scpt);

    private static native int ScGetExitDestCount();

    private static native int ScGetExitDestsReal(ScPoiInfo10AddrItemArray addrs);

    private static native void ScGetEyePointXY(SMG_Point pt);

    private static native void ScGetGasIconCount(int count);

    private static native int ScGetGpsStatus();

    private static native int ScGetHisCalcMode(int nIndex);

    private static native int ScGetHisWPTs(int nIndex, ScWPTArray wpts);

    private static native void ScGetHome(ScPoiInfo10AddrItem ptr);

    private static native int ScGetIpCurpage();

    private static native void ScGetIpInfo(ScIpbContent ipbContent);

    private static native void ScGetIpPageBtnStatus(ScIpBtnState btnstate);

    private static native int ScGetIpStatus();

    private static native int ScGetIsCgOpen();

    private static native int ScGetMainmapCgStatus();

    private static native void ScGetMapRect(SMG_Rect rect);

    private static native void ScGetNavInfo(ScDrawInfo pDI);

    /**
     * The radius is a required argument here; the two-argument Java wrapper supplies 100.
     */
    private static native int ScGetPlaceByPos(SMG_Point pt, ScPlaceItem place, int radius);

    private static native int ScGetPlacesByFirstWordsWithUserData(String szFirstSpells, int maxCnt, ScPlaceItemArray ppItem);

    private static native int ScGetPlacesByNameWithUserData(String szName, int maxCnt, ScPlaceItemArray ppItem, boolean showUserData);

    /**
     * Its results are post-processed in Java by the wrapper after it returns.
     */
    private static native int ScGetPlacesByNameWithUserDataStep(String mainName, boolean needRetrans, int nStep, int searchDisFlag, ScPlaceItemArray ppResult, ScSearchResultCount scPlaceCount, boolean isExact);

    private static native String ScGetPoiType(int id);

    private static native int ScGetRoadByFirstWords(String firstword, ScRoadInfoArray result);

    private static native int ScGetRoadByName(String illustrate, ScRoadInfoArray result);

    private static native int ScGetRoadsByName(String roadname, ScRoadInfoArray result);

    private static native int ScGetRoundBoxBySegID(SMG_OBJID dwSegmentID, SMG_Rect pRect);

    private static native int ScGetRoundPOIItem(gdiPoint scrpt, int FLAG, ScPlaceItem poiitem);

    private static native int ScGetRoundType(ScRoundPOI pstRoundPOI, int index);

    private static native int ScGetRoundTypeCnt();

    private static native int ScGetRouteCount();

    private static native int ScGetRouteLength();

    private static native void ScGetAllRouteItem(ScRouteItemArray stoutRouteItem, ScRouteInfoState rstate);

    private static native String ScGetRouteName(int nIndex);

    private static native void ScGetRouteTime(int nIndex, osSystemTime time);

    private static native int ScGetScale();

    private static native int ScGetScaleIndex();

    private static native void ScGetScreenCenterXY(SMG_Point pt);

    private static native int ScGetSegAt(int showtype, SMG_OBJID segentId);

    private static native int ScGetSegmentItem(SMG_OBJID Segid, ScSegmentItem item);

    private static native int ScGetSetNext(long seg);

    private static native int ScGetSimSpeed();

    private static native int ScGetSubRoundPOI(ScRoundPOI pstRoundPOI, ScRoundPOIArray ppstRoundPOIs);

    private static native int ScGetVehicleDir();

    private static native void ScGetVehiclePos(SMG_Point smg_Point);

    private static native int ScGpsCoorEncrypt(SMG_Point gpsEncrypt);

    private static native boolean ScIsCompanySetted();

    private static native int ScIsHasRoute();

    private static native boolean ScIsHomeSetted();

    private static native int ScIsIpDisLeftMode();

    private static native int ScIsRouteAway();

    private static native int ScIsRouteCalcing();

    private static native int ScIsRouteDetailReady();

    private static native int ScIsRouteNumToMax();

    private static native int ScIsSimNav();

    private static native boolean ScLoadHomeCompany();

    private static native void ScLocatePoi(SMG_Point position);

    private static native int ScModifyRouteNameByIndex(int nIndex, String pwcNewName);

    private static native int ScOpenDest();

    private static native int ScOpenExitDest();

    private static native void ScPauseAG();

    private static native int ScQuerySegmentID(ScSegmentQueryOption options, SMG_OBJIDArray resPtr);

    private static native void ScReadRegisterCode(String strDirPath, int nflag, ScProductCode pReadCode);

    private static native void ScReplayPrompt();

    private static native void ScResetStepNameSearch();

    private static native void ScResumeAG();

    private static native int ScSaveDest();

    private static native int ScSaveExitDest(boolean bStart);

    private static native boolean ScSaveHomeCompany();

    private static native void ScSetCompany(ScPoiInfo10AddrItem ptr);

    /**
     * The public no-argument overload ScSetCustomizeEyeChangeFlag calls this with false.
     */
    private static native int ScSetCustomizeEyeChangeFlag(boolean bFlag);

    private static native void ScSetHome(ScPoiInfo10AddrItem ptr);

    private static native void ScSetRCWay(int flag);

    private static native int ScSetScaleIndex(int nIndex);

    private static native void ScSetSimSpeed(int LongSpeed);

    private static native int ScSetToCurRoute();

    private static native void ScStartGPSSearch();

    private static native int ScStartSimNav();

    private static native int ScStopSimNav();

    private static native void ScTurnIpPage(int bNext);

    private static native void ScUpdateFriendsInfo(FriendItemArray friends);

    private static native void ScGetSelectedFriends(FriendItemArray friends);

    private static native int ScViewSaveRouteByIndex(int nIndex);

    private static native void ScWriteRegisterCode(String strDirPath, ScProductCode pWriteCode, ScProductCode pReturnCode);

    private static native int ScZoomToRoute();

    /**
     * Lacks the Sc prefix of its neighbours; JniGetAllRouteItem is its only caller in this class.
     */
    private static native void GetAllRouteItem(ScRouteItemArray keys, ScRouteInfoState state);

}
