/*
 * Stand-in for the settings store of the native engine "smartguider" (ScStatus's natives; the
 * native library can't be had here): the history store by section and key, and the
 * typed settings, starting from in-range defaults and kept in a file under the data folder.
 * Vehicle position and heading come from the engine's state (Engine).
 */
package com.veltebex.smartguider.stubs;

import java.util.Properties;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.veltebex.smartguider.application.ScStatus;
import com.veltebex.smartguider.function.DataVersion;
import com.veltebex.smartguider.scstructs.NATIVE_MSG_ENUM;
import com.veltebex.smartguider.scstructs.ScEyeSetting;
import com.veltebex.smartguider.scstructs.SMG_GpsData;

@Implements(ScStatus.class)
public class ShadowScStatus {
    private static final String FILE = "settings.properties";
    private static final String[][] DEFAULTS = {
        {"history/UI/NAVI_ISFIRST", "1"}, {"history/UI/DAYMODE", "0"},
        {"history/UI/TIME11", "7"}, {"history/UI/TIME12", "0"},
        {"history/UI/TIME21", "19"}, {"history/UI/TIME22", "0"},
        {"RCWay", "3"}, {"NorthUp", "0"}, {"DispDim", "0"}, {"Cg", "1"}, {"Lane", "0"},
        {"TTS", "0"}, {"BigFont", "0"}, {"NaviMode", "0"}, {"DistrictCode", "110000000"},
        {"Eye/Camera", "0"}, {"Eye/LimitRoad", "0"}, {"Eye/LimitCamera", "0"}, {"Eye/CustomizeEye", "0"},
        {"Eye/Custom", "0"}, {"GpsRecordTrack", "0"}};
    private static Properties store;
    private static int loadedGeneration = -1;

    static Properties store() {
        if (loadedGeneration != Engine.generation) {
            store = Engine.load(FILE);
            loadedGeneration = Engine.generation;
        }
        return store;
    }

    static void save() {
        Engine.save(FILE, store());
    }

    static String getStr(String key) {
        String v = store().getProperty(key);
        if (v == null) {
            for (String[] d : DEFAULTS) {
                if (d[0].equals(key)) {
                    return d[1];
                }
            }
        }
        return v;
    }

    public static int get(String key) {
        String v = getStr(key);
        return v == null ? 0 : Integer.parseInt(v);
    }

    static boolean put(String key, Object value) {
        store().setProperty(key, String.valueOf(value));
        save();
        return true;
    }

    @Implementation
    protected static int ScStatusHistoryGetLong(String section, String entry) {
        return get("history/" + section + "/" + entry);
    }

    @Implementation
    protected static int ScStatusHistorySetLong(String section, String entry, int value) {
        put("history/" + section + "/" + entry, value);
        return 1;
    }

    @Implementation
    protected static DataVersion ScStatusGetDataVerNum() {
        return new DataVersion("1.0 (stand-in)", "stand-in data 2026.12", "0000", "0001");
    }

    @Implementation
    protected static void ScStatusSetDefault() {
        store().clear();
        save();
    }

    @Implementation
    protected static int ScStatusSetGpsRecordTrack(int record) {
        put("GpsRecordTrack", record);
        return 1;
    }

    @Implementation
    protected static int ScStatusIsGpsRecordTrack() {
        return get("GpsRecordTrack");
    }

    @Implementation
    protected static boolean ScStatusSetEeyeSetting(ScEyeSetting s) {
        put("Eye/Camera", s.nCamera);
        put("Eye/LimitRoad", s.nLimitRoad);
        put("Eye/LimitCamera", s.nLimitCamera);
        put("Eye/CustomizeEye", s.nCustomizeEye);
        return put("Eye/Custom", s.nZi_ding_yi_dian_zi_yan);
    }

    @Implementation
    protected static boolean ScStatusGetEeyeSetting(ScEyeSetting s) {
        s.nCamera = get("Eye/Camera");
        s.nLimitRoad = get("Eye/LimitRoad");
        s.nLimitCamera = get("Eye/LimitCamera");
        s.nCustomizeEye = get("Eye/CustomizeEye");
        s.nZi_ding_yi_dian_zi_yan = get("Eye/Custom");
        return true;
    }

    @Implementation
    protected static boolean ScStatusGetVehicle(SMG_GpsData out) {
        SMG_GpsData v = Engine.vehicle;
        out.position.m_lLongitude = v.position.m_lLongitude;
        out.position.m_lLatitude = v.position.m_lLatitude;
        out.unencrypt_position.m_lLongitude = v.unencrypt_position.m_lLongitude;
        out.unencrypt_position.m_lLatitude = v.unencrypt_position.m_lLatitude;
        out.elevation = v.elevation;
        out.heading = v.heading;
        out.speed = v.speed;
        out.status = v.status;
        out.timestamp = v.timestamp;
        return true;
    }

    @Implementation
    protected static boolean ScStatusSetVehicle(SMG_GpsData in) {
        SMG_GpsData v = Engine.vehicle;
        v.position.m_lLongitude = v.unencrypt_position.m_lLongitude = in.position.m_lLongitude;
        v.position.m_lLatitude = v.unencrypt_position.m_lLatitude = in.position.m_lLatitude;
        v.elevation = in.elevation;
        v.heading = in.heading;
        v.speed = in.speed;
        v.status = in.status;
        v.timestamp = in.timestamp;
        Engine.refresh();
        return true;
    }

    @Implementation
    protected static int ScStatusGetNorthUp() {
        return get("NorthUp");
    }

    @Implementation
    protected static boolean ScStatusSetNorthUp(int northUp) {
        put("NorthUp", northUp);
        Engine.post(NATIVE_MSG_ENUM.LT_MSG_UPDATENORTHBTN, northUp + 1, 0);
        Engine.refresh();
        return true;
    }

    @Implementation
    protected static int ScStatusGetDispDim() {
        return get("DispDim");
    }

    @Implementation
    protected static boolean ScStatusSetDispDim(int dim) {
        return put("DispDim", dim);
    }

    @Implementation
    protected static int ScStatusGetRCWay() {
        return get("RCWay");
    }

    @Implementation
    protected static boolean ScStatusSetRCWay(int way) {
        return put("RCWay", way);
    }

    @Implementation
    protected static int ScStatusGetCg() {
        return get("Cg");
    }

    @Implementation
    protected static boolean ScStatusSetCg(int cg) {
        return put("Cg", cg);
    }

    @Implementation
    protected static int ScStatusGetLane() {
        return get("Lane");
    }

    @Implementation
    protected static boolean ScStatusSetLane(int lane) {
        return put("Lane", lane);
    }

    @Implementation
    protected static int ScStatusGetTTS() {
        return get("TTS");
    }

    @Implementation
    protected static boolean ScStatusSetTTS(int tts) {
        return put("TTS", tts);
    }

    @Implementation
    protected static boolean ScStatusSetDistrictCode(int code) {
        return put("DistrictCode", code);
    }

    @Implementation
    protected static int ScStatusGetMdBigfontSize() {
        return get("BigFont");
    }

    @Implementation
    protected static boolean ScStatusSetMdBigfontSize(int size) {
        return put("BigFont", size);
    }

    @Implementation
    protected static int ScStatusGetNaviMode() {
        return get("NaviMode");
    }

    @Implementation
    protected static boolean ScStatusSetNaviMode(int mode) {
        return put("NaviMode", mode);
    }
}
