/*
 * How VoiceManager reports results; RemoteControl implements it and passes them on to its own
 * listeners.
 */
package com.privenex.selfcamerashot.remoteControl.voice;

public interface VoiceRecognitionListener {

    void onVoiceRecognized(int value);

    void onVoiceException();
}
