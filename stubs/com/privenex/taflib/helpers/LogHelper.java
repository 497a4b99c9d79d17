// Stand-in for the maker's library com.privenex.taflib (not served by any registry): LogHelper
// writes the app's log lines to android.util.Log.
package com.privenex.taflib.helpers;

import android.util.Log;

public class LogHelper {
    private static final String DEFAULT_TAG = "SelfCameraShot";

    public static void log(String message) {
        Log.d(DEFAULT_TAG, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String tag, String method, String message) {
        Log.d(tag, method + ": " + message);
    }

    public static void logx(Throwable e) {
        Log.e(DEFAULT_TAG, String.valueOf(e.getMessage()), e);
    }
}
