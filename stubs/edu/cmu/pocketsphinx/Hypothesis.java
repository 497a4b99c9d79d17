// Stand-in for PocketSphinx (a native recognizer that no registry serves for the JVM): the text
// that a search recognized.
package edu.cmu.pocketsphinx;

public class Hypothesis {
    private final String mHypstr;

    public Hypothesis(String hypstr) {
        mHypstr = hypstr;
    }

    public String getHypstr() {
        return mHypstr;
    }
}
