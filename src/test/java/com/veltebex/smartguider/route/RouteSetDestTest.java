package com.veltebex.smartguider.route;

import static com.android.smartguider.MapSteps.tapInDialog;
import static com.android.smartguider.MapSteps.text;
import static com.android.smartguider.MapSteps.next;
import static com.veltebex.smartguider.route.RouteDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.android.smartguider.AppDriver;
import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.scstructs.CUIState;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.tools.Resource;

/** Setting a destination: the route is calculated; a second destination replaces or adds. */
@RunWith(RobolectricTestRunner.class)
public class RouteSetDestTest {
    static ScPlaceItem wayPoint(int i) {
        ScPlaceItem p = new ScPlaceItem();
        ScApi.JniScGetWayPoint(i, p);
        return p;
    }

    @Test
    public void aDestinationIsRoutedAndASecondReplacesIt() {
        SmartGuider sg = AppDriver.openMainMap();
        setDest(sg, place("北京站"));
        assertFalse(RouteCalculation.routeCalProDialog.isShowing());
        assertEquals(CUIState.StartNavi, SmartGuider.mUIState);
        assertEquals("全程:2.50km", text(sg, R.id.txt_routeInfo));

        setDest(sg, place("王府井百货大楼"));
        assertEquals(Arrays.asList("替换目的地", "添加为新目的地"),
            dialogRows(R.id.Favorites_Dlg_List, R.id.Default_Dialog_Adapter_TextView));
        tapInDialog(R.id.Favorites_Dlg_List, 0);
        assertEquals(2, ScApi.JniScGetWayPointCount());
        assertEquals("王府井百货大楼", wayPoint(1).name);
        assertEquals(1, ScApi.JniScIsHasRoute());
        assertFalse(RouteCalculation.routeCalProDialog.isShowing());
    }

    @Test
    public void aSecondDestinationAddedGoesThroughDestinationAdjustment() {
        SmartGuider sg = AppDriver.openMainMap();
        setDest(sg, place("北京站"));
        setDest(sg, place("王府井百货大楼"));
        tapInDialog(R.id.Favorites_Dlg_List, 1);
        DestAdjustment adjust = next(sg, DestAdjustment.class);
        AppDriver.click(adjust, R.id.DestAdjustment_Editor_Button);
        assertEquals(3, ScApi.JniScGetWayPointCount());
        assertEquals("北京站", wayPoint(1).name);
        assertEquals("王府井百货大楼", wayPoint(2).name);
        assertTrue(adjust.isDestroyed());
        assertEquals(1, ScApi.JniScIsHasRoute());
    }

    @Test
    public void tooCloseDestinationsGetTheirToasts() {
        SmartGuider sg = AppDriver.openMainMap();
        // 30 m from the vehicle
        setDest(sg, place("近处", 11639776, 3990340));
        assertEquals(Resource.StartDestinationTooClose, toast());
        assertEquals(0, ScApi.JniScIsHasRoute());

        setDest(sg, place("北京站"));
        setDest(sg, place("北京站对面", 11642705, 3990330));
        assertEquals(Resource.routeAnearDes, toast());
        assertEquals("北京站", wayPoint(1).name);
    }

    @Test
    public void anUnreachableDestinationGetsTheEnginesError() {
        SmartGuider sg = AppDriver.openMainMap();
        setDest(sg, place("海上", 12500000, 3500000));
        assertEquals(Resource.WaypntTooFar, toast());
        assertEquals(0, ScApi.JniScIsHasRoute());
        assertFalse(RouteCalculation.routeCalProDialog.isShowing());
    }
}
