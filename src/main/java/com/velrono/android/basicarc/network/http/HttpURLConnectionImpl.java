package com.velrono.android.basicarc.network.http;

import android.os.Bundle;

import com.velrono.android.module.ruyi.bean.JSONBundleString;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * The java.net.HttpURLConnection side of {@link VelronoHttpEngine}: opens connections, writes
 * bodies and reads replies into a {@link ResponseWrapper}.
 */
public class HttpURLConnectionImpl {

    static final int DEFAULT_CONNECT_TIMEOUT = 15000;
    static final int DEFAULT_READ_TIMEOUT = 30000;

    private HttpURLConnectionImpl() {
    }

    /**
     * Opens a connection to the url with the headers set.
     *
     * @param timeout connect and read timeout in milliseconds; 0 or less means the defaults
     */
    static HttpURLConnection open(String url, String method, Map<String, String> headers, boolean gzip,
                                  int timeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(timeout > 0 ? timeout : DEFAULT_CONNECT_TIMEOUT);
        connection.setReadTimeout(timeout > 0 ? timeout : DEFAULT_READ_TIMEOUT);
        connection.setInstanceFollowRedirects(true);
        connection.setUseCaches(false);
        if (gzip) {
            connection.setRequestProperty("Accept-Encoding", "gzip");
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
        }
        return connection;
    }

    /** Sends a request and reads its reply. body == null sends no body. */
    static ResponseWrapper execute(String method, String url, Map<String, String> headers, byte[] body,
                                   String contentType, boolean gzip, int timeout) throws IOException {
        HttpURLConnection connection = open(url, method, headers, gzip, timeout);
        try {
            if (body != null) {
                writeBody(connection, body, contentType);
            }
            return connectionToWrapper(connection, null);
        } finally {
            connection.disconnect();
        }
    }

    static void writeBody(HttpURLConnection connection, byte[] body, String contentType) throws IOException {
        connection.setDoOutput(true);
        if (contentType != null) {
            connection.setRequestProperty("Content-Type", contentType);
        }
        connection.setFixedLengthStreamingMode(body.length);
        OutputStream out = connection.getOutputStream();
        try {
            out.write(body);
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * Reads the status code, the headers and the body of a connection. The body of an error reply
     * is read from the error stream, so an error envelope stays available.
     *
     * @param request the request that was sent; may be null
     */
    public static ResponseWrapper connectionToWrapper(HttpURLConnection connection, RequestWapper request)
            throws IOException {
        int code = connection.getResponseCode();
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
            if (field.getKey() != null) {
                headers.put(field.getKey(), joinValues(field.getKey(), field.getValue()));
            }
        }
        InputStream in;
        try {
            in = connection.getInputStream();
        } catch (IOException e) {
            in = connection.getErrorStream();
            if (in == null && code < 400) {
                throw e;
            }
        }
        byte[] body = null;
        if (in != null) {
            String encoding = connection.getContentEncoding();
            if (encoding != null && encoding.toLowerCase(Locale.US).contains("gzip")) {
                in = new GZIPInputStream(in);
            }
            body = readAll(in);
        }
        String extra = null;
        if (code >= 300 && code < 400) {
            extra = connection.getHeaderField("Location");
        }
        return new ResponseWrapper(code, body, headers, extra);
    }

    /** Several values of one header: Set-Cookie values joined by "\n", others by ", ". */
    static String joinValues(String name, List<String> values) {
        if (values == null || values.isEmpty()) {
            return null;
        }
        String separator = name.toLowerCase(Locale.US).startsWith("set-cookie") ? "\n" : ", ";
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(value);
        }
        return sb.toString();
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * The bundle as a JSON object text: strings as strings, numbers and booleans as themselves,
     * {@link JSONBundleString} values as raw JSON. Returns null for a null bundle.
     */
    public static String postParamsJsonString(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value == null) {
                    json.put(key, JSONObject.NULL);
                } else if (value instanceof JSONBundleString) {
                    json.put(key, rawJson(value.toString()));
                } else if (value instanceof Number || value instanceof Boolean || value instanceof String) {
                    json.put(key, value);
                } else {
                    json.put(key, String.valueOf(value));
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("bundle cannot be written as JSON", e);
        }
        return json.toString();
    }

    /** The parsed JSON value of the text, or the text itself when it is not JSON. */
    private static Object rawJson(String text) {
        if (text == null) {
            return JSONObject.NULL;
        }
        try {
            return new JSONTokener(text).nextValue();
        } catch (JSONException e) {
            return text;
        }
    }

    /** Opens a POST whose body is the bundle as JSON; the caller reads the reply. */
    static HttpURLConnection postJson(String url, Map<String, String> headers, Bundle jsonBody, boolean gzip,
                                      int timeout) throws IOException {
        HttpURLConnection connection = open(url, "POST", headers, gzip, timeout);
        String json = postParamsJsonString(jsonBody);
        writeBody(connection, (json == null ? "{}" : json).getBytes("UTF-8"), "application/json; charset=UTF-8");
        return connection;
    }
}
