package com.veltebex.smartguider.route;


import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smartguider.AppDriver;
import com.android.smartguider.MapSteps;
import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.stubs.Data;

/** What the route tests do as a user: pick places, open the route menu, read rows, drag stops. */
public final class RouteDriver {
    private RouteDriver() {
    }

    /** A place of the map's data, as a search result hands it on. */
    public static ScPlaceItem place(String name) {
        for (Data.Place p : Data.PLACES) {
            if (p.name.equals(name)) {
                return place(name, p.lon, p.lat);
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** A point picked on the map. */
    public static ScPlaceItem place(String name, int lon, int lat) {
        ScPlaceItem item = new ScPlaceItem();
        item.name = name;
        item.pt = new SMG_Point(lon, lat);
        item.districtcode = ScApi.JniScGetDistrictCode(item.pt);
        return item;
    }

    /** "设为目的地" on a result screen opened over the given activity. */
    public static void setDest(Activity from, ScPlaceItem place) {
        MainFrameFunction.SetDest(place.pt, place, from);
        AppDriver.idle();
    }

    /** A route through the given points from the vehicle, calculated as the route menu recalculates. */
    public static void route(SmartGuider sg, ScPlaceItem... stops) {
        SMG_Point vehicle = new SMG_Point();
        ScApi.JniScGetVehiclePos(vehicle);
        ScApi.JniScAddWayPoint(0, vehicle, null, null);
        for (int i = 0; i < stops.length; i++) {
            ScApi.JniScAddWayPoint(i + 1, stops[i].pt, stops[i].name, null);
        }
        sg.routeCalculation.routeHandler.sendEmptyMessage(2);
        AppDriver.idle();
    }

    /** The route menu from the main map's route button. */
    public static RouteManage routeMenu(SmartGuider sg) {
        AppDriver.click(sg, R.id.btn_route);
        return MapSteps.next(sg, RouteManage.class);
    }

    /** The route menu, then a tap on its row. */
    public static RouteManage routeMenuRow(SmartGuider sg, int row) {
        RouteManage menu = routeMenu(sg);
        MapSteps.tapRow(menu, R.id.main_list, row);
        return menu;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of a list's rows: the view textId of each row, or the row itself. */
    public static List<String> rows(ListView list, int textId) {
        List<String> texts = new ArrayList<String>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            texts.add(textId == 0 ? ((TextView) row).getText().toString() : MapSteps.text(row, textId));
        }
        return texts;
    }

    /** The rows of the list the latest dialog shows. */
    public static List<String> dialogRows(int listId, int textId) {
        return rows((ListView) ShadowDialog.getLatestDialog().findViewById(listId), textId);
    }

    /** Drags a row by its right-hand grip to the given height in the list. */
    public static void drag(ListView list, int position, int toY) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        int x = list.getWidth() - 10, y = (row.getTop() + row.getBottom()) / 2;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = y; step > toY; step -= 10) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, step, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, toY, 0));
        AppDriver.idle();
    }

    /** The platform's part when the activity above has gone: the one below comes back. */
    public static void resume(Activity a) {
        new Instrumentation().callActivityOnResume(a);
        AppDriver.idle();
    }
}
