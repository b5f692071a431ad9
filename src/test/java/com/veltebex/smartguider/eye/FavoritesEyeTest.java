package com.veltebex.smartguider.eye;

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
import android.widget.ListView;

import com.android.smartguider.AppDriver;
import com.android.smartguider.MapSteps;
import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.aroundsearch.SearchResulttoMap;
import com.veltebex.smartguider.favorites.FavoritesDriver;
import com.veltebex.smartguider.favorites.FavoritesPoi;
import com.veltebex.smartguider.favorites.FileExport;
import com.veltebex.smartguider.favorites.FileImport;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItemArray;
import com.veltebex.smartguider.tools.Resource;

@RunWith(RobolectricTestRunner.class)
public class FavoritesEyeTest {
    static final int LIST = R.id.Electronic_Eye_list;
    SmartGuider sg;

    @Before
    public void start() {
        FavoritesDriver.freshProcess();
        sg = AppDriver.openMainMap();
    }

    /** The current-point card on 北京站, then "添加为电子眼". */
    ElectronicEyeEditor editorFromCard() throws InterruptedException {
        ScApi.JniScMapLocate(11642705, 3990297);
        AppDriver.click(sg, R.id.btn_cur);
        FavoritesPoi card = awaitOpen(sg, FavoritesPoi.class);
        tapRow(list(card, R.id.favorites_poi_list), 4);
        return awaitOpen(card, ElectronicEyeEditor.class);
    }

    static ScPoiInfo10AddrItemArray eyes() {
        ScPoiInfo10AddrItemArray a = new ScPoiInfo10AddrItemArray();
        ScApi.JniScCustomizeEyeGetEyeCopy(a);
        return a;
    }

    @Test
    public void eyeAddedFromTheCardIsListedEditedAndDeleted() throws Exception {
        ElectronicEyeEditor add = editorFromCard();
        assertEquals("北京站", text(add, R.id.Eye_Editor_NameEditor));
        type(add, R.id.Eye_Editor_SpeedEditor, "60");
        AppDriver.click(add, R.id.Eye_Editor_Ok_Button);
        assertTrue(add.isFinishing());
        assertEquals("60", eyes().getPoiInfo(0).sTypeName);

        ElectronicEye list = openFromMenu(sg, 4, ElectronicEye.class);
        assertFalse(list.findViewById(R.id.Eye_null_text).isShown());
        ListView rows = list(list, LIST);
        assertEquals("北京站", text(row(rows, 0), R.id.HistorDest_Adapter_Title));
        assertEquals("东城区", text(row(rows, 0), R.id.HistorDest_Adapter_Infor));

        longPress(list, LIST, 0);
        choose(1);
        Intent request = shadowOf(list).peekNextStartedActivityForResult().intent;
        ElectronicEyeEditor edit = awaitOpen(list, ElectronicEyeEditor.class);
        assertEquals("60", text(edit, R.id.Eye_Editor_SpeedEditor));
        type(edit, R.id.Eye_Editor_NameEditor, "测速点");
        type(edit, R.id.Eye_Editor_SpeedEditor, "0");
        AppDriver.click(edit, R.id.Eye_Editor_Ok_Button);
        AppDriver.returnResult(edit, list, request);
        assertEquals("测速点", text(row(rows, 0), R.id.HistorDest_Adapter_Title));
        assertEquals("0", eyes().getPoiInfo(0).sTypeName);
        assertEquals(1, eyes().getArraySize());

        tapRow(rows, 0);
        Intent map = started(list);
        assertEquals(SearchResulttoMap.class.getName(), map.getComponent().getClassName());
        assertEquals("测速点", ((ScPlaceItem) map.getSerializableExtra("search_result_data")).name);
        assertEquals(Resource.FAVORITES_POI_EYE, Resource.FAVORITES_POI_STATE);

        longPress(list, LIST, 0);
        choose(2);
        assertEquals("是否删除此电子眼?", alertMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, rows.getCount());
        assertEquals(0, ScApi.JniScCustomizeEyeGetEyeCount());
        assertTrue(list.findViewById(R.id.Eye_null_text).isShown());
    }

