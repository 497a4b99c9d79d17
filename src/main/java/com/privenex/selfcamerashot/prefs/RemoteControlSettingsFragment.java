/*
 * Builds the voice-control part of the remote-control settings screen on top of the flavor's own
 * setup: a spinner of capture words and a seek bar for sensitivity. Both take their starting state
 * from App.getSettings(). Each user change is written straight back, so nothing needs saving when
 * the screen closes.
 */
package com.privenex.selfcamerashot.prefs;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.privenex.selfcamerashot.App;
import com.privenex.selfcamerashot.R;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class RemoteControlSettingsFragment extends FlavoredRemoteControlSettingsFragment {
    String TAG = RemoteControlSettingsFragment.class.getSimpleName();

    @Override
    protected void initView(View view) {
        super.initView(view);
        setupVoiceCommands(view);
        setupVoiceSensitivity(view);
    }

    private void setupVoiceCommands(View view)
    {

        view.findViewById(R.id.voice_commands_label);
        // Labels are shown to the user and values are stored. The two resource arrays are read in
        // order, so position n in one matches position n in the other.
        AppCompatSpinner spinner  = (AppCompatSpinner) view.findViewById(R.id.voice_commands);

        List<String> labels = new LinkedList<>(Arrays.asList(getResources().getStringArray(R.array.prefVoiceControlCaptureCmdLabels)));
        final List<String> values = new LinkedList<>(Arrays.asList(getResources().getStringArray(R.array.prefVoiceControlCaptureCmdValues)));

        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(App.getContext(), R.layout.spinner_item, labels);

        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        spinner.setAdapter(adapter);

        // indexOf compares whole strings, so the stored setting must be spelled exactly as in the
        // values array for its row to be selected.
        spinner.setSelection(values.indexOf(App.getSettings().getVoiceControlCaptureCmd()));
        spinner.setOnItemSelectedListener((new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes values, not labels, so the stored setting is the machine string
                // (for example "cheese") that PrefValsProxy understands.
                String value = values.get(position);
                App.getSettings().setVoiceControlCaptureCmd(value);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        }));




    }


    /**
     * The bar's progress is stored as it is, so the range set in the layout is the range of the
     * saved sensitivity; the default is 85.
     */
    protected void setupVoiceSensitivity(View v) {
        final SeekBar sensitivitySeekBar = (SeekBar) v.findViewById(R.id.voiceSensitivity_seekbar);
        final TextView sensitivityTextView = (TextView) v.findViewById(R.id.voiceSensitivity_value);
        sensitivitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress step commits to preferences, including the one caused by
                // setProgress below. The label then shows the stored value, so 85 becomes "85 %".
                App.getSettings().setVoiceControlSensitivity(progress);
                sensitivityTextView.setText(App.getSettings().getVoiceControlSensitivity() + " %");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Runs after the listener is attached, so the change callback can fill the label with the
        // stored value. A stored value equal to the bar's progress fires no callback, so the label
        // is filled here too.
        sensitivitySeekBar.setProgress(App.getSettings().getVoiceControlSensitivity());
        sensitivityTextView.setText(App.getSettings().getVoiceControlSensitivity() + " %");
    }
}
