package com.veltebex.smartguider.route;

import static com.android.smartguider.MapSteps.alertMessage;
import static com.android.smartguider.MapSteps.answer;
import static com.android.smartguider.MapSteps.longPress;
import static com.android.smartguider.MapSteps.tapInDialog;
import static com.android.smartguider.MapSteps.tapRow;
import static com.android.smartguider.MapSteps.text;
import static com.android.smartguider.MapSteps.next;
import static com.veltebex.smartguider.route.RouteDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.android.smartguider.AppDriver;
import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.HistoryProfile;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.ScStatus;
import com.veltebex.smartguider.route.activity.AddAvoidRouteOnMapActivity;
import com.veltebex.smartguider.route.activity.AvoidRouteListActivity;
import com.veltebex.smartguider.route.activity.DeleteAvoidRouteOnMap;
import com.veltebex.smartguider.route.activity.RouteDetailListActivity;
import com.veltebex.smartguider.route.activity.RouteDetailOnMapActivity;
import com.veltebex.smartguider.scstructs.CUIState;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScConstraint;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.scstructs.ScRouteInfoState;
import com.veltebex.smartguider.scstructs.ScRouteItemArray;
import com.veltebex.smartguider.scstructs.gdiPoint;

/** The route menu and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class RouteMenuTest {
    static List<Integer> enabledRows(RouteManage menu) {
        ListView list = (ListView) menu.findViewById(R.id.main_list);
        List<Integer> rows = new ArrayList<Integer>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getAdapter().isEnabled(i)) {
                rows.add(i);
            }
        }
        return rows;
    }

    static List<String> roads() {
        ScRouteItemArray items = new ScRouteItemArray();
        ScApi.JniScGetAllRouteItem(items, new ScRouteInfoState());
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < items.getArraySize(); i++) {
            names.add(items.getRouteItem(i).sRoadName);
        }
        return names;
    }

    @Test
    public void rowsFollowTheRouteStateAndTheModeRecalculates() {
        SmartGuider sg = AppDriver.openMainMap();
        RouteManage menu = routeMenu(sg);
        assertEquals(Arrays.asList(2, 7), enabledRows(menu));
        assertEquals("推荐", text(menu, R.id.Route_List_Info));
        tapRow(menu, R.id.main_list, 2);
        tapInDialog(R.id.System_ComDlg_List, 1);
        answer(DialogInterface.BUTTON_NEUTRAL); // 最短 picked, then cancelled
        tapRow(menu, R.id.main_list, 2);
        answer(DialogInterface.BUTTON_POSITIVE); // OK on the shown 推荐
        assertEquals(3, ScStatus.JniScStatusGetRCWay());
        menu.finish();
        setDest(sg, place("北京站"));
        menu = routeMenu(sg);
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7), enabledRows(menu));

        tapRow(menu, R.id.main_list, 2);
        assertEquals(Arrays.asList("推荐", "最短", "多走高速", "少收费"), dialogRows(R.id.System_ComDlg_List, 0));
        tapInDialog(R.id.System_ComDlg_List, 1);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, ScStatus.JniScStatusGetRCWay());
        assertTrue(menu.isDestroyed());
        assertFalse(RouteCalculation.routeCalProDialog.isShowing());
        assertEquals(1, ScApi.JniScIsHasRoute());
        assertEquals("最短", text(routeMenu(sg), R.id.Route_List_Info));
    }

    @Test
    public void destinationAdjustmentReordersAndDeletesStops() {
        SmartGuider sg = AppDriver.openMainMap();
        route(sg, place("北京站"), place("王府井百货大楼"), place("北京饭店"), place("北京协和医院"));
        RouteManage menu = routeMenuRow(sg, 3);
        DestAdjustment adjust = next(menu, DestAdjustment.class);
        ListView stops = (ListView) adjust.findViewById(R.id.Dest_Adjust_Ment_List);
        assertEquals(Arrays.asList("北京站", "王府井百货大楼", "北京饭店", "北京协和医院"),
            rows(stops, R.id.Dest_Draggable_Item_TextView));

        drag(stops, 3, 0);
        assertEquals(Arrays.asList("北京协和医院", "北京站", "王府井百货大楼", "北京饭店"),
            rows(stops, R.id.Dest_Draggable_Item_TextView));
        for (int i = 0; i < 2; i++) {
            longPress(stops, 1);
            assertEquals(Arrays.asList("删除"), dialogRows(R.id.System_ComDlg_List, R.id.Default_Dialog_Adapter_TextView));
            tapInDialog(R.id.System_ComDlg_List, 0);
            stops = (ListView) adjust.findViewById(R.id.Dest_Adjust_Ment_List);
        }
        assertEquals(Arrays.asList("北京协和医院", "北京饭店"), rows(stops, R.id.Dest_Draggable_Item_TextView));
        drag(stops, 1, 0);
        longPress(stops, 1);
        tapInDialog(R.id.System_ComDlg_List, 0);

        AppDriver.click(adjust, R.id.DestAdjustment_Editor_Button);
        assertEquals(2, ScApi.JniScGetWayPointCount());
        ScPlaceItem dest = new ScPlaceItem();
        ScApi.JniScGetWayPoint(1, dest);
        assertEquals("北京饭店", dest.name);
        assertEquals(1, ScApi.JniScIsHasRoute());
    }

    @Test
    public void routeDetailsStepThroughTheRouteAndAvoidARoad() {
        SmartGuider sg = AppDriver.openMainMap();
        setDest(sg, place("北京站"));
        RouteManage menu = routeMenuRow(sg, 4);
        RouteDetailListActivity details = next(menu, RouteDetailListActivity.class);
        assertEquals("天安门广场", text(details, R.id.route_detail_list_start_content_tv));
        assertEquals("北京站", text(details, R.id.route_detail_list_end_content_tv));
        assertEquals("2.50km", text(details, R.id.route_detail_list_total_distance_content_tv));
        ListView list = (ListView) details.findViewById(R.id.route_detail_list_list_lv);
        assertEquals(Arrays.asList("出发", "驶入 东长安街", "到达目的地"), rows(list, R.id.route_detail_item_name_tv));
        assertEquals("行驶 2.5km", rows(list, R.id.route_detail_item_distance_tv).get(1));

        tapRow(list, 1);
        RouteDetailOnMapActivity onMap = next(details, RouteDetailOnMapActivity.class);
        assertEquals("驶入东长安街,行驶2.5km", text(onMap, R.id.route_detail_on_map_title_tv));
        AppDriver.click(onMap, R.id.route_detail_on_map_next_btn);
        assertEquals("北京站", text(onMap, R.id.route_detail_on_map_title_tv));
        assertFalse(onMap.findViewById(R.id.route_detail_on_map_add_btn).isEnabled());
        AppDriver.click(onMap, R.id.route_detail_on_map_previous_btn);
        AppDriver.click(onMap, R.id.route_detail_on_map_add_btn);
        tapInDialog(R.id.System_ComDlg_List, 4);
        answer(DialogInterface.BUTTON_POSITIVE);

        assertTrue(onMap.isDestroyed());
        ScConstraint avoided = new ScConstraint();
        ScApi.JniScGetConstraint(0, avoided);
        assertEquals("东长安街", avoided.m_bufRoadName);
        assertEquals(1, avoided.m_nAvoidType);
        assertTrue(ScApi.JniScGetRouteLength() > 2600);
        assertFalse(roads().contains("东长安街"));
        // always avoided: still there after the next start
        AppDriver.restart();
        assertEquals(1, ScApi.JniScGetConstraintCount());
    }

    @Test
    public void aCancelledAvoidTypeIsNotAppliedFromTheRouteDetails() {
        SmartGuider sg = AppDriver.openMainMap();
        setDest(sg, place("北京站"));
        RouteDetailListActivity details = next(routeMenuRow(sg, 4), RouteDetailListActivity.class);
        tapRow((ListView) details.findViewById(R.id.route_detail_list_list_lv), 1);
        RouteDetailOnMapActivity onMap = next(details, RouteDetailOnMapActivity.class);
        AppDriver.click(onMap, R.id.route_detail_on_map_add_btn);
        tapInDialog(R.id.System_ComDlg_List, 4);
        answer(DialogInterface.BUTTON_NEUTRAL); // 永久回避 picked, then cancelled
        AppDriver.click(onMap, R.id.route_detail_on_map_add_btn);
        answer(DialogInterface.BUTTON_POSITIVE); // OK on the shown 本次回避
        ScConstraint avoided = new ScConstraint();
        ScApi.JniScGetConstraint(0, avoided);
        assertEquals(2, avoided.m_nAvoidType);
    }

    @Test
    public void cancellingTheRouteClearsIt() {
        SmartGuider sg = AppDriver.openMainMap();
        setDest(sg, place("北京站"));
        RouteManage menu = routeMenuRow(sg, 5);
        assertEquals("删除当前路线吗", alertMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, ScApi.JniScIsHasRoute());
        assertEquals(0, ScApi.JniScGetWayPointCount());
        assertEquals(CUIState.MainPage, SmartGuider.mUIState);
        assertEquals("天安门广场", text(sg, R.id.txt_routeInfo));
        assertEquals(0, HistoryProfile.sgcGetExitState(sg));
    }

    @Test
    public void avoidedRoadsAreAddedOnTheMapListedAndDeleted() {
        SmartGuider sg = AppDriver.openMainMap();
        RouteManage menu = routeMenuRow(sg, 7);
        AvoidRouteListActivity list = next(menu, AvoidRouteListActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.avoid_route_empty_result_tv).getVisibility());

        AppDriver.click(list, R.id.avoid_route_list_add_btn);
        AddAvoidRouteOnMapActivity add = next(list, AddAvoidRouteOnMapActivity.class);
        assertEquals("东长安街", text(add, R.id.add_avoid_route_on_map_title_tv));
        gdiPoint onWangfujing = new gdiPoint();
        ScApi.JniScLPtoDP(new SMG_Point(11641100, 3990800), onWangfujing);
        add.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, onWangfujing.x, onWangfujing.y, 0));
        assertEquals("王府井大街", text(add, R.id.add_avoid_route_on_map_title_tv));
        AppDriver.click(add, R.id.add_avoid_route_on_map_add_btn);
        tapInDialog(R.id.System_ComDlg_List, 4);
        answer(DialogInterface.BUTTON_NEUTRAL); // 永久回避 picked, then cancelled
        AppDriver.click(add, R.id.add_avoid_route_on_map_add_btn);
        answer(DialogInterface.BUTTON_POSITIVE); // OK on the shown 本次回避
        assertTrue(add.isDestroyed());
        resume(list);
        ListView rows = (ListView) list.findViewById(R.id.avoid_route_list_result_lv);
        assertEquals(Arrays.asList("王府井大街"), rows(rows, R.id.avoid_route_adapter_name_tv));
        assertEquals(Arrays.asList("本次回避"), rows(rows, R.id.avoid_route_adapter_time_tv));

        tapRow(rows, 0);
        DeleteAvoidRouteOnMap shown = next(list, DeleteAvoidRouteOnMap.class);
        assertEquals("王府井大街", text(shown, R.id.delete_avoid_route_on_map_title_tv));
        AppDriver.click(shown, R.id.delete_avoid_route_on_map_del_btn);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, ScApi.JniScGetConstraintCount());
        assertTrue(shown.isDestroyed());
    }

    @Test
    public void aSixthAvoidedRoadIsRefused() {
        SmartGuider sg = AppDriver.openMainMap();
        for (int i = 1; i <= 5; i++) {
            ScConstraint c = new ScConstraint();
            c.m_segID.setSMG_OBJID(i, 1);
            c.m_validTime = "99991212";
            ScApi.JniScAddConstraint(c);
        }
        RouteManage menu = routeMenuRow(sg, 7);
        AvoidRouteListActivity list = next(menu, AvoidRouteListActivity.class);
        assertEquals(5, ((ListView) list.findViewById(R.id.avoid_route_list_result_lv)).getCount());
        AppDriver.click(list, R.id.avoid_route_list_add_btn);
        AddAvoidRouteOnMapActivity add = next(list, AddAvoidRouteOnMapActivity.class);
        AppDriver.click(add, R.id.add_avoid_route_on_map_add_btn);
        assertEquals("您最多可以添加5条回避路线", alertMessage());
        assertEquals(5, ScApi.JniScGetConstraintCount());
    }
}
