package com.velrono.android.module.login.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Session of the login page; keeps the envelope's data text.
 */
public class SessionIdResponse {

    private final String json;

    public SessionIdResponse(String json) {
        this.json = json;
    }

    /** The session id of the data ("session_id"), or "" when it has none. */
    public String getSessionId() {
        try {
            return new JSONObject(json).optString("session_id");
        } catch (JSONException e) {
            return "";
        }
    }
}
