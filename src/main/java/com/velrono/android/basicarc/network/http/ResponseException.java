package com.velrono.android.basicarc.network.http;

/**
 * The response body could not be read as the expected format.
 */
public class ResponseException extends HttpException {

    public ResponseException(String message, Throwable cause, int code) {
        super(message, cause, code);
    }
}
