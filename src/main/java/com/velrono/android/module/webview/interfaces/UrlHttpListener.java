package com.velrono.android.module.webview.interfaces;

/**
 * Receives the answer of a URL request: the parsed response, or the failure.
 */
public interface UrlHttpListener<T> {

    /** response may be null when the server answered nothing usable. */
    void onSuccess(T response);

    void onException(int status_code, String statusInfo);
}
