/*
 * Stand-in for the phone's input dispatcher (Robolectric's shadow is the device). On a phone an
 * app may inject input events into its own windows (Instrumentation.sendPointerSync, as the car
 * link's MockService does, from a binder thread); Robolectric's input manager drops them. Here such
 * an event is handed to the app's main thread and reaches the window under it, as Robolectric's
 * UiAutomation delivers a test's events; the caller waits until it has been dispatched.
 */
package com.veltebex.smartguider.stubs;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowUiAutomation;

import android.hardware.input.InputManagerGlobal;
import android.os.Handler;
import android.os.Looper;
import android.view.InputEvent;

@Implements(value = InputManagerGlobal.class, isInAndroidSdk = false, minSdk = 34)
public class ShadowSelfInjectingInputManager extends ShadowInputManagerGlobal {
    @Implementation
    protected boolean injectInputEvent(final InputEvent event, int mode, int targetUid) throws Exception {
        FutureTask<Boolean> dispatch = new FutureTask<Boolean>(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowUiAutomation.injectInputEvent(event);
            }
        });
        new Handler(Looper.getMainLooper()).post(dispatch);
        return dispatch.get();
    }

    @Resetter
    public static void reset() {
        ShadowInputManagerGlobal.reset();
    }
}
