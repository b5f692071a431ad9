/*
 * Stand-in for the start of the native engine "smartguider" (SmartGuider.sgInit; the native
 * library can't be had here). Shadowing SmartGuider also makes its System.loadLibrary do nothing.
 * The stand-in holds no licence: after sgInit returns it reports the registration as failed with
 * no days left, then the engine as loaded, so the app stops at its registration chooser.
 */
package com.veltebex.smartguider.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.scstructs.NATIVE_MSG_ENUM;

@Implements(SmartGuider.class)
public class ShadowSmartGuider extends ShadowActivity {
    @Implementation
    protected int sgInit(int width, int height, String appPath) {
        Engine.start(width, height, appPath);
        Engine.post(NATIVE_MSG_ENUM.LT_MSG_SCALE_INDEX, Engine.scaleIndex, 0);
        Engine.post(NATIVE_MSG_ENUM.LT_MSG_UPDATENORTHBTN, ShadowScStatus.get("NorthUp") + 1, 0);
        Engine.post(NATIVE_MSG_ENUM.LT_MSG_GPSEVENT, Engine.gpsState, 0);
        Engine.post(NATIVE_MSG_ENUM.LT_MSG_REGFAILED, 0, 0);
        Engine.post(NATIVE_MSG_ENUM.LT_MSG_INIT, 0, 0);
        return 0;
    }
}
