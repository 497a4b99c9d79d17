/*
 * Settings fragment that shows the stored remote mode as a radio group and writes each new choice
 * straight to the settings. The buttons are built in code from a fixed list of mode values,
 * matched by position to a label array.
 */
package com.privenex.selfcamerashot.prefs;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.privenex.selfcamerashot.App;
import com.privenex.selfcamerashot.R;

/**
 * Remote control settings of this flavor: the choice of the remote mode.
 */
public class FlavoredRemoteControlSettingsFragment extends Fragment {

    // Parallel to the labels of R.array.prefRemoteModeLabels.
    private static final String[] REMOTE_MODES = {FlavoredRemoteModeValues.NONE,
            FlavoredRemoteModeValues.WHISTLE, FlavoredRemoteModeValues.CLAPPING, RemoteModeValues.VOICE};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remote_control_settings, container, false);
        initView(view);
        return view;
    }

    /**
     * Builds the group, one button per entry of REMOTE_MODES; labels[i] must exist for each index.
     */
    protected void initView(View view) {
        RadioGroup modes = (RadioGroup) view.findViewById(R.id.remote_mode);
        String[] labels = getResources().getStringArray(R.array.prefRemoteModeLabels);
        String storedMode = App.getSettings().getRemoteMode();
        for (int i = 0; i < REMOTE_MODES.length; i++) {
            RadioButton button = new RadioButton(getActivity());
            // Generated ids let check() and the listener's checkedId find buttons that come from
            // no layout.
            button.setId(View.generateViewId());
            button.setText(labels[i]);
            // The tag carries the stored value, so the listener needs no index lookup.
            button.setTag(REMOTE_MODES[i]);
            modes.addView(button);
            // When the stored mode matches no entry, no button is checked.
            if (REMOTE_MODES[i].equals(storedMode)) {
                modes.check(button.getId());
            }
        }
        // The listener is attached after the stored mode is checked, so restoring the choice does
        // not write it back.
        modes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each change is committed at once, so the camera screen reads the new mode on its
                // next resume.
                App.getSettings().setRemoteMode((String) group.findViewById(checkedId).getTag());
            }
        });
    }
}
