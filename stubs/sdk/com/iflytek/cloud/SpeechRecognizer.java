// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a device microphone plus a cloud dictation
// service that no registry serves. Only the members the app calls.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Dictation. What the microphone hears is the Java system property "iflytek.stub.heard": the words
 * the user says next, with '|' between result segments (e.g. "turn on|the light"). The next
 * session that starts listening hears them and takes them (clears the property); without the
 * property a session hears silence. Every event comes later on the main looper:
 * <ul>
 * <li>speech: onBeginOfSpeech and every segment but the last at once (isLast false); after
 * vad_eos ms of silence, or at stopListening, onEndOfSpeech and the last segment (isLast true);</li>
 * <li>silence: after vad_bos ms, or at stopListening, onError 10118 (no speech).</li>
 * </ul>
 * Segments are numbered by "sn" from 1 (see RecognizerResult for the JSON).
 */
public class SpeechRecognizer {

    private static final String HEARD_PROPERTY = "iflytek.stub.heard";
    private static final int ERROR_NO_SPEECH = 10118;
    private static final long DEFAULT_VAD_BOS = 5000;
    private static final long DEFAULT_VAD_EOS = 1800;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> mParameters = new HashMap<>();
    private Session mSession;

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    /** Sets a session parameter; a null value removes it. */
    public boolean setParameter(String key, String value) {
        if (value == null) {
            mParameters.remove(key);
        } else {
            mParameters.put(key, value);
        }
        return true;
    }

    /** Starts a session; 0 means started. */
    public int startListening(RecognizerListener listener) {
        String heard = System.getProperty(HEARD_PROPERTY);
        System.clearProperty(HEARD_PROPERTY);
        List<String> segments = new ArrayList<>();
        if (heard != null) {
            for (String segment : heard.split("\\|")) {
                if (!segment.isEmpty()) {
                    segments.add(segment);
                }
            }
        }
        mSession = new Session(listener, segments);
        mSession.begin(parameter("vad_bos", DEFAULT_VAD_BOS), parameter("vad_eos", DEFAULT_VAD_EOS));
        return 0;
    }

    /** Ends the session now: the speech heard so far is recognized, or silence is an error. */
    public void stopListening() {
        if (mSession != null) {
            mSession.endNow();
        }
    }

    private long parameter(String key, long defaultValue) {
        try {
            return Long.parseLong(mParameters.get(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private class Session {
        private final RecognizerListener mListener;
        private final List<String> mSegments;
        private boolean mEnded;

        private final Runnable mEnd = new Runnable() {
            @Override
            public void run() {
                if (mEnded) {
                    return;
                }
                mEnded = true;
                if (mSegments.isEmpty()) {
                    mListener.onError(new SpeechError(ERROR_NO_SPEECH, "no speech heard"));
                } else {
                    mListener.onEndOfSpeech();
                    mListener.onResult(segment(mSegments.size()), true);
                }
            }
        };

        Session(RecognizerListener listener, List<String> segments) {
            mListener = listener;
            mSegments = segments;
        }

        void begin(long bos, long eos) {
            if (mSegments.isEmpty()) {
                mHandler.postDelayed(mEnd, bos);
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onBeginOfSpeech();
                    for (int sn = 1; sn < mSegments.size(); sn++) {
                        mListener.onResult(segment(sn), false);
                    }
                }
            });
            mHandler.postDelayed(mEnd, eos);
        }

        void endNow() {
            if (!mEnded) {
                mHandler.removeCallbacks(mEnd);
                mHandler.post(mEnd);
            }
        }

        /** Segment sn (from 1) as result JSON, one word per run of text up to a space. */
        private RecognizerResult segment(int sn) {
            try {
                JSONArray words = new JSONArray();
                for (String word : mSegments.get(sn - 1).split("(?<=\\s)")) {
                    JSONObject candidate = new JSONObject().put("sc", 0).put("w", word);
                    words.put(new JSONObject().put("bg", 0).put("cw", new JSONArray().put(candidate)));
                }
                JSONObject json = new JSONObject()
                        .put("sn", sn)
                        .put("ls", sn == mSegments.size())
                        .put("bg", 0)
                        .put("ed", 0)
                        .put("ws", words);
                return new RecognizerResult(json.toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
