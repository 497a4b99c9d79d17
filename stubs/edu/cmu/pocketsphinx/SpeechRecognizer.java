// Stand-in for PocketSphinx (a native recognizer that no registry serves for the JVM). Its
// microphone is hear(words, score): while a keyphrase search runs, hearing that search's phrase
// with a score at or above the keyword threshold gives onPartialResult with the phrase, and stop()
// gives onResult for the search being left (null when it spotted nothing). Each utterance fed to
// hear() begins speech; its end is told only to a search that heard a word of it, so a search
// started by the utterance's last word keeps listening.
package edu.cmu.pocketsphinx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechRecognizer {
    private static final List<SpeechRecognizer> sListening = new ArrayList<>();

    private final float mKeywordThreshold;
    private final List<RecognitionListener> mListeners = new ArrayList<>();
    private final Map<String, String> mKeyphrases = new HashMap<>();
    private String mSearchName;
    private boolean mListening;
    private int mRun;
    private Hypothesis mHypothesis;

    SpeechRecognizer(float keywordThreshold) {
        mKeywordThreshold = keywordThreshold;
    }

    /** The microphone: every listening recognizer hears the words, spoken with the given score. */
    public static void hear(String words, float score) {
        List<SpeechRecognizer> listening;
        synchronized (sListening) {
            listening = new ArrayList<>(sListening);
        }
        for (SpeechRecognizer recognizer : listening) {
            recognizer.onSpeech(words.trim().split("\\s+"), score);
        }
    }

    private void onSpeech(String[] words, float score) {
        for (RecognitionListener listener : listeners()) {
            listener.onBeginningOfSpeech();
        }
        boolean heard = false;
        int i = 0;
        while (i < words.length && mListening) {
            int run = mRun;
            String[] phrase = mKeyphrases.get(mSearchName).split("\\s+");
            int end = i + phrase.length;
            if (score >= mKeywordThreshold && end <= words.length
                    && Arrays.equals(Arrays.copyOfRange(words, i, end), phrase)) {
                mHypothesis = new Hypothesis(String.join(" ", phrase));
                for (RecognitionListener listener : listeners()) {
                    listener.onPartialResult(mHypothesis);
                }
                i = end;
            } else {
                i++;
            }
            // A search started by this word has heard nothing yet.
            heard = run == mRun;
        }
        if (!mListening || !heard) {
            return;
        }
        for (RecognitionListener listener : listeners()) {
            listener.onEndOfSpeech();
        }
    }

    private List<RecognitionListener> listeners() {
        return new ArrayList<>(mListeners);
    }

    public void addListener(RecognitionListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(RecognitionListener listener) {
        mListeners.remove(listener);
    }

    public void addKeyphraseSearch(String name, String phrase) {
        mKeyphrases.put(name, phrase);
    }

    public boolean startListening(String searchName) {
        if (!mKeyphrases.containsKey(searchName)) {
            throw new IllegalArgumentException("No such search: " + searchName);
        }
        mSearchName = searchName;
        mListening = true;
        mRun++;
        mHypothesis = null;
        synchronized (sListening) {
            if (!sListening.contains(this)) {
                sListening.add(this);
            }
        }
        return true;
    }

    public boolean stop() {
        synchronized (sListening) {
            sListening.remove(this);
        }
        if (!mListening) {
            return false;
        }
        mListening = false;
        Hypothesis result = mHypothesis;
        mHypothesis = null;
        for (RecognitionListener listener : listeners()) {
            listener.onResult(result);
        }
        return true;
    }

    public String getSearchName() {
        return mSearchName;
    }
}
