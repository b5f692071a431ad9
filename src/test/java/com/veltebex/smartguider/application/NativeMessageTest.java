package com.veltebex.smartguider.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.android.smartguider.AppDriver;
import com.android.smartguider.MapSteps;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.function.FunctionMenu;
import com.veltebex.smartguider.scstructs.CUIState;
import com.veltebex.smartguider.scstructs.NATIVE_MSG_ENUM;

/** How the engine's messages reach the screens: to the top screen, state changes also to the map below. */
@RunWith(RobolectricTestRunner.class)
public class NativeMessageTest {
    @Test
    public void aStateChangeAlsoReachesTheMapUnderAnotherScreen() {
        SmartGuider sg = AppDriver.openMainMap();
        FunctionMenu top = MapSteps.openMenu(sg);
        assertSame(top, Application.getInstance().getTopActivity());
        BaseActivity.sendNativeMsg(NATIVE_MSG_ENUM.LT_MSG_STATE_SETNEWSTATE.ordinal(), CUIState.MarkPoi.getValue(), 0);
        AppDriver.idle();
        assertEquals(CUIState.MarkPoi, SmartGuider.mUIState);
    }

    @Test
    public void anUnknownMessageNumberIsIgnored() {
        SmartGuider sg = AppDriver.openMainMap();
        BaseActivity.sendNativeMsg(200, 1, 1);
        AppDriver.idle();
        assertEquals(CUIState.MainPage, SmartGuider.mUIState);
        assertSame(sg, Application.getInstance().getTopActivity());
    }
}
