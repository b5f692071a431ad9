package com.veltebex.smartguider.location_share.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smartguider.AppDriver;
import com.android.smartguider.MapSteps;
import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.Application;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.location_share.entity.FriendItem;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.gdiPoint;
import com.veltebex.smartguider.stubs.ShareMap;
import com.veltebex.smartguider.stubs.ShareServer;
import com.veltebex.smartguider.stubs.Start;

/** Drives location sharing as a user does, from the main map, against the server stand-in. */
final class ShareDriver {
    ServiceController<LocationShareService> service;
    SmartGuider map;

    ShareDriver() {
        // A phone used by touch: lists hold no selection.
        ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
        ShareServer.start();
        ShareServer.reset();
        LocationShareMainActivity.isLoginInotherPlace = true;
    }

    /** Ends sharing as logging out would, and closes what the test opened. */
    void close() {
        if (LocationShareMainActivity.g_locationShareIsRunning) {
            LocationShareMainActivity.g_locationShareMain.free();
        }
        if (service != null) {
            service.destroy();
            awaitUploadEnd();
        }
        Application.getInstance().goToBaseMap();
        AppDriver.idle();
    }

    /**
     * Waits for the destroyed service's upload thread to end, so that no upload still on its way
     * reaches the server (or the main screen) of the next test.
     */
    static void awaitUploadEnd() {
        try {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getClass().getEnclosingClass() == LocationShareService.class) {
                    t.join(20000);
                    assertFalse("upload thread still running", t.isAlive());
                }
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The login screen, reached from the main map's function menu (row 0). */
    LoginInputActivity openLogin() {
        map = AppDriver.openMainMap();
        // Started activities are recorded app-wide: drop those of the way to the map.
        shadowOf(map).clearNextStartedActivities();
        return MapSteps.openFromMenu(map, 0, LoginInputActivity.class);
    }

    /** Logs in from the main map and waits for the main share screen's first load. */
    LocationShareMainActivity login(String name, String password) {
        LoginInputActivity login = openLogin();
        MapSteps.type(login, R.id.location_share_login_input_account_etx, name);
        MapSteps.type(login, R.id.location_share_login_input_password_etx, password);
        AppDriver.click(login, R.id.location_share_login_input_login_btn);
        LocationShareMainActivity main = AppDriver.awaitOpen(login, LocationShareMainActivity.class);
        waitForDialog();
        return main;
    }

    /** Starts the service that the main share screen asked for, as the platform would. */
    LocationShareService startService(Activity from) {
        Intent intent = shadowOf(from).getNextStartedService();
        assertNotNull("no service started", intent);
        service = Robolectric.buildService(LocationShareService.class, intent).create().startCommand(0, 1);
        // Screens that bind to it get the running service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            intent.getComponent(), service.get().onBind(intent));
        return service.get();
    }

    /** Back to the main map: every screen opened over it is left. */
    void backToMap() {
        Application.getInstance().goToBaseMap();
        AppDriver.idle();
    }

    /**
     * With sharing running (the service started and its first upload done), back on the map a tap
     * on the named friend brings up the bubble; a tap on the bubble opens the friend's detail.
     */
    FriendDetailActivity openFriendFromMap(LocationShareMainActivity main, final String name) {
        if (service == null) {
            startService(main);
        }
        AppDriver.await(() -> friendOnMap(name) != null);
        backToMap();
        FriendItem friend = friendOnMap(name);
        gdiPoint p = new gdiPoint();
        for (int i = 0; i < 8; i++) {
            ScApi.JniScLPtoDP(new SMG_Point(friend.longitude, friend.latitude), p);
            if (p.x >= 0 && p.y >= 0 && p.x < SmartGuider.nWidth && p.y < SmartGuider.nHeight) {
                break;
            }
            AppDriver.click(map, R.id.btn_out);
        }
        long t = SystemClock.uptimeMillis();
        map.onSingleTapConfirmed(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y, 0));
        AppDriver.idle();
        View bubble = map.findViewById(R.id.search_result_view_bubble);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertTrue(bubble.getHeight() > 0);
        assertEquals(name, MapSteps.text(map, R.id.search_result_view_bubble_text));
        bubble.performClick();
        return AppDriver.awaitOpen(map, FriendDetailActivity.class);
    }

    static FriendItem friendOnMap(String name) {
        for (FriendItem f : ShareMap.friends()) {
            if (f.name.equals(name)) {
                return f;
            }
        }
        return null;
    }

    /** Waits until the latest dialog (a progress dialog of a request) is gone. */
    static void waitForDialog() {
        AppDriver.await(() -> {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing();
        });
    }

    /** The texts a user sees in row i of a list (header rows not counted). */
    static List<String> row(ListView list, int i) {
        return Start.visibleTexts(list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list));
    }

    /** The texts of each row of a list. */
    static List<List<String>> rows(ListView list) {
        List<List<String>> rows = new ArrayList<List<String>>();
        for (int i = 0; i < list.getAdapter().getCount() - list.getHeaderViewsCount(); i++) {
            rows.add(row(list, i));
        }
        return rows;
    }

    /** A pull down on a list and release (the list's pull-to-refresh); waits for the refresh. */
    static void pull(ListView list) {
        final TextView tips = (TextView) list.findViewById(R.id.head_tipsTextView);
        drag(list);
        assertEquals("正在刷新...", tips.getText().toString());
        AppDriver.await(() -> !"正在刷新...".equals(tips.getText().toString()));
    }

    private static void drag(ListView list) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 3, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 900, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 900, 0));
    }
}
