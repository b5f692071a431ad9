package com.veltebex.smartguider.service;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.smartguider.AppDriver;
import com.android.smartguider.SmartGuider;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /** What another app got from binding. */
    static IBinder bound;

    static final ServiceConnection CONNECTION = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            bound = service;
        }

        public void onServiceDisconnected(ComponentName name) {
            bound = null;
        }
    };

    @Before
    public void bindAsThePlatform() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void done() {
        System.clearProperty("robolectric.bindRealServices");
    }

    @Test
    public void anotherAppSetsAndReadsTheVehicleAndTheNextRoad() throws Exception {
        SmartGuider sg = AppDriver.openMainMap();
        Intent intent = new Intent("com.veltebex.smartguider.service.IMlingtuService").setPackage(sg.getPackageName());
        sg.getApplicationContext().bindService(intent, CONNECTION, Context.BIND_AUTO_CREATE);
        AppDriver.idle();
        IMlingtuService api = IMlingtuService.Stub.asInterface(bound);
        assertEquals("", api.getVehicle());
        assertEquals("", api.getNextRoadName());
        api.setVehicle("粤B12345");
        api.setNextRoadName("深南大道");
        assertEquals("粤B12345", api.getVehicle());
        assertEquals("深南大道", api.getNextRoadName());
        assertEquals("getTargetDis success!", api.getTargetDis());
    }
}
