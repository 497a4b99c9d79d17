/*
 * Stores the pro state as one boolean in the default shared preferences and reads it back. It goes
 * through App.getContext, so App.onCreate must have run first.
 */
package com.privenex.selfcamerashot.pro;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.privenex.selfcamerashot.App;

/**
 * Keeps the pro state that the billing service last reported.
 */
public class ProHelper {
    public static String KEY_PREF_IS_PRO = "prefIsPro";

    public static void updateProState(boolean isPro) {
        prefs().edit().putBoolean(KEY_PREF_IS_PRO, isPro).commit();
    }

    public static boolean isPro() {
        // Reads false when no state has ever been written.
        return prefs().getBoolean(KEY_PREF_IS_PRO, false);
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.getContext());
    }
}
