package com.android.smartguider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.veltebex.smartguider.description.DescriptionLogo;
import com.veltebex.smartguider.register.activity.RegisterSelectActivity;
import com.veltebex.smartguider.stubs.Start;
import com.veltebex.smartguider.warn.Warn;

/** Drives the app as a user does; only tests pass the registration gate, answering it as a completed registration. */
public final class AppDriver {
    private AppDriver() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher on a prepared phone and follows it into SmartGuider, up to the registration chooser. */
    public static SmartGuider launch() {
        Start.prepareDevice();
        Logo logo = Robolectric.buildActivity(Logo.class).setup().get();
        Intent next = shadowOf(logo).getNextStartedActivity();
        assertEquals(SmartGuider.class.getName(), next.getComponent().getClassName());
        SmartGuider sg = Robolectric.buildActivity(SmartGuider.class, next).setup().get();
        idle();
        return sg;
    }

    /** Launches an activity the app started, as the platform would. */
    public static <T extends Activity> T open(Intent intent, Class<T> cls) {
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Hands a finished activity's result back to the one that started it. */
    public static void returnResult(Activity from, Activity to, Intent request) {
        ShadowActivity shadow = shadowOf(from);
        shadowOf(to).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    /** Behind the gate: the chooser answered with 3, the notice and the intro accepted; the main map shows. */
    public static SmartGuider openMainMap() {
        SmartGuider sg = launch();
        ShadowActivity.IntentForResult chooser = shadowOf(sg).getNextStartedActivityForResult();
        assertEquals(RegisterSelectActivity.class.getName(), chooser.intent.getComponent().getClassName());
        shadowOf(sg).receiveResult(chooser.intent, 3, null);
        idle();
        Intent warnIntent = shadowOf(sg).getNextStartedActivityForResult().intent;
        Warn warn = open(warnIntent, Warn.class);
        click(warn, R.id.Warn_Ok_Button);
        Intent introIntent = shadowOf(warn).getNextStartedActivityForResult().intent;
        DescriptionLogo intro = open(introIntent, DescriptionLogo.class);
        click(intro, R.id.Description_Item_End_LogoStart);
        returnResult(intro, warn, introIntent);
        returnResult(warn, sg, warnIntent);
        return sg;
    }
}
