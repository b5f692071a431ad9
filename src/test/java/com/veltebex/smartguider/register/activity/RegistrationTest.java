package com.veltebex.smartguider.register.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;

import com.android.smartguider.AppDriver;
import com.android.smartguider.MapSteps;
import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;

/** The engine stand-in holds no licence: every serial is refused, so the registration server is never asked. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private static RegisterSelectActivity openChooser() {
        SmartGuider sg = AppDriver.launch();
        return AppDriver.open(shadowOf(sg).getNextStartedActivityForResult().intent, RegisterSelectActivity.class);
    }

    private static void enterSerial(Activity screen, String serial) {
        MapSteps.type(screen, R.id.product_code_input_activity_product_code_etx, serial);
        AppDriver.click(screen, R.id.product_code_input_activity_register_btn);
    }

    @Test
    public void onlineActivationRefusesTheSerial() {
        RegisterSelectActivity chooser = openChooser();
        AppDriver.click(chooser, R.id.register_select_quick_btn);
        ProductCodeInputActivity online = AppDriver.open(shadowOf(chooser).getNextStartedActivityForResult().intent,
            ProductCodeInputActivity.class);
        enterSerial(online, "1234-5678-9012-3456");
        assertEquals("您的序列号有误，请检查", MapSteps.alertMessage());
        assertFalse(online.isFinishing());
    }

    @Test
    public void offlineActivationRefusesTheSerialAndAnEmptyField() {
        RegisterSelectActivity chooser = openChooser();
        AppDriver.click(chooser, R.id.register_select_traditional_btn);
        ProductCodeTraditionalInputActivity offline = AppDriver.open(
            shadowOf(chooser).getNextStartedActivityForResult().intent, ProductCodeTraditionalInputActivity.class);
        enterSerial(offline, "");
        assertEquals("您的输入有误，请检查", MapSteps.alertMessage());
        ShadowAlertDialog.reset();
        enterSerial(offline, "1234-5678-9012-3456");
        assertEquals("您的输入有误，请检查", MapSteps.alertMessage());
        assertFalse(offline.isFinishing());
    }
}
