package com.veltebex.smartguider.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;
import android.widget.ListView;

import com.android.smartguider.AppDriver;
import com.android.smartguider.MapSteps;
import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.ScStatus;
import com.veltebex.smartguider.function.gasmaster.GasmasterWarn;
import com.veltebex.smartguider.location_share.activity.LoginInputActivity;
import com.veltebex.smartguider.recordtrack.RecordTrack;
import com.veltebex.smartguider.rtm.Rtm;
import com.veltebex.smartguider.systemsettings.SystemSettings;
import com.veltebex.smartguider.tourism.Tourism;

@RunWith(RobolectricTestRunner.class)
public class MapFunctionMenuTest {
    @Test
    public void menuRowsOpenTheirScreens() {
        SmartGuider sg = AppDriver.openMainMap();
        FunctionMenu menu = MapSteps.openMenu(sg);
        assertEquals("功能菜单", MapSteps.text(menu, R.id.title));
        assertEquals(8, ((ListView) menu.findViewById(R.id.main_list)).getAdapter().getCount());
        Class<?>[] opens = {LoginInputActivity.class, RecordTrack.class, SystemSettings.class, About.class, null,
            GasmasterWarn.class, Rtm.class, Tourism.class};
        for (int row = 0; row < opens.length; row++) {
            if (opens[row] != null) {
                MapSteps.tapRow(menu, R.id.main_list, row);
                assertEquals(opens[row].getName(), MapSteps.nextStarted(menu));
            }
        }
        MapSteps.tapRow(menu, R.id.main_list, 4);
        MapSteps.answer("是否退出天行者导航?", MapSteps.OK);
        assertTrue(menu.isFinishing());
        assertTrue(sg.isFinishing());
    }

    @Test
    public void menuKeyOpensTheMenu() {
        SmartGuider sg = AppDriver.openMainMap();
        sg.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals(FunctionMenu.class.getName(), MapSteps.nextStarted(sg));
    }

    @Test
    public void aboutShowsTheDataVersion() {
        SmartGuider sg = AppDriver.openMainMap();
        About about = MapSteps.openFromMenu(sg, 3, About.class);
        DataVersion v = ScStatus.JniScStatusGetDataVerNum();
        assertEquals(v.getStrDataVersion(), MapSteps.text(about, R.id.About_Data_Version));
        assertEquals(v.getStrVersion(), MapSteps.text(about, R.id.About_Version));
    }
}
