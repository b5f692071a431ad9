package com.veltebex.smartguider.search;

import static com.android.smartguider.MapSteps.tapRow;
import static com.android.smartguider.MapSteps.text;
import static com.veltebex.smartguider.search.SearchDriver.awaitMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.smartguider.AppDriver;
import com.android.smartguider.MapSteps;
import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.aroundsearch.SearchResult;
import com.veltebex.smartguider.aroundsearch.SearchResulttoMap;
import com.veltebex.smartguider.favorites.FavoritesDriver;
import com.veltebex.smartguider.favorites.FavoritesPoi;
import com.veltebex.smartguider.scstructs.SMG_Point;

@RunWith(RobolectricTestRunner.class)
public class MainSearchTest {
    private static ListView rows(MainSearch menu) {
        return (ListView) menu.findViewById(R.id.main_list);
    }

    @Test
    public void homeAndWorkUnsetGiveThePrompt() {
        MainSearch menu = SearchDriver.openSearchMenu(AppDriver.openMainMap());
        assertEquals(11, rows(menu).getAdapter().getCount());
        tapRow(rows(menu), 7);
        assertEquals("请先选择一个点设置家.", awaitMessage());
        tapRow(rows(menu), 8);
        assertEquals("请先选择一个点设置单位.", awaitMessage());
    }

    /** "设为家" (row 7) or "设为单位" (row 8) on the place card of a name search's first result. */
    private static void setOnCard(SmartGuider sg, String name, int row) {
        SearchResult result = SearchDriver.nameSearch(SearchDriver.openSearchMenu(sg), name);
        tapRow((ListView) result.findViewById(R.id.searchresult_result_lv), 0);
        SearchResulttoMap map = MapSteps.next(result, SearchResulttoMap.class);
        AppDriver.click(map, R.id.search_result_view_bubble);
        tapRow((ListView) MapSteps.next(map, FavoritesPoi.class).findViewById(R.id.favorites_poi_list), row);
    }

    @Test
    public void goingHomeRoutesToTheHomeSetOnAPlaceCard() {
        SmartGuider sg = AppDriver.openMainMap();
        setOnCard(sg, "北京站", 7);
        MainSearch menu = SearchDriver.openSearchMenu(sg);
        tapRow(rows(menu), 7);
        SearchDriver.assertRouted(menu, "北京站");
    }

    @Test
    public void goingToWorkRoutesToTheWorkSetOnAPlaceCard() {
        SmartGuider sg = AppDriver.openMainMap();
        setOnCard(sg, "北京饭店", 8);
        // with home unset, work is still there after the next start
        sg = AppDriver.restart();
        MainSearch menu = SearchDriver.openSearchMenu(sg);
        tapRow(rows(menu), 8);
        SearchDriver.assertRouted(menu, "北京饭店");
    }

    private static void enterCode(MainSearch menu, String a, String b, String c) {
        tapRow(rows(menu), 9);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.ltcode_search_input_ltcode_etx)).setText(a);
        ((EditText) dialog.findViewById(R.id.ltcode_search_input_ltcode_etx_2)).setText(b);
        ((EditText) dialog.findViewById(R.id.ltcode_search_input_ltcode_etx_3)).setText(c);
        dialog.findViewById(R.id.ltcode_search_input_ltcode_btn).performClick();
        AppDriver.idle();
    }

    @Test
    public void aLocationCodeLeadsBackToItsPointOnTheMap() {
        MainSearch menu = SearchDriver.openSearchMenu(AppDriver.openMainMap());
        String[] code = ScApi.JniSCCoord2LTCode(new SMG_Point(11642705, 3990297)).split("-");
        enterCode(menu, code[0], code[1], code[2]);
        SearchResulttoMap map = MapSteps.next(menu, SearchResulttoMap.class);
        SMG_Point centre = new SMG_Point();
        ScApi.JniScGetCenterPos(centre);
        assertTrue(Math.abs(centre.m_lLongitude - 11642705) <= 3 && Math.abs(centre.m_lLatitude - 3990297) <= 3);
        assertEquals("北京站", text(map, R.id.search_result_view_bubble_text));
        AppDriver.click(map, R.id.search_result_view_bubble);
        View card = FavoritesDriver.row(FavoritesDriver.list(MapSteps.next(map, FavoritesPoi.class), R.id.favorites_poi_list), 0);
        assertEquals("2.4km", text(card, R.id.FavoritesPoi_Adapter_Item_Info_Distance));
    }

    @Test
    public void aMalformedOrOffTheMapCodeGetsTheMessage() {
        MainSearch menu = SearchDriver.openSearchMenu(AppDriver.openMainMap());
        enterCode(menu, "12", "3456", "7890");
        assertEquals("输入的编码错误，请重新输入.", awaitMessage());
        enterCode(menu, "0000", "0000", "0000");
        assertEquals("该编码超出地图范围", awaitMessage());
    }
}
