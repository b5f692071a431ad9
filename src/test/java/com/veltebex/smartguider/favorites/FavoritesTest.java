package com.veltebex.smartguider.favorites;

import static com.android.smartguider.AppDriver.awaitOpen;
import static com.android.smartguider.MapSteps.alertMessage;
import static com.android.smartguider.MapSteps.answer;
import static com.android.smartguider.MapSteps.longPress;
import static com.android.smartguider.MapSteps.tapRow;
import static com.android.smartguider.MapSteps.text;
import static com.android.smartguider.MapSteps.type;
import static com.veltebex.smartguider.favorites.FavoritesDriver.choose;
import static com.veltebex.smartguider.favorites.FavoritesDriver.list;
import static com.veltebex.smartguider.favorites.FavoritesDriver.menu;
import static com.veltebex.smartguider.favorites.FavoritesDriver.row;
import static com.veltebex.smartguider.favorites.FavoritesDriver.seed;
import static com.android.smartguider.MapSteps.started;
import static com.veltebex.smartguider.search.SearchDriver.openFromMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.format.Time;
import android.widget.CheckBox;
import android.widget.ListView;

import com.android.smartguider.AppDriver;
import com.android.smartguider.MapSteps;
import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.aroundsearch.SearchResulttoMap;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItem;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItemArray;
import com.veltebex.smartguider.search.SearchDriver;
import com.veltebex.smartguider.tools.Resource;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    static final int LIST = R.id.Favorites_Savepoi_List;
    SmartGuider sg;

    @Before
    public void start() {
        FavoritesDriver.freshProcess();
        sg = AppDriver.openMainMap();
    }

    /** Current point on a place, "添加到收藏夹", then save in the editor. */
    FavoritesEditor addFromCard(int lon, int lat) throws InterruptedException {
        ScApi.JniScMapLocate(lon, lat);
        AppDriver.click(sg, R.id.btn_cur);
        FavoritesPoi card = awaitOpen(sg, FavoritesPoi.class);
        tapRow(list(card, R.id.favorites_poi_list), 3);
        FavoritesEditor editor = awaitOpen(card, FavoritesEditor.class);
        AppDriver.click(editor, R.id.Favorites_Editor_Button);
        return editor;
    }

    static String name(ListView list, int position) {
        return text(row(list, position), R.id.favorites_adapter_items_name);
    }

    static ScPoiInfo10AddrItemArray book() {
        ScPoiInfo10AddrItemArray a = new ScPoiInfo10AddrItemArray();
        ScApi.JniScAddrBookGetAddrsCopy(a);
        return a;
    }

    @Test
    public void addedFavouriteIsListedAndTapShowsItOnTheMap() throws Exception {
        assertTrue(addFromCard(11642705, 3990297).isFinishing());
        Favorites fav = openFromMenu(sg, 3, Favorites.class);
        ListView list = list(fav, LIST);
        assertEquals("家", text(row(list, 0), R.id.favorites_adapter_title));
        assertEquals("未设置家", text(row(list, 1), R.id.favorites_adapter_items_addr));
        assertEquals("未设置单位", text(row(list, 3), R.id.favorites_adapter_items_addr));
        assertEquals("北京站", name(list, 5));
        assertEquals("东城区", text(row(list, 5), R.id.favorites_adapter_items_addr));
        Time now = new Time("GMT+8"); // the phone's clock, as the app reads it
        now.setToNow();
        assertEquals(now.year + "-" + (now.month + 1) + "-" + now.monthDay,
            text(row(list, 5), R.id.favorites_adapter_items_time));

        assertFalse(tapRow(list, 0)); // headers and unset rows take no tap
        assertFalse(tapRow(list, 1));
        assertTrue(tapRow(list, 5));
        Intent map = started(fav);
        assertEquals(SearchResulttoMap.class.getName(), map.getComponent().getClassName());
        assertEquals("北京站", ((ScPlaceItem) map.getSerializableExtra("search_result_data")).name);
        assertEquals(Resource.FAVORITES_POI_FAVORITES, Resource.FAVORITES_POI_STATE);
    }

    @Test
    public void longPressEditsDeletesAndRoutes() throws Exception {
        seed("p", 1, 11641088, 3991356, false);
        addFromCard(11642705, 3990297);
        Favorites fav = openFromMenu(sg, 3, Favorites.class);
        ListView list = list(fav, LIST);
        assertEquals("北京站", name(list, 5));

        longPress(fav, LIST, 5);
        choose(1);
        Intent request = shadowOf(fav).peekNextStartedActivityForResult().intent;
        FavoritesEditor editor = awaitOpen(fav, FavoritesEditor.class);
        type(editor, R.id.Favorites_Editor_Editor, "火车站");
        tapRow(editor, R.id.Favorites_Editor_List, 0); // name broadcast on
        tapRow(editor, R.id.Favorites_Editor_List, 2);
        choose(4); // dining icon
        answer(AlertDialog.BUTTON_POSITIVE);
        AppDriver.click(editor, R.id.Favorites_Editor_Button);
        AppDriver.returnResult(editor, fav, request);
        assertEquals("火车站", name(list, 5));
        ScPoiInfo10AddrItem saved = book().getPoiInfo(0);
        assertEquals("火车站", saved.name);
        assertEquals(4, saved.nIconCode);
        assertEquals(5, saved.nType);

        longPress(fav, LIST, 5);
        choose(1);
        FavoritesEditor again = awaitOpen(fav, FavoritesEditor.class);
        ListView rows = list(again, R.id.Favorites_Editor_List);
        assertTrue(((CheckBox) row(rows, 0).findViewById(R.id.FavorAdapter_Com_Editor_Item_Choice_CheckBox)).isChecked());
        tapRow(again, R.id.Favorites_Editor_List, 2);
        answer(AlertDialog.BUTTON_POSITIVE); // OK with no new choice keeps the icon
        AppDriver.click(again, R.id.Favorites_Editor_Button);
        assertEquals(4, book().getPoiInfo(0).nIconCode);

        longPress(fav, LIST, 5);
        choose(2);
        assertEquals("是否删除此收藏点?", alertMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, ScApi.JniScAddrBookGetAddrCount());
        assertEquals("p0", name(list, 5));

        longPress(fav, LIST, 5);
        choose(0);
        SearchDriver.assertRouted(fav, "p0");
    }

    @Test
    public void aNameGoingPastThirtyOneCharactersIsCutBack() throws Exception {
        ScApi.JniScMapLocate(11642705, 3990297);
        AppDriver.click(sg, R.id.btn_cur);
        FavoritesPoi card = awaitOpen(sg, FavoritesPoi.class);
        tapRow(list(card, R.id.favorites_poi_list), 3);
        FavoritesEditor editor = awaitOpen(card, FavoritesEditor.class);
        MapSteps.assertNameCutBackPastThirtyOne(editor, R.id.Favorites_Editor_Editor);
    }

    @Test
    public void homeWorkAndTheLastFavouriteAreDeletedFromTheList() throws Exception {
        seed("p", 1, 11641088, 3991356, false);
        ScApi.JniScMapLocate(11642705, 3990297);
        AppDriver.click(sg, R.id.btn_cur);
        tapRow(list(awaitOpen(sg, FavoritesPoi.class), R.id.favorites_poi_list), 8);
        assertEquals("设置单位成功", ShadowToast.getTextOfLatestToast());
        Favorites fav = openFromMenu(sg, 3, Favorites.class);
        ListView list = list(fav, LIST);
        assertEquals("北京站", name(list, 3));
        assertEquals("东城区", text(row(list, 3), R.id.favorites_adapter_items_addr));
        assertFalse(longPress(fav, LIST, 1));
        longPress(fav, LIST, 3);
        choose(1);
        assertEquals("是否删除单位?", alertMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("未设置单位", text(row(list, 3), R.id.favorites_adapter_items_addr));
        assertFalse(ScApi.JniScIsCompanySetted());

        longPress(fav, LIST, 5);
        choose(2);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, ScApi.JniScAddrBookGetAddrCount());
        assertEquals("无收藏点", text(row(list, 5), R.id.favorites_adapter_items_addr));
        assertFalse(tapRow(list, 5));
    }

    @Test
    public void clearEmptiesTheBookAndTheMenuFollowsTheCount() throws Exception {
        seed("p", 3, 11641088, 3991356, false);
        Favorites fav = openFromMenu(sg, 3, Favorites.class);
        assertEquals(8, list(fav, LIST).getCount());
        assertTrue(menu(fav, "清空"));
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("收藏夹已清空", ShadowToast.getTextOfLatestToast());
        assertEquals(6, list(fav, LIST).getCount());
        assertEquals(0, ScApi.JniScAddrBookGetAddrCount());
        assertFalse(menu(fav, "清空"));
        assertFalse(menu(fav, "导出"));
    }

    @Test
    public void exportedFileIsListedAndImportingItAddsItsRecords() throws Exception {
        seed("p", 2, 11641088, 3991356, false);
        Favorites fav = openFromMenu(sg, 3, Favorites.class);
        menu(fav, "导出");
        FileExport export = awaitOpen(fav, FileExport.class);
        assertEquals("收藏夹导出", text(export, R.id.File_Export_Title));
        type(export, R.id.File_Export_EditText, "mine");
        AppDriver.click(export, R.id.File_Export_Button);
        assertEquals("已成功导出收藏夹！导出文件路径为:veltebex/userdata/mypoi", alertMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(export.isFinishing());

        menu(fav, "清空");
        answer(AlertDialog.BUTTON_POSITIVE);
        menu(fav, "导入");
        Intent request = shadowOf(fav).peekNextStartedActivityForResult().intent;
        FileImport imp = awaitOpen(fav, FileImport.class);
        ListView files = list(imp, R.id.File_Import_List);
        assertEquals("mine.poi", text(row(files, 0), R.id.File_Import_Adapter_TitleTextView));
        tapRow(files, 0);
        assertTrue(((CheckBox) row(files, 0).findViewById(R.id.File_Import_Adapter_Checkbox)).isChecked());
        AppDriver.click(imp, R.id.File_Import_Button);
        AppDriver.await(imp::isFinishing);
        assertEquals("成功导入2个兴趣点", ShadowToast.getTextOfLatestToast());
        AppDriver.returnResult(imp, fav, request);
        assertEquals("p1", name(list(fav, LIST), 5));
        assertEquals("p0", name(list(fav, LIST), 6));
    }

    @Test
    public void sameNameBadNameAndNoNameAreNotExported() throws Exception {
        seed("p", 1, 11641088, 3991356, false);
        Favorites fav = openFromMenu(sg, 3, Favorites.class);
        String[][] cases = {{"mine", "已成功导出收藏夹！导出文件路径为:veltebex/userdata/mypoi"},
            {"mine", "文件重名，收藏夹导出失败！"}, {"a/b", "文件名指针为空，收藏夹导出失败！"}};
        for (String[] c : cases) {
            menu(fav, "导出");
            FileExport export = awaitOpen(fav, FileExport.class);
            type(export, R.id.File_Export_EditText, c[0]);
            AppDriver.click(export, R.id.File_Export_Button);
            assertEquals(c[1], alertMessage());
            answer(AlertDialog.BUTTON_POSITIVE);
        }
        menu(fav, "导出");
        FileExport export = awaitOpen(fav, FileExport.class);
        AppDriver.click(export, R.id.File_Export_Button);
        assertEquals("导出文件名称不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(export.isFinishing());
    }

    @Test
    public void sameFavouriteIsReplacedTheNewestComesFirstAndTheBookSurvivesARestart() throws Exception {
        addFromCard(11642705, 3990297);
        addFromCard(11642705, 3990297);
        addFromCard(11641088, 3991356);
        AppDriver.restart();
        ScPoiInfo10AddrItemArray a = book();
        assertEquals(2, a.getArraySize());
        assertEquals("王府井百货大楼", a.getPoiInfo(0).name);
        assertEquals("北京站", a.getPoiInfo(1).name);
    }

    @Test
    public void aFullBookWarnsThenDropsItsEarliestRecord() throws Exception {
        seed("p", 496, 11641088, 3991356, false);
        ScApi.JniScMapLocate(11642705, 3990297);
        AppDriver.click(sg, R.id.btn_cur);
        tapRow(list(awaitOpen(sg, FavoritesPoi.class), R.id.favorites_poi_list), 3);
        assertEquals(Resource.g_wcsDirectoryInquiries, ShadowToast.getTextOfLatestToast());

        seed("q", 4, 11641088, 3991356, false);
        FavoritesEditor editor = addFromCard(11642705, 3990297);
        assertEquals(Resource.g_wcsAutoDeleteInfoYesOrNo, alertMessage());
        answer(AlertDialog.BUTTON_NEGATIVE);
        type(editor, R.id.Favorites_Editor_Editor, "");
        AppDriver.click(editor, R.id.Favorites_Editor_Button);
        answer(AlertDialog.BUTTON_POSITIVE); // with no name nothing is dropped
        assertEquals("收藏点名称不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(500, book().getArraySize());
        assertEquals("p0", book().getPoiInfo(499).name);
        type(editor, R.id.Favorites_Editor_Editor, "北京站");
        AppDriver.click(editor, R.id.Favorites_Editor_Button);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
        ScPoiInfo10AddrItemArray a = book();
        assertEquals(500, a.getArraySize());
        assertEquals("北京站", a.getPoiInfo(0).name);
        assertEquals("p1", a.getPoiInfo(499).name);
    }

    @Test
    public void importStopsAtTheLimit() throws Exception {
        seed("p", 5, 11641088, 3991356, false);
        ScApi.JniScAddrBookOutputAddrs("five.poi", null, 0);
        ScApi.JniScAddrBookClearAddr();
        seed("q", 498, 11641088, 3991356, false);
        Favorites fav = openFromMenu(sg, 3, Favorites.class);
        menu(fav, "导入");
        FileImport imp = awaitOpen(fav, FileImport.class);
        tapRow(imp, R.id.File_Import_List, 0);
        AppDriver.click(imp, R.id.File_Import_Button);
        AppDriver.await(imp::isFinishing);
        assertEquals("成功导入2个兴趣点，已达到上限500个", ShadowToast.getTextOfLatestToast());
        ScPoiInfo10AddrItemArray a = book();
        assertEquals(500, a.getArraySize());
        assertEquals("p4", a.getPoiInfo(498).name);
        assertEquals("p3", a.getPoiInfo(499).name);
    }

    @Test
    public void importWithNoFilesSaysSo() throws Exception {
        Favorites fav = openFromMenu(sg, 3, Favorites.class);
        menu(fav, "导入");
        FileImport imp = awaitOpen(fav, FileImport.class);
        assertTrue(imp.findViewById(R.id.File_null_text).isShown());
        assertEquals("导入收藏夹", text(imp, R.id.File_Import_TextView));
    }
}
