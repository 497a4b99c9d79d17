/*
 * Robolectric tests of the settings screen and the first-start defaults. The first test opens the
 * screen from the camera button, changes the capture word, the voice sensitivity and the remote
 * mode, then checks that they are stored and shown again when the screen is reopened.
 */
package com.privenex.selfcamerashot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.AppCompatSpinner;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.privenex.selfcamerashot.prefs.RemoteModeValues;
import com.privenex.selfcamerashot.prefs.SettingsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class SettingsTest extends AppTest {

    /**
     * Follows the real path: a tap on the settings button must start SettingsActivity.
     */
    private Activity openSettings() {
        CameraActivity camera = launch();
        camera.findViewById(R.id.settings_button).performClick();
        Intent intent = shadowOf(camera).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the started intent, so the test builds the activity from it.
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    @Test
    public void theChosenSettingsAreStoredAndShownAgain() {
        Activity settings = openSettings();
        ((AppCompatSpinner) settings.findViewById(R.id.voice_commands)).setSelection(3);
        ((SeekBar) settings.findViewById(R.id.voiceSensitivity_seekbar)).setProgress(40);
        // The group comes from FlavoredRemoteControlSettingsFragment, whose fourth button belongs
        // to RemoteModeValues.VOICE.
        RadioGroup modes = settings.findViewById(R.id.remote_mode);
        ((RadioButton) modes.getChildAt(3)).performClick();
        // Runs the main-thread work that the changes posted, so the stored values and labels are
        // up to date.
        idle(Duration.ZERO);

        // The spinner position 3 set above must map to this word.
        assertEquals("smile", App.getSettings().getVoiceControlCaptureCmd());
        assertEquals(40, App.getSettings().getVoiceControlSensitivity());
        // The label shows the seek bar value followed by a space and a percent sign.
        assertEquals("40 %", ((TextView) settings.findViewById(R.id.voiceSensitivity_value)).getText().toString());
        assertEquals(RemoteModeValues.VOICE, App.getSettings().getRemoteMode());

        // A new settings screen reads only from storage, so matching selections show that the
        // values were persisted.
        Activity again = openSettings();
        assertEquals(3, ((AppCompatSpinner) again.findViewById(R.id.voice_commands)).getSelectedItemPosition());
        RadioGroup modesAgain = again.findViewById(R.id.remote_mode);
        assertEquals(modesAgain.getChildAt(3).getId(), modesAgain.getCheckedRadioButtonId());
    }

    @Test
    public void theFirstStartWritesTheDefaults() {
        // No activity is launched; App.onCreate alone writes these defaults when it finds the
        // preferences empty.
        assertEquals("cheese", PreferenceManager.getDefaultSharedPreferences(App.getContext())
                .getString(SettingsHelper.KEY_PREF_VOICE_CONTROL_CAPTURE_CMD, null));
        assertEquals("none", PreferenceManager.getDefaultSharedPreferences(App.getContext())
                .getString(SettingsHelper.KEY_PREF_REMOTE_MODE, null));
    }
}
