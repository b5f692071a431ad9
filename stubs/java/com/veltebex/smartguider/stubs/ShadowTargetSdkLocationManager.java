/*
 * Stand-in for the phone's location manager (Robolectric's shadow is the device). Robolectric
 * refuses the GpsStatus APIs on every app from Android 11 on, while the platform refuses them only
 * to apps that target Android 11 or later; this app targets 23, so here they work as on a phone:
 * the satellites of the last GnssStatus the device reports (simulateGnssStatus) are told to the
 * GpsStatus listeners and read back through getGpsStatus.
 */
package com.veltebex.smartguider.stubs;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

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

    /** The satellites the device reported last; null before any report. */
    private GnssStatus lastGnssStatus;

    /** The device reports its satellites: GnssStatus callbacks, and GpsStatus listeners on the main thread. */
    @Override
    public void simulateGnssStatus(GnssStatus status) {
        lastGnssStatus = status;
        super.simulateGnssStatus(status);
        if (targetsBeforeR()) {
            for (final GpsStatus.Listener l : getGpsStatusListeners()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        l.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
                    }
                });
            }
        }
    }

    /** As the platform: fills the given status (or a new one) from the last satellites reported. */
    @Implementation
    protected GpsStatus getGpsStatus(GpsStatus status) {
        if (!targetsBeforeR()) {
            throw new UnsupportedOperationException("GpsStatus APIs not supported, please use GnssStatus APIs instead");
        }
        if (lastGnssStatus == null) {
            return status != null ? status : ReflectionHelpers.<GpsStatus>callStaticMethod(GpsStatus.class, "createEmpty");
        }
        if (status == null) {
            return GpsStatus.create(lastGnssStatus, 0);
        }
        ReflectionHelpers.callInstanceMethod(status, "setStatus",
            ClassParameter.from(GnssStatus.class, lastGnssStatus), ClassParameter.from(int.class, 0));
        return status;
    }
}
