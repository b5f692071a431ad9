/*
 * Stand-in for the phone's location manager (Robolectric's shadow is the device). Robolectric
 * refuses the GpsStatus APIs on every app from Android 11 on, while the platform refuses them only
 * to apps that target Android 11 or later; this app targets 23, so here they work as on a phone.
 */
package com.veltebex.smartguider.stubs;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Build;

@Implements(LocationManager.class)
public class ShadowTargetSdkLocationManager extends ShadowLocationManager {
    private final List<GpsStatus.Listener> gpsListeners = new ArrayList<GpsStatus.Listener>();

    private static boolean targetsBeforeR() {
        return RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.R;
    }

    @Implementation
    @Override
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        if (!targetsBeforeR()) {
            return super.addGpsStatusListener(listener);
        }
        gpsListeners.add(listener);
        return true;
    }

    @Implementation
    @Override
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        if (!targetsBeforeR()) {
            super.removeGpsStatusListener(listener);
            return;
        }
        gpsListeners.remove(listener);
    }

    @Override
    public List<GpsStatus.Listener> getGpsStatusListeners() {
        return targetsBeforeR() ? new ArrayList<GpsStatus.Listener>(gpsListeners) : super.getGpsStatusListeners();
    }
}
