// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a device microphone plus a cloud dictation
// service that no registry serves. Only the members the app calls.
package com.iflytek.cloud;

import android.os.Bundle;

/**
 * Events of one listening session, on the main thread.
 */
public interface RecognizerListener {

    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    /** One result segment; isLast marks the session's final one. */
    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
