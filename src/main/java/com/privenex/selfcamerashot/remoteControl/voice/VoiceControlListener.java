/*
 * Events RemoteControl delivers to each registered listener: a spoken capture command or a
 * voice-control error.
 */
package com.privenex.selfcamerashot.remoteControl.voice;

public interface VoiceControlListener {
    void onVoiceDetectedForCaptureCmd();
    void onVoiceControlException();
}
