// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a device microphone plus a cloud dictation
// service that no registry serves. Only the members the app calls.
package com.iflytek.cloud;

/**
 * One result segment as JSON (result_type "json"):
 * {"sn":1,"ls":false,"bg":0,"ed":0,"ws":[{"bg":0,"cw":[{"sc":0,"w":"word"}]}]}. "sn" numbers the
 * segments of a session from 1, "ls" marks the last one, and "ws" holds the words, each with its
 * candidates "cw".
 */
public class RecognizerResult {

    private final String mResultString;

    public RecognizerResult(String resultString) {
        mResultString = resultString;
    }

    public String getResultString() {
        return mResultString;
    }
}
