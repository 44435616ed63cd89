package com.velrono.android.basicarc.network.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend envelope {status, info, data} as public fields.
 */
public class VelronoMsg {

    /** Envelope whose data is an object (the default). */
    static final int TYPE_DEFAULT = 1;
    /** Envelope of a passport reply. */
    public static final int TYPE_PASSPORT = 2;

    public int statuscode;
    public String msg;
    /** data when it is a JSON object, else null. */
    public JSONObject content;
    /** data as text, null when absent. */
    public String data;
    /** data as text when status != 1, else null. */
    public String errorData;

    public VelronoMsg(JSONObject json) throws JSONException {
        this(json, TYPE_DEFAULT);
    }

    /**
     * @param type 1 default, 2 passport reply, 3 data is a plain string; every type reads the same keys
     */
    public VelronoMsg(JSONObject json, int type) throws JSONException {
        if (json == null) {
            throw new JSONException("no envelope");
        }
        Object status = json.opt("status");
        if (status == null) {
            throw new JSONException("envelope without status");
        }
        statuscode = json.optInt("status", -1);
        msg = json.optString("info");
        Object value = json.opt("data");
        if (value != null && value != JSONObject.NULL) {
            data = value.toString();
            if (value instanceof JSONObject) {
                content = (JSONObject) value;
            }
        }
        if (statuscode != 1) {
            errorData = data;
        }
    }
}
