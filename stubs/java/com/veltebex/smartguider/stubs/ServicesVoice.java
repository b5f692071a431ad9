/*
 * Stand-in for the voice guidance of the native engine "smartguider" (its prompt queue and its
 * speech output; the native library can't be had here). Prompts (the turns RouteEngine announces,
 * ScReplayPrompt) are spoken in order on the engine's own voice thread, through SmartGuider's
 * playback callbacks as the engine does: setPcmBufferSize, getPcmBuffer, a WAV clip written into
 * the buffer (44-byte header, 16-bit mono, 16000 Hz as for spoken text), then playSoundEx. The
 * clip is a plain tone, no speech: 60 ms a character of the text, at least 300 ms. Nothing is
 * spoken while muted (ScSetAGSetting). The voice type is not weighed.
 */
package com.veltebex.smartguider.stubs;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import com.android.smartguider.SmartGuider;

public final class ServicesVoice {
    private static final int TEXT_RATE = 16000;

    private static int generation = -1;
    private static ExecutorService voiceThread;
    private static boolean muted;
    /** The characters of the last prompt asked for, for a replay; -1 before one. */
    private static int last;

    private ServicesVoice() {
    }

    /** A new engine instance has a fresh voice state and thread. */
    private static void sync() {
        if (generation != Engine.generation) {
            generation = Engine.generation;
            if (voiceThread != null) {
                voiceThread.shutdown();
            }
            voiceThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "engine voice");
                    t.setDaemon(true);
                    return t;
                }
            });
            muted = false;
            last = -1;
        }
    }

    public static synchronized void mute(boolean on) {
        sync();
        muted = on;
    }

    private static synchronized void prompt(final int chars) {
        sync();
        last = chars;
        voiceThread.execute(new Runnable() {
            public void run() {
                speak(chars);
            }
        });
    }

    public static void promptText(String text) {
        prompt(text == null ? 0 : text.length());
    }

    public static synchronized void replay() {
        sync();
        if (last >= 0) {
            prompt(last);
        }
    }

    /** Waits until every prompt asked for so far has been spoken or dropped. */
    public static void drain() throws Exception {
        ExecutorService thread;
        synchronized (ServicesVoice.class) {
            sync();
            thread = voiceThread;
        }
        thread.submit(new Runnable() {
            public void run() {
            }
        }).get(10, TimeUnit.SECONDS);
    }

    private static void speak(int chars) {
        SmartGuider sg;
        synchronized (ServicesVoice.class) {
            if (muted) {
                return;
            }
            sg = SmartGuider.gSmartguider;
        }
        if (sg == null) {
            return;
        }
        byte[] clip = clip(TEXT_RATE, Math.max(300, chars * 60));
        sg.setPcmBufferSize(clip.length);
        System.arraycopy(clip, 0, sg.getPcmBuffer(), 0, clip.length);
        sg.playSoundEx();
    }

    /** A WAV clip: a 44-byte header, then a 440 Hz tone of the given length, 16-bit mono. */
    static byte[] clip(int rate, int millis) {
        int samples = rate * millis / 1000;
        int dataSize = samples * 2;
        byte[] wav = new byte[44 + dataSize];
        put(wav, 0, "RIFF");
        le(wav, 4, 36 + dataSize, 4);
        put(wav, 8, "WAVEfmt ");
        le(wav, 16, 16, 4);
        le(wav, 20, 1, 2);
        le(wav, 22, 1, 2);
        le(wav, 24, rate, 4);
        le(wav, 28, rate * 2, 4);
        le(wav, 32, 2, 2);
        le(wav, 34, 16, 2);
        put(wav, 36, "data");
        le(wav, 40, dataSize, 4);
        for (int i = 0; i < samples; i++) {
            le(wav, 44 + i * 2, (int) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)), 2);
        }
        return wav;
    }

    private static void put(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void le(byte[] b, int at, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            b[at + i] = (byte) (value >> (8 * i));
        }
    }
}
