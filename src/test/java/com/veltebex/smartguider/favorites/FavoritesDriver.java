package com.veltebex.smartguider.favorites;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Calendar;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smartguider.AppDriver;
import com.android.smartguider.R;
import com.veltebex.smartguider.tools.Resource;

/** What the favourites, eye and track tests do as a user: tap rows, answer dialogs, use the menu key. */
public final class FavoritesDriver {
    private FavoritesDriver() {
    }

    /** As a fresh process has them: the import folders on this phone's storage, no place-card state. */
    public static void freshProcess() {
        String root = Environment.getExternalStorageDirectory() + "/veltebex/userdata/";
        Resource.SDCardRoot_MyPoi = root + "mypoi";
        Resource.SDCardRoot_MyEye = root + "myeye";
        Resource.FAVORITES_POI_STATE = Resource.FAVORITES_POI_STATE_OTHER;
    }

    public static ListView list(Activity a, int id) {
        ListView list = (ListView) a.findViewById(id);
        assertNotNull(list);
        return list;
    }

    /** A user's tap on a row; a disabled row takes none. */
    public static boolean tap(ListView list, int position) {
        if (!list.getAdapter().isEnabled(position)) {
            return false;
        }
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
        AppDriver.idle();
        return true;
    }

    public static boolean tap(Activity a, int listId, int position) {
        return tap(list(a, listId), position);
    }

    public static boolean longPress(Activity a, int listId, int position) {
        ListView list = list(a, listId);
        if (!list.getAdapter().isEnabled(position)) {
            return false;
        }
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
        AppDriver.idle();
        return true;
    }

    /** The row as the list's adapter draws it. */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a row of the list in the dialog on top (the long-press choices and pickers). */
    public static void choose(int position) {
        Dialog d = ShadowDialog.getLatestDialog();
        tap((ListView) d.findViewById(R.id.Favorites_Dlg_List), position);
    }

    /** Presses a button of the alert on top: AlertDialog.BUTTON_POSITIVE, _NEGATIVE, _NEUTRAL. */
    public static void answer(int which) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.getButton(which).performClick();
        AppDriver.idle();
    }

    public static String alertMessage() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    public static void key(Activity a, int keyCode) {
        a.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        AppDriver.idle();
    }

    /** The menu key, then the item with that title; false when it is disabled. */
    public static boolean menu(Activity a, String title) {
        key(a, KeyEvent.KEYCODE_MENU);
        Menu menu = shadowOf(a).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title.equals(item.getTitle().toString())) {
                if (!item.isEnabled()) {
                    return false;
                }
                a.onOptionsItemSelected(item);
                AppDriver.idle();
                return true;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** A GPS fix as the phone's receiver gives it, at 2024-03-07 08:15 plus the given seconds. */
    public static void fix(double lon, double lat, int second) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, Calendar.MARCH, 7, 8, 15, second);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLongitude(lon);
        l.setLatitude(lat);
        l.setTime(c.getTimeInMillis());
        l.setAccuracy(5);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a second between fixes
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        AppDriver.idle();
    }

    public static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}
