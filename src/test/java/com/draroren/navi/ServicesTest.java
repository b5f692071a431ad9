package com.draroren.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Context;
import android.content.Intent;

import com.android.smartguider.AppDriver;
import com.android.smartguider.R;
import com.android.smartguider.RealServices;
import com.android.smartguider.RealServices.Connection;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.route.RouteDriver;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    @Rule
    public final RealServices realServices = new RealServices();

    /** Another app's listener: writes down each call. */
    static class Listener extends INaviNotifyListener.Stub {
        final List<String> calls = new ArrayList<String>();

        public void onDestinationReceived(int distance, int unit) {
            calls.add("destination " + distance + " " + unit);
        }

        public void onNavigateStateChanged(int state, int reason) {
            calls.add("state " + state + " " + reason);
        }

        public void onBifurCationPointReceived(int driveway, int direction, int cycleCount, int distance, int unit) {
            calls.add("bifurcation " + driveway + " " + direction + " " + cycleCount + " " + distance + " " + unit);
        }

        public void onCompassChanged(int direction) {
            calls.add("compass " + direction);
        }

        public void onRoadNameReceived(String roadName) {
            calls.add("road " + roadName);
        }
    }

    @Test
    public void anotherAppHearsTheRoadTheDistanceLeftAndTheStateOfASimulatedGuidance() throws Exception {
        SmartGuider sg = AppDriver.openMainMap();
        Connection remote = new Connection();
        sg.getApplicationContext().bindService(new Intent(INaviNotifyManager.class.getName()).setPackage(sg.getPackageName()),
            remote, Context.BIND_AUTO_CREATE);
        AppDriver.idle();
        Listener listener = new Listener();
        INaviNotifyManager.Stub.asInterface(remote.binder).registerNaviNotifyListener(listener);

        // east along 长安街, then left up 王府井大街, 3.5 km in all
        RouteDriver.route(sg, RouteDriver.place("王府井路口", 11641100, 3990300), RouteDriver.place("王府井北口", 11641100, 3992400));
        RouteDriver.routeMenuRow(sg, 1);
        AppDriver.passSeconds(10);
        assertEquals("state 1 0", listener.calls.get(0));
        assertTrue(listener.calls.contains("road 王府井大街"));
        assertTrue(listener.calls.contains("destination 3364 0"));
        AppDriver.click(sg, R.id.start_nav_up);
        AppDriver.click(sg, R.id.start_nav_up);
        AppDriver.passSeconds(100);
        assertEquals("state 0 1", listener.calls.get(listener.calls.size() - 1));
    }
}
