package com.velrono.android.module.abtest.model.bean;

import com.velrono.android.basicarc.network.http.FLException;
import com.velrono.android.basicarc.network.http.HttpException;

import org.json.JSONObject;

/**
 * The A/B test groups the server assigned to this user: the "abtest" object of a registration answer.
 */
public class AbTestBean {

    private final JSONObject abtest;

    /**
     * @throws HttpException when the answer has no abtest object
     */
    public AbTestBean(JSONObject abtest) throws HttpException {
        if (abtest == null) {
            throw new FLException(HttpException.MSG_DATA_FORMAT_ERROR);
        }
        this.abtest = abtest;
    }

    public JSONObject getAbtest() {
        return abtest;
    }
}
