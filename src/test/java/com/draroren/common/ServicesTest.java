package com.draroren.common;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;
import android.view.View;

import com.android.smartguider.AppDriver;
import com.android.smartguider.MapSteps;
import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.stubs.Engine;
import com.veltebex.smartguider.stubs.ServicesCarLink;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /** Waits for the host's call to be handled, running the app's main thread meanwhile as the platform does. */
    static void await(Future<?> sent) {
        AppDriver.await(sent::isDone);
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
    public void theCarsTouchesAndFixesReachTheAppUntilItExits() throws Exception {
        ServicesCarLink host = ServicesCarLink.install();
        SmartGuider sg = AppDriver.openMainMap();

        int scale = Engine.scaleIndex;
        View zoomIn = sg.findViewById(R.id.btn_in);
        await(host.sendTouch(touch(sg, zoomIn, "1")));
        await(host.sendTouch(touch(sg, zoomIn, "0")));
        assertEquals(scale + 1, Engine.scaleIndex);

        SMG_Point vehicle = new SMG_Point();
        await(host.sendGps("$GPRMC,080000,V,3955.000,N,11625.000,E,0,0,010124,,*00"));
        ScApi.JniScGetVehiclePos(vehicle);
        assertEquals(Engine.HOME_LON, vehicle.m_lLongitude);
        await(host.sendGps("$GPRMC,080001,A,3955.000,N,11625.000,E,10,90,010124,,*00"));
        ScApi.JniScGetVehiclePos(vehicle);
        assertEquals(11641667, vehicle.m_lLongitude);
        assertEquals(3991667, vehicle.m_lLatitude);

        sg.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        MapSteps.answer("是否退出天行者？", MapSteps.OK);
        assertEquals(0, host.mockListenerCount());
        assertEquals(0, host.locationListenerCount());
    }
}
