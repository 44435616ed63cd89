// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a device microphone plus a cloud dictation
// service that no registry serves. Only the members the app calls.
package com.iflytek.cloud;

/**
 * Global SDK switches. The stand-in neither logs nor locates, so both are accepted and ignored.
 */
public class Setting {

    public static void setShowLog(boolean show) {
    }

    public static void setLocationEnable(boolean enable) {
    }
}
