/*
 * Robolectric tests of the sound shutter. Each test stores a remote mode, feeds every AudioRecord
 * a synthetic signal, launches the camera screen and counts the saved photos. Whistles and claps
 * must produce a photo, while silence, a quiet whistle at the lowest sensitivity and the none mode
 * must not. The mode is stored before launch so that resume sets up the matching detector.
 */
package com.privenex.selfcamerashot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioRecord;
import android.preference.PreferenceManager;

import com.privenex.selfcamerashot.prefs.FlavoredRemoteModeValues;
import com.privenex.selfcamerashot.prefs.SettingsHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.LongToIntFunction;

public class SoundShutterTest extends AppTest {
    private static final double RATE = 44100;
    // A quarter of a second of sound, then silence.
    private static final long SOUND_SAMPLES = 11025;

    /**
     * Counts read calls over all recorders; the silent tests use it to know that listening really
     * happened.
     */
    private final AtomicInteger mReads = new AtomicInteger();

    /** Feeds every microphone the 16-bit samples that the function gives for each sample index. */
    private void feed(LongToIntFunction sound) {
        // One source per AudioRecord, so each new recorder hears the sound from sample 0.
        Map<AudioRecord, ShadowAudioRecord.AudioRecordSource> sources = new ConcurrentHashMap<>();
        ShadowAudioRecord.setSourceProvider(record -> sources.computeIfAbsent(record, r -> new ShadowAudioRecord.AudioRecordSource() {
            long mSample;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                mReads.incrementAndGet();
                // Fills whole 16-bit samples only; an odd trailing byte is left untouched.
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    int value = mSample < SOUND_SAMPLES ? sound.applyAsInt(mSample) : 0;
                    mSample++;
                    // Low byte first, the little-endian order of 16-bit PCM.
                    data[i] = (byte) value;
                    data[i + 1] = (byte) (value >> 8);
                }
                // Always reports a full read, so every frame reaches the detector.
                return size;
            }
        }));
    }

    // Quiet: heard at the default sensitivity, not at the lowest.
    private static int whistle(long n) {
        // A 2000 Hz tone with a peak of 300, about 1% of the 16-bit range.
        return (int) (300 * Math.sin(2 * Math.PI * 2000 * n / RATE));
    }

    /**
     * Eight tones from 2000 to 9000 Hz, shifted by their own frequency as phase. Their sum stays
     * within 8 × 2500 = 20000, inside the 16-bit range.
     */
    private static int clap(long n) {
        double sum = 0;
        for (int f = 2000; f <= 9000; f += 1000) {
            sum += Math.sin(2 * Math.PI * f * n / RATE + f);
        }
        return (int) (2500 * sum);
    }

    /**
     * The signal source must be in place before launch, because resume creates the recorder.
     */
    private void start(String mode, LongToIntFunction sound) {
        App.getSettings().setRemoteMode(mode);
        feed(sound);
        launch();
    }

    @Test
    public void aWhistleTakesAPhoto() throws InterruptedException {
        start(FlavoredRemoteModeValues.WHISTLE, SoundShutterTest::whistle);
        assertTrue(idleUntil(() -> photos().length > 0));
        // The quarter-second sound spans about ten full frames of 1024 samples; two more seconds
        // must still leave exactly one photo.
        idle(Duration.ofSeconds(2));
        assertEquals(1, photos().length);
    }

    @Test
    public void aClapTakesAPhoto() throws InterruptedException {
        start(FlavoredRemoteModeValues.CLAPPING, SoundShutterTest::clap);
        assertTrue(idleUntil(() -> photos().length > 0));
    }

    private void assertNoPhotoAfterListening() throws InterruptedException {
        // 40 reads of 1024 samples are about 0.93 s of audio, well past the quarter-second sound.
        assertTrue(idleUntil(() -> mReads.get() > 40));
        idle(Duration.ofSeconds(2));
        assertEquals(0, photos().length);
    }

    @Test
    public void silenceTakesNone() throws InterruptedException {
        start(FlavoredRemoteModeValues.WHISTLE, n -> 0);
        assertNoPhotoAfterListening();
    }

    @Test
    public void theLowestWhistleSensitivityMissesAQuietWhistle() throws InterruptedException {
        // Written directly so the stored value is already 0 when resume sets up detection.
        PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit()
                .putInt(SettingsHelper.KEY_PREF_WHISTLE_SENSITIVITY, 0).commit();
        start(FlavoredRemoteModeValues.WHISTLE, SoundShutterTest::whistle);
        assertNoPhotoAfterListening();
    }

    @Test
    public void noRemoteModeDoesNotListen() throws InterruptedException {
        start(FlavoredRemoteModeValues.NONE, SoundShutterTest::whistle);
        // Real time for a detection thread to start; with no remote mode, no read is expected.
        Thread.sleep(300);
        idle(Duration.ofSeconds(2));
        assertEquals(0, mReads.get());
        assertEquals(0, photos().length);
    }
}
