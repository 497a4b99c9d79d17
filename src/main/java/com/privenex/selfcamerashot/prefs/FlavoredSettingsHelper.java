/*
 * Reads and writes the remote control settings of this flavor in the default shared preferences:
 * the remote mode, whistle and clap sensitivities and the shot countdown. Getters fall back on the
 * same FlavoredDefaultPrefs values that loadDefaultPrefs writes, so a missing key reads the same
 * as a freshly written default.
 */
package com.privenex.selfcamerashot.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class FlavoredSettingsHelper {
    /**
     * The keys are public for tests and subclasses that write the preferences directly.
     */
    public static String KEY_PREF_REMOTE_MODE = "prefRemoteMode";
    public static String KEY_PREF_WHISTLE_SENSITIVITY = "prefWhistleSensitivity";
    public static String KEY_PREF_CLAPPING_SENSITIVITY = "prefClappingSensitivity";
    public static String KEY_PREF_SHOT_COUNTDOWN = "prefShotCountdown";

    protected SharedPreferences mSharedPrefs;
    /**
     * One editor is created per instance and reused by every write.
     */
    protected SharedPreferences.Editor mPrefsEditor;

    public FlavoredSettingsHelper(Context context) {
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        mPrefsEditor = mSharedPrefs.edit();
    }

    /**
     * Overwrites all four keys, including ones the user has already set; App calls this only when
     * the preferences are empty.
     */
    public void loadDefaultPrefs() {
        mPrefsEditor.putString(KEY_PREF_REMOTE_MODE, FlavoredDefaultPrefs.REMOTE_MODE)
                .putInt(KEY_PREF_WHISTLE_SENSITIVITY, FlavoredDefaultPrefs.WHISTLE_SENSITIVITY)
                .putInt(KEY_PREF_CLAPPING_SENSITIVITY, FlavoredDefaultPrefs.CLAPPING_SENSITIVITY)
                .putInt(KEY_PREF_SHOT_COUNTDOWN, FlavoredDefaultPrefs.SHOT_COUNTDOWN)
                .commit();
    }

    public String getRemoteMode() {
        return mSharedPrefs.getString(KEY_PREF_REMOTE_MODE, FlavoredDefaultPrefs.REMOTE_MODE);
    }

    public void setRemoteMode(String val) {
        // commit writes synchronously on the calling thread, so the value is stored before this
        // returns.
        mPrefsEditor.putString(KEY_PREF_REMOTE_MODE, val).commit();
    }

    public int getWhistleSensitivity() {
        return mSharedPrefs.getInt(KEY_PREF_WHISTLE_SENSITIVITY, FlavoredDefaultPrefs.WHISTLE_SENSITIVITY);
    }

    public int getClappingSensitivity() {
        return mSharedPrefs.getInt(KEY_PREF_CLAPPING_SENSITIVITY, FlavoredDefaultPrefs.CLAPPING_SENSITIVITY);
    }

    public int getShotCountdown() {
        return mSharedPrefs.getInt(KEY_PREF_SHOT_COUNTDOWN, FlavoredDefaultPrefs.SHOT_COUNTDOWN);
    }
}
