package com.veltebex.smartguider.gps;

import static com.android.smartguider.MapSteps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;

import com.android.smartguider.AppDriver;
import com.android.smartguider.MapSteps;
import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.scstructs.NATIVE_MSG_ENUM;
import com.veltebex.smartguider.scstructs.SMG_Point;

@RunWith(RobolectricTestRunner.class)
public class MapGpsTest {
    @Test
    public void gpsScreenShowsWhatTheDeviceReports() {
        SmartGuider sg = AppDriver.openMainMap();
        LocationManager lm = (LocationManager) sg.getSystemService(Context.LOCATION_SERVICE);
        Calendar when = Calendar.getInstance();
        when.set(2026, Calendar.MAY, 1, 8, 5, 9);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(116.40500);
        fix.setLatitude(39.90800);
        fix.setSpeed(10f);
        fix.setTime(when.getTimeInMillis());
        shadowOf(lm).simulateLocation(fix);
        GnssStatus.Builder sky = new GnssStatus.Builder();
        // Satellites heard with no signal are not counted.
        float[] snr = {42f, 35f, 0f, 28f};
        for (int i = 0; i < snr.length; i++) {
            sky.addSatellite(GnssStatus.CONSTELLATION_GPS, i + 3, snr[i], 40f, 90f * i, true, true, true, false, 0f, false, 0f);
        }
        shadowOf(lm).simulateGnssStatus(sky.build());
        AppDriver.idle();

        AppDriver.click(sg, R.id.btn_gps);
        Gps gps = AppDriver.open(shadowOf(sg).getNextStartedActivity(), Gps.class);
        assertEquals("3颗", text(gps, R.id.GPS_GpsNumbers_TextView));
        assertEquals("36Km/h", text(gps, R.id.GPS_GpsSpeed_TextView));
        assertEquals("2026/5/1", text(gps, R.id.GPS_GpsData_TextView));
        assertEquals("08:05:09", text(gps, R.id.GPS_GpsTime_TextView));
        assertEquals(ScApi.JniSCCoord2LTCode(new SMG_Point(11640500, 3990800)), text(gps, R.id.GPS_GpsLtCode_TextView));
        assertEquals(28, SmartGuider.gpsInfo.getSnr()[2]);

        BaseActivity.sendNativeMsg(NATIVE_MSG_ENUM.LT_MSG_GPSEVENT.ordinal(), 1, 0); // the fix is lost
        AppDriver.await(() -> gps.getString(R.string.text_gpsltco).equals(text(gps, R.id.GPS_GpsLtCode_TextView)));
        MapSteps.fix(116.42705, 39.90297, 30); // and found again
        String code = ScApi.JniSCCoord2LTCode(new SMG_Point(11642705, 3990297));
        AppDriver.await(() -> code.equals(text(gps, R.id.GPS_GpsLtCode_TextView)));
        gps.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void withoutAFixTheScreenShowsNoLocationCode() {
        SmartGuider sg = AppDriver.openMainMap();
        AppDriver.click(sg, R.id.btn_gps);
        Gps gps = AppDriver.open(shadowOf(sg).getNextStartedActivity(), Gps.class);
        assertEquals("0颗", text(gps, R.id.GPS_GpsNumbers_TextView));
        assertEquals(gps.getString(R.string.text_gpsltco), text(gps, R.id.GPS_GpsLtCode_TextView));
        gps.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
