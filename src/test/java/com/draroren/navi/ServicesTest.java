package com.draroren.navi;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Context;
import android.content.Intent;

import com.android.smartguider.AppDriver;
import com.android.smartguider.RealServices;
import com.android.smartguider.RealServices.Connection;
import com.android.smartguider.SmartGuider;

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
    public void anotherAppReceivesEachNotificationUntilItUnregisters() throws Exception {
        SmartGuider sg = AppDriver.openMainMap();
        Context app = sg.getApplicationContext();
        Connection remote = new Connection();
        app.bindService(new Intent(INaviNotifyManager.class.getName()).setPackage(sg.getPackageName()), remote,
            Context.BIND_AUTO_CREATE);
        Connection local = new Connection();
        app.bindService(new Intent(app, NaviNotifyService.class), local, Context.BIND_AUTO_CREATE);
        AppDriver.idle();
        INaviNotifyManager manager = INaviNotifyManager.Stub.asInterface(remote.binder);
        Listener listener = new Listener();
        manager.registerNaviNotifyListener(listener);

        NaviNotifyService service = ((NaviNotifyService.LocalBinder) local.binder).getService();
        service.notifyDestination(1200, 1);
        service.notifyNavigateState(2, 0);
        service.notifyBifurCationPoint(1, 3, 0, 300, 1);
        service.notifyCompass(90);
        service.notifyRoadName("长安街");
        manager.unregisterNaviNotifyListener(listener);
        service.notifyRoadName("建国门内大街");

        assertEquals("[destination 1200 1, state 2 0, bifurcation 1 3 0 300 1, compass 90, road 长安街]",
            listener.calls.toString());
    }
}
