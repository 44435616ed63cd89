/*
 * Sends GET and POST requests through one of three lazily created singleton engines. Every public
 * overload funnels into execute, which builds the full URL with buildUrl (scheme plus form-encoded
 * query), dispatches to an Apache DefaultHttpClient built per call or to HttpURLConnectionImpl,
 * and wraps IOException and RuntimeException in HttpException. Both transports return a
 * ResponseWrapper holding the code, joined headers, body bytes (gunzipped when Content-Encoding
 * names gzip) and the Location of an unfollowed redirect; text() turns it into a String for the
 * String overloads. The only mutable state is the monitor set, which each setMonitorApiSet call
 * replaces as a whole.
 */
package com.velrono.android.basicarc.network.http;

import android.os.Bundle;
import android.os.SystemClock;

import com.velrono.android.basicarc.network.http.body.IRequestBody;
import com.velrono.android.basicarc.ui.activity.task.FLWorkerCleaner;
import com.velrono.android.basicarc.util.VelronoLog;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

/**
 * The HTTP engine. Three instances: one on Apache HttpClient, one on HttpURLConnection and one on
 * HttpsURLConnection (which always uses https). Query maps go URL-encoded on the query string, a
 * Bundle is posted as a form, a JSON Bundle as application/json.
 * <p>
 * The boolean argument of the GET/POST overloads asks for a gzip-compressed reply.
 * The String results throw {@link HttpException} on a transport error, or on an HTTP error without a body.
 */
public class VelronoHttpEngine {

    private static final String TAG = "VelronoHttpEngine";

    public static final String REQ_HEAD_LAST_MODIFY = "If-Modified-Since";
    public static final String REQ_HEAD_ETAG = "If-None-Match";
    public static final String RESP_HEAD_LAST_MODIFY = "Last-Modified";
    public static final String RESP_HEAD_ETAG = "ETag";

    /**
     * Content type of every Bundle form post made by httpPost.
     */
    static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";

    /**
     * The type is checked in only two places: execute tests for APACHE, and buildUrl tests for
     * HTTPS. The two URL-connection instances therefore differ only in how the scheme is set.
     */
    private static final int TYPE_APACHE = 0;
    private static final int TYPE_URL_CONNECTION = 1;
    private static final int TYPE_HTTPS_URL_CONNECTION = 2;

    /**
     * Each singleton is created on first request under the class lock held by the synchronized
     * getters.
     */
    private static VelronoHttpEngine sApacheInstance;
    private static VelronoHttpEngine sUrlConnectionInstance;
    private static VelronoHttpEngine sHttpsUrlConnectionInstance;

    private final int type;
    /**
     * Volatile and never mutated in place, so isMonitored can read it without locking and always
     * sees a complete set.
     */
    private volatile Set<String> monitorApiSet = Collections.emptySet();

    private VelronoHttpEngine(int type) {
        this.type = type;
    }

    public static synchronized VelronoHttpEngine getApacheInstance() {
        if (sApacheInstance == null) {
            sApacheInstance = new VelronoHttpEngine(TYPE_APACHE);
        }
        return sApacheInstance;
    }

    public static synchronized VelronoHttpEngine getHttpUrlConnectionInstance() {
        if (sUrlConnectionInstance == null) {
            sUrlConnectionInstance = new VelronoHttpEngine(TYPE_URL_CONNECTION);
        }
        return sUrlConnectionInstance;
    }

    public static synchronized VelronoHttpEngine getHttpsUrlConnectionInstance() {
        if (sHttpsUrlConnectionInstance == null) {
            sHttpsUrlConnectionInstance = new VelronoHttpEngine(TYPE_HTTPS_URL_CONNECTION);
        }
        return sHttpsUrlConnectionInstance;
    }

    /** APIs (with or without scheme, without query) whose request time is logged. */
    public void setMonitorApiSet(HashSet<String> apis) {
        // Copies the set, so later changes to the caller's set do not change what is logged.
        monitorApiSet = apis == null ? Collections.<String>emptySet() : new HashSet<>(apis);
    }

    // ---------------------------------------------------------------- GET

    public String httpGet(String url, Map<String, String> params) throws HttpException {
        return httpGet(url, params, false);
    }

    public String httpGet(String url, Map<String, String> params, boolean gzip) throws HttpException {
        // null headers, body, content type and handler, plus timeout -1, select the default
        // transport settings.
        return text(execute("GET", url, params, null, null, null, gzip, null, -1));
    }

    /** The worker only marks who runs the request. */
    public String httpGet(String url, Map<String, String> params, FLWorkerCleaner worker) throws HttpException {
        // The worker is not passed on; the call behaves exactly like httpGet(url, params).
        return httpGet(url, params, false);
    }

