/*
 * Keeps the voice-control preferences in the superclass's shared preferences. Getters fall back to
 * DefaultPrefs when a key is absent, and setters commit at once. loadDefaultPrefs writes the
 * defaults over any stored values, after the superclass's own defaults. One instance is shared
 * through i.
 */
package com.privenex.selfcamerashot.prefs;

import android.content.Context;

public class SettingsHelper extends FlavoredSettingsHelper {
    static public String TAG = SettingsHelper.class.getSimpleName();
    private static SettingsHelper sInstance;

    public static String KEY_PREF_VOICE_CONTROL_SENSITIVITY = "prefVoiceControlSensitivity";
    public static String KEY_PREF_VOICE_CONTROL_CAPTURE_CMD = "prefVoiceControlCaptureCmd";

    /**
     * The first caller's context builds the instance, and later contexts are ignored. synchronized
     * keeps two threads from each creating an instance.
     */
    public synchronized static SettingsHelper i(Context context)
    {
        if ( sInstance == null ) {
         sInstance = new SettingsHelper( context);
        }
        return sInstance;
    }

    public SettingsHelper( Context context) {
        super(context);
    }

    @Override
    public void loadDefaultPrefs(){
        super.loadDefaultPrefs();
        setVoiceControlSensitivity(DefaultPrefs.VOICE_CONTROL_SENSITIVITY);
        setVoiceControlCaptureCmd(DefaultPrefs.VOICE_CONTROL_CAPTURE_CMD);
    }

    public String getVoiceControlCaptureCmd() {
        return mSharedPrefs.getString(KEY_PREF_VOICE_CONTROL_CAPTURE_CMD, DefaultPrefs.VOICE_CONTROL_CAPTURE_CMD);
    }
    public void setVoiceControlCaptureCmd(String val) {
        // commit writes synchronously, so the value is stored before the call returns and later
        // getters see it.
        mPrefsEditor.putString(KEY_PREF_VOICE_CONTROL_CAPTURE_CMD,  val).commit();
    }

    public int getVoiceControlSensitivity(){
        return mSharedPrefs.getInt(KEY_PREF_VOICE_CONTROL_SENSITIVITY , DefaultPrefs.VOICE_CONTROL_SENSITIVITY);
    }
    public void setVoiceControlSensitivity(int val){
        mPrefsEditor.putInt(KEY_PREF_VOICE_CONTROL_SENSITIVITY, val).commit();
    }



}
