package com.android.smartguider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.veltebex.smartguider.function.FunctionMenu;

/** Steps the map area's tests share: menus, list rows and choice dialogs, tapped as a user does. */
public final class MapSteps {
    private MapSteps() {
    }

    public static void tapRow(Activity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        shadowOf(list).performItemClick(position);
        AppDriver.idle();
    }

    /** The function menu from the map's menu button. */
    public static FunctionMenu openMenu(SmartGuider sg) {
        AppDriver.click(sg, R.id.btn_fun);
        return AppDriver.open(shadowOf(sg).getNextStartedActivity(), FunctionMenu.class);
    }

    /** Taps a row of the function menu and opens the screen it starts. */
    public static <T extends Activity> T openFromMenu(SmartGuider sg, int row, Class<T> cls) {
        FunctionMenu menu = openMenu(sg);
        tapRow(menu, R.id.main_list, row);
        return AppDriver.open(shadowOf(menu).getNextStartedActivity(), cls);
    }

    /** The class of the next activity the given one started. */
    public static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** In the open choice dialog (a list in a dialog): taps the row, then the button. */
    public static void choose(int listId, int position, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = (ListView) dialog.findViewById(listId);
        shadowOf(list).performItemClick(position);
        AppDriver.idle();
        dialog.getButton(button).performClick();
        AppDriver.idle();
    }

    /** Answers the open dialog with the button. */
    public static void answer(String message, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        AppDriver.idle();
    }

    public static final int OK = DialogInterface.BUTTON_POSITIVE;
}
