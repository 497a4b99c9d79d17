/*
 * Default voice-control values, used when no preference is stored.
 */
package com.privenex.selfcamerashot.prefs;

public interface DefaultPrefs extends FlavoredDefaultPrefs {
    int VOICE_CONTROL_SENSITIVITY = 85;
    String VOICE_CONTROL_CAPTURE_CMD = "cheese";
}
