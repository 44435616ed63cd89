package com.velrono.android.basicarc.toutiao.bean;

/**
 * Access token answer of the ad platform, parsed with Gson from the whole body (it has no envelope).
 */
public class TTAccessTokenBean {
    private int code;
    private String message;
    Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /** The token part of the answer. */
    public static class Data {
        String access_token;
        private long expires_in;
        private String refresh_token;

        public String getAccess_token() {
            return access_token;
        }

        public long getExpires_in() {
            return expires_in;
        }

        public String getRefresh_token() {
            return refresh_token;
        }
    }
}
