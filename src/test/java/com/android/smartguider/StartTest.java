package com.android.smartguider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.GridView;

import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.explorer.SDReaderActivity;
import com.veltebex.smartguider.register.activity.RegisterSelectActivity;
import com.veltebex.smartguider.scstructs.NATIVE_MSG_ENUM;
import com.veltebex.smartguider.stubs.Engine;
import com.veltebex.smartguider.stubs.Start;
import com.veltebex.smartguider.warn.Warn;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchWithGpsOffAsksToTurnItOn() {
        Start.prepareDevice();
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
            .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Logo logo = Robolectric.buildActivity(Logo.class).setup().get();
        assertEquals("GPS功能未开启，请先开启GPS后再使用本程序！", MapSteps.alertMessage());
        assertEquals(null, shadowOf(logo).getNextStartedActivity());
    }

    @Test
    public void launchStopsAtTheRegistrationChooser() {
        SmartGuider sg = AppDriver.launch();
        assertEquals(RegisterSelectActivity.class.getName(),
            shadowOf(sg).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertFalse(SmartGuider.INITFLAG);
    }

    @Test
    public void backingOutOfTheChooserExits() {
        SmartGuider sg = AppDriver.launch();
        Intent chooser = shadowOf(sg).getNextStartedActivityForResult().intent;
        shadowOf(sg).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        AppDriver.idle();
        assertTrue(sg.isFinishing());
    }

    @Test
    public void behindTheGateTheMainMapShows() {
        SmartGuider sg = AppDriver.openMainMap();
        assertTrue(SmartGuider.INITFLAG);
        assertSame(sg, SmartGuider.gSmartguider);
        assertTrue(sg.getMapView().isShown());
        assertTrue(sg.findViewById(R.id.btn_in).isShown());
        assertFalse(sg.isFinishing());
    }

    @Test
    public void refusingTheNoticeExits() {
        SmartGuider sg = AppDriver.launch();
        shadowOf(sg).receiveResult(shadowOf(sg).getNextStartedActivityForResult().intent, 3, null);
        AppDriver.idle();
        Intent warnIntent = shadowOf(sg).getNextStartedActivityForResult().intent;
        Warn warn = AppDriver.open(warnIntent, Warn.class);
        AppDriver.click(warn, R.id.Warn_Cancel_Button);
        AppDriver.returnResult(warn, sg, warnIntent);
        assertTrue(sg.isFinishing());
    }

    @Test
    public void aTickOnTheNoticeSurvivesItsRecreation() {
        SmartGuider sg = AppDriver.launch();
        shadowOf(sg).receiveResult(shadowOf(sg).getNextStartedActivityForResult().intent, 3, null);
        AppDriver.idle();
        Intent warnIntent = shadowOf(sg).getNextStartedActivityForResult().intent;
        ActivityController<Warn> notice = Robolectric.buildActivity(Warn.class, warnIntent).setup();
        AppDriver.click(notice.get(), R.id.Warn_CheckBox);
        Warn warn = notice.recreate().get(); // e.g. the system language changed meanwhile
        assertTrue(((CheckBox) warn.findViewById(R.id.Warn_CheckBox)).isChecked());
        AppDriver.click(warn, R.id.Warn_Ok_Button);
        assertTrue(sg.getSharedPreferences("SharedPreferences-userInfo", Context.MODE_PRIVATE)
            .getBoolean("SharedPreferences-law-userInfo", false));
    }

    @Test
    public void withoutTheDataFolderTheUserPicksOne() {
        Start.prepareDevice();
        File ext = Environment.getExternalStorageDirectory();
        new File(ext, "veltebex").delete();
        File data = new File(ext, "maps/veltebex");
        data.mkdirs();
        SmartGuider sg = AppDriver.launchOnThisDevice();
        Intent pathIntent = shadowOf(sg).getNextStartedActivityForResult().intent;
        SelectPathActivity select = AppDriver.open(pathIntent, SelectPathActivity.class);
        AppDriver.click(select, R.id.select_path_select_btn);
        Intent readerIntent = shadowOf(select).getNextStartedActivityForResult().intent;
        SDReaderActivity reader = AppDriver.open(readerIntent, SDReaderActivity.class);
        GridView list = (GridView) reader.findViewById(R.id.main_grid);
        shadowOf(list).performItemClick(indexOf(ext, "maps"));
        list.getOnItemLongClickListener().onItemLongClick(list, null, indexOf(data.getParentFile(), "veltebex"), 0);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(0);
        AppDriver.idle();
        AppDriver.returnResult(reader, select, readerIntent);
        AppDriver.returnResult(select, sg, pathIntent);
        assertEquals(data.getAbsolutePath() + "/", Engine.appPath);
        assertEquals(RegisterSelectActivity.class.getName(),
            shadowOf(sg).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** The position of a file in the picker's list: folders first, then by name, as it sorts them. */
    private static int indexOf(File dir, String name) {
        File[] files = dir.listFiles();
        java.util.Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
            : a.getName().compareToIgnoreCase(b.getName()));
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void anExpiredBuildShowsItsScreenWhoseButtonExits() {
        SmartGuider sg = AppDriver.openMainMap();
        BaseActivity.sendNativeMsg(NATIVE_MSG_ENUM.LT_MSG_ERROREVENT.ordinal(), -65511, 0);
        AppDriver.idle();
        RegisterFaild expired = AppDriver.open(shadowOf(sg).getNextStartedActivity(), RegisterFaild.class);
        AppDriver.click(expired, R.id.registerfaild_btn);
        assertTrue(sg.isFinishing());
        assertTrue(expired.isFinishing());
    }

    @Test
    public void aReadOnlyCardIsReportedAndOkStartsTheEngineAnyway() {
        Start.prepareDevice();
        File data = new File(Environment.getExternalStorageDirectory(), "veltebex");
        data.delete();
        try {
            data.createNewFile();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        SmartGuider sg = AppDriver.launchOnThisDevice();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("sd卡错误", shadowOf(dialog).getTitle().toString());
        MapSteps.answer(MapSteps.OK);
        assertEquals(RegisterSelectActivity.class.getName(),
            shadowOf(sg).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
