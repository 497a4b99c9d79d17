package com.privenex.selfcamerashot.prefs;

/**
 * The remote modes of this flavor, as they are stored.
 */
public interface FlavoredRemoteModeValues {
    String NONE = "none";
    String WHISTLE = "whistle";
    String CLAPPING = "clapping";
}
