/*
 * Shows the remote control settings fragment as the screen's whole content.
 */
package com.privenex.selfcamerashot;

import android.app.Activity;
import android.os.Bundle;

import com.privenex.selfcamerashot.prefs.RemoteControlSettingsFragment;

public class SettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would create a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new RemoteControlSettingsFragment())
                    .commit();
        }
    }
}
