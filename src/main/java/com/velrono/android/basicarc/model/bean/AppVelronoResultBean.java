package com.velrono.android.basicarc.model.bean;

/**
 * Result of the lock-screen upload; built from the whole response body (an envelope).
 */
public class AppVelronoResultBean {

    /** The envelope's data when its status is 1, else null. */
    public String data;

    public AppVelronoResultBean(String json) {
        CommonResponseStruct2 struct = new CommonResponseStruct2(json);
        if (struct.isSuccessful()) {
            data = struct.getData();
        }
    }
}
