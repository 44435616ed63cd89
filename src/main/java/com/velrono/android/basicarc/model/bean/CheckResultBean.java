package com.velrono.android.basicarc.model.bean;

import com.velrono.android.basicarc.network.http.FLException;
import com.velrono.android.basicarc.network.http.HttpException;

/**
 * Result of an invalid-order recheck, read from the whole response body; keeps its data text.
 */
public class CheckResultBean {
    private final String json;

    private CheckResultBean(String json) {
        this.json = json;
    }

    /**
     * @throws HttpException (an FLException with the envelope's info and status) when the status is not 1
     */
    public static CheckResultBean extractFromJsonStr(String raw) throws HttpException {
        CommonResponseStruct2 struct = new CommonResponseStruct2(raw);
        if (!struct.isSuccessful()) {
            int code = -1;
            try {
                code = Integer.parseInt(struct.getStatus());
            } catch (NumberFormatException e) {
                // no numeric status: keep -1
            }
            throw new FLException(struct.getInfo(), code);
        }
        return new CheckResultBean(struct.getData());
    }

    public String getJson() {
        return json;
    }
}
