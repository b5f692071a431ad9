package com.veltebex.smartguider.service;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Context;
import android.content.Intent;

import com.android.smartguider.AppDriver;
import com.android.smartguider.RealServices;
import com.android.smartguider.SmartGuider;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    @Rule
    public final RealServices realServices = new RealServices();

    @Test
    public void anotherAppSetsAndReadsTheVehicleAndTheNextRoad() throws Exception {
        SmartGuider sg = AppDriver.openMainMap();
        Intent intent = new Intent("com.veltebex.smartguider.service.IMlingtuService").setPackage(sg.getPackageName());
        RealServices.Connection connection = new RealServices.Connection();
        sg.getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
        AppDriver.idle();
        IMlingtuService api = IMlingtuService.Stub.asInterface(connection.binder);
        assertEquals("", api.getVehicle());
        assertEquals("", api.getNextRoadName());
        api.setVehicle("粤B12345");
        api.setNextRoadName("深南大道");
        assertEquals("粤B12345", api.getVehicle());
        assertEquals("深南大道", api.getNextRoadName());
        assertEquals("getTargetDis success!", api.getTargetDis());
    }
}
