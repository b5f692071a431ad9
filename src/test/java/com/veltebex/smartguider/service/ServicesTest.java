package com.veltebex.smartguider.service;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Context;
import android.content.Intent;

import com.android.smartguider.AppDriver;
import com.android.smartguider.MapSteps;
import com.android.smartguider.R;
import com.android.smartguider.RealServices;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.route.RouteDriver;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    @Rule
    public final RealServices realServices = new RealServices();

    @Test
    public void anotherAppReadsTheNextRoadAndTheDistanceLeftThatGuidanceShows() throws Exception {
        SmartGuider sg = AppDriver.openMainMap();
        Intent intent = new Intent("com.veltebex.smartguider.service.IMlingtuService").setPackage(sg.getPackageName());
        RealServices.Connection connection = new RealServices.Connection();
        sg.getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
        AppDriver.idle();
        IMlingtuService api = IMlingtuService.Stub.asInterface(connection.binder);
        assertEquals("", api.getVehicle());
        api.setVehicle("粤B12345");
        api.setNextRoadName("深南大道");
        assertEquals("粤B12345", api.getVehicle());
        assertEquals("深南大道", api.getNextRoadName());

        RouteDriver.route(sg, RouteDriver.place("王府井路口", 11641100, 3990300), RouteDriver.place("王府井北口", 11641100, 3992400));
        RouteDriver.routeMenuRow(sg, 1);
        AppDriver.passSeconds(10);
        assertEquals("王府井大街", MapSteps.text(sg, R.id.nextRoadName));
        assertEquals("王府井大街", api.getNextRoadName());
        assertEquals("3.4km", MapSteps.text(sg, R.id.last_distance));
        assertEquals("3.4km", api.getTargetDis());
        AppDriver.click(sg, R.id.start_nav_stop);
        assertEquals("", api.getTargetDis());
    }
}
