// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a device microphone plus a cloud dictation
// service that no registry serves. Only the members the app calls.
package com.iflytek.cloud;

/**
 * An error of a listening session.
 */
public class SpeechError {

    private final int mErrorCode;
    private final String mDescription;

    public SpeechError(int errorCode, String description) {
        mErrorCode = errorCode;
        mDescription = description;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /** The description, followed by the error code when withCode is true. */
    public String getPlainDescription(boolean withCode) {
        return withCode ? mDescription + " (error code " + mErrorCode + ")" : mDescription;
    }
}
