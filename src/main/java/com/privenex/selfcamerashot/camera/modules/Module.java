/*
 * Sets up remote shutter control from the stored settings and fires the shutter when a voice
 * capture command is heard. setupRemoteControl() registers this module as a general and a voice
 * listener and hands the controller and preview overlay to RemoteControl. It then starts the
 * single detector chosen by the stored remote mode, scaling the stored 0 to 100 sensitivity to a
 * float. Any exception during setup is logged and swallowed, so the camera keeps working without
 * remote control.
 */
package com.privenex.selfcamerashot.camera.modules;

import com.privenex.selfcamerashot.App;
import com.privenex.selfcamerashot.prefs.PrefValsProxy;
import com.privenex.selfcamerashot.prefs.RemoteModeValues;
import com.privenex.selfcamerashot.remoteControl.RemoteControl;
import com.privenex.selfcamerashot.remoteControl.voice.VoiceControlListener;
import com.privenex.taflib.helpers.LogHelper;

public class Module extends FlavoredModule implements VoiceControlListener {



    /**
     * Setup the remote mode
     */
    @Override
    protected void setupRemoteControl() {
        // Nothing is created unless remote control is enabled.
        if ( mEnableRemoteControl ) {

            try {
                String remoteMode =  App.getSettings().getRemoteMode();

                LogHelper.log(TAG, "setupRemoteControl remotemode " + remoteMode);
                mRemoteControl = new RemoteControl(mContext);
                mRemoteControl.addListener(this);

                mRemoteControl.addVoiceListener(this);
                mRemoteControl.setup(mAppController, mPreviewOverlay);

                // Any other mode value leaves the listeners registered but starts no detector.
                if (remoteMode.equals(RemoteModeValues.WHISTLE)) {
                    // Sensitivity is stored as a percentage; for example, 75 becomes 0.75f.
                    mRemoteControl.setSensitivity(App.getSettings().getWhistleSensitivity() / 100.0f);
                    mRemoteControl.startWhistleDetection();
                } else if (remoteMode.equals(RemoteModeValues.CLAPPING)) {
                    mRemoteControl.setSensitivity(App.getSettings().getClappingSensitivity() / 100.0f);
                    mRemoteControl.startClappingDetection();
                } else if (remoteMode.equals(RemoteModeValues.VOICE)) {
                    mRemoteControl.setVoiceSensitivity(App.getSettings().getVoiceControlSensitivity() / 100.0f);
                    // The stored command setting is unwrapped to the int command id that voice
                    // detection expects.
                    int cmd = PrefValsProxy.unwrapVoiceControlCaptureCmd(App.getSettings().getVoiceControlCaptureCmd());
                    mRemoteControl.startVoiceDetectionForCaptureCmd(cmd);
                }
            }catch (Exception e){
                LogHelper.logx(e);
            }

        }
    }


    @Override
    public void onVoiceControlException(){

    }

    @Override
    public void onVoiceDetectedForCaptureCmd(){

        // When the service is unavailable or the shutter is not allowed, the detected command is
        // dropped.
        if (isServiceAvailble() && isShutterActionAllowed()) {
            int delay = App.getSettings().getShotCountdown();
            // With no countdown set, the shot waits REMOTE_SHOT_DELAY_MS; with a countdown of 3,
            // the extra delay is 0 and 3 is passed as the countdown.
            shutterActionOnUi(delay==0?REMOTE_SHOT_DELAY_MS:0, delay);
        }
    }
}
