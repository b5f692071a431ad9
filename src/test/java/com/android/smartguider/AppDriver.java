package com.android.smartguider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.veltebex.smartguider.application.Application;
import com.veltebex.smartguider.description.DescriptionLogo;
import com.veltebex.smartguider.register.activity.RegisterSelectActivity;
import com.veltebex.smartguider.scstructs.CUIState;
import com.veltebex.smartguider.stubs.Start;
import com.veltebex.smartguider.warn.Warn;

/**
 * Drives the app as a user does, with the platform's part done here: activities started are
 * launched, results handed back, finished activities destroyed. Only tests pass the registration
 * gate, answering it as a completed registration.
 */
public final class AppDriver {
    private static final List<ActivityController<? extends Activity>> RUNNING = new ArrayList<ActivityController<? extends Activity>>();

    private AppDriver() {
    }

    /** Runs what is queued on the main looper, then destroys the activities that finished. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<? extends Activity> c : new ArrayList<ActivityController<? extends Activity>>(RUNNING)) {
            if (c.get().isFinishing()) {
                RUNNING.remove(c);
                c.pause().stop().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new process: nothing left from an earlier launch, the start flags as a fresh process has them. */
    private static void newProcess() {
        RUNNING.clear();
        Application app = Application.getInstance();
        while (app.getActivityCount() > 0) {
            app.removeActivity(app.getTopActivity());
        }
        SmartGuider.INITFLAG = false;
        SmartGuider.EXITFLAG = false;
        SmartGuider.SOUNDFLAG = false;
        SmartGuider.REGFLAG = true;
        SmartGuider.mUIState = CUIState.MainPage;
        SmartGuider.gSmartguider = null;
    }

    /** Starts the launcher on a prepared phone and follows it into SmartGuider, up to the registration chooser. */
    public static SmartGuider launch() {
        Start.prepareDevice();
        return launchOnThisDevice();
    }

    /** Starts the launcher on the device as it is, following it into SmartGuider. */
    public static SmartGuider launchOnThisDevice() {
        newProcess();
        Logo logo = start(Robolectric.buildActivity(Logo.class));
        return open(shadowOf(logo).getNextStartedActivity(), SmartGuider.class);
    }

    private static <T extends Activity> T start(ActivityController<T> controller) {
        RUNNING.add(controller);
        controller.setup();
        idle();
        return controller.get();
    }

    /** Launches an activity the app started, as the platform would. */
    public static <T extends Activity> T open(Intent intent, Class<T> cls) {
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(Robolectric.buildActivity(cls, intent));
    }

    /** Hands a finished activity's result back to the one that started it. */
    public static void returnResult(Activity from, Activity to, Intent request) {
        ShadowActivity shadow = shadowOf(from);
        shadowOf(to).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    /** Runs the main looper until the condition holds: the app's worker threads answer through it. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** Lets the given seconds pass on the main looper. */
    public static void passSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        idle();
    }

    /** Opens the screen the activity started last, waiting for the app's loading thread to start it. */
    public static <T extends Activity> T awaitOpen(final Activity from, final Class<T> cls) {
        await(() -> {
            Intent last = shadowOf(from).peekNextStartedActivity();
            return last != null && last.getComponent() != null && cls.getName().equals(last.getComponent().getClassName());
        });
        return open(shadowOf(from).getNextStartedActivity(), cls);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    /** Behind the gate: the chooser answered with 3, the notice and the intro accepted; the main map shows. */
    public static SmartGuider openMainMap() {
        return passGate(true);
    }

    /**
     * The app started again on the same phone, after a first start in the same test: the gate
     * answered, the notice accepted, the intro seen before.
     */
    public static SmartGuider restart() {
        return passGate(false);
    }

    private static SmartGuider passGate(boolean intro) {
        SmartGuider sg = launch();
        ShadowActivity.IntentForResult chooser = shadowOf(sg).getNextStartedActivityForResult();
        assertEquals(RegisterSelectActivity.class.getName(), chooser.intent.getComponent().getClassName());
        shadowOf(sg).receiveResult(chooser.intent, 3, null);
        idle();
        Intent warnIntent = shadowOf(sg).getNextStartedActivityForResult().intent;
        Warn warn = open(warnIntent, Warn.class);
        click(warn, R.id.Warn_Ok_Button);
        if (intro) {
            Intent introIntent = shadowOf(warn).getNextStartedActivityForResult().intent;
            DescriptionLogo logo = open(introIntent, DescriptionLogo.class);
            click(logo, R.id.Description_Item_End_LogoStart);
            returnResult(logo, warn, introIntent);
        }
        returnResult(warn, sg, warnIntent);
        return sg;
    }
}
