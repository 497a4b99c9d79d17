/*
 * Adds the "voice" remote-control mode to the flavor's mode values.
 */
package com.privenex.selfcamerashot.prefs;

public interface RemoteModeValues extends FlavoredRemoteModeValues {
    String VOICE = "voice";
}
