package com.velrono.android.basicarc.model.bean;

/**
 * News / unread message info, read from the whole response body. No field is read yet.
 */
public class NewsInfoBean {

    /** A bean when the envelope's status is 1, else null (also for a body that is not an envelope). */
    public static NewsInfoBean extractFromJsonStr(String raw) {
        CommonResponseStruct2 struct = new CommonResponseStruct2(raw);
        return struct.isSuccessful() ? new NewsInfoBean() : null;
    }
}
