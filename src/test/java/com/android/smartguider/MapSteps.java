package com.android.smartguider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltebex.smartguider.function.FunctionMenu;

/**
 * Steps the tests share: menus, list rows and dialogs tapped, fields typed and texts read as a user
 * does; GPS fixes as the phone gives them.
 */
public final class MapSteps {
    private MapSteps() {
    }

    /** A user's tap on a row of the list (header rows not counted); a disabled row takes none. */
    public static boolean tapRow(ListView list, int position) {
        assertNotNull("no list", list);
        position += list.getHeaderViewsCount();
        if (!list.getAdapter().isEnabled(position)) {
            return false;
        }
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        AppDriver.idle();
        return true;
    }

    public static boolean tapRow(Activity activity, int listId, int position) {
        return tapRow((ListView) activity.findViewById(listId), position);
    }

    /** A user's long press on a row of the list (header rows not counted); a disabled row takes none. */
    public static boolean longPress(ListView list, int position) {
        position += list.getHeaderViewsCount();
        if (!list.getAdapter().isEnabled(position)) {
            return false;
        }
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position,
            list.getItemIdAtPosition(position));
        AppDriver.idle();
        return true;
    }

    public static boolean longPress(Activity activity, int listId, int position) {
        return longPress((ListView) activity.findViewById(listId), position);
    }

    /** Taps a row of the list in the dialog on top (choices, pickers, long-press menus). */
    public static void tapInDialog(int listId, int position) {
        tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(listId), position);
    }

    public static void clickGroup(ExpandableListView list, int group) {
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
        AppDriver.idle();
    }

    public static void clickChild(ExpandableListView list, int group, int child) {
        list.performItemClick(list.getExpandableListAdapter().getChildView(group, child, false, null, list),
            list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), child);
        AppDriver.idle();
    }

    /** The function menu from the map's menu button. */
    public static FunctionMenu openMenu(SmartGuider sg) {
        AppDriver.click(sg, R.id.btn_fun);
        return AppDriver.open(shadowOf(sg).getNextStartedActivity(), FunctionMenu.class);
    }

    /** Taps a row of the function menu and opens the screen it starts. */
    public static <T extends Activity> T openFromMenu(SmartGuider sg, int row, Class<T> cls) {
        return openRow(openMenu(sg), R.id.main_list, row, cls);
    }

    /** Taps a row of the menu and opens the screen it starts. */
    public static <T extends Activity> T openRow(Activity menu, int listId, int row, Class<T> cls) {
        tapRow(menu, listId, row);
        return next(menu, cls);
    }

    /** The next activity the given one started, as its intent. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the next activity the given one started. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        return AppDriver.open(started(from), cls);
    }

    /** The class of the next activity the given one started. */
    public static String nextStarted(Activity activity) {
        Intent next = started(activity);
        return next == null ? null : next.getComponent().getClassName();
    }

    /** In the open choice dialog (a list in a dialog): taps the row, then the button. */
    public static void choose(int listId, int position, int button) {
        tapInDialog(listId, position);
        answer(button);
    }

    /** The message of the alert on top. */
    public static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog", dialog);
        return shadowOf(dialog).getMessage().toString();
    }

    /** Presses a button of the alert on top: OK, DialogInterface.BUTTON_NEGATIVE, _NEUTRAL. */
    public static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("no dialog showing", dialog != null && dialog.isShowing());
        dialog.getButton(button).performClick();
        AppDriver.idle();
    }

    /** Answers the open dialog, showing the message, with the button. */
    public static void answer(String message, int button) {
        assertEquals(message, alertMessage());
        answer(button);
    }

    public static final int OK = DialogInterface.BUTTON_POSITIVE;

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        AppDriver.idle();
    }

    /**
     * Types a 32nd character at the end of a 31-character name, then pastes into it: the name
     * field keeps the 31 characters, and the cursor stays where the paste went in.
     */
    public static void assertNameCutBackPastThirtyOne(Activity activity, int id) {
        String name = "0123456789012345678901234567890";
        type(activity, id, name);
        EditText e = (EditText) activity.findViewById(id);
        e.setSelection(e.length());
        e.getText().append("x"); // a 32nd character typed
        assertEquals(name, e.getText().toString());
        e.setSelection(10);
        e.getText().insert(10, "abcde"); // pasted
        assertEquals(name, e.getText().toString());
        assertEquals(10, e.getSelectionStart());
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A GPS fix (degrees) as the phone's receiver gives it, a second after the last, at 2024-03-07 08:15 plus the seconds. */
    public static void fix(double lon, double lat, int second) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, Calendar.MARCH, 7, 8, 15, second);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLongitude(lon);
        l.setLatitude(lat);
        l.setTime(c.getTimeInMillis());
        l.setAccuracy(5);
        // the app takes a fix at most every 100 ms
        AppDriver.passSeconds(1);
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(l);
        AppDriver.idle();
    }
}
