package com.veltebex.smartguider.application;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class MapScaleTest {
    @Test
    public void scaleLabelIsWholeKilometresFrom100kmDownTo1kmThenMetres() {
        TextView label = new TextView(RuntimeEnvironment.getApplication());
        String[] expected = {"750km", "500km", "250km", "100km", "50km", "25km", "10km", "5km", "3km", "2km", "1km",
            "500m", "200m", "100m", "50m", "25m"};
        for (int index = 0; index < expected.length; index++) {
            MainFrameFunction.setScaleTextWithValue(label, index);
            assertEquals(expected[index], label.getText().toString());
        }
    }
}
