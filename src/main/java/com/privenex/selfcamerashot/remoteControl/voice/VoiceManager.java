/*
 * Runs pocketsphinx keyword spotting in two stages so a spoken word triggers a capture.
 * startDetection launches InitTask, which copies the speech assets and builds the recognizer off
 * the UI thread; it registers one keyphrase search per capture word plus an activation search for
 * "ok". When the task finishes, the recognizer listens on the activation search. Hearing "ok"
 * switches to the search named after the chosen capture word, and any other partial hit or the end
 * of speech switches back. Each switch stops the recognizer, which delivers its final hypothesis
 * to onResult. A capture word there reports Actions.CAPTURE to the single listener.
 */
package com.privenex.selfcamerashot.remoteControl.voice;

import android.content.Context;
import android.os.AsyncTask;

import com.privenex.taflib.helpers.LogHelper;

import edu.cmu.pocketsphinx.Assets;
import edu.cmu.pocketsphinx.Hypothesis;
import edu.cmu.pocketsphinx.RecognitionListener;
import edu.cmu.pocketsphinx.SpeechRecognizer;
import edu.cmu.pocketsphinx.SpeechRecognizerSetup;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VoiceManager implements RecognitionListener {

    public static String TAG = VoiceManager.class.getSimpleName();

    /**
     * Ids for the selectable capture words. getCaptureKeywordString turns an id into its word, and
     * PrefValsProxy builds ids from stored strings. The numbering does not follow the order of
     * mCaptureKeywords, so an id is not a list index.
     */
    public interface CaptureCommands {
        int CHEESE = 0;
        int ACTION = 1;
        int PHOTO = 2;
        int OK=3;
        int SMILE=4;
        int START=5;
        int DOIT=6;
        int BEGIN=7;
        int IMAGE=8;
        int SHOWTIME=9;
        int READY=10;
        int PICTURE=11;
        int CAPTURE=12;
    }

    /**
     * Values passed to VoiceRecognitionListener.onVoiceRecognized; RemoteControl acts only on
     * CAPTURE.
     */
    public interface Actions {
        int CAPTURE = 0;
    }

    /* Keywords that trigger a capture */
    private static final String KEYWORD_CHEESE = "cheese";
    private static final String KEYWORD_ACTION = "action";
    private static final String KEYWORD_PHOTO = "photo";
    private static final String KEYWORD_SMILE = "smile";
    private static final String KEYWORD_START = "start";
    private static final String KEYWORD_DOIT = "doit";
    private static final String KEYWORD_BEGIN = "begin";
    private static final String KEYWORD_IMAGE = "image";
    private static final String KEYWORD_SHOWTIME = "showtime";
    private static final String KEYWORD_READY = "ready";
    private static final String KEYWORD_PICTURE = "picture";
    private static final String KEYWORD_CAPTURE = "capture";

    /**
     * Activation word heard on KWS_SEARCH; hearing it arms the search for the chosen capture word.
     */
    private static final String KEYPHRASE = "ok";


    /**
     * Name of the activation search. Capture-word searches are named by the word itself, so a
     * keyword string is also its search name.
     */
    private static final String KWS_SEARCH = "keyword";
    private static final String SEARCH_CONTROL = "control";


    /**
     * Every capture word, each registered as its own keyphrase search and matched in onResult.
     */
    private List<String> mCaptureKeywords;


    /**
     * Non-null only between a successful setupRecognizer and stopDetection; each start builds a
     * new one.
     */
    private SpeechRecognizer recognizer;
    /**
     * True from startDetection until stopDetection, including while InitTask is still running.
     */
    private boolean mIsDetecting;
    private VoiceRecognitionListener mListener;
    private Context mContext;
    private String mKeySearch = KEYWORD_CHEESE;
    private boolean mIsInitialized;
    /**
     * True while InitTask is pending, so stopDetection knows to cancel it.
     */
    private boolean mIsInitializing;

    private int mAction = Actions.CAPTURE;
    private boolean mAutoStart;
    /**
     * CaptureCommands id whose word is armed after "ok". It is read at each activation, so a
     * change applies at the next "ok" without restarting.
     */
    private int mCaptureKeyword;

    /**
     * Keyword threshold handed to the recognizer only when it is built; set by setSensitivity.
     */
    private float mSearchTreshold;

    public VoiceManager(Context context) {
        this.mContext = context;
        loadDefaults();
    }

    private void loadDefaults(){
        mIsDetecting = false;
        mListener = null;
        mIsInitialized = false;
        mIsInitializing = false;
        mAutoStart = false;
        mCaptureKeyword = CaptureCommands.CHEESE;
        // 1e-17 is what setSensitivity gives for a progress of 0.68, since 25 × 0.68 = 17.
        mSearchTreshold = 1e-17F;
        setupKeywords();
    }
    void setupKeywords(){
        mCaptureKeywords = new ArrayList<String>();
        mCaptureKeywords.add(KEYWORD_CHEESE  );
        mCaptureKeywords.add(KEYWORD_ACTION  );
        mCaptureKeywords.add(KEYWORD_PHOTO);
        mCaptureKeywords.add(KEYWORD_SMILE   );
        mCaptureKeywords.add(KEYWORD_START   );
        mCaptureKeywords.add(KEYWORD_DOIT   );
        mCaptureKeywords.add(KEYWORD_BEGIN  );
        mCaptureKeywords.add(KEYWORD_IMAGE   );
        mCaptureKeywords.add(KEYWORD_SHOWTIME  );
        mCaptureKeywords.add(KEYWORD_READY);
        mCaptureKeywords.add(KEYWORD_CAPTURE  );
        mCaptureKeywords.add(KEYWORD_PICTURE  );

    }

    /**
     * Stores the id only. Every capture word was registered as a search up front, so the running
     * recognizer needs no new search; onPartialResult reads the new id at the next activation.
     */
    synchronized public void setCaptureKeyword(int keyWord) {
        LogHelper.log(TAG, "setCaptureKeyword : " + getCaptureKeywordString(keyWord));
        mCaptureKeyword = keyWord;
         if (mIsDetecting && mIsInitialized) {


         }
    }

    /**
     * Maps progress to a threshold of 0.1^(25 × progress): 0 gives 1.0, 0.5 gives about 3.2e-13
     * and 1 gives 1e-25, so higher progress means a smaller number. Only the field changes;
     * setupRecognizer uses it on the next start.
     */
    public void setSensitivity(float progress){
        mSearchTreshold = (float) Math.pow(0.1, 25.0f * progress);
        LogHelper.log("setSensitivity : "+progress);
        LogHelper.log("mSearchTreshold : "+mSearchTreshold);
    }

    synchronized public void setListener(VoiceRecognitionListener listener) {
        this.mListener = listener;
    }

    synchronized public void startDetection() {

        LogHelper.log(TAG, "startDetection" );

        // A repeated call only logs and leaves the current session, with its threshold, in place.
        if (mIsDetecting) {
            LogHelper.log(TAG, "startDetection", "Detection already started");

        } else {
            // mIsDetecting turns true before the recognizer exists, so a second call during init
            // does not start another task; mIsInitializing does too, so a stop before the task
            // runs still cancels it.
            mInitTask = new InitTask();
            mIsInitializing = true;
            mInitTask.execute();
            mIsDetecting = true;
        }

    }

    /**
     * Cancels a pending InitTask, then stops and detaches the recognizer and clears the flags, so
     * the next startDetection begins from scratch. Called while idle, it only resets the flags.
     */
    synchronized public void stopDetection() {

        if (mIsInitializing) {
            // A cancelled AsyncTask skips onPostExecute. If setupRecognizer has already built a
            // recognizer, the mIsDetecting check there drops it.
            mInitTask.cancel(true);
            mIsInitializing = false;
        }

        if (recognizer != null) {
            recognizer.stop();
            // Detaching before the reference is dropped keeps callbacks from the stopped
            // recognizer from reaching this manager.
            recognizer.removeListener(this);
            recognizer = null;
        }
        mIsInitialized = false;
        mIsDetecting = false;
    }

    synchronized public boolean isDetecting() {
        return mIsDetecting;
    }

    /**
     * On success, starts listening on the activation search. If setupRecognizer dropped its
     * recognizer, switchSearch does nothing because the reference is null. On failure nothing
     * listens, yet mIsDetecting stays true until stopDetection.
     */
    synchronized public void onInitializingFinished(boolean success) {
        LogHelper.log(TAG, "onInitializingFinished : " + success );

        if (success) {
            switchSearch(KWS_SEARCH);
        }
    }

    InitTask mInitTask;
    /**
     * Builds the recognizer off the UI thread. true means the assets synced and setupRecognizer
     * returned without throwing.
     */
    class InitTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            LogHelper.log("start init Task thread");
            try {
                Assets assets = new Assets(mContext);
                // syncAssets copies the bundled speech files to device storage and returns that
                // directory; setupRecognizer reads its models folder from there.
                File assetDir = assets.syncAssets();
                setupRecognizer(assetDir);
            } catch (Exception e) {
                LogHelper.log(TAG, "Failed to init recognizer ");
                LogHelper.logx(e);
                return false;
            }
            return true;
        }

        /**
         * Runs on the UI thread, and does not run at all if stopDetection cancelled the task
         * first.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            onInitializingFinished(result);
            // Cleared only after listening has started, so a later stopDetection no longer cancels
            // this finished task.
            mIsInitializing = false;

        }
    }

    /**
     * In partial result we get quick updates about current hypothesis. In
     * keyword spotting mode we can react here, in other modes we need to wait
     * for final result in onResult.
     */
    @Override
    public void onPartialResult(Hypothesis hypothesis) {
        if (hypothesis != null) {
            try {
                String text = hypothesis.getHypstr();
                LogHelper.log(TAG, "onPartialResult : " + text );

                // Hearing "ok" arms the one search for the chosen word; with mCaptureKeyword =
                // SMILE the recognizer moves to the "smile" search. Any other partial hit, such as
                // the capture word itself, returns to the activation search. The stop inside that
                // switch hands the hypothesis to onResult.
                if (text.equals(KEYPHRASE)) {
                    switchSearch(getCaptureKeywordString(mCaptureKeyword));
                } else {
                    switchSearch(KWS_SEARCH);
                }
            } catch (Exception e) {
                LogHelper.logx(e);
            }
        }
    }

    /**
     * This callback is called when we stop the recognizer.
     */
    @Override
    public void onResult(Hypothesis hypothesis) {
        if (hypothesis != null) {
            try {
                String text = hypothesis.getHypstr();
                LogHelper.log(TAG, "onResult : " + text);
                // contains accepts any registered capture word, and the listener only ever gets
                // Actions.CAPTURE. With no listener set, the hit is dropped.
                if (mCaptureKeywords.contains(text) && mListener != null) {
                    mListener.onVoiceRecognized(VoiceManager.Actions.CAPTURE);
                }
            } catch (Exception e) {
                LogHelper.logx(e);
            }
        }
    }

    @Override
    public void onBeginningOfSpeech() {

    }


    /*
     * In continuous mode we have to stop the recognition ourselves.
     */
    @Override
    public void onEndOfSpeech() {

        try {
            // Moves back to the activation search when speech ends during a capture-word search,
            // so "ok" must be said again before the next capture word.
            if (recognizer != null
                    && !recognizer.getSearchName().equals(KWS_SEARCH)) {
                switchSearch(KWS_SEARCH);
            }
        } catch (Exception e) {
            LogHelper.logx(e);
        }
    }

    /**
     * Runs on the InitTask thread. Loads the English acoustic model and the control dictionary
     * from the synced assets with the current mSearchTreshold, which stays fixed for this
     * recognizer's life.
     */
    private void setupRecognizer(File assetsDir) throws IOException {

        LogHelper.log( "setupRecognizer sensitivity : "+mSearchTreshold);


        File modelsDir = new File(assetsDir, "models");
        recognizer = SpeechRecognizerSetup.defaultSetup()
                .setAcousticModel( new File(modelsDir,"hmm/en_us"))
                .setDictionary(new File(modelsDir, "dict/control.dic"))
                /*
                 * Sphinx -kws_threshold N :N needs to be exponentially large (e.g.
                 * pow(10,-2*KWS_THRESHOLD)) so that a very small number (pow(10,-600)) is
                 * the most restrictive and a number near 0 is the least restrictive.
                 */
                .setKeywordThreshold(mSearchTreshold)

                .getRecognizer();


        // The lock stops stopDetection from nulling recognizer between the null check and the
        // search registration. A recognizer built after detection was stopped is dropped unused.
        synchronized (this) {
            if (!mIsDetecting) {
                recognizer = null;
            } else if (recognizer != null) {

                recognizer.addListener(this);

                // One keyphrase search per capture keyword
                for (String word : mCaptureKeywords){
                    // The search name equals its keyphrase, which lets switchSearch take the
                    // string from getCaptureKeywordString directly.
                    recognizer.addKeyphraseSearch(word, word);
                }
                // Create keyword-activation search.
                recognizer.addKeyphraseSearch(KWS_SEARCH, KEYPHRASE);
            }
        }

    }

    /**
     * Stops whatever search is running before starting the named one. A null recognizer makes this
     * do nothing, and exceptions are only logged.
     */
    private void switchSearch(String searchName) {

        LogHelper.log("switchSearch : "+searchName);
        try {
            if (recognizer != null) {
                recognizer.stop();
            recognizer.startListening(searchName);
            }
        } catch (Exception e) {
            LogHelper.logx(e);
        }
    }

    /**
     * Maps a CaptureCommands id to its word, which is also its search name. Ids with no branch,
     * such as OK (3), fall back to "cheese".
     */
    private String getCaptureKeywordString(int keyWord ){
        return    ( keyWord == CaptureCommands.CHEESE ? KEYWORD_CHEESE
                :   keyWord == CaptureCommands.ACTION ? KEYWORD_ACTION
                :   keyWord == CaptureCommands.PHOTO ? KEYWORD_PHOTO
                :   keyWord == CaptureCommands.SMILE ? KEYWORD_SMILE
                :   keyWord == CaptureCommands.SMILE ? KEYWORD_SMILE
                :   keyWord == CaptureCommands.START ? KEYWORD_START
                :   keyWord == CaptureCommands.DOIT ? KEYWORD_DOIT
                :   keyWord == CaptureCommands.BEGIN ? KEYWORD_BEGIN
                :   keyWord == CaptureCommands.IMAGE ? KEYWORD_IMAGE
                :   keyWord == CaptureCommands.SHOWTIME ? KEYWORD_SHOWTIME
                :   keyWord == CaptureCommands.READY ? KEYWORD_READY
                :   keyWord == CaptureCommands.PICTURE ? KEYWORD_PICTURE
                :   keyWord == CaptureCommands.CAPTURE ? KEYWORD_CAPTURE
                :  KEYWORD_CHEESE);
    }
}
