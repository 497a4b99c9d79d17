/*
 * Application object that stores the application context in a static field for code that has no
 * Context, and writes the default settings on the very first start. It also hands out the settings
 * helper, the stored pro state and random numbers. The static accessors depend on onCreate having
 * stored the context first.
 */
package com.privenex.selfcamerashot;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.privenex.selfcamerashot.prefs.SettingsHelper;
import com.privenex.selfcamerashot.pro.ProHelper;

import java.util.Random;

public class App extends Application {
    private static Context sContext;
    private static final Random sRandom = new Random();

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        // The first start finds no stored settings and writes the defaults.
        if (PreferenceManager.getDefaultSharedPreferences(this).getAll().isEmpty()) {
            getSettings().loadDefaultPrefs();
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static SettingsHelper getSettings() {
        return SettingsHelper.i(sContext);
    }

    public static boolean isPro() {
        return ProHelper.isPro();
    }

    /**
     * The bound must be positive, or Random.nextInt throws IllegalArgumentException; the result
     * lies in 0..bound-1, and one Random is shared by every caller.
     */
    public static int randomInt(int bound) {
        return sRandom.nextInt(bound);
    }
}
