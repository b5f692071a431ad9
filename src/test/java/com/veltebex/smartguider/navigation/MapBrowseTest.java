package com.veltebex.smartguider.navigation;

import static com.android.smartguider.MapSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.android.smartguider.AppDriver;
import com.android.smartguider.MapSteps;
import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.ScStatus;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.tools.Resource;

@RunWith(RobolectricTestRunner.class)
public class MapBrowseTest {
    @Test
    public void zoomChangesTheScaleAndTheCentreLine() {
        SmartGuider sg = AppDriver.openMainMap();
        assertEquals("200m", text(sg, R.id.btn_scale));
        assertEquals("天安门广场", text(sg, R.id.txt_routeInfo));
        AppDriver.click(sg, R.id.btn_in);
        assertEquals("100m", text(sg, R.id.btn_scale));
        assertEquals("天安门广场", text(sg, R.id.txt_routeInfo));
        AppDriver.click(sg, R.id.btn_out);
        AppDriver.click(sg, R.id.btn_out);
        assertEquals("500m", text(sg, R.id.btn_scale));
        assertEquals("东城区", text(sg, R.id.txt_routeInfo));
    }

    @Test
    public void compassSwitchesCarUpAndBack() {
        SmartGuider sg = AppDriver.openMainMap();
        View compass = sg.findViewById(R.id.btn_compass);
        compass.performClick();
        // The id later repaints use is set with the click itself, before the engine reports back.
        assertEquals(1, MainFrameFunction.getNorthUpImgID());
        AppDriver.idle();
        assertEquals(1, ScStatus.JniScStatusGetNorthUp());
        assertSame(Resource.map_guideBitmaps[1], compass.getBackground());
        AppDriver.click(sg, R.id.btn_compass);
        assertEquals(0, ScStatus.JniScStatusGetNorthUp());
        assertSame(Resource.map_guideBitmaps[0], compass.getBackground());
    }

    @Test
    public void dragPansTheMap() {
        SmartGuider sg = AppDriver.openMainMap();
        View root = sg.getWindow().getDecorView();
        float x = root.getWidth() / 2f, y = root.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        sg.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        sg.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 60, 0));
        sg.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 60, 0));
        AppDriver.idle();
        SMG_Point centre = new SMG_Point();
        SMG_Point car = new SMG_Point();
        ScApi.JniScGetCenterPos(centre);
        ScApi.JniScGetVehiclePos(car);
        assertEquals(car.m_lLongitude, centre.m_lLongitude);
        assertTrue(centre.m_lLatitude < car.m_lLatitude);
        assertTrue(text(sg, R.id.txt_routeInfo).endsWith("附近"));
    }

    @Test
    public void backOnTheMapAsksThenExits() {
        SmartGuider sg = AppDriver.openMainMap();
        sg.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        MapSteps.answer("是否退出天行者？", MapSteps.OK);
        assertTrue(sg.isFinishing());
        assertTrue(SmartGuider.EXITFLAG);
    }
}
