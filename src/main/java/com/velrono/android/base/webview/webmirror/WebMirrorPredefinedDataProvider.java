package com.velrono.android.base.webview.webmirror;

/**
 * Gives the values of a web mirror task's predefined keys: data the app supplies itself instead
 * of reading it from the page.
 */
public interface WebMirrorPredefinedDataProvider {

    /** The value of the key, or null when there is none. */
    String getPredefinedData(String key);
}
