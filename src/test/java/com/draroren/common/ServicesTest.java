package com.draroren.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.view.View;

import com.android.smartguider.AppDriver;
import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.stubs.Engine;
import com.veltebex.smartguider.stubs.ServicesCarLink;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /** Waits for the host's call to be handled, running the app's main thread meanwhile as the platform does. */
    static void await(Future<?> sent) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!sent.isDone() && System.currentTimeMillis() < end) {
            AppDriver.idle();
            Thread.sleep(5);
        }
        sent.get();
        AppDriver.idle();
    }

    /** The car's touch message for a point of the phone's screen, as MockService reads it back. */
    static String touch(SmartGuider sg, View view, String action) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
        int w = sg.getWindowManager().getDefaultDisplay().getWidth();
        int h = sg.getWindowManager().getDefaultDisplay().getHeight();
        if (h > w) {
            double rate = (double) h / w;
            x = (int) Math.ceil(x / rate + (int) (h - w / rate) / 2);
            y = (int) Math.ceil(y / rate);
        }
        return String.format("%04d%04d%s0", x, y, action);
    }

    @Test
    public void aTouchFromTheCarTapsTheAppsScreen() throws Exception {
        SmartGuider sg = AppDriver.openMainMap();
        ServicesCarLink host = ServicesCarLink.install();
        final List<String> gps = new ArrayList<String>();
        MockService link = new MockService(sg);
        link.setLocationListener(new ILocationListener.Stub() {
            public void onGpsDataReceived(String gpsInfo) {
                gps.add(gpsInfo);
            }
        });
        link.start();
        AppDriver.idle();
        assertEquals(1, host.mockListenerCount());

        int scale = Engine.scaleIndex;
        View zoomIn = sg.findViewById(R.id.btn_in);
        await(host.sendTouch(touch(sg, zoomIn, "1")));
        await(host.sendTouch(touch(sg, zoomIn, "0")));
        assertEquals(scale + 1, Engine.scaleIndex);
        await(host.sendGps("$GPRMC,080000,A,3954.188,N,11623.866,E,0,0,010124,,*00"));
        assertEquals(1, gps.size());

        link.stop();
        AppDriver.idle();
        assertEquals(0, host.mockListenerCount());
        assertEquals(0, host.locationListenerCount());
    }

    @Test
    public void withNoCarLinkHostInstalledStartAndStopDoNothing() {
        Application app = RuntimeEnvironment.getApplication();
        MockService link = new MockService(app);
        link.start();
        AppDriver.idle();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        link.stop();
    }
}
