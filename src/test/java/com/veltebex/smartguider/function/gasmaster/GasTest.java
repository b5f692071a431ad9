package com.veltebex.smartguider.function.gasmaster;

import static com.android.smartguider.MapSteps.OK;
import static com.android.smartguider.MapSteps.alertMessage;
import static com.android.smartguider.MapSteps.answer;
import static com.android.smartguider.MapSteps.openMenu;
import static com.android.smartguider.MapSteps.tapInDialog;
import static com.android.smartguider.MapSteps.tapRow;
import static com.android.smartguider.MapSteps.text;
import static com.android.smartguider.MapSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smartguider.AppDriver;
import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.Application;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.aroundsearch.AroundSearch;
import com.veltebex.smartguider.aroundsearch.SearchResulttoMap;
import com.veltebex.smartguider.favorites.FavoritesEditor;
import com.veltebex.smartguider.function.FunctionMenu;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.scstructs.gdiPoint;
import com.veltebex.smartguider.search.SearchDriver;
import com.veltebex.smartguider.stubs.GasIcons;
import com.veltebex.smartguider.stubs.GasServer;
import com.veltebex.smartguider.systemsettings.SystemSettings;

@RunWith(RobolectricTestRunner.class)
public class GasTest {
    private SmartGuider sg;

    @Before
    public void setUp() {
        GasServer.start();
        sg = AppDriver.openMainMap();
        // the started list is the whole app's: forget those of the way to the map
        shadowOf(sg).clearNextStartedActivities();
    }

    // ---- the user's way ----

    private GasmasterSearch searchScreen() {
        return searchScreen(openMenu(sg));
    }

    /** Row 5 "加油" of the function menu; the notice, when it shows, is accepted. */
    private static GasmasterSearch searchScreen(FunctionMenu menu) {
        tapRow(menu, R.id.main_list, 5);
        Intent next = shadowOf(menu).getNextStartedActivity();
        if (next.getComponent().getClassName().equals(GasmasterWarn.class.getName())) {
            GasmasterWarn warn = AppDriver.open(next, GasmasterWarn.class);
            AppDriver.click(warn, R.id.gas_warn_ok);
            next = shadowOf(warn).getNextStartedActivity();
        }
        return AppDriver.open(next, GasmasterSearch.class);
    }

    /** Ticks the given rows of the dialog the condition row opens, then OK. */
    private static void choose(GasmasterSearch search, int row, int... choices) {
        tapRow(search, R.id.gas_search_list, row);
        for (int c : choices) {
            tapInDialog(R.id.System_ComDlg_List, c);
        }
        answer(OK);
    }

    private static String rowInfo(GasmasterSearch search, int row) {
        ListView list = (ListView) search.findViewById(R.id.gas_search_list);
        return text(list.getAdapter().getView(row, null, list), R.id.gas_search_condition_sec);
    }

    /** Taps the search button and waits for the answer: the result screen, or a message (returned). */
    private String search(GasmasterSearch search) throws InterruptedException {
        shadowOf(sg).clearNextStartedActivities();
        ShadowLog.clear();
        android.app.Dialog before = ShadowAlertDialog.getLatestDialog();
        AppDriver.click(search, R.id.gas_search_ok);
        AppDriver.await(() -> shadowOf(search).peekNextStartedActivity() != null || newMessage(before) != null);
        return shadowOf(search).peekNextStartedActivity() != null ? null : newMessage(before);
    }

    /** The message of a message dialog (not a progress dialog) shown since the one given, or null. */
    private static String newMessage(android.app.Dialog before) {
        android.app.Dialog now = ShadowAlertDialog.getLatestDialog();
        if (now != before && now instanceof AlertDialog && !(now instanceof android.app.ProgressDialog)) {
            return shadowOf((AlertDialog) now).getMessage().toString();
        }
        return null;
    }

    private GasmasterResultTab results(GasmasterSearch search) throws InterruptedException {
        assertNull(search(search));
        return AppDriver.open(shadowOf(search).getNextStartedActivity(), GasmasterResultTab.class);
    }