    public ResponseWrapper httpGet(String url, Map<String, String> params, boolean gzip, Map<String, String> headers)
            throws HttpException {
        // Returns the raw wrapper: HTTP error codes are not thrown here, so the caller must check
        // getCode.
        return execute("GET", url, params, headers, null, null, gzip, null, -1);
    }

    /** The handler decides whether a redirect is followed; an unfollowed redirect comes back as is. */
    public ResponseWrapper httpGet(String url, Map<String, String> params, boolean gzip,
                                   DefaultRedirectHandler redirectHandler) throws HttpException {
        // Only the Apache engine uses the handler; the URL-connection engines ignore it and follow
        // redirects.
        return execute("GET", url, params, null, null, null, gzip, redirectHandler, -1);
    }

    public ResponseWrapper httpGet(String url, Map<String, String> params, boolean gzip, Map<String, String> headers,
                                   DefaultRedirectHandler redirectHandler) throws HttpException {
        return execute("GET", url, params, headers, null, null, gzip, redirectHandler, -1);
    }

    public ResponseWrapper httpGet(RequestWapper request) throws HttpException {
        return httpGet(request, false);
    }

    public ResponseWrapper httpGet(RequestWapper request, boolean gzip) throws HttpException {
        // A request without setParamsMap has null params, so no query is appended.
        return execute("GET", request.getUrl(), request.getParamsMap(), request.getHeaders(), null, null, gzip,
                null, -1);
    }

    // ---------------------------------------------------------------- POST

    public String httpPost(String url, Map<String, String> params, Bundle postParams) throws HttpException {
        return httpPost(url, params, postParams, false);
    }

    /** Posts the bundle as an application/x-www-form-urlencoded form. */
    public String httpPost(String url, Map<String, String> params, Bundle postParams, boolean gzip)
            throws HttpException {
        // Builds the form through the ResponseWrapper overload, then text() raises HTTP errors
        // that have no body.
        return text(httpPost(url, params, postParams, null, gzip));
    }

    /** Posts the text as is: as application/json when it is a JSON object or array, else as text/plain. */
    public String httpPost(String url, Map<String, String> params, String body) throws HttpException {
        // Trimming is used only to pick the content type; the untrimmed text is what gets sent.
        // For example, " [1,2]" goes as application/json, "a=b" as text/plain, and null as an
        // empty text/plain body.
        String trimmed = body == null ? "" : body.trim();
        String contentType = trimmed.startsWith("{") || trimmed.startsWith("[")
                ? "application/json; charset=UTF-8" : "text/plain; charset=UTF-8";
        return text(execute("POST", url, params, null, utf8(body == null ? "" : body), contentType, false, null, -1));
    }

    public ResponseWrapper httpPost(String url, Map<String, String> params, Bundle postParams,
                                    Map<String, String> headers) throws HttpException {
        return httpPost(url, params, postParams, headers, false);
    }

    public ResponseWrapper httpPost(String url, Map<String, String> params, Bundle postParams,
                                    Map<String, String> headers, boolean gzip) throws HttpException {
        // A null bundle encodes to "", so an empty form body is still sent with the form content
        // type.
        return execute("POST", url, params, headers, utf8(formEncode(postParams)), FORM_CONTENT_TYPE, gzip, null, -1);
    }

