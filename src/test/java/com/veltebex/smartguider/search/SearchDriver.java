package com.veltebex.smartguider.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.smartguider.AppDriver;
import com.android.smartguider.MapSteps;
import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.scstructs.CUIState;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.tools.Resource;

/** Steps of the search screens, as a user takes them; the searches run on threads of their own. */
public final class SearchDriver {
    private SearchDriver() {
    }

    /** The map's search button: the search menu. */
    public static MainSearch openSearchMenu(SmartGuider sg) {
        shadowOf(sg).clearNextStartedActivities();
        AppDriver.click(sg, R.id.btn_find);
        return AppDriver.open(shadowOf(sg).getNextStartedActivity(), MainSearch.class);
    }

    /** The map's search button, then a row of the search menu, up to the screen it starts (its loading thread may take a moment). */
    public static <T extends Activity> T openFromMenu(SmartGuider sg, int row, Class<T> cls) {
        MainSearch menu = openSearchMenu(sg);
        MapSteps.tapRow(menu, R.id.main_list, row);
        return AppDriver.awaitOpen(menu, cls);
    }

    /** The menu's name search for the text, up to its result list. */
    public static com.veltebex.smartguider.aroundsearch.SearchResult nameSearch(MainSearch menu, String text) {
        com.veltebex.smartguider.search.activity.NameSearchInputActivity input =
            MapSteps.openRow(menu, R.id.main_list, 0, com.veltebex.smartguider.search.activity.NameSearchInputActivity.class);
        MapSteps.type(input, R.id.name_search_input_key_word_etx, text);
        AppDriver.click(input, R.id.name_search_input_search_btn);
        return AppDriver.awaitOpen(input, com.veltebex.smartguider.aroundsearch.SearchResult.class);
    }

    /** Waits for a message dialog (not a progress dialog) and answers its text. */
    public static String awaitMessage() {
        AppDriver.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
            && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
            && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return MapSteps.alertMessage();
    }

    /**
     * The route to the place was calculated: its progress dialog showed and closed, the engine's
     * last way point is the place (answered), the screens closed and the map shows the route state.
     */
    public static ScPlaceItem assertRouted(Activity screen, String place) {
        AppDriver.idle();
        ProgressDialog progress = (ProgressDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(Resource.routeCalculating, shadowOf(progress).getMessage().toString());
        assertFalse(progress.isShowing());
        ScPlaceItem dest = new ScPlaceItem();
        ScApi.JniScGetWayPoint(ScApi.JniScGetWayPointCount() - 1, dest);
        assertEquals(place, dest.name);
        assertEquals(1, ScApi.JniScIsHasRoute());
        assertTrue(screen.isFinishing() || screen.isDestroyed());
        assertEquals(CUIState.StartNavi, SmartGuider.mUIState);
        assertTrue(MapSteps.text(SmartGuider.gSmartguider, R.id.txt_routeInfo).startsWith("全程:"));
        return dest;
    }
}
