package com.android.smartguider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.View;

import com.veltebex.smartguider.route.RouteDriver;
import com.veltebex.smartguider.stubs.Engine;
import com.veltebex.smartguider.stubs.ServicesVoice;
import com.veltebex.smartguider.systemsettings.SystemSettings;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /** What reached the phone's audio output: bytes and sample rate of each write. */
    static class Speaker implements ShadowAudioTrack.OnAudioDataWrittenListener {
        final List<Integer> rates = new ArrayList<Integer>();
        int bytes;
        CountDownLatch firstWrite = new CountDownLatch(1), goOn = new CountDownLatch(0);

        public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
            synchronized (this) {
                bytes += data.length;
                rates.add(format.getSampleRate());
            }
            firstWrite.countDown();
            try {
                goOn.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }

        synchronized int take() {
            int b = bytes;
            bytes = 0;
            return b;
        }
    }

    final Speaker speaker = new Speaker();

    @After
    public void unplug() {
        ShadowAudioTrack.removeAudioDataListener(speaker);
    }

    /** The display draws a frame of the activity's window. */
    static void frame(SmartGuider sg) {
        View root = sg.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        AppDriver.idle();
    }

    /** Simulated guidance east along 东长安街, then left up 王府井大街 1.1 km on. */
    void simulate(SmartGuider sg) {
        RouteDriver.route(sg, RouteDriver.place("王府井路口", 11641100, 3990300), RouteDriver.place("王府井北口", 11641100, 3992400));
        ShadowAudioTrack.addAudioDataListener(speaker);
        RouteDriver.routeMenuRow(sg, 1);
    }

    @Test
    public void simulatedGuidanceAnnouncesTheTurnAheadInTheSynthesizedVoiceChosen() throws Exception {
        SmartGuider sg = AppDriver.openMainMap();
        SystemSettings settings = MapSteps.openFromMenu(sg, 2, SystemSettings.class);
        MapSteps.tapRow(settings, R.id.system_settings, SystemSettings.SOUND);
        MapSteps.choose(R.id.System_ComDlg_List, 1, MapSteps.OK);
        simulate(sg);
        AppDriver.passSeconds(60); // at 10 m/s, still 500 m from the turn
        ServicesVoice.drain();
        assertEquals(0, speaker.take());
        AppDriver.passSeconds(30);
        ServicesVoice.drain();
        assertTrue(speaker.take() > 0);
        assertEquals(16000, (int) speaker.rates.get(0));
    }

    @Test
    public void anIncomingCallStopsTheVoice() throws Exception {
        SmartGuider sg = AppDriver.openMainMap();
        speaker.goOn = new CountDownLatch(1);
        simulate(sg);
        AppDriver.passSeconds(90);
        assertTrue(speaker.firstWrite.await(10, TimeUnit.SECONDS));

        TelephonyManager phone = (TelephonyManager) sg.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        sg.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        AppDriver.idle();
        speaker.goOn.countDown();
        ServicesVoice.drain();
        assertEquals(1, speaker.rates.size()); // the rest of the announcement is not played
    }

    @Test
    public void cameraModeShowsThePreviewUnderTheEnginesOverlayAndModeOneTheMap() throws Exception {
        SmartGuider sg = AppDriver.openMainMap();
        View map = sg.mRelLayout.getChildAt(0);
        AppDriver.await(() -> Engine.cameraRight);
        sg.setDisplayStatus(2);
        sg.ChangeLayoutDisplay();
        AppDriver.idle();
        CameraView preview = (CameraView) sg.mRelLayout.getChildAt(0);
        CameraCoverView cover = (CameraCoverView) sg.mRelLayout.getChildAt(1);
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : surface.getCallbacks()) {
            cb.surfaceCreated(surface);
        }
        surface.emitSurfaceChanged(0, preview.getWidth(), preview.getHeight());
        Camera device = ReflectionHelpers.getField(preview, "mCamera");
        ShadowCamera camera = shadowOf(device);
        assertTrue(camera.isPreviewing());
        assertSame(surface, camera.getPreviewDisplay());

        frame(sg);
        assertEquals(0, cover.mBuffer[0]);
        assertNotEquals(0, cover.mBuffer[cover.mBuffer.length - 1]);

        sg.setDisplayStatus(1);
        sg.updateView();
        frame(sg);
        assertSame(map, sg.mRelLayout.getChildAt(0));
        for (SurfaceHolder.Callback cb : surface.getCallbacks()) {
            cb.surfaceDestroyed(surface);
        }
        assertTrue(camera.isReleased());
        assertFalse(camera.isPreviewing());
    }
}
