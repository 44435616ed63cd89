package com.velrono.android.basicarc.network.http;

/**
 * A business error reported by the backend (status != 1) or a local data error.
 */
public class FLException extends HttpException {

    public static final String MSG_NETWORK_ERROR = "Network error, please check your connection";
    public static final String MSG_DATA_ERROR = "Data error, please try again later";

    public FLException(String message) {
        super(message);
    }

    public FLException(String message, int code) {
        super(message, code);
    }
}
