package com.veltebex.smartguider.histordestion;

import static com.android.smartguider.MapSteps.alertMessage;
import static com.android.smartguider.MapSteps.answer;
import static com.android.smartguider.MapSteps.longPress;
import static com.android.smartguider.MapSteps.tapInDialog;
import static com.android.smartguider.MapSteps.tapRow;
import static com.android.smartguider.MapSteps.text;
import static com.android.smartguider.MapSteps.type;
import static com.android.smartguider.MapSteps.next;
import static com.veltebex.smartguider.route.RouteDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.DialogInterface;
import android.text.format.Time;
import android.view.View;
import android.widget.ListView;

import com.android.smartguider.AppDriver;
import com.android.smartguider.MapSteps;
import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.histordestion.route.HisrouteManage;
import com.veltebex.smartguider.histordestion.route.RouteAdjust;
import com.veltebex.smartguider.route.RouteCalculation;
import com.veltebex.smartguider.route.RouteManage;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItemArray;
import com.veltebex.smartguider.search.SearchDriver;
import com.veltebex.smartguider.tools.Resource;

/** Destination history and saved routes, reached from the search menu. */
@RunWith(RobolectricTestRunner.class)
public class RouteHistoryTest {
    static String today(String zone) {
        Time now = new Time(zone); // the phone's clock, as the app reads it
        now.setToNow();
        return now.year + "-" + (now.month + 1) + "-" + now.monthDay;
    }

    @Test
    public void historyListsRoutesToDeletesAndClears() throws Exception {
        SmartGuider sg = AppDriver.openMainMap();
        setDest(sg, place("北京站"));
        setDest(sg, place("王府井百货大楼"));
        tapInDialog(R.id.Favorites_Dlg_List, 0);

        HistorDestion history = SearchDriver.openFromMenu(sg, 5, HistorDestion.class);
        ListView list = (ListView) history.findViewById(R.id.History_Dest_list);
        assertEquals(Arrays.asList("王府井百货大楼", "北京站"), rows(list, R.id.HistorDest_Adapter_Title));
        assertEquals("东城区", rows(list, R.id.HistorDest_Adapter_Infor).get(1));
        assertEquals(today("GMT+8"), rows(list, R.id.HistorDest_Adapter_Time).get(1));
        tapRow(list, 1);
        ScPlaceItem shown = (ScPlaceItem) shadowOf(history).getNextStartedActivity().getSerializableExtra("search_result_data");
        assertEquals("北京站", shown.name);

        longPress(list, 1);
        assertEquals(Arrays.asList("设为目的地", "删除"), dialogRows(R.id.Favorites_Dlg_List, R.id.Default_Dialog_Adapter_TextView));
        tapInDialog(R.id.Favorites_Dlg_List, 0);
        tapInDialog(R.id.Favorites_Dlg_List, 0); // 替换目的地
        SearchDriver.assertRouted(history, "北京站");
        assertEquals(2, ScApi.JniScGetWayPointCount());

        history = SearchDriver.openFromMenu(sg, 5, HistorDestion.class);
        list = (ListView) history.findViewById(R.id.History_Dest_list);
        assertEquals(Arrays.asList("北京站", "王府井百货大楼"), rows(list, R.id.HistorDest_Adapter_Title));
        longPress(list, 1);
        tapInDialog(R.id.Favorites_Dlg_List, 1);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("北京站"), rows(list, R.id.HistorDest_Adapter_Title));
        sg = AppDriver.restart();
        assertEquals(1, ScApi.JniScGetDestCount());

