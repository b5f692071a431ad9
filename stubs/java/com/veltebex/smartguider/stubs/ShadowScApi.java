/*
 * Stand-in for the map, data and service calls of the native engine "smartguider" (ScApi's
 * natives; the native library can't be had here). It answers from Engine's state and Data's
 * fixed data set. Screen and map points convert linearly around the map centre and scale.
 * The licence checks refuse every serial and code.
 */
package com.veltebex.smartguider.stubs;

import java.util.Calendar;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.location_share.entity.FriendItemArray;
import com.veltebex.smartguider.scstructs.NATIVE_MSG_ENUM;
import com.veltebex.smartguider.scstructs.SC_PLACE_QUERYTYPE;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.SMG_Rect;
import com.veltebex.smartguider.scstructs.ScDistrict;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.scstructs.ScProductCode;
import com.veltebex.smartguider.scstructs.ScRoundPOI;
import com.veltebex.smartguider.scstructs.ScRoundPOIArray;
import com.veltebex.smartguider.scstructs.gdiPoint;
import com.veltebex.smartguider.scstructs.gdiRect;
import com.veltebex.smartguider.scstructs.osSystemTime;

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

    // ---- services ----

    @Implementation
    protected static void ScPostMsgtoAG(int nCode, int strID, int clear, int priority) {
        ServicesVoice.promptId(clear != 0);
    }

    @Implementation
    protected static void ScPostStringtoAG(int nCode, String text, int clear, int priority) {
        ServicesVoice.promptText(text, clear != 0);
    }

    @Implementation
    protected static void ScReplayPrompt() {
        ServicesVoice.replay();
    }

    @Implementation
    protected static void ScSetAGSetting(int bIsMute, int nlyyType) {
        ServicesVoice.mute(bIsMute != 0);
    }

    @Implementation
    protected static void ScPauseAG() {
        ServicesVoice.pause(true);
    }

    @Implementation
    protected static void ScResumeAG() {
        ServicesVoice.pause(false);
    }
}
