package com.privenex.selfcamerashot;

import static org.junit.Assert.assertEquals;

import com.privenex.selfcamerashot.prefs.RemoteModeValues;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import edu.cmu.pocketsphinx.SpeechRecognizer;

public class VoiceShutterTest extends AppTest {
    // A word heard this clearly passes the default sensitivity's threshold (about 5.6e-22).
    private static final float CLEAR = 1e-10f;

    private void startVoice(String captureWord, int sensitivity) throws InterruptedException {
        App.getSettings().setRemoteMode(RemoteModeValues.VOICE);
        App.getSettings().setVoiceControlCaptureCmd(captureWord);
        App.getSettings().setVoiceControlSensitivity(sensitivity);
        launch();
        finishBackground();
    }

    /** Says each utterance, waits past the shot's delay and counts the photos. */
    private static int photosAfterHearing(String... utterances) {
        for (String words : utterances) {
            SpeechRecognizer.hear(words, CLEAR);
        }
        idle(Duration.ofSeconds(2));
        return photos().length;
    }

    @Test
    public void okThenTheCaptureWordTakesOnePhoto() throws InterruptedException {
        startVoice("smile", 85);
        assertEquals(1, photosAfterHearing("ok", "smile"));
        assertEquals(1, photosAfterHearing("ok", "cheese", "smile"));
    }

    @Test
    public void aLowSensitivityMissesWhatTheDefaultHears() throws InterruptedException {
        startVoice("smile", 10);
        assertEquals(0, photosAfterHearing("ok smile"));
    }

    @Test
    public void leavingBeforeTheRecognizerIsSetUpLeavesTheMicrophoneFree() throws Exception {
        App.getSettings().setRemoteMode(RemoteModeValues.VOICE);
        List<Runnable> queued = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        controller.pause();
        ShadowPausedAsyncTask.overrideExecutor(null);
        // The setup queued before the pause gets its turn only now.
        queued.forEach(Runnable::run);
        idle(Duration.ZERO);
        Field listening = SpeechRecognizer.class.getDeclaredField("sListening");
        listening.setAccessible(true);
        assertEquals(List.of(), listening.get(null));
    }
}
