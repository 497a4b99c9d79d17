package com.privenex.selfcamerashot.pro;

/**
 * Both values are handed to UpgraderBase by the Upgrader constructor.
 */
public final class ProConfig {

    public final static String GOOGLE_PLAY_KEY= "YOUR_GOOGLE_PLAY_LICENSE_KEY"; // replace this with your own key

    public final static String SKU_PRO = "com.privenex.alcomra.permanent.pro";
}
