/*
 * Stand-in for the voice guidance of the native engine "smartguider" (its prompt queue and its
 * speech output; the native library can't be had here). Prompt requests (ScPostMsgtoAG,
 * ScPostStringtoAG, ScReplayPrompt) are spoken in order on the engine's own voice thread, through
 * SmartGuider's playback callbacks as the engine does: setPcmBufferSize, getPcmBuffer, a WAV clip
 * written into the buffer (44-byte header, 16-bit mono; 11025 Hz for a recorded prompt, 16000 Hz
 * for spoken text), then playSoundEx. The clip is a plain tone, no speech: 60 ms a character of
 * the text (a recorded prompt counts as 8), at least 300 ms. Nothing is spoken while muted
 * (ScSetAGSetting) or paused (ScPauseAG until ScResumeAG); a request with "clear" set drops the
 * prompts still waiting. Priority and the voice type are not weighed.
 */
package com.veltebex.smartguider.stubs;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import com.android.smartguider.SmartGuider;

public final class ServicesVoice {
    public static final int RECORDED_RATE = 11025, TEXT_RATE = 16000;
    private static final int PROMPT_CHARS = 8;

    private static int generation = -1;
    private static ExecutorService voiceThread;
    private static boolean muted, paused;
    /** Prompts queued before this number were cleared. */
    private static long posted, clearedBefore;
    /** The last prompt asked for (sample rate, characters), for a replay; null before one. */
    private static int[] last;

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
            muted = paused = false;
            posted = clearedBefore = 0;
            last = null;
        }
    }

    public static synchronized void mute(boolean on) {
        sync();
        muted = on;
    }

    public static synchronized void pause(boolean on) {
        sync();
        paused = on;
    }

    public static synchronized void prompt(int rate, int chars, boolean clear) {
        sync();
        final long number = ++posted;
        if (clear) {
            clearedBefore = number;
        }
        final int[] what = {rate, chars};
        last = what;
        voiceThread.execute(new Runnable() {
            public void run() {
                speak(number, what);
            }
        });
    }

    public static void promptId(boolean clear) {
        prompt(RECORDED_RATE, PROMPT_CHARS, clear);
    }

    public static void promptText(String text, boolean clear) {
        prompt(TEXT_RATE, text == null ? 0 : text.length(), clear);
    }

    public static synchronized void replay() {
        sync();
        if (last != null) {
            prompt(last[0], last[1], false);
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

    private static void speak(long number, int[] what) {
        SmartGuider sg;
        synchronized (ServicesVoice.class) {
            if (number < clearedBefore || muted || paused) {
                return;
            }
            sg = SmartGuider.gSmartguider;
        }
        if (sg == null) {
            return;
        }
        byte[] clip = clip(what[0], Math.max(300, what[1] * 60));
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
