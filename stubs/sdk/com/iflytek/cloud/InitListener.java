// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a device microphone plus a cloud dictation
// service that no registry serves. Only the members the app calls.
package com.iflytek.cloud;

/**
 * Told once the recognizer is ready; code 0 means success.
 */
public interface InitListener {

    void onInit(int code);
}
