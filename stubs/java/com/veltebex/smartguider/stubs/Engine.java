/*
 * Stand-in for the native map engine "smartguider" (the maker's native library: map data,
 * drawing, routing, voice, traffic, registration), which can't be had here. The Robolectric
 * shadows in this package send the app's natives here. It holds the engine's state for real:
 * the map view (centre, scale, screen size), the vehicle, the UI state, and stores kept in files
 * under the data folder given to sgInit. It talks back only through BaseActivity.sendNativeMsg.
 */
package com.veltebex.smartguider.stubs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Properties;

import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.scstructs.NATIVE_MSG_ENUM;
import com.veltebex.smartguider.scstructs.SMG_GpsData;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.gdiPoint;
import com.veltebex.smartguider.tools.Resource;

public final class Engine {
    /** Default vehicle position and map centre: Tian'anmen, Beijing. */
    public static final int HOME_LON = 11639776, HOME_LAT = 3990313;
    public static final int MAX_SCALE_INDEX = 15;

    /** Counts the engine's starts; stores reload when it changes. */
    public static int generation;
    public static String appPath;
    public static int width, height;
    public static int centreLon, centreLat;
    public static int scaleIndex;
    public static boolean autoLocate;
    public static SMG_GpsData vehicle;
    public static int gpsState;
    /** Time of the last GPS fix: year, month, day, hour, minute, second; null before one. */
    public static int[] gpsTime;
    /** Whether the app has told the engine that the camera works. */
    public static volatile boolean cameraRight;
    public static int uiState;
    public static final Deque<Integer> stateStack = new ArrayDeque<Integer>();
    /** 0 day, 1 night. */
    public static int dayMode;

    private Engine() {
    }

    /** A new engine instance: fresh view state, stores reload from appPath. */
    public static void start(int w, int h, String path) {
        generation++;
        appPath = path;
        width = w;
        height = h;
        centreLon = HOME_LON;
        centreLat = HOME_LAT;
        scaleIndex = 12;
        autoLocate = true;
        vehicle = new SMG_GpsData();
        vehicle.position.m_lLongitude = vehicle.unencrypt_position.m_lLongitude = HOME_LON;
        vehicle.position.m_lLatitude = vehicle.unencrypt_position.m_lLatitude = HOME_LAT;
        gpsState = 1;
        gpsTime = null;
        cameraRight = false;
        uiState = 0;
        stateStack.clear();
        dayMode = ShadowScStatus.get("history/UI/DAYMODE") == 1 ? 1 : 0;
    }

    public static void post(NATIVE_MSG_ENUM what, int arg1, int arg2) {
        BaseActivity.sendNativeMsg(what.ordinal(), arg1, arg2);
    }

    public static void refresh() {
        post(NATIVE_MSG_ENUM.LT_MSG_REFRESH, 0, 0);
    }

    // ---- map view ----

    /** Metres in one coordinate unit, as the app's own distance formula counts them. */
    public static double metresPerUnit() {
        return MainFrameFunction.FastCalcDis(0, 0, 100000, 0) / 100000.0;
    }

    /** Coordinate units per screen pixel: the scale bar's length (cm) spans 100 pixels. */
    public static double unitsPerPixel() {
        return Resource.scaleShowTable[scaleIndex] / 100.0 / 100.0 / metresPerUnit();
    }

    public static void toMap(int x, int y, SMG_Point out) {
        double u = unitsPerPixel();
        out.m_lLongitude = centreLon + (int) Math.round((x - width / 2) * u);
        out.m_lLatitude = centreLat - (int) Math.round((y - height / 2) * u);
    }

    public static void toScreen(int lon, int lat, gdiPoint out) {
        double u = unitsPerPixel();
        out.x = width / 2 + (int) Math.round((lon - centreLon) / u);
        out.y = height / 2 - (int) Math.round((lat - centreLat) / u);
    }

    public static void setCentre(int lon, int lat) {
        centreLon = lon;
        centreLat = lat;
        post(NATIVE_MSG_ENUM.LT_MSG_UPDATECENTERINFO, lon, lat);
        refresh();
    }

    public static void setScale(int index) {
        scaleIndex = Math.max(0, Math.min(MAX_SCALE_INDEX, index));
        post(NATIVE_MSG_ENUM.LT_MSG_SCALE_INDEX, scaleIndex, 0);
        post(NATIVE_MSG_ENUM.LT_MSG_UPDATECENTERINFO, centreLon, centreLat);
        refresh();
    }

    // ---- stores under the data folder ----

    public static File file(String name) {
        File dir = new File(appPath, "stand-in");
        dir.mkdirs();
        return new File(dir, name);
    }

    public static Properties load(String name) {
        Properties p = new Properties();
        File f = file(name);
        if (f.exists()) {
            try (FileInputStream in = new FileInputStream(f)) {
                p.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return p;
    }

    public static void save(String name, Properties p) {
        try (FileOutputStream out = new FileOutputStream(file(name))) {
            p.store(out, null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
