package com.veltebex.smartguider.navigation;

import static com.android.smartguider.MapSteps.alertMessage;
import static com.android.smartguider.MapSteps.answer;
import static com.android.smartguider.MapSteps.fix;
import static com.android.smartguider.MapSteps.text;
import static com.android.smartguider.MapSteps.next;
import static com.veltebex.smartguider.route.RouteDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import com.android.smartguider.AppDriver;
import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.HistoryProfile;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.route.RouteCalculation;
import com.veltebex.smartguider.scstructs.CUIState;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.tools.Resource;

/** Guidance screens, real and simulated, and resuming guidance after a restart. */
@RunWith(RobolectricTestRunner.class)
public class RouteGuidanceTest {
    /** From the vehicle east along 东长安街, then left up 王府井大街. */
    static SmartGuider routeWithATurn() {
        SmartGuider sg = AppDriver.openMainMap();
        route(sg, place("王府井路口", 11641100, 3990300), place("王府井北口", 11641100, 3992400));
        return sg;
    }

    @Test
    public void realGuidanceShowsTheTurnAheadTheBoardAndTheWindscreen() {
        SmartGuider sg = routeWithATurn();
        routeMenuRow(sg, 0);
        assertEquals(CUIState.RealNavi, SmartGuider.mUIState);
        fix(116.39776, 39.90313, 0);
        assertEquals("东长安街", text(sg, R.id.real_navi_curRoad_name));
        assertEquals("王府井大街", text(sg, R.id.real_navi_nextRoadName));
        assertEquals("1.1km", text(sg, R.id.real_navi_next_cross_distance));
        assertEquals("3.5km", text(sg, R.id.real_navi_last_distance));
        assertEquals("00:06", text(sg, R.id.real_navi_last_time));
        assertSame(Resource.turnDrawable[6], ((ImageView) sg.findViewById(R.id.real_navi_turn)).getDrawable());

        AppDriver.click(sg, R.id.real_navi_hud);
        ProjectionNaviActivity hud = next(sg, ProjectionNaviActivity.class);
        assertEquals("1.1 km", text(hud, R.id.projection_navi_layout_distance2next_tv));
        assertEquals("3.5 km", text(hud, R.id.projection_navi_layout_distance2goal_tv));
        assertEquals("王府井大街", text(hud, R.id.projection_navi_layout_road_tv));
        hud.finish();
        AppDriver.idle();

        AppDriver.click(sg, R.id.real_navi_board);
        assertEquals(CUIState.IpBoard, SmartGuider.mUIState);
        assertEquals("王府井路口", text(sg, R.id.high_speed_sign_third_title));
        assertEquals("1.1km", text(sg, R.id.high_speed_third_dest));
        assertEquals("王府井北口", text(sg, R.id.high_speed_sign_second_title));
        assertEquals("3.5km", text(sg, R.id.high_speed_second_dest));
        assertFalse(sg.findViewById(R.id.high_speed_up).isEnabled());
        AppDriver.click(sg, R.id.high_speed_back);
        assertEquals(CUIState.RealNavi, SmartGuider.mUIState);

        AppDriver.click(sg, R.id.real_navi_punctuation);
        assertEquals(Resource.g_wcsPointSucceed, toast());

        fix(116.40900, 39.90300, 10);
        assertEquals(CUIState.ExpMap, SmartGuider.mUIState);
        assertEquals("王府井大街", text(sg, R.id.expmap_view_roadName));
        SeekBar bar = (SeekBar) sg.findViewById(R.id.exp_map_progress);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 4f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, bar.getHeight() / 4f, 0));
        assertEquals(bar.getMax() * 3 / 4, bar.getProgress());
        fix(116.41100, 39.92400, 20);
        assertEquals(CUIState.MainPage, SmartGuider.mUIState);
        assertEquals(0, ScApi.JniScIsHasRoute());
    }

    @Test
    public void theBoardPagesThroughThePointsAhead() {
        SmartGuider sg = AppDriver.openMainMap();
        route(sg, place("北京站"), place("王府井百货大楼"), place("北京饭店"), place("北京协和医院"));
        routeMenuRow(sg, 1);
        AppDriver.click(sg, R.id.nav_board);
        assertEquals("北京站", text(sg, R.id.high_speed_sign_third_title));
        assertEquals("北京饭店", text(sg, R.id.high_speed_sign_first_title));
        assertFalse(sg.findViewById(R.id.high_speed_down).isEnabled());
        ViewFlipper pages = (ViewFlipper) sg.findViewById(R.id.high_speed_viewFlipper);
        AppDriver.click(sg, R.id.high_speed_up);
        assertEquals("北京协和医院", text(sg, R.id.high_speed_sign_third_title));
        assertEquals(View.GONE, sg.findViewById(R.id.expmap_second_layout).getVisibility());
        assertFalse(sg.findViewById(R.id.high_speed_up).isEnabled());
        Animation pageDown = pages.getInAnimation();
        assertNotNull(pageDown);
        assertNotNull(pages.getOutAnimation());
        AppDriver.click(sg, R.id.high_speed_down);
        assertEquals("北京站", text(sg, R.id.high_speed_sign_third_title));
        assertNotNull(pages.getInAnimation());
        assertNotSame(pageDown, pages.getInAnimation());
        AppDriver.click(sg, R.id.high_speed_back);
        assertEquals(CUIState.SimNavi, SmartGuider.mUIState);
    }

    @Test
    public void theDetourBendsTheRoadAheadUnlessTheEndIsNear() {
        SmartGuider sg = routeWithATurn();
        routeMenuRow(sg, 0);
        int before = ScApi.JniScGetRouteLength();
        AppDriver.click(sg, R.id.real_navi_round);
        assertTrue(ScApi.JniScGetRouteLength() > before);
        assertFalse(RouteCalculation.routeCalProDialog.isShowing());

        fix(116.41100, 39.92200, 0);
        AppDriver.click(sg, R.id.real_navi_round);
        assertEquals(Resource.g_wcsDetourOnlyRoute, toast());
        fix(116.50000, 39.80000, 10);
        AppDriver.click(sg, R.id.real_navi_round);
        assertEquals(Resource.g_wcsDetourNoMatch, toast());
    }

    @Test
    public void simulatedGuidanceDrivesOpensTheJunctionMapAndStops() {
        SmartGuider sg = routeWithATurn();
        routeMenuRow(sg, 1);
        assertEquals(CUIState.SimNavi, SmartGuider.mUIState);
        assertFalse(sg.findViewById(R.id.start_nav_down).isEnabled());
        AppDriver.click(sg, R.id.start_nav_up);
        AppDriver.passSeconds(10);
        assertEquals("3.3km", text(sg, R.id.last_distance));
        SMG_Point vehicle = new SMG_Point();
        ScApi.JniScGetVehiclePos(vehicle);
        assertTrue(vehicle.m_lLongitude > 11639776 + 150);

        AppDriver.passSeconds(35);
        assertEquals(CUIState.ExpMap, SmartGuider.mUIState);
        assertEquals("王府井大街", text(sg, R.id.expmap_view_roadName));
        assertEquals("229m", text(sg, R.id.expmap_view_dist));
        AppDriver.click(sg, R.id.exp_map_back);
        assertEquals(CUIState.SimNavi, SmartGuider.mUIState);

        AppDriver.click(sg, R.id.start_nav_stop);
        assertEquals(CUIState.StartNavi, SmartGuider.mUIState);
        ScApi.JniScGetVehiclePos(vehicle);
        assertEquals(11639776, vehicle.m_lLongitude);
    }

    @Test
    public void anHourToGoShowsAsOneHour() {
        SmartGuider sg = AppDriver.openMainMap();
        setDest(sg, place("昌平", 11628000, 4021000));
        routeMenuRow(sg, 0);
        fix(116.39776, 39.90313, 0);
        assertEquals("35km", text(sg, R.id.real_navi_last_distance));
        assertEquals("01:00", text(sg, R.id.real_navi_last_time));
    }

    @Test
    public void guidanceLeftRunningIsOfferedAgainAtTheNextStart() {
        SmartGuider sg = AppDriver.openMainMap();
        route(sg, place("北京站"), place("王府井百货大楼"));
        routeMenuRow(sg, 0);
        assertEquals(2, HistoryProfile.sgcGetExitState(sg));

        sg = AppDriver.restart();
        assertEquals(Resource.ReguideStr, alertMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, ScApi.JniScGetWayPointCount());
        ScPlaceItem p = new ScPlaceItem();
        ScApi.JniScGetWayPoint(1, p);
        assertEquals("北京站", p.name);
        ScApi.JniScGetWayPoint(2, p);
        assertEquals("王府井百货大楼", p.name);
        assertEquals(1, ScApi.JniScIsHasRoute());
        assertEquals(CUIState.StartNavi, SmartGuider.mUIState);
        assertEquals(1, HistoryProfile.sgcGetExitState(sg));

        sg = AppDriver.restart();
        assertEquals(0, ScApi.JniScGetWayPointCount());
        assertEquals(0, HistoryProfile.sgcGetExitState(sg));
    }
}
