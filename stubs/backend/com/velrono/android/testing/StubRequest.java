package com.velrono.android.testing;

import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** One request to the stand-in backend: its path, and every parameter from the query, a form or a JSON body. */
final class StubRequest {
    final String path;
    final boolean tls;
    final byte[] body;
    final String contentType;
    final Map<String, String> headers = new LinkedHashMap<>();
    final Map<String, String> params = new LinkedHashMap<>();

    StubRequest(HttpExchange ex) throws IOException {
        path = ex.getRequestURI().getPath();
        tls = ex instanceof com.sun.net.httpserver.HttpsExchange;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(out);
        body = out.toByteArray();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
        String ct = headers.get("content-type");
        contentType = ct == null ? "" : ct.toLowerCase();
        parseForm(ex.getRequestURI().getRawQuery());
        String text = new String(body, StandardCharsets.UTF_8);
        if (contentType.contains("application/x-www-form-urlencoded")) {
            parseForm(text);
        } else if (contentType.contains("json") || text.trim().startsWith("{")) {
            try {
                JsonObject json = JsonParser.parseString(text.trim()).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    JsonElement v = e.getValue();
                    if (v.isJsonNull()) continue; // a JSON null counts as absent
                    params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } catch (RuntimeException ignored) {
                // not JSON: the handler reads the raw body
            }
        }
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** The parameter, or null when it is absent or empty. */
    String get(String name) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? null : v;
    }
}
