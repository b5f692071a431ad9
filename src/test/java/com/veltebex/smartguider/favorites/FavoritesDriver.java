package com.veltebex.smartguider.favorites;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.android.smartguider.AppDriver;
import com.android.smartguider.MapSteps;
import com.android.smartguider.R;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItem;
import com.veltebex.smartguider.tools.Resource;

/** What the favourites, eye and track tests do as a user: read rows, pick from long-press choices, use the menu key. */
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

    /** The row as the list's adapter draws it. */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps a row of the long-press choices and pickers on top. */
    public static void choose(int position) {
        MapSteps.tapInDialog(R.id.Favorites_Dlg_List, position);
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

    /**
     * Records as the app's own code makes them from a place (ScHelperChangePlaceToPoi), added through
     * the engine: to the address book, or to the eyes with no speed limit.
     */
    public static void seed(String prefix, int n, int lon, int lat, boolean eyes) {
        for (int i = 0; i < n; i++) {
            ScPlaceItem place = new ScPlaceItem();
            ScApi.JniScGetPlaceByPos(new SMG_Point(lon, lat), place);
            place.name = prefix + i;
            place.pt = new SMG_Point(lon, lat);
            ScPoiInfo10AddrItem poi = new ScPoiInfo10AddrItem();
            ScApi.ScHelperChangePlaceToPoi(place, poi);
            if (eyes) {
                poi.sTypeName = "0";
                ScApi.JniScCustomizeEyeAddEye(poi);
            } else {
                ScApi.JniScAddrBookAddAddr(poi);
            }
        }
        if (eyes) {
            ScApi.JniScCustomizeEyeSaveEye();
        } else {
            ScApi.JniScAddrBookSaveAddr();
        }
    }
}
