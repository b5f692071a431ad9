package com.android.smartguider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.veltebex.smartguider.navigation.BrowseMapLayout;
import com.veltebex.smartguider.register.activity.RegisterSelectActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchStopsAtTheRegistrationChooser() {
        SmartGuider sg = AppDriver.launch();
        assertEquals(RegisterSelectActivity.class.getName(),
            shadowOf(sg).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void behindTheGateTheMainMapShows() {
        SmartGuider sg = AppDriver.openMainMap();
        assertNotNull(sg.findViewById(R.id.btn_in));
    }
}
