/*
 * Stand-in for the view, input and UI-state part of the native engine "smartguider" (Sgc's
 * natives; the native library can't be had here). Drawing fills the pixel buffer with a plain
 * colour; gestures move and scale the map; the UI state moves as the screens expect and is
 * announced with LT_MSG_STATE_SETNEWSTATE; GPS fixes move the vehicle. Registration refuses.
 */
package com.veltebex.smartguider.stubs;

import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.Sgc;
import com.veltebex.smartguider.scstructs.CUIState;
import com.veltebex.smartguider.scstructs.DisplayContext;
import com.veltebex.smartguider.scstructs.NATIVE_MSG_ENUM;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScProductCode;
import com.veltebex.smartguider.scstructs.StateTransformAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Sgc.class)
public class ShadowSgc {
    /** Something on the map that a tap may hit: answers true (and posts its message) when hit. */
    public interface TapTarget {
        boolean tap(int x, int y);
    }

    /** Taps go to these in order until one is hit. */
    public static final List<TapTarget> TAP_TARGETS = new ArrayList<TapTarget>();

    static final int DAY_COLOUR = 0xFFF2EFE9, NIGHT_COLOUR = 0xFF202830;

    @Implementation
    protected static void sgcRefresh() {
        Engine.refresh();
    }

    @Implementation
    protected static int sgcGetDispBuf(int[] buf, int w, int h) {
        if (cameraOverlay(buf, w, h)) {
            return 0;
        }
        Arrays.fill(buf, 0, Math.min(buf.length, w * h), Engine.dayMode == 0 ? DAY_COLOUR : NIGHT_COLOUR);
        return 0;
    }

    @Implementation
    protected static int sgcGetDispContext(int viewType, DisplayContext view) {
        int[] buf = view.getDisplayBuffer();
        if (buf != null) {
            Arrays.fill(buf, Engine.dayMode == 0 ? DAY_COLOUR : NIGHT_COLOUR);
        }
        return 0;
    }

    @Implementation
    protected static int sgcSetTrafficLineView(int width, int height) {
        return 0;
    }

    // ---- UI state ----

    @Implementation
    protected static void sgcChangeUIState(int action) {
        int s = Engine.uiState;
        switch (StateTransformAction.values()[action]) {
            case ACT_CalcOver:
                setState(CUIState.StartNavi, false);
                break;
            case ACT_ViewMap:
                if (s == CUIState.RealNavi.getValue()) {
                    pushState(CUIState.BackTrack);
                } else if (s == CUIState.MarkPoi.getValue()) {
                    setState(CUIState.MainPage, false);
                } else {
                    pushState(CUIState.MarkPoi);
                }
                break;
            case ACT_BackMainMap:
                backMainMap();
                break;
            case ACT_BackTrack:
                Engine.autoLocate = true;
                setState(CUIState.RealNavi, false);
                break;
            case ACT_StartRealNavi:
                setState(CUIState.RealNavi, false);
                Engine.post(NATIVE_MSG_ENUM.LT_MSG_SAVE_EXIT_STATE, 2, 0);
                break;
            case ACT_StartSimNavi:
                setState(CUIState.SimNavi, false);
                break;
            case ACT_StopSimNavi:
                RouteEngine.stopSim();
                setState(CUIState.StartNavi, true);
                break;
            case ACT_PrepareTravel:
                pushState(CUIState.PrepareTravel);
                break;
            case ACT_ShowIpBoard:
                pushState(CUIState.IpBoard);
                break;
            case ACT_AddAvoid1:
                pushState(CUIState.AddAvoid1);
                break;
            case ACT_AddAvoid2:
                pushState(CUIState.AddAvoid2);
                break;
            case ACT_CancelAvoid:
                setState(CUIState.CancelAvoid, false);
                break;
            case ACT_ShowExpMap:
                pushState(CUIState.ExpMap);
                break;
            case ACT_HideIpBoard:
            case ACT_HideExpMap:
            case ACT_GoBack:
                Integer back = Engine.stateStack.poll();
                setState(CUIState.getEqualUIState(back == null ? 0 : back), true);
                break;
            default:
                break;
        }
    }

    /** Back to the main map, whose centre line the engine then announces. */
    static void backMainMap() {
        Engine.stateStack.clear();
        setState(CUIState.MainPage, false);
        Engine.post(NATIVE_MSG_ENUM.LT_MSG_UPDATECENTERINFO, Engine.centreLon, Engine.centreLat);
    }

    static void pushState(CUIState state) {
        Engine.stateStack.push(Engine.uiState);
        setState(state, false);
    }

    static void setState(CUIState state, boolean back) {
        Engine.uiState = state.getValue();
        Engine.post(NATIVE_MSG_ENUM.LT_MSG_STATE_SETNEWSTATE, Engine.uiState, back ? 1 : 0);
        Engine.refresh();
    }

    // ---- input ----

    @Implementation
    protected static void sgcMapAnimation(int type) {
        Engine.setScale(Engine.scaleIndex + (type == 0 ? 1 : -1));
    }

    @Implementation
    protected static void sgcAndroidChangeScale(int percent) {
        if (percent != 100) {
            Engine.setScale(Engine.scaleIndex + (percent > 100 ? 1 : -1));
        }
    }

