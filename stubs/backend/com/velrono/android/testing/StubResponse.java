package com.velrono.android.testing;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/** What the stand-in backend answers, with the app's envelope {status, info, data}. */
final class StubResponse {
    final int code;
    final String contentType;
    final byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();
    /** Writes a streamed body instead of body, or null. */
    final BodyWriter writer;

    /** A body written piece by piece; each flush reaches the client as its own chunk. */
    interface BodyWriter {
        void write(OutputStream out) throws IOException;
    }

    private StubResponse(int code, String contentType, byte[] body) {
        this(code, contentType, body, null);
    }

    private StubResponse(int code, String contentType, byte[] body, BodyWriter writer) {
        this.code = code;
        this.contentType = contentType;
        this.body = body;
        this.writer = writer;
    }

    /** A 200 answer whose body the writer streams (chunked). */
    static StubResponse stream(String contentType, BodyWriter writer) {
        return new StubResponse(200, contentType, new byte[0], writer);
    }

    static StubResponse json(int code, Object json) {
        return new StubResponse(code, "application/json; charset=utf-8", String.valueOf(json).getBytes(StandardCharsets.UTF_8));
    }

    /** Any status with a binary (e.g. protobuf) or empty body. */
    static StubResponse bytes(int code, String contentType, byte[] body) {
        return new StubResponse(code, contentType, body);
    }

    /** Envelope of a success: status 1 and the data. */
    static StubResponse ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("info", "");
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return json(200, o);
    }

    static JsonObject error(int status, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("info", info);
        return o;
    }

    /** Envelope of a refusal: a status other than 1, with the reason in info. */
    static StubResponse refuse(int status, String info) {
        return json(200, error(status, info));
    }
}
