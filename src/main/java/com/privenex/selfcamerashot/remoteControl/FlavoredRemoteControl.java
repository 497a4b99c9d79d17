/*
 * Listens on the microphone for a whistle or a clap through the musicg detectors and tells the
 * listeners about each hit on the main thread. startWhistleDetection or startClappingDetection
 * builds a detector with its minimum intensity scaled by the sensitivity, and starts a thread that
 * reads 1024-sample 16-bit mono frames at 44100 Hz. The thread runs only while it is the current
 * mDetectionThread, so a new start or a release stops it. The thread releases the AudioRecord
 * itself when it ends.
 */
package com.privenex.selfcamerashot.remoteControl;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.musicg.api.ClapApi;
import com.musicg.api.DetectionApi;
import com.musicg.api.WhistleApi;
import com.musicg.wave.WaveHeader;
import com.privenex.selfcamerashot.AppController;
import com.privenex.selfcamerashot.camera.ui.GraphicOverlay;
import com.privenex.taflib.helpers.LogHelper;
import com.privenex.taflib.types.WeakArrayList;

/**
 * Whistle and clap detection: a thread reads the microphone frame by frame and runs musicg's
 * detector on each frame. A detection reaches the listeners on the main thread.
 */
public class FlavoredRemoteControl {
    static String TAG = FlavoredRemoteControl.class.getSimpleName();

    public interface Listener {
        void onSoundDetectedForCaptureCmd();
    }

    private static final int SAMPLE_RATE = 44100;
    // One FFT window of musicg: 1024 samples of 16-bit mono.
    private static final int FRAME_BYTES = 2048;

    /**
     * Set by setup and cleared by release.
     */
    protected boolean mIsSetup;
    private final WeakArrayList<Listener> mListeners = new WeakArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private float mSensitivity = 0.5f;
    /**
     * Volatile because the detection thread polls it while release and startDetection replace it
     * from another thread.
     */
    private volatile Thread mDetectionThread;

    public FlavoredRemoteControl(Context context) {
    }

    public void setup(AppController appController, GraphicOverlay graphicOverlay) {
        mIsSetup = true;
    }

    /**
     * Returns without waiting for the thread. A detection already posted finds the listener list
     * empty, and the thread releases the microphone after its current read.
     */
    synchronized public void release() {
        mDetectionThread = null;
        mListeners.clear();
        mIsSetup = false;
    }

    public void addListener(Listener listener) {
        mListeners.addUnique(listener);
    }

    /**
     * 0..1; 0.5 keeps musicg's own minimum intensity, each tenth above it lets a sound through
     * that is about 1.6 times quieter.
     */
    public void setSensitivity(float sensitivity) {
        // Read only when a detector is built, so it must be set before startWhistleDetection or
        // startClappingDetection.
        mSensitivity = sensitivity;
    }

    public void startWhistleDetection() {
        startDetection(new WhistleApi(waveHeader()) {{
            // The instance initializer runs after the WhistleApi constructor has set its own
            // minIntensity, so the default is scaled rather than replaced.
            minIntensity *= intensityFactor();
        }});
    }

    public void startClappingDetection() {
        startDetection(new ClapApi(waveHeader()) {{
            minIntensity *= intensityFactor();
        }});
    }

    private double intensityFactor() {
        // 10^(1 - 2s): 0.5 gives 1, 0.6 gives about 0.63, 0 gives 10 (ten times louder needed), 1
        // gives 0.1.
        return Math.pow(10, 1 - 2 * mSensitivity);
    }

    /**
     * Describes the recording format used in detect: mono, 16-bit, 44100 Hz, 2 bytes per sample
     * and 88200 bytes per second.
     */
    private static WaveHeader waveHeader() {
        WaveHeader header = new WaveHeader();
        header.setChannels(1);
        header.setBitsPerSample(16);
        header.setSampleRate(SAMPLE_RATE);
        header.setBlockAlign(2);
        header.setByteRate(SAMPLE_RATE * 2);
        return header;
    }

    /**
     * Replacing mDetectionThread makes any earlier detection thread leave its loop, so only the
     * newest one listens.
     */
    synchronized private void startDetection(final DetectionApi detector) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                detect(detector);
            }
        }, TAG);
        mDetectionThread = thread;
        thread.start();
    }

    private void detect(DetectionApi detector) {
        // At least two frames (4096 bytes), or the platform minimum if that is larger.
        int bufferSize = Math.max(2 * FRAME_BYTES, AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        byte[] frame = new byte[FRAME_BYTES];
        try {
            record.startRecording();
            while (mDetectionThread == Thread.currentThread()) {
                int read = record.read(frame, 0, FRAME_BYTES);
                // A negative result is an AudioRecord error code; the loop ends and finally
                // releases the recorder.
                if (read < 0) {
                    LogHelper.log(TAG, "detect", "read failed: " + read);
                    break;
                }
                // A short read is skipped, because the detector is given only whole frames.
                if (read == FRAME_BYTES && detector.isSpecificSound(frame)) {
                    // Listeners act on the camera, so they are called on the main thread instead
                    // of the reading thread.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyListeners();
                        }
                    });
                }
            }
        } catch (RuntimeException e) {
            LogHelper.logx(e);
        } finally {
            // Runs on a normal stop, a read error and an exception alike.
            record.release();
        }
    }

    private void notifyListeners() {
        for (Listener listener : mListeners) {
            listener.onSoundDetectedForCaptureCmd();
        }
    }
}
