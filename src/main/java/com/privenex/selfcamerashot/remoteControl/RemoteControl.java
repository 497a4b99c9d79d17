/*
 * Bridges the app controller and the voice recognizer. It owns one VoiceManager, becomes that
 * manager's listener during setup, and passes recognized capture commands and errors on to
 * registered VoiceControlListener objects. Callers choose a capture word with
 * startVoiceDetectionForCaptureCmd and end listening with stopVoiceRecognition or release; release
 * also drops every registered listener. Until setup runs, the VoiceManager has no listener, so
 * recognized words go nowhere.
 */
package com.privenex.selfcamerashot.remoteControl;

import android.content.Context;

import com.privenex.selfcamerashot.AppController;
import com.privenex.selfcamerashot.camera.ui.GraphicOverlay;
import com.privenex.selfcamerashot.remoteControl.voice.VoiceControlListener;
import com.privenex.selfcamerashot.remoteControl.voice.VoiceManager;
import com.privenex.selfcamerashot.remoteControl.voice.VoiceRecognitionListener;
import com.privenex.taflib.helpers.LogHelper;
import com.privenex.taflib.types.WeakArrayList;

public class RemoteControl extends FlavoredRemoteControl implements VoiceRecognitionListener {

     static public String TAG = RemoteControl.class.getSimpleName();
    /**
     * Receivers of capture and error events; emptied by release.
     */
    private WeakArrayList<VoiceControlListener> mVoiceListeners = new WeakArrayList<>();


    private VoiceManager mVoiceManager;

    /**
     * Only builds the VoiceManager; listening starts later through
     * startVoiceDetectionForCaptureCmd.
     */
    public RemoteControl(Context context) {
        super(context);
        mVoiceManager = new VoiceManager(context);
    }

    @Override
    public void setup(AppController appController, GraphicOverlay graphicOverlay) {

        // mIsSetup comes from the superclass; a second setup returns before reaching the
        // superclass or the listener registration.
        if (mIsSetup) {
            LogHelper.log(TAG, "already setup");
            return;
        }

        super.setup(appController, graphicOverlay);

        mVoiceManager.setListener(this);
    }

    /**
     * The value goes straight to VoiceManager.setSensitivity, which changes the threshold of the
     * next recognizer built, not of one already running.
     */
    public void setVoiceSensitivity(float sensitivity) {
        LogHelper.log(TAG, "setVoiceSensitivity   " + sensitivity);
         mVoiceManager.setSensitivity(sensitivity);
    }

    @Override
    synchronized public void release() {
        // A release before setup does nothing, so listeners added before setup are kept.
        if (!mIsSetup) {

            return;
        }

        super.release();

        mVoiceListeners.clear();
        if (mVoiceManager.isDetecting()) {
            mVoiceManager.stopDetection();
        }
    }

    synchronized public void startVoiceDetectionForCaptureCmd(int captureCmd) {
        // The keyword is set first, so a session that is already running uses the new word at its
        // next "ok"; only an idle manager is started.
        mVoiceManager.setCaptureKeyword(captureCmd);
        if (!mVoiceManager.isDetecting()) {
            mVoiceManager.startDetection();
        }
    }


    synchronized public void stopVoiceDetectionForCaptureCmd() {

    }

    /**
     * Stops listening but, unlike release, keeps the listeners and setup state.
     */
    synchronized public void stopVoiceRecognition() {

        if (mVoiceManager.isDetecting())
            mVoiceManager.stopDetection();
    }


    public void addVoiceListener(VoiceControlListener listener) {

        mVoiceListeners.addUnique(listener);
    }

    public void removeVoiceListener(VoiceControlListener listener) {

        mVoiceListeners.remove(listener);
    }

    public void notifyCaptureCmdListeners() {
        for (VoiceControlListener listener : mVoiceListeners) {
            listener.onVoiceDetectedForCaptureCmd();
        }
    }

    public void notifyVoiceExceptionListeners() {
        for (VoiceControlListener listener : mVoiceListeners) {
            listener.onVoiceControlException();
        }
    }

    /**
     * Only Actions.CAPTURE is handled; any other value is ignored.
     */
    @Override
    public void onVoiceRecognized(int value) {
        switch (value) {
            case VoiceManager.Actions.CAPTURE:
                notifyCaptureCmdListeners();
                break;
        }
    }
    /**
     * Relays a voice error to every listener through onVoiceControlException.
     */
    @Override
    public void onVoiceException() {
        notifyVoiceExceptionListeners();
    }
}
