// Stand-in for PocketSphinx (a native recognizer that no registry serves for the JVM): the
// recognizer's callbacks.
package edu.cmu.pocketsphinx;

public interface RecognitionListener {
    void onBeginningOfSpeech();

    void onEndOfSpeech();

    void onPartialResult(Hypothesis hypothesis);

    void onResult(Hypothesis hypothesis);
}