    @Implementation
    protected static void sgcAndroidScroll(int dx, int dy) {
        double u = Engine.unitsPerPixel();
        Engine.autoLocate = false;
        Engine.setCentre(Engine.centreLon + (int) Math.round(dx * u), Engine.centreLat - (int) Math.round(dy * u));
    }

    @Implementation
    protected static void sgcAndroidLongPress(int x, int y) {
        SMG_Point p = new SMG_Point();
        Engine.toMap(x, y, p);
        Engine.autoLocate = false;
        Engine.setCentre(p.m_lLongitude, p.m_lLatitude);
    }

    @Implementation
    protected static void sgcAndroidSingleTap(int x, int y) {
        for (TapTarget t : TAP_TARGETS) {
            if (t.tap(x, y)) {
                return;
            }
        }
    }

    @Implementation
    protected static void sgcMultitouch(int x, int y, float degree) {
        Engine.refresh();
    }

    @Implementation
    protected static void sgcKeyDown(int key) {
        if (key == 4) {
            Engine.autoLocate = true;
            Engine.setCentre(Engine.vehicle.position.m_lLongitude, Engine.vehicle.position.m_lLatitude);
        } else if (key >= 5 && key <= 8) {
            double u = Engine.unitsPerPixel();
            int dx = key == 7 ? -Engine.width / 4 : key == 8 ? Engine.width / 4 : 0;
            int dy = key == 5 ? -Engine.height / 4 : key == 6 ? Engine.height / 4 : 0;
            Engine.autoLocate = false;
            Engine.setCentre(Engine.centreLon + (int) Math.round(dx * u), Engine.centreLat - (int) Math.round(dy * u));
        }
    }

    @Implementation
    protected static void sgcScreenChange(int landscape) {
        int longer = Math.max(Engine.width, Engine.height), shorter = Math.min(Engine.width, Engine.height);
        Engine.width = landscape == 1 ? longer : shorter;
        Engine.height = landscape == 1 ? shorter : longer;
        Engine.refresh();
    }

    @Implementation
    protected static void sgcSaveHistoryProfile() {
        ShadowScStatus.save();
    }

    @Implementation
    protected static void sgcDestroy() {
        ShadowScStatus.save();
    }

    @Implementation
    protected static void sgcSetCameraRight() {
        Engine.cameraRight = true;
    }

    @Implementation
    protected static void sgcSetLocation(double lon, double lat, double height, float speed, float direction,
            int year, int month, int day, int hour, int min, int sec) {
        int x = (int) Math.round(lon * 100000), y = (int) Math.round(lat * 100000);
        Engine.vehicle.position.m_lLongitude = Engine.vehicle.unencrypt_position.m_lLongitude = x;
        Engine.vehicle.position.m_lLatitude = Engine.vehicle.unencrypt_position.m_lLatitude = y;
        Engine.vehicle.elevation = (int) height;
        Engine.vehicle.heading = (int) direction;
        Engine.vehicle.speed = (int) (speed * 3.6f);
        Engine.vehicle.status = 5;
        Engine.gpsTime = new int[] {year, month, day, hour, min, sec};
        Engine.gpsState = 5;
        Engine.post(NATIVE_MSG_ENUM.LT_MSG_GPSEVENT, 5, 0);
        Engine.post(NATIVE_MSG_ENUM.LT_MSG_UPDATEGPSBTN, 5, 0);
        if (Engine.autoLocate) {
            Engine.setCentre(x, y);
        } else {
            Engine.refresh();
        }
        FavoritesTracks.onFix(x, y, year, month, day, hour, min, sec);
        RouteEngine.guide();
    }

    // ---- registration: the stand-in holds no licence and refuses every check ----

    @Implementation
    protected static int sgcCheckUserProductSN(ScProductCode productSN, ScProductCode installCode) {
        return 1;
    }

    @Implementation
    protected static int sgcSetProductCode(ScProductCode code, int delType) {
        return -1;
    }

    @Implementation
    protected static int sgcRegister(boolean register) {
        return -1;
    }

    // ---- route ----

    @Implementation
    protected static int sgcRunDetour() {
        return RouteEngine.detour();
    }

    // ---- search ----

    @Implementation
    protected static boolean sgcGetEntryPoint(int ix, int iy, String strName, SMG_Point orEntryPt) {
        return Searches.entrance(ix, iy, orEntryPt);
    }

    // ---- services ----

    /**
     * In camera mode (display status 2, which the engine sets) the engine draws the overlay for the
     * camera preview: clear, with a plain guidance strip along the bottom eighth. False otherwise.
     */
    static boolean cameraOverlay(int[] buf, int w, int h) {
        SmartGuider sg = SmartGuider.gSmartguider;
        if (sg == null || sg.getDisplayStatus() != 2) {
            return false;
        }
        int n = Math.min(buf.length, w * h);
        Arrays.fill(buf, 0, n, 0);
        Arrays.fill(buf, Math.min(n, w * (h - h / 8)), n, Engine.dayMode == 0 ? DAY_COLOUR : NIGHT_COLOUR);
        return true;
    }
}
