/*
 * Stand-in for the car-link host: another program on the phone that links it to a car's head
 * unit and offers the service "com.draroren.common.IMockManager". It keeps the touch and location
 * listeners that apps register and sends them the messages it is given (touches from the car's
 * screen, the car's GPS fixes as NMEA RMC sentences) in order from its own thread, as calls from
 * another process arrive on a binder thread. install() makes it the service that binding the
 * action reaches.
 */
package com.veltebex.smartguider.stubs;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.draroren.common.ILocationListener;
import com.draroren.common.IMockListener;
import com.draroren.common.IMockManager;

public class ServicesCarLink extends Service {
    public static final String ACTION = "com.draroren.common.IMockManager";
    public static final String HOST_PACKAGE = "com.draroren.dalink";

    final RemoteCallbackList<IMockListener> mockListeners = new RemoteCallbackList<IMockListener>();
    final RemoteCallbackList<ILocationListener> locationListeners = new RemoteCallbackList<ILocationListener>();

    private final ExecutorService binderThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "car-link binder");
            t.setDaemon(true);
            return t;
        }
    });

    private final IMockManager.Stub binder = new IMockManager.Stub() {
        @Override
        public void registerMockListener(IMockListener listener) {
            mockListeners.register(listener);
        }

        @Override
        public void unregisterMockListener(IMockListener listener) {
            mockListeners.unregister(listener);
        }

        @Override
        public void registerLocationListener(ILocationListener listener) {
            locationListeners.register(listener);
        }

        @Override
        public void unregisterLocationListener(ILocationListener listener) {
            locationListeners.unregister(listener);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Starts the host and makes binding its action reach it, as on a phone that has the host installed. */
    public static ServicesCarLink install() {
        ServicesCarLink host = Robolectric.setupService(ServicesCarLink.class);
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName(HOST_PACKAGE, ServicesCarLink.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
        shadowOf(app.getPackageManager()).addIntentFilterForService(name, new IntentFilter(ACTION));
        Intent intent = new Intent(ACTION).setPackage(HOST_PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, host.onBind(intent));
        return host;
    }

    public int mockListenerCount() {
        return mockListeners.getRegisteredCallbackCount();
    }

    public int locationListenerCount() {
        return locationListeners.getRegisteredCallbackCount();
    }

    /** Sends a touch message from the car's screen to every touch listener; done when the future is. */
    public Future<?> sendTouch(final String message) {
        return binderThread.submit(new Runnable() {
            public void run() {
                for (int i = mockListeners.beginBroadcast() - 1; i >= 0; i--) {
                    try {
                        mockListeners.getBroadcastItem(i).onTouchEventReceived(message);
                    } catch (RemoteException e) {
                        // the listener's process is gone; RemoteCallbackList drops it
                    }
                }
                mockListeners.finishBroadcast();
            }
        });
    }

    /** Sends the car's GPS fix, an NMEA RMC sentence, to every location listener; done when the future is. */
    public Future<?> sendGps(final String gpsInfo) {
        return binderThread.submit(new Runnable() {
            public void run() {
                for (int i = locationListeners.beginBroadcast() - 1; i >= 0; i--) {
                    try {
                        locationListeners.getBroadcastItem(i).onGpsDataReceived(gpsInfo);
                    } catch (RemoteException e) {
                        // the listener's process is gone; RemoteCallbackList drops it
                    }
                }
                locationListeners.finishBroadcast();
            }
        });
    }
}
