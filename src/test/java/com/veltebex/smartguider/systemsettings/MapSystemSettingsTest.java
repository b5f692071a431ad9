package com.veltebex.smartguider.systemsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.android.smartguider.AppDriver;
import com.android.smartguider.MapSteps;
import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.ScStatus;

@RunWith(RobolectricTestRunner.class)
public class MapSystemSettingsTest {
    private static final String[] DEFAULTS = {"真人语言", "不提示", "显示路口扩大图", "", "白天", "07:00~19:00", "正常字体"};

    private static SystemSettings open(SmartGuider sg) {
        return MapSteps.openFromMenu(sg, 2, SystemSettings.class);
    }

    /** The value line of each value row, as drawn. */
    private static String[] shown(SystemSettings settings) {
        ListView list = (ListView) settings.findViewById(R.id.system_settings);
        String[] values = new String[7];
        for (int row = 0; row < values.length; row++) {
            values[row] = MapSteps.text(list.getAdapter().getView(row, null, list),
                R.id.System_Common_Adapter_Item_Common_Infotitle);
        }
        return values;
    }

    private static void choose(SystemSettings settings, int row, int... options) {
        MapSteps.tapRow(settings, R.id.system_settings, row);
        for (int i = 0; i < options.length - 1; i++) {
            MapSteps.tapInDialog(R.id.System_ComDlg_List, options[i]);
        }
        MapSteps.choose(R.id.System_ComDlg_List, options[options.length - 1], MapSteps.OK);
    }

    private static int mapPixel(SmartGuider sg) {
        sg.getBuffer();
        return SmartGuider.mBuffer[0];
    }

    @Test
    public void choicesAreStoredAndShownAgain() {
        SmartGuider sg = AppDriver.openMainMap();
        SystemSettings settings = open(sg);
        assertEquals(Arrays.asList(DEFAULTS), Arrays.asList(shown(settings)));
        choose(settings, SystemSettings.SOUND, 1);
        choose(settings, SystemSettings.ELECTRONICEYE, 1, 2);
        choose(settings, SystemSettings.FONT, 1);
        choose(settings, SystemSettings.LAN, 0);
        choose(settings, SystemSettings.EXPANSION, 1);
        assertEquals(1, ScStatus.JniScStatusGetTTS());
        assertEquals(1, ScStatus.JniScStatusGetLane());
        assertEquals(2, ScStatus.JniScStatusGetCg());
        int day = mapPixel(sg);
        choose(settings, SystemSettings.MODE, 1);
        int night = mapPixel(sg);
        assertNotEquals(day, night);

        String[] again = shown(open(sg));
        assertEquals("合成语言", again[SystemSettings.SOUND]);
        assertEquals("超速摄像头、道路限速", again[SystemSettings.ELECTRONICEYE]);
        assertEquals("黑夜", again[SystemSettings.MODE]);
        assertEquals("大字体", again[SystemSettings.FONT]);
        assertEquals("提示", again[SystemSettings.LAN]);
        assertEquals("路口自动缩放", again[SystemSettings.EXPANSION]);
        assertEquals(night, mapPixel(AppDriver.restart()));
    }

    @Test
    public void initialisationRestoresDefaultsAndTheNotice() {
        SmartGuider sg = AppDriver.openMainMap();
        SystemSettings settings = open(sg);
        choose(settings, SystemSettings.LAN, 0);
        choose(settings, SystemSettings.EXPANSION, 2);
        MapSteps.tapRow(settings, R.id.system_settings, SystemSettings.INIT);
        MapSteps.answer("是否恢复初始化设置，不删除任何数据", MapSteps.OK);
        assertEquals(Arrays.asList(DEFAULTS), Arrays.asList(shown(settings)));
        assertFalse(settings.getSharedPreferences("SharedPreferences-userInfo", Context.MODE_PRIVATE)
            .getBoolean("SharedPreferences-law-userInfo", true));
    }

    /** Picks a time in the picker of the field; answers the toast shown, or null. */
    private static String pick(SysDayTimeSettig screen, int field, int hour, int minute) {
        ShadowToast.reset();
        screen.findViewById(field).requestFocus();
        screen.findViewById(field).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void dayTimeWindowKeepsItsBounds() {
        SmartGuider sg = AppDriver.openMainMap();
        SystemSettings settings = open(sg);
        choose(settings, SystemSettings.MODE, 2);
        MapSteps.tapRow(settings, R.id.system_settings, SystemSettings.TIEM);
        SysDayTimeSettig screen = AppDriver.open(shadowOf(settings).getNextStartedActivity(), SysDayTimeSettig.class);
        int am = R.id.Sys_DayTime_Setting_AM_Edit, pm = R.id.Sys_DayTime_Setting_PM_Edit;
        String range = "超过设置范围，请重新设置!";
        assertEquals(range, pick(screen, am, 18, 1));
        assertEquals(null, pick(screen, pm, 10, 0));
        assertEquals("上午时间大于下午时间，请重新设置!", pick(screen, am, 10, 0));
        assertEquals(null, pick(screen, am, 9, 59));
        assertEquals("下午时间小于上午时间，请重新设置!", pick(screen, pm, 9, 59));
        assertEquals("10:00", ((EditText) screen.findViewById(pm)).getText().toString());
        assertEquals(range, pick(screen, pm, 23, 31));
        assertEquals(range, pick(screen, pm, 1, 29));
        assertEquals(null, pick(screen, pm, 23, 30));
        assertEquals(null, pick(screen, am, 18, 0));
        assertEquals("18:00", ((EditText) screen.findViewById(am)).getText().toString());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("18:00~23:30", shown(settings)[SystemSettings.TIEM]);
        assertEquals("18:00~23:30", shown(open(sg))[SystemSettings.TIEM]);
    }
}
