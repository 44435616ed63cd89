package com.velrono.android.basicarc.network.http;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * The reply of an {@link FLHttpClient} call.
 */
public class Response {

    /** Code of a ResponseException for a body that is not JSON. */
    public static final int CODE_NOT_JSON = 50002;

    private final ResponseWrapper wrapper;

    Response(ResponseWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /** The body as a JSON object. */
    public JSONObject asJSONObject() throws HttpException, JSONException {
        JSONObject json = asJSONObject(wrapper.getContent());
        if (json == null) {
            throw new ResponseException("empty response", null, CODE_NOT_JSON);
        }
        return json;
    }

    /** The body as an envelope. */
    public VelronoMsg asPassportMsg() throws HttpException {
        try {
            return new VelronoMsg(asJSONObject(), VelronoMsg.TYPE_PASSPORT);
        } catch (JSONException e) {
            throw new ResponseException(e.getMessage(), e, CODE_NOT_JSON);
        }
    }

    /** The body bytes as a stream (an empty stream without a body). */
    public InputStream asBufferStream() {
        byte[] bytes = wrapper.getContentBytes();
        return new ByteArrayInputStream(bytes == null ? new byte[0] : bytes);
    }

    /**
     * Parses a JSON object, tolerating up to three stray characters (e.g. a byte order mark) before "{".
     * Returns null for empty text and throws ResponseException for text that is not a JSON object.
     */
    public static JSONObject asJSONObject(String content) throws ResponseException {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            return null;
        }
        String text = content.trim();
        int start = text.indexOf('{');
        if (start > 0 && start <= 3) {
            text = text.substring(start);
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new ResponseException(e.getMessage(), e, CODE_NOT_JSON);
        }
    }
}
