package com.android.smartguider;

import org.junit.rules.ExternalResource;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binding as another app does it, through the platform: while the test runs, a bind reaches the
 * app's real service (Robolectric's bindRealServices), and a Connection keeps what it hands back.
 */
public final class RealServices extends ExternalResource {
    private static final String BIND_REAL_SERVICES = "robolectric.bindRealServices";

    @Override
    protected void before() {
        System.setProperty(BIND_REAL_SERVICES, "true");
    }

    @Override
    protected void after() {
        System.clearProperty(BIND_REAL_SERVICES);
    }

    /** What the binding app got: the service's binder while connected. */
    public static final class Connection implements ServiceConnection {
        public IBinder binder;

        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = service;
        }

        public void onServiceDisconnected(ComponentName name) {
            binder = null;
        }
    }
}
