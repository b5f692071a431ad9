package com.veltebex.smartguider.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.android.smartguider.AppDriver;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.register.activity.RegisterSelectActivity;
import com.veltebex.smartguider.scstructs.CUIState;
import com.veltebex.smartguider.scstructs.NATIVE_MSG_ENUM;

/** How the engine's messages reach the screens: in order, to the top screen, state changes also to the map below. */
@RunWith(RobolectricTestRunner.class)
public class NativeMessageTest {
    @Test
    public void messagesAreHandledInTheOrderTheEngineSentThem() {
        AppDriver.openMainMap();
        BaseActivity.sendNativeMsg(NATIVE_MSG_ENUM.LT_MSG_SCALE_INDEX.ordinal(), 5, 0);
        BaseActivity.sendNativeMsg(NATIVE_MSG_ENUM.LT_MSG_SCALE_INDEX.ordinal(), 9, 0);
        AppDriver.idle();
        assertEquals(9, MainFrameFunction.getScaleIndex());
    }

    @Test
    public void aStateChangeAlsoReachesTheMapUnderAnotherScreen() {
        SmartGuider sg = AppDriver.openMainMap();
        RegisterSelectActivity top = AppDriver.open(new android.content.Intent(sg, RegisterSelectActivity.class),
            RegisterSelectActivity.class);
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