        history = SearchDriver.openFromMenu(sg, 5, HistorDestion.class);
        shadowOf(history).clickMenuItem(1);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("历史目的地已清空", toast());
        assertEquals(View.VISIBLE, history.findViewById(R.id.History_null_text).getVisibility());
        assertEquals(0, ScApi.JniScGetDestCount());
    }

    @Test
    public void savedRoutesAreListedLoadedDeletedAndCleared() throws Exception {
        SmartGuider sg = AppDriver.openMainMap();
        setDest(sg, place("北京站"));
        RouteManage menu = routeMenuRow(sg, 6);
        RouteAdjust save = next(menu, RouteAdjust.class);
        assertEquals("天安门广场--北京站", text(save, R.id.RouteAdjust_EditText));
        AppDriver.click(save, R.id.RouteAdjust_Editor_Button);
        assertEquals("路线已保存", toast());
        routeMenuRow(sg, 5);
        answer(DialogInterface.BUTTON_POSITIVE);
        setDest(sg, place("北京饭店"));

        HisrouteManage routes = SearchDriver.openFromMenu(sg, 10, HisrouteManage.class);
        ListView list = (ListView) routes.findViewById(R.id.History_Route_List);
        assertEquals(Arrays.asList("天安门广场--北京站"), rows(list, R.id.HistorRoute_Adapter_Title));
        assertEquals(Arrays.asList(today(Time.getCurrentTimezone())), rows(list, R.id.HistorRoute_Adapter_Time));
        tapRow(list, 0);
        answer(DialogInterface.BUTTON_POSITIVE);
        ScPlaceItem dest = new ScPlaceItem();
        ScApi.JniScGetWayPoint(1, dest);
        assertEquals("北京站", dest.name);
        assertEquals(1, ScApi.JniScIsHasRoute());
        assertFalse(RouteCalculation.routeCalProDialog.isShowing());

        routes = SearchDriver.openFromMenu(sg, 10, HisrouteManage.class);
        list = (ListView) routes.findViewById(R.id.History_Route_List);
        longPress(list, 0);
        tapInDialog(R.id.Favorites_Dlg_List, 0);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, routes.findViewById(R.id.HistoryManager_null_text).getVisibility());
        ScApi.JniScSaveCurrentRoute("路线", new String[0]);
        shadowOf(routes).clickMenuItem(1);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("路线已清空", toast());
        assertEquals(0, ScApi.JniScGetRouteCount());
    }

    @Test
    public void aRouteNameGoingPastThirtyOneCharactersIsCutBack() {
        SmartGuider sg = AppDriver.openMainMap();
        setDest(sg, place("北京站"));
        RouteAdjust save = next(routeMenuRow(sg, 6), RouteAdjust.class);
        MapSteps.assertNameCutBackPastThirtyOne(save, R.id.RouteAdjust_EditText);
    }

    @Test
    public void historyKeepsFiftyNewestFirstWithoutRepeats() {
        SmartGuider sg = AppDriver.openMainMap();
        RouteCalculation calc = new RouteCalculation(sg);
        for (int i = 0; i < 52; i++) {
            calc.saveDest(place("点" + i, 11630000 + i * 100, 3990000));
        }
        calc.saveDest(place("点10", 11631000, 3990000));
        ScPoiInfo10AddrItemArray dests = new ScPoiInfo10AddrItemArray();
        assertEquals(50, ScApi.JniScGetDestsCopy(dests));
        assertEquals("点10", dests.getPoiInfo(0).name);
        assertEquals("点51", dests.getPoiInfo(1).name);
        assertEquals("点2", dests.getPoiInfo(49).name);
    }

    @Test
    public void aFullRouteStoreDropsTheOldestAndASameNameIsRefused() {
        SmartGuider sg = AppDriver.openMainMap();
        setDest(sg, place("北京站"));
        for (int i = 0; i < 50; i++) {
            ScApi.JniScSaveCurrentRoute("路线" + i, new String[0]);
        }
        RouteAdjust save = next(routeMenuRow(sg, 6), RouteAdjust.class);
        AppDriver.click(save, R.id.RouteAdjust_Editor_Button);
        assertEquals(Resource.g_wcsAutoDeleteRoutYesOrNo, alertMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(50, ScApi.JniScGetRouteCount());
        assertEquals("天安门广场--北京站", ScApi.JniScGetRouteName(0));
        assertEquals("路线1", ScApi.JniScGetRouteName(49));

        save = next(routeMenuRow(sg, 6), RouteAdjust.class);
        ScApi.JniScDeleteHisRouteByIndex(1);
        AppDriver.click(save, R.id.RouteAdjust_Editor_Button);
        assertEquals("路线同名，保存失败", toast());
        assertEquals(49, ScApi.JniScGetRouteCount());
    }
}