    @Test
    public void eyesAreExportedClearedAndImportedBack() throws Exception {
        seed("e", 2, 11641088, 3991356, true);
        ElectronicEye list = openFromMenu(sg, 4, ElectronicEye.class);
        menu(list, "导出");
        FileExport export = awaitOpen(list, FileExport.class);
        assertEquals("电子眼导出", text(export, R.id.File_Export_Title));
        type(export, R.id.File_Export_EditText, "eyes");
        AppDriver.click(export, R.id.File_Export_Button);
        assertEquals("已成功导出电子眼！导出文件路径为:veltebex/userdata/myeye", alertMessage());
        answer(AlertDialog.BUTTON_POSITIVE);

        menu(list, "清空");
        assertEquals("是否清空电子眼?", alertMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("电子眼已清空", ShadowToast.getTextOfLatestToast());
        assertTrue(list.findViewById(R.id.Eye_null_text).isShown());
        assertEquals(0, ScApi.JniScCustomizeEyeGetEyeCount());
        assertFalse(menu(list, "清空"));

        menu(list, "导入");
        Intent request = shadowOf(list).peekNextStartedActivityForResult().intent;
        FileImport imp = awaitOpen(list, FileImport.class);
        assertEquals("导入电子眼", text(imp, R.id.File_Import_TextView));
        ListView files = list(imp, R.id.File_Import_List);
        assertEquals("eyes.poi", text(row(files, 0), R.id.File_Import_Adapter_TitleTextView));
        tapRow(files, 0);
        AppDriver.click(imp, R.id.File_Import_Button);
        AppDriver.await(imp::isFinishing);
        assertEquals("成功导入2个电子眼", ShadowToast.getTextOfLatestToast());
        AppDriver.returnResult(imp, list, request);
        ListView rows = list(list, LIST);
        assertEquals(2, rows.getCount());
        assertEquals("e1", text(row(rows, 0), R.id.HistorDest_Adapter_Title));
        assertFalse(list.findViewById(R.id.Eye_null_text).isShown());
    }

    @Test
    public void importingNothingIntoNoEyesKeepsTheEmptyTexts() throws Exception {
        ElectronicEye list = openFromMenu(sg, 4, ElectronicEye.class);
        menu(list, "导入");
        Intent request = shadowOf(list).peekNextStartedActivityForResult().intent;
        FileImport imp = awaitOpen(list, FileImport.class);
        AppDriver.click(imp, R.id.File_Import_Button);
        AppDriver.await(imp::isFinishing);
        AppDriver.returnResult(imp, list, request);
        assertTrue(list.findViewById(R.id.Eye_null_text).isShown());
    }

    @Test
    public void speedOutOfRangeIsRefusedAndANearbyEyeIsReported() throws Exception {
        seed("e", 1, 11642720, 3990290, true);
        ElectronicEyeEditor e = editorFromCard();
        type(e, R.id.Eye_Editor_SpeedEditor, "130");
        assertEquals("输入超过范围，请重新输入！", alertMessage());
        assertEquals("", text(e, R.id.Eye_Editor_SpeedEditor));
        AppDriver.click(e, R.id.Eye_Editor_Ok_Button);
        assertEquals("输入为空，请重新输入！", alertMessage());
        type(e, R.id.Eye_Editor_SpeedEditor, "120");
        AppDriver.click(e, R.id.Eye_Editor_Ok_Button);
        assertEquals("电子眼已存在", ShadowToast.getTextOfLatestToast());
        assertEquals(2, eyes().getArraySize());
        assertEquals("120", eyes().getPoiInfo(0).sTypeName);
    }

    @Test
    public void aNameGoingPastThirtyOneCharactersIsCutBack() throws Exception {
        ElectronicEyeEditor editor = editorFromCard();
        MapSteps.assertNameCutBackPastThirtyOne(editor, R.id.Eye_Editor_NameEditor);
    }

    @Test
    public void aFullListWarnsThenDropsItsEarliestEye() throws Exception {
        seed("p", 496, 11641088, 3991356, true);
        editorFromCard();
        assertEquals(Resource.g_wcsEyeLimit, ShadowToast.getTextOfLatestToast());
        seed("q", 4, 11641088, 3991356, true);
        ElectronicEyeEditor e = editorFromCard();
        type(e, R.id.Eye_Editor_SpeedEditor, "40");
        type(e, R.id.Eye_Editor_NameEditor, "");
        AppDriver.click(e, R.id.Eye_Editor_Ok_Button);
        assertEquals(Resource.g_wcsEyeLimitDelYesOrNo, alertMessage());
        answer(AlertDialog.BUTTON_POSITIVE); // with no name nothing is dropped
        assertEquals("电子眼名称不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(500, eyes().getArraySize());
        assertEquals("p0", eyes().getPoiInfo(499).name);
        type(e, R.id.Eye_Editor_NameEditor, "北京站");
        AppDriver.click(e, R.id.Eye_Editor_Ok_Button);
        answer(AlertDialog.BUTTON_POSITIVE);
        ScPoiInfo10AddrItemArray a = eyes();
        assertEquals(500, a.getArraySize());
        assertEquals("北京站", a.getPoiInfo(0).name);
        assertEquals("p1", a.getPoiInfo(499).name);
    }
}
