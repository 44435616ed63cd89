package com.velrono.android.testing;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the backend's device, update, push, settings and channel paths, the uploads, the ad
 * services (ads, red packets, rewards, popups), the debug script and the generic data path of
 * VelronoApi's generic helpers. The chat transport is StubChat's.
 * <p>
 * Most paths answer the request itself: data is an object of every parameter received (query, form
 * or JSON body) plus "scheme" (http or https); the ad services are not rebuilt and get only that.
 * The update check compares the version sent with LATEST_VERSION; uploads report each file received
 * as "name:size" (a raw body is named "body"). An empty needed parameter is refused.
 */
final class StubDevice {
    private StubDevice() {}

    /** The latest release the update check offers. */
    static final String LATEST_VERSION = "3.6.0.0";

    /** devid → token registrations. */
    private static final Map<String, Integer> TOKENS = new HashMap<>();

    /** Paths answered with the request itself, and the parameters each needs. */
    private static final String[][] ECHO = {
        {"/passport/service/regDev", "devid"},
        {"/passport/service/updateDev"},
        {"/app/config", "devid"},
        {"/gateway/public/ud.htm", "devid"},
        {"/gateway/public/auth.htm", "devid"},
        {"/gateway/app/v1/auth/taoke.htm", "devid"},
        {"/app/s/log.htm", "devid"},
        {"/fn/public/shareFeedback", "type"},
        {"/app/v1/pd.htm", "devid"},
        {"/gateway/app/v1/pd.htm", "devid"},
        {"/gateway/public/img/feedback.htm", "devid"},
        {"/gateway/app/v1/user/rdi.htm", "devid"},
        {"/gateway/api/v1/cgl.htm", "devid"},
        // ad services
        {"/passport/mobileapi/v1/user/activity"},
        {"/gateway/public/v1/award.htm", "devid"},
        {"/gateway/public/report/popup.htm", "devid"},
        {"/gateway/public/call/popup.htm", "devid"},
    };

    static void register(Map<String, Function<StubRequest, StubResponse>> routes) {
        for (String[] row : ECHO) {
            routes.put(row[0], req -> {
                StubResponse refused = missing(req.params, row, 1);
                return refused != null ? refused : StubResponse.ok(echo(req, req.params));
            });
        }
        routes.put("/passport/service/upgrade", StubDevice::upgrade);
        routes.put("/passport/public/regToken", StubDevice::regToken);
        routes.put("/fn/mobileapi/i/upload/urlTracking", StubDevice::monitorFile);
        routes.put("/gateway/app/v1/pd/img.htm", StubDevice::files);
        routes.put("/app/v1/lockScreen/pd.htm", StubDevice::files);
        routes.put("/gatewayapp/v1/js/debug.htm", StubDevice::debugJs);
    }

    /** The refusal for the first of names[from..] that is empty in params, or null. */
    private static StubResponse missing(Map<String, String> params, String[] names, int from) {
        for (int i = from; i < names.length; i++) {
            String v = params.get(names[i]);
            if (v == null || v.isEmpty()) return StubResponse.refuse(42001, names[i] + " is empty");
        }
        return null;
    }

    private static StubResponse missing(StubRequest req, String... names) {
        return missing(req.params, names, 0);
    }

    private static JsonObject echo(StubRequest req, Map<String, String> params) {
        JsonObject data = new JsonObject();
        params.forEach(data::addProperty);
        data.addProperty("scheme", req.tls ? "https" : "http");
        return data;
    }

    /** Upgrade check: an older version sent is offered LATEST_VERSION; otherwise data is null. */
    private static StubResponse upgrade(StubRequest req) {
        StubResponse refused = missing(req, "version");
        if (refused != null) return refused;
        String sent = req.get("version");
        if (compare(sent, LATEST_VERSION) >= 0) return StubResponse.ok(null);
        JsonObject data = new JsonObject();
        data.addProperty("version", LATEST_VERSION);
        data.addProperty("url", "https://m.memberhub.example/app/download?from=" + sent + "&to=" + LATEST_VERSION);
        return StubResponse.ok(data);
    }

    /** Dotted versions compared part by part as numbers (a part that is not a number counts as 0). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Push token registration: data is how many times this device has registered (an integer). */
    private static StubResponse regToken(StubRequest req) {
        StubResponse refused = missing(req, "devid");
        if (refused != null) return refused;
        synchronized (TOKENS) {
            return StubResponse.ok(new JsonPrimitive(TOKENS.merge(req.get("devid"), 1, Integer::sum)));
        }
    }

    /** Monitor upload: multipart with userid, verifyCode and a file; data "1". */
    private static StubResponse monitorFile(StubRequest req) {
        Map<String, String> fields = new LinkedHashMap<>(req.params);
        List<String> files = multipart(req, fields);
        if ("0".equals(fields.get("userid"))) fields.remove("userid");
        StubResponse refused = missing(fields, new String[] {"userid", "verifyCode"}, 0);
        if (refused != null) return refused;
        if (files.isEmpty()) return StubResponse.refuse(42003, "no file");
        return StubResponse.ok(new JsonPrimitive("1"));
    }

    /** File upload: data is ["name:size", ...], one per file part, or ["body:size"] for a raw body. */
    private static StubResponse files(StubRequest req) {
        List<String> files = multipart(req, new HashMap<>());
        if (files.isEmpty() && !req.contentType.startsWith("multipart/") && req.body.length > 0) {
            files.add("body:" + req.body.length);
        }
        if (files.isEmpty()) return StubResponse.refuse(42003, "no file");
        JsonArray data = new JsonArray();
        files.forEach(data::add);
        return StubResponse.ok(data);
    }

    /** Debug script: data {content}, a script naming the device and version asking. */
    private static StubResponse debugJs(StubRequest req) {
        StubResponse refused = missing(req, "devid");
        if (refused != null) return refused;
        JsonObject data = new JsonObject();
        data.addProperty("content", "console.log('debug', '" + req.get("devid") + "', '" + req.get("version") + "');");
        return StubResponse.ok(data);
    }

    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

    /** The file parts of a multipart body as "filename:size"; its text parts go into fields. */
    static List<String> multipart(StubRequest req, Map<String, String> fields) {
        List<String> files = new ArrayList<>();
        String type = req.headers.getOrDefault("content-type", ""); // contentType is lower-cased, the boundary must not be
        int at = type.indexOf("boundary=");
        if (!req.contentType.startsWith("multipart/") || at < 0) return files;
        String boundary = "--" + type.substring(at + 9).split(";")[0].trim().replace("\"", "");
        String text = new String(req.body, StandardCharsets.ISO_8859_1); // one char per byte
        for (String part : text.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.endsWith("\r\n")) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, part.length() - 2);
            Matcher file = FILE_NAME.matcher(headers), name = NAME.matcher(headers);
            if (file.find()) {
                files.add(file.group(1) + ":" + content.length());
            } else if (name.find()) {
                fields.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return files;
    }
}
