/*
 * Camera lifecycle and shutter logic of the camera screen. resume opens the camera, starts the
 * preview as soon as the surface is valid, then lets the subclass set up the remote control. pause
 * cancels pending work and releases the remote and the camera in reverse order. A shot runs on a
 * main-thread Handler: an initial delay, then one step per countdown second shown on the overlay,
 * then the picture is taken. The JPEG is written to the app's pictures folder, and mShotPending
 * blocks overlapping shots until the picture callback or a failure clears it.
 */
package com.privenex.selfcamerashot.camera.modules;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.privenex.selfcamerashot.AppController;
import com.privenex.selfcamerashot.camera.ui.GraphicOverlay;
import com.privenex.selfcamerashot.remoteControl.FlavoredRemoteControl;
import com.privenex.selfcamerashot.remoteControl.RemoteControl;
import com.privenex.taflib.helpers.LogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The camera of the camera screen: opened on resume, with the remote control set up, and released
 * on pause. A remote shot is taken on the main thread and saved to the app's pictures folder.
 */
public abstract class FlavoredModule implements FlavoredRemoteControl.Listener, SurfaceHolder.Callback {
    protected static final String TAG = "Module";
    protected static final int REMOTE_SHOT_DELAY_MS = 1000;

    protected boolean mEnableRemoteControl;
    protected RemoteControl mRemoteControl;
    protected Context mContext;
    protected AppController mAppController;
    protected GraphicOverlay mPreviewOverlay;

    /**
     * Every delay and countdown step runs on the main thread through this handler, so pause can
     * cancel all of them with one call.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Camera mCamera;
    /**
     * Set when a shot is scheduled and cleared only after the picture is saved, after a failed
     * capture, or by pause.
     */
    private boolean mShotPending;

    public void init(AppController appController, Context context, GraphicOverlay previewOverlay) {
        mAppController = appController;
        mContext = context;
        mPreviewOverlay = previewOverlay;
    }

    public void resume() {
        try {
            // Camera.open throws when the camera is busy or missing; mCamera then stays null and
            // isServiceAvailble reports false.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            LogHelper.logx(e);
        }
        // When the surface is not valid yet, surfaceCreated starts the preview later.
        mAppController.getPreviewHolder().addCallback(this);
        startPreview();
        // The microphone is needed by every remote mode.
        mEnableRemoteControl = mContext.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
        // Runs after mEnableRemoteControl is set, so subclasses can read it there.
        setupRemoteControl();
    }

    public void pause() {
        // Cancels a delay or countdown in progress; together with clearing mShotPending, the next
        // resume can accept shots again.
        mHandler.removeCallbacksAndMessages(null);
        mPreviewOverlay.setText(null);
        mShotPending = false;
        if (mRemoteControl != null) {
            mRemoteControl.release();
            mRemoteControl = null;
        }
        // The callback is removed before the camera is released, so a later surfaceCreated cannot
        // touch a released camera.
        mAppController.getPreviewHolder().removeCallback(this);
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    protected abstract void setupRemoteControl();

    public abstract void onVoiceDetectedForCaptureCmd();

    /**
     * A whistle or a clap shoots as the capture word does.
     */
    @Override
    public void onSoundDetectedForCaptureCmd() {
        onVoiceDetectedForCaptureCmd();
    }

    protected boolean isServiceAvailble() {
        return mCamera != null;
    }

    protected boolean isShutterActionAllowed() {
        return !mShotPending;
    }

    /**
     * Takes a picture after delayMs and then a countdown of the given seconds, shown on the overlay.
     */
    protected void shutterActionOnUi(int delayMs, final int countdown) {
        // Marked before the delay starts, so a second trigger during the delay or the countdown
        // fails isShutterActionAllowed.
        mShotPending = true;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countdown(countdown);
            }
        }, delayMs);
    }

    /**
     * With countdown 3 the overlay shows 3, 2 and 1 one second apart, then clears and shoots,
     * about delayMs + 3000 ms after the trigger. With 0 the shot follows the delay at once.
     */
    private void countdown(final int seconds) {
        if (seconds <= 0) {
            mPreviewOverlay.setText(null);
            takePicture();
            return;
        }
        mPreviewOverlay.setText(String.valueOf(seconds));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countdown(seconds - 1);
            }
        }, 1000);
    }

    private void takePicture() {
        try {
            // Only the JPEG callback is passed; the preview stops after a capture, which is why
            // the callback restarts it.
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    savePicture(data);
                    camera.startPreview();
                    mShotPending = false;
                }
            });
        } catch (RuntimeException e) {
            LogHelper.logx(e);
            // A failed capture, including one with no camera open, clears the flag so later shots
            // are not blocked.
            mShotPending = false;
        }
    }

    private void savePicture(byte[] data) {
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The name carries the time down to milliseconds, so two shots within the same second
        // still get different files.
        String name = new SimpleDateFormat("'IMG_'yyyyMMdd_HHmmss_SSS'.jpg'", Locale.US).format(new Date());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(data);
            LogHelper.log(TAG, "picture saved: " + name);
        } catch (IOException e) {
            LogHelper.logx(e);
        }
    }

    private void startPreview() {
        SurfaceHolder holder = mAppController.getPreviewHolder();
        // Without an open camera and a valid surface, setPreviewDisplay would fail, so the preview
        // waits for surfaceCreated.
        if (mCamera == null || holder.getSurface() == null || !holder.getSurface().isValid()) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            LogHelper.logx(e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
