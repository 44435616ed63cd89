/*
 * Checked exception for backend failures that carries a numeric status; constructors without a
 * code leave it at -1, the same value passed for transport and parse failures.
 */
package com.velrono.android.basicarc.network.http;

/**
 * Checked exception for every failed backend call; carries the server or HTTP status code.
 */
public class HttpException extends Exception {

    public static final String MSG_DATA_FORMAT_ERROR = "Data format error, please try again later";

    private int statusCode = -1;

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, int code) {
        super(message);
        this.statusCode = code;
    }

    public HttpException(String message, Throwable cause, int code) {
        super(message, cause);
        this.statusCode = code;
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    public int getStatusCode() {
        return statusCode;
    }
}
