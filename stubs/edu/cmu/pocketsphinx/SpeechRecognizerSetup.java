// Stand-in for PocketSphinx (a native recognizer that no registry serves for the JVM): builds a
// SpeechRecognizer with the given keyword threshold. The model files are not read.
package edu.cmu.pocketsphinx;

import java.io.File;
import java.io.IOException;

public class SpeechRecognizerSetup {
    private float mKeywordThreshold = 1f;

    public static SpeechRecognizerSetup defaultSetup() {
        return new SpeechRecognizerSetup();
    }

    public SpeechRecognizerSetup setAcousticModel(File model) {
        return this;
    }

    public SpeechRecognizerSetup setDictionary(File dictionary) {
        return this;
    }

    public SpeechRecognizerSetup setKeywordThreshold(float threshold) {
        mKeywordThreshold = threshold;
        return this;
    }

    public SpeechRecognizer getRecognizer() throws IOException {
        return new SpeechRecognizer(mKeywordThreshold);
    }
}
