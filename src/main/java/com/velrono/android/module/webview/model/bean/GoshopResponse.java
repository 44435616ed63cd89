package com.velrono.android.module.webview.model.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * Answer of the goshop API: the WeChat mini-program to open instead of the shop page, if any.
 * Serializable because it travels in the extras of the opened page.
 */
public class GoshopResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Page path inside the mini program. */
    private String wXPath;
    /** User name (original id) of the mini program. */
    private String wXUn;

    public GoshopResponse() {
    }

    /**
     * @param json the envelope's data object ({@code wx_path}, {@code wx_un}); empty or malformed data leaves both unset
     */
    public GoshopResponse(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(json);
            wXPath = obj.optString("wx_path");
            wXUn = obj.optString("wx_un");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getwXPath() {
        return wXPath;
    }

    public String getwXUn() {
        return wXUn;
    }
}