    /**
     * Posts the body with its own content type.
     *
     * @param timeout connect and read timeout in milliseconds; 0 or less means the defaults
     */
    public String httpPost(String url, Map<String, String> params, IRequestBody body, int timeout, boolean gzip)
            throws HttpException {
        // With a null body, zero bytes are posted and no content type is set.
        byte[] bytes = new byte[0];
        String contentType = null;
        if (body != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                body.writeTo(out);
            } catch (IOException e) {
                // Built from the cause only, so the status code stays -1.
                throw new HttpException(e);
            }
            bytes = out.toByteArray();
            contentType = body.getContentType();
        }
        return text(execute("POST", url, params, null, bytes, contentType, gzip, null, timeout));
    }

    /**
     * Opens a POST of the bundle as a JSON object and sends it; the caller reads the reply, e.g. with
     * {@link HttpURLConnectionImpl#connectionToWrapper}, and disconnects.
     *
     * @param timeout connect and read timeout in milliseconds; 0 or less means the defaults
     */
    public HttpURLConnection httpPostWithJSON(String url, Map<String, String> params, Bundle jsonBody, boolean gzip,
                                              int timeout) throws IOException {
        // Bypasses execute for every engine type, Apache included: IOExceptions reach the caller
        // unwrapped and nothing is logged, but buildUrl still applies this engine's scheme rule.
        return HttpURLConnectionImpl.postJson(buildUrl(url, params), null, jsonBody, gzip, timeout);
    }

    // ---------------------------------------------------------------- internals

    /**
     * Sends one request through this engine.
     *
     * @param redirectHandler decides on redirects (Apache engine); null follows the default policy
     */
    ResponseWrapper execute(String method, String url, Map<String, String> params, Map<String, String> headers,
                            byte[] body, String contentType, boolean gzip, DefaultRedirectHandler redirectHandler,
                            int timeout) throws HttpException {
        // buildUrl runs before the try, so anything it throws is not wrapped in HttpException.
        String fullUrl = buildUrl(url, params);
        // elapsedRealtime is monotonic, so changes to the wall clock do not distort the logged
        // duration.
        long start = SystemClock.elapsedRealtime();
        try {
            if (type == TYPE_APACHE) {
                return executeApache(method, fullUrl, headers, body, contentType, gzip, redirectHandler, timeout);
            }
            return HttpURLConnectionImpl.execute(method, fullUrl, headers, body, contentType, gzip, timeout);
        } catch (IOException e) {
            // -1 marks a failure that has no HTTP status.
            throw new HttpException(FLException.MSG_NETWORK_ERROR, e, -1);
        } catch (RuntimeException e) {
            // e.g. an invalid URL or a redirect the handler could not follow
            throw new HttpException(FLException.MSG_NETWORK_ERROR, e, -1);
        } finally {
            // Runs in finally, so failed calls are timed too. It matches the caller's url rather
            // than fullUrl, so query parameters added by buildUrl never affect the match.
            if (isMonitored(url)) {
                VelronoLog.d(TAG, method + " " + url + " took " + (SystemClock.elapsedRealtime() - start) + " ms");
            }
        }
    }

    private ResponseWrapper executeApache(String method, String url, Map<String, String> headers, byte[] body,
                                          String contentType, boolean gzip,
                                          DefaultRedirectHandler redirectHandler, int timeout) throws IOException {
        // A new client and parameter set per call, so no connection is reused across calls; a
        // timeout of 0 or less falls back to 15000 ms connect and 30000 ms read.
        HttpParams httpParams = new BasicHttpParams();
        DefaultHttpClient.setDefaultHttpParams(httpParams);
        HttpConnectionParams.setConnectionTimeout(httpParams,
                timeout > 0 ? timeout : HttpURLConnectionImpl.DEFAULT_CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, timeout > 0 ? timeout : HttpURLConnectionImpl.DEFAULT_READ_TIMEOUT);
        DefaultHttpClient client = new DefaultHttpClient(httpParams);
        // Without a handler, DefaultHttpClient keeps its own redirect handling.
        if (redirectHandler != null) {
            client.setRedirectHandler(redirectHandler);
        }

        HttpRequestBase request;
        // Any method other than POST is sent as GET.
        if ("POST".equals(method)) {
            HttpPost post = new HttpPost(url);
            if (body != null) {
                ByteArrayEntity entity = new ByteArrayEntity(body);
                entity.setContentType(contentType);
                post.setEntity(entity);
            }
            request = post;
        } else {
            request = new HttpGet(url);
        }
        // setHeader replaces any earlier value, and caller headers are applied after this one, so
        // a caller-supplied Accept-Encoding wins.
        if (gzip) {
            request.setHeader("Accept-Encoding", "gzip");
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    request.setHeader(header.getKey(), header.getValue());
                }
            }
        }

        try {
            HttpResponse response = client.execute(request);
            int code = response.getStatusLine().getStatusCode();
            // Groups repeated headers case-insensitively under the first spelling seen. For
            // example, "Set-Cookie: a" followed by "set-cookie: b" gives Set-Cookie -> [a, b].
            // Keys are unique ignoring case, so at most one existing key matches.
            Map<String, List<String>> fields = new LinkedHashMap<>();
            for (Header header : response.getAllHeaders()) {
                String key = null;
                for (String name : fields.keySet()) {
                    if (name.equalsIgnoreCase(header.getName())) {
                        key = name;
                    }
                }
                if (key == null) {
                    key = header.getName();
                    fields.put(key, new ArrayList<String>());
                }
                fields.get(key).add(header.getValue());
            }
            Map<String, String> headerMap = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> field : fields.entrySet()) {
                // joinValues turns the list into one string: Set-Cookie values are joined by "\n"
                // (giving "a\nb" above), others by ", ".
                headerMap.put(field.getKey(), HttpURLConnectionImpl.joinValues(field.getKey(), field.getValue()));
            }
            byte[] content = null;
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                // Reads the whole entity, then decompresses it here when Content-Encoding names
                // gzip, even if gzip was not requested, so the body matches what the
                // URL-connection path returns.
                content = EntityUtils.toByteArray(entity);
                Header encoding = entity.getContentEncoding();
                if (content != null && encoding != null
                        && encoding.getValue().toLowerCase(Locale.US).contains("gzip")) {
                    content = HttpURLConnectionImpl.readAll(new GZIPInputStream(new ByteArrayInputStream(content)));
                }
            }
            String extra = null;
            // A 3xx reaching this point is a redirect that was not followed; its Location is
            // passed on as extra.
            if (code >= 300 && code < 400) {
                Header location = response.getFirstHeader("Location");
                extra = location == null ? null : location.getValue();
            }
            return new ResponseWrapper(code, content, headerMap, extra);
        } finally {
            // Releases the connection even when reading the response throws.
            request.releaseConnection();
        }
    }

    /** The body text of a reply; an HTTP error without a body becomes an {@link HttpException}. */
    static String text(ResponseWrapper response) throws HttpException {
        // A code of 400 or more with no body bytes throws, for example "HTTP 404" with code 404.
        // An error with a body, such as a 500 carrying a JSON envelope, is returned as text so the
        // caller can read it. A non-error reply with a null body returns null.
        byte[] bytes = response.getContentBytes();
        if ((bytes == null || bytes.length == 0) && response.getCode() >= 400) {
            throw new HttpException("HTTP " + response.getCode(), response.getCode());
        }
        return response.getContent();
    }

    /** Adds the scheme when it is missing (https for the https engine, which also upgrades http) and the query. */
    String buildUrl(String url, Map<String, String> params) {
        String result = url == null ? "" : url.trim();
        if (!result.contains("://")) {
            result = (type == TYPE_HTTPS_URL_CONNECTION ? "https://" : "http://") + result;
        } else if (type == TYPE_HTTPS_URL_CONNECTION && result.regionMatches(true, 0, "http://", 0, 7)) {
            result = "https://" + result.substring(7);
        }
        if (params == null || params.isEmpty()) {
            return result;
        }
        String query = formEncode(params);
        // The query is inserted before any fragment: "host/p#top" with {a=1} becomes
        // "host/p?a=1#top".
        int hash = result.indexOf('#');
        String fragment = "";
        if (hash >= 0) {
            fragment = result.substring(hash);
            result = result.substring(0, hash);
        }
        // "host/p" gets "?", "host/p?x=1" gets "&", and a url already ending in "?" or "&" is used
        // as is.
        if (result.indexOf('?') < 0) {
            result += "?";
        } else if (!result.endsWith("?") && !result.endsWith("&")) {
            result += "&";
        }
        return result + query + fragment;
    }

    /** name=value pairs, URL-encoded in UTF-8; a null value is sent empty. */
    static String formEncode(Map<String, String> params) {
        // Entries with a null key are skipped; pairs follow the map's iteration order, and a null
        // or empty map gives "".
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            appendPair(sb, entry.getKey(), entry.getValue());
        }
        return sb.toString();
    }

    /** The bundle as form pairs; values other than String go through String.valueOf. */
    static String formEncode(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        if (bundle == null) {
            return "";
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // A null value is sent as an empty value ("n="); any other value uses its
            // String.valueOf text.
            appendPair(sb, key, value == null ? null : String.valueOf(value));
        }
        return sb.toString();
    }

    static void appendPair(StringBuilder sb, String name, String value) {
        if (sb.length() > 0) {
            sb.append('&');
        }
        // Both name and value are encoded with URLEncoder, which turns a space into "+". For
        // example, "a b" becomes "a+b", both in form bodies and in query strings.
        sb.append(encode(name)).append('=').append(encode(value == null ? "" : value));
    }

    static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not reached in practice.
            throw new IllegalStateException(e);
        }
    }

    static byte[] utf8(String text) {
        try {
            return text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean isMonitored(String url) {
        // Reads the volatile field once, so a concurrent replacement cannot change the set
        // mid-check.
        Set<String> apis = monitorApiSet;
        if (apis.isEmpty() || url == null) {
            return false;
        }
        int query = url.indexOf('?');
        String api = query < 0 ? url : url.substring(0, query);
        int scheme = api.indexOf("://");
        return apis.contains(api) || (scheme >= 0 && apis.contains(api.substring(scheme + 3)));
    }
}