    /** The result rows as shown: price, name, grade, address, distance. */
    private static List<String> rows(GasmasterResultTab tab) {
        ListView list = (ListView) tab.findViewById(R.id.gas_result_price_list);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            rows.add(text(v, R.id.gas_result_tab_price_rmb) + " " + text(v, R.id.gas_result_tab_price_name) + " "
                + text(v, R.id.gas_result_tab_price_tab) + " " + text(v, R.id.gas_result_tab_price_add) + " "
                + text(v, R.id.gas_result_tab_price_km));
        }
        return rows;
    }

    private static void back(Activity... activities) {
        for (Activity a : activities) {
            a.onBackPressed();
            AppDriver.idle();
        }
    }

    /** A tap on the main map where the point shows. */
    private void tapMap(int lon, int lat) {
        gdiPoint d = new gdiPoint();
        ScApi.JniScLPtoDP(new SMG_Point(lon, lat), d);
        int[] at = new int[2];
        sg.getMapView().getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        sg.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + d.x, at[1] + d.y, 0));
        sg.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + d.x, at[1] + d.y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppDriver.idle();
    }

    /** Search with the saved conditions, then back to the main map, where the stations show. */
    private void resultsOnTheMap() throws InterruptedException {
        GasmasterSearch search = searchScreen();
        GasmasterResultTab tab = results(search);
        back(tab, search);
        back(top());
        assertTrue(top() == sg);
    }

    private static Activity top() {
        return Application.getInstance().getTopActivity();
    }

    private GasmasterCurInfo details(int lon, int lat) {
        tapMap(lon, lat);
        View bubble = sg.findViewById(R.id.map_bubble);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        bubble.performClick();
        AppDriver.idle();
        return AppDriver.open(shadowOf(sg).getNextStartedActivity(), GasmasterCurInfo.class);
    }

    // ---- jobs ----

    @Test
    public void noticeComesFirstUntilNotToBeRemindedAgain() {
        FunctionMenu menu = openMenu(sg);
        tapRow(menu, R.id.main_list, 5);
        GasmasterWarn warn = AppDriver.open(shadowOf(menu).getNextStartedActivity(), GasmasterWarn.class);
        AppDriver.click(warn, R.id.gas_warn_cancel);
        assertTrue(warn.isFinishing());
        assertNull(shadowOf(warn).getNextStartedActivity());

        tapRow(menu, R.id.main_list, 5);
        warn = AppDriver.open(shadowOf(menu).getNextStartedActivity(), GasmasterWarn.class);
        AppDriver.click(warn, R.id.gas_checkbox);
        AppDriver.click(warn, R.id.gas_warn_ok);
        assertTrue(warn.isFinishing());
        AppDriver.open(shadowOf(warn).getNextStartedActivity(), GasmasterSearch.class);

        tapRow(menu, R.id.main_list, 5);
        assertEquals(GasmasterSearch.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void conditionsAreKeptAndMakeTheRequest() throws InterruptedException {
        GasmasterSearch search = searchScreen();
        assertEquals("3KM", rowInfo(search, 0));
        assertEquals("92#/93#", rowInfo(search, 1));
        choose(search, 0, 1);           // 5KM
        choose(search, 2, 1);           // 只搜索打折
        choose(search, 3, 0, 3);        // 中石化, 壳牌
        choose(search, 4, 1);           // 直营店
        choose(search, 5, 0);           // 银联卡
        choose(search, 6, 0);           // 便利店
        type(search, R.id.gas_search_key_edi, "长安街");
        GasmasterResultTab tab = results(search);

        assertEquals("http://gasinfo.example:8080/ok169/gassvr?area=POINT%2811639776%203990313%29&radius=5000"
            + "&pagecap=0&ver=0.1&cprs=gzip&words=%E9%95%BF%E5%AE%89%E8%A1%97&sort=1&gastype=92%23%2C93%23"
            + "&brand=ZSH,qiaopai,&cpytype=2,&discount=1&stype=4,5,",
            ShadowLog.getLogsForTag("marshal").get(0).msg.replace("请求的URL:", ""));
        assertEquals(1, rows(tab).size());
        assertTrue(rows(tab).get(0).contains("中国石化加油站(东长安街)"));

        back(tab, search);
        search = searchScreen((FunctionMenu) top());
        String[] shown = {"5KM", "92#/93#", "只搜索打折", "中石化,壳牌", "直营店", "银联卡", "便利店"};
        for (int i = 0; i < shown.length; i++) {
            assertEquals(shown[i], rowInfo(search, i));
        }
    }

    @Test
    public void wordsAreAtMost32Characters() {
        GasmasterSearch search = searchScreen();
        EditText words = (EditText) search.findViewById(R.id.gas_search_key_edi);
        words.setText("东长安街");
        words.append("12345678901234567890123456789");
        assertEquals("最多输入32个字符", alertMessage());
        assertEquals("东长安街", words.getText().toString());
    }

    @Test
    public void resultsByPriceAndByDistance() throws InterruptedException {
        GasmasterResultTab tab = results(searchScreen());
        // Within 3 km of the map centre, selling 92# or 93#: cheapest 92# first.
        assertEquals(List.of(
            "7.52元 中国石化加油站(东长安街) 92# 北京市东城区东长安街 1.6KM",
            "7.55元 中国石油西单加油站 92# 北京市西城区西长安街 2.7KM"), rows(tab));
        AppDriver.click(tab, R.id.gas_result_show_distance);
        assertEquals("中国石化加油站(东长安街)", rows(tab).get(0).split(" ")[1]);

        choose(searchAgain(tab), 0, 2);     // 10KM
        tab = results((GasmasterSearch) top());
        // Within 10 km: three more, two of them selling 93# but not 92#.
        assertEquals(List.of(
            "7.49元 壳牌建国门加油站 92# 北京市东城区建国门内大街 3.5KM",
            "7.52元 中国石化加油站(东长安街) 92# 北京市东城区东长安街 1.6KM",
            "7.55元 中国石油西单加油站 92# 北京市西城区西长安街 2.7KM",
            "7.58元 中国石化东三环加油站 93# 北京市朝阳区东三环中路 5.6KM",
            "7.6元 中海油朝阳公园加油站 93# 北京市朝阳区朝阳公园路 8.2KM"), rows(tab));
        // The price is red where the station gives a discount.
        ListView list = (ListView) tab.findViewById(R.id.gas_result_price_list);
        assertEquals(Color.RED, ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.gas_result_tab_price_rmb)).getCurrentTextColor());
        assertEquals(0xffe6e6e6, ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.gas_result_tab_price_rmb)).getCurrentTextColor());
        // On the map, in the list's order: the icon by brand, company type and discount, the price of the grade.
        List<String> icons = new ArrayList<String>();
        for (GasIcons.Icon icon : GasIcons.icons()) {
            icons.add(icon.iconIndex + " " + Long.toHexString(icon.color) + " " + icon.price);
        }
        assertEquals(List.of("14 ff 7.49", "4 ff 7.52", "11 ff0000 7.55", "3 ff0000 7.58", "22 ff 7.6"), icons);
        AppDriver.click(tab, R.id.gas_result_show_distance);
        List<String> names = new ArrayList<String>();
        for (String row : rows(tab)) {
            names.add(row.split(" ")[1]);
        }
        assertEquals(List.of("中国石化加油站(东长安街)", "中国石油西单加油站", "壳牌建国门加油站", "中国石化东三环加油站",
            "中海油朝阳公园加油站"), names);

        // A row shows its station on the map, under its bubble.
        tapRow(list, 0);
        View bubble = AppDriver.open(shadowOf(tab).getNextStartedActivity(), SearchResulttoMap.class).findViewById(R.id.gas_bubble);
        assertEquals("中国石化加油站(东长安街)", text(bubble, R.id.gas_bubble_text));
        assertTrue(bubble.getVisibility() == View.VISIBLE && bubble.getHeight() > 0);
    }

    private GasmasterSearch searchAgain(GasmasterResultTab tab) {
        back(tab);
        return (GasmasterSearch) top();
    }

    @Test
    public void emptyAnswerAndUnreachableServer() throws InterruptedException {
        GasmasterSearch search = searchScreen();
        type(search, R.id.gas_search_key_edi, "没有这个加油站");
        assertEquals("在设置范围内未能搜索到任何结果，请尝试更改搜索条件。", search(search));
        GasServer.stop();
        try {
            assertEquals("网络连接失败!", search(search));
        } finally {
            GasServer.start();
        }
        assertNull(shadowOf(search).peekNextStartedActivity());
    }

    @Test
    public void tapOnAStationOnTheMapOpensItsDetails() throws InterruptedException {
        resultsOnTheMap();
        tapMap(11636900, 3991300);
        assertEquals(View.VISIBLE, sg.findViewById(R.id.map_bubble).getVisibility());
        assertTrue(sg.findViewById(R.id.map_bubble).getHeight() > 0);
        assertEquals("中国石油西单加油站", text(sg, R.id.map_bubble_text));

        GasmasterCurInfo info = details(11641500, 3990800);
        ListView list = (ListView) info.findViewById(R.id.favorites_poi_list);
        assertEquals("中国石化加油站(东长安街)", text(list.getAdapter().getView(0, null, list), R.id.gas_curpoint_gasName));

        tapRow(list, 1);              // 设目的地: the route there, shown on the main map
        SearchDriver.assertRouted(info, "中国石化加油站(东长安街)");
        assertTrue(top() == sg);
    }

    @Test
    public void stationDetailsAndWhatToDoWithThem() throws InterruptedException {
        resultsOnTheMap();
        GasmasterCurInfo info = details(11641500, 3990800);
        ListView list = (ListView) info.findViewById(R.id.favorites_poi_list);
        View head = list.getAdapter().getView(0, null, list);
        String code = ScApi.JniSCCoord2LTCode(new SMG_Point(11641500, 3990800));
        assertEquals("北京市东城区东长安街", text(head, R.id.gas_curpoint_info_gasAdd));
        assertEquals("92#7.52元/升 95#8.03元/升 0#7.21元/升 ", text(head, R.id.gas_curpoint_info_gasPrice));
        assertEquals("信用卡支付 银联卡 便利店 打折 直营店", text(head, R.id.gas_curpoint_info_gasAttri));
        assertEquals("8:00-20:00", text(head, R.id.gas_curpoint_info_preferential_term));
        assertEquals("92#每升优惠0.20元", text(head, R.id.gas_curpoint_info_promotion));
        assertEquals("24小时营业", text(head, R.id.gas_curpoint_info_gasExplain));
        assertEquals(code, text(head, R.id.gas_curpoint_info_gasLTCode));
        assertEquals("1.6KM", text(head, R.id.gas_curpoint_info_gasDistance));
        assertEquals("发送", text(list.getAdapter().getView(5, null, list), R.id.gas_curpoint_item_text));

        tapRow(list, 3);
        Intent fav = shadowOf(info).getNextStartedActivity();
        assertEquals(FavoritesEditor.class.getName(), fav.getComponent().getClassName());
        ScPlaceItem station = (ScPlaceItem) fav.getSerializableExtra("poi_info");
        assertEquals("中国石化加油站(东长安街) 北京市东城区", station.name + " " + station.districtName);
        tapRow(list, 4);
        assertEquals(AroundSearch.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        tapRow(list, 5);
        Intent sms = shadowOf(info).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("星途编码" + code + "*中国石化加油站(东长安街)*92#7.52元/升 95#8.03元/升 0#7.21元/升 *北京市东城区东长安街",
            sms.getStringExtra("sms_body"));

        tapRow(list, 2);              // 设起点: the vehicle goes there, the main map shows
        SMG_Point vehicle = new SMG_Point();
        ScApi.JniScGetVehiclePos(vehicle);
        assertEquals(11641500, vehicle.m_lLongitude);
        assertEquals(3990800, vehicle.m_lLatitude);
        assertTrue(info.isFinishing());
    }

    @Test
    public void clearingGasPricesInSettingsTakesTheStationsOffTheMap() throws InterruptedException {
        resultsOnTheMap();
        tapMap(11641500, 3990800);
        assertEquals(View.VISIBLE, sg.findViewById(R.id.map_bubble).getVisibility());
        FunctionMenu menu = openMenu(sg);
        tapRow(menu, R.id.main_list, 2);
        SystemSettings settings = AppDriver.open(shadowOf(menu).getNextStartedActivity(), SystemSettings.class);
        tapRow(settings, R.id.system_settings, SystemSettings.CLEAR);
        assertEquals("已成功清空地图油价搜索结果", alertMessage());
        assertTrue(sg.mGasResultInfos.isEmpty());
        back(settings, menu);
        tapMap(11636900, 3991300);      // another station's place: nothing there any more
        assertEquals("中国石化加油站(东长安街)", text(sg, R.id.map_bubble_text));
    }
}
