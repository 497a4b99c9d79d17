package com.privenex.selfcamerashot.prefs;

/**
 * Sensitivities are percents; the countdown is in seconds.
 */
public interface FlavoredDefaultPrefs {
    String REMOTE_MODE = FlavoredRemoteModeValues.NONE;
    int WHISTLE_SENSITIVITY = 50;
    int CLAPPING_SENSITIVITY = 50;
    int SHOT_COUNTDOWN = 0;
}
