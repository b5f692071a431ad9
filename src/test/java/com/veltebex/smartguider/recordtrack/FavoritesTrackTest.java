package com.veltebex.smartguider.recordtrack;

import static com.android.smartguider.AppDriver.awaitOpen;
import static com.android.smartguider.MapSteps.alertMessage;
import static com.android.smartguider.MapSteps.answer;
import static com.android.smartguider.MapSteps.fix;
import static com.android.smartguider.MapSteps.longPress;
import static com.android.smartguider.MapSteps.tapRow;
import static com.android.smartguider.MapSteps.text;
import static com.android.smartguider.MapSteps.type;
import static com.veltebex.smartguider.favorites.FavoritesDriver.choose;
import static com.veltebex.smartguider.favorites.FavoritesDriver.key;
import static com.veltebex.smartguider.favorites.FavoritesDriver.list;
import static com.veltebex.smartguider.favorites.FavoritesDriver.menu;
import static com.veltebex.smartguider.favorites.FavoritesDriver.row;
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
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.android.smartguider.AppDriver;
import com.android.smartguider.MapSteps;
import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.favorites.FavoritesDriver;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScTvlAttr;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTrackTest {
    static final int LIST = R.id.RecordTrack_list;
    SmartGuider sg;

    @Before
    public void start() {
        FavoritesDriver.freshProcess();
        sg = AppDriver.openMainMap();
    }

    /** The map's function button, then "轨迹". */
    RecordTrack tracks() throws InterruptedException {
        return MapSteps.openFromMenu(sg, 1, RecordTrack.class);
    }

    /** Recording switched on or off on the track screen: its switch, then Back. */
    void switchRecording() throws InterruptedException {
        RecordTrack screen = tracks();
        AppDriver.click(screen, R.id.RecordTrack_Choice_TextView);
        key(screen, KeyEvent.KEYCODE_BACK);
    }

    /** Drives from 天安门广场 east to 北京站 with recording on, starting at 08:15:second. */
    void drive(int second) throws InterruptedException {
        switchRecording();
        fix(116.39776, 39.90313, second);
        fix(116.41000, 39.90300, second + 5);
        fix(116.42705, 39.90297, second + 10);
        switchRecording();
    }

    /** Records one drive and opens its editor from the list's long-press menu. */
    RecordTrackEditor editorOfADrive() throws InterruptedException {
        drive(0);
        RecordTrack screen = tracks();
        longPress(screen, LIST, 0);
        choose(0);
        return awaitOpen(screen, RecordTrackEditor.class);
    }

    static ScTvlAttr attr(int index) {
        ScTvlAttr a = new ScTvlAttr();
        ScApi.JniScTvlGetAttr(index, a);
        return a;
    }

    @Test
    public void trackRecordedFromGpsFixesIsListedWithItsStartTime() throws Exception {
        RecordTrack screen = tracks();
        assertTrue(screen.findViewById(R.id.RecordTrack_null_text).isShown());
        AppDriver.click(screen, R.id.RecordTrack_Choice_TextView);
        key(screen, KeyEvent.KEYCODE_BACK);
        assertTrue(screen.isFinishing());

        fix(116.39776, 39.90313, 0);
        fix(116.41000, 39.90300, 5);
        fix(116.42705, 39.90297, 10);
        screen = tracks();
        assertTrue(((CheckBox) screen.findViewById(R.id.RecordTrack_Choice_CheckBox)).isChecked());
        ListView rows = list(screen, LIST);
        assertEquals(1, rows.getCount());
        assertEquals("20240307_081500", text(row(rows, 0), R.id.RecordTrack_Com_Adapter_Title_Title));
        assertEquals("2024-3-7 08:15", text(row(rows, 0), R.id.RecordTrack_Com_Adapter_Title_Time));
        assertFalse(screen.findViewById(R.id.RecordTrack_null_text).isShown());
    }

    @Test
    public void trackShowsOnTheMapWithItsPlacesThenIsEditedAndDeleted() throws Exception {
        drive(0);
        RecordTrack screen = tracks();
        tapRow(screen, LIST, 0);
        Intent request = shadowOf(screen).peekNextStartedActivityForResult().intent;
        RecordtoMap map = awaitOpen(screen, RecordtoMap.class);
        assertEquals(1, attr(0).visible);
        SMG_Point centre = new SMG_Point();
        ScApi.JniScGetCenterPos(centre);
        assertEquals((11639776 + 11642705) / 2, centre.m_lLongitude);

        AppDriver.click(map, R.id.RecordTrack_Map_cur);
        RecordTrackInfor info = awaitOpen(map, RecordTrackInfor.class);
        assertEquals("20240307_081500", text(info, R.id.RecordTrack_Info_Name));
        assertEquals("天安门广场", text(info, R.id.RecordTrack_Info_start));
        assertEquals("北京站", text(info, R.id.RecordTrack_Info_end));
        AppDriver.click(map, R.id.RecordTrack_Map_back);
        assertEquals(0, attr(0).visible);
        AppDriver.returnResult(map, screen, request);

        longPress(screen, LIST, 0);
        choose(0);
        request = shadowOf(screen).peekNextStartedActivityForResult().intent;
        RecordTrackEditor editor = awaitOpen(screen, RecordTrackEditor.class);
        assertEquals("20240307_081500", text(editor, R.id.RecordTrack_Editor_Editor));
        assertFalse(tapRow(editor, R.id.RecordTrack_Editor_List, 1)); // colour only while always shown
        tapRow(editor, R.id.RecordTrack_Editor_List, 0);
        tapRow(editor, R.id.RecordTrack_Editor_List, 1);
        choose(3);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("绿色", text(row(list(editor, R.id.RecordTrack_Editor_List), 1), R.id.RecordTrack_Com_Adapter_Item_Info_Info));
        type(editor, R.id.RecordTrack_Editor_Editor, "上班");
        AppDriver.click(editor, R.id.RecordTrack_Editor_Button);
        AppDriver.returnResult(editor, screen, request);
        assertEquals("上班", text(row(list(screen, LIST), 0), R.id.RecordTrack_Com_Adapter_Title_Title));
        assertEquals(1, attr(0).visible);
        assertEquals((1 << 16) + (200 << 8) + 65, attr(0).color);

        tapRow(screen, LIST, 0);
        request = shadowOf(screen).peekNextStartedActivityForResult().intent;
        map = awaitOpen(screen, RecordtoMap.class);
        AppDriver.click(map, R.id.RecordTrack_Map_del);
        assertEquals("是否删除该条轨迹?", alertMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        AppDriver.returnResult(map, screen, request);
        assertEquals(0, list(screen, LIST).getCount());
        assertEquals(0, ScApi.JniScTvlScan());
        assertTrue(screen.findViewById(R.id.RecordTrack_null_text).isShown());
    }

    @Test
    public void editorBackKeyAndColourOkKeepTheOldAttributes() throws Exception {
        RecordTrackEditor editor = editorOfADrive();
        tapRow(editor, R.id.RecordTrack_Editor_List, 0);
        tapRow(editor, R.id.RecordTrack_Editor_List, 1);
        answer(AlertDialog.BUTTON_POSITIVE); // OK with no new choice keeps red
        assertEquals("红色", text(row(list(editor, R.id.RecordTrack_Editor_List), 1), R.id.RecordTrack_Com_Adapter_Item_Info_Info));
        key(editor, KeyEvent.KEYCODE_BACK);
        assertTrue(editor.isFinishing());
        assertEquals(0, attr(0).visible);
        assertEquals(0x1821ED, attr(0).color);
    }

    @Test
    public void aNameGoingPastThirtyOneCharactersIsCutBack() throws Exception {
        RecordTrackEditor editor = editorOfADrive();
        MapSteps.assertNameCutBackPastThirtyOne(editor, R.id.RecordTrack_Editor_Editor);
    }

    @Test
    public void tracksAreDeletedOneByOneOrClearedAndSurviveARestart() throws Exception {
        drive(0);
        fix(116.43000, 39.90000, 30); // recording is off: not recorded
        drive(40);
        switchRecording();
        fix(116.40000, 39.91000, 59); // a single fix is no track
        switchRecording();

        sg = AppDriver.restart();
        RecordTrack screen = tracks();
        ListView rows = list(screen, LIST);
        assertEquals(2, rows.getCount());
        assertEquals("20240307_081540", text(row(rows, 1), R.id.RecordTrack_Com_Adapter_Title_Title));

        longPress(screen, LIST, 0);
        choose(1);
        assertEquals("是否删除该条轨迹?", alertMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("20240307_081540", text(row(rows, 0), R.id.RecordTrack_Com_Adapter_Title_Title));

        drive(50);
        screen = tracks();
        assertEquals(2, list(screen, LIST).getCount());
        assertTrue(menu(screen, "清空"));
        assertEquals("是否清空所有路书?", alertMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("路书已清空", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.RecordTrack_null_text).isShown());
        assertEquals(0, ScApi.JniScTvlScan());
        assertFalse(menu(screen, "清空"));
    }
}
