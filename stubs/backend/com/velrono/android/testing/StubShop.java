package com.velrono.android.testing;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in shop paths: the goshop (shop redirect) API and the web mirror task service. Answers
 * are made from the request: a shop id gives a WeChat mini program, a task key gives its task.
 * The goshop jumps of a user (uid) are kept for the user's jump records.
 */
final class StubShop {
    /** uid → the user's goshop jumps, {id, url} each, oldest first. */
    private static final Map<String, JsonArray> JUMPS = new HashMap<>();

    private StubShop() {}

    static void register(Map<String, Function<StubRequest, StubResponse>> routes) {
        routes.put("/gateway/common/goshop.htm", StubShop::goshop);
        routes.put("/app/v2/service/ud.htm", StubShop::webMirrorTask);
    }

    /**
     * Goshop: needs url. With a shop id the shop has a mini program: wx_un "gh_" + 12 hex made
     * from the id, wx_path "pages/shop/index?id=<id>"; without one the data has neither. A jump
     * with a uid is kept for that user.
     */
    private static StubResponse goshop(StubRequest req) {
        if (req.get("url") == null) return StubResponse.refuse(30001, "url is empty");
        JsonObject data = new JsonObject();
        String id = req.get("id");
        if (req.get("uid") != null) {
            JsonObject jump = new JsonObject();
            jump.addProperty("id", id);
            jump.addProperty("url", req.get("url"));
            synchronized (JUMPS) {
                JUMPS.computeIfAbsent(req.get("uid"), k -> new JsonArray()).add(jump);
            }
        }
        if (id != null) {
            data.addProperty("wx_un", "gh_" + StubAccount.sha1(id).substring(0, 12));
            data.addProperty("wx_path", "pages/shop/index?id=" + id);
        }
        return StubResponse.ok(data);
    }

    /** A copy of the goshop jumps of the user with this id. */
    static JsonArray jumps(String uid) {
        synchronized (JUMPS) {
            return JUMPS.getOrDefault(uid, new JsonArray()).deepCopy();
        }
    }

    /**
     * Web mirror task: needs key. The task of a key opens https://m.shop.example/swm/<key>, waits
     * 5000 ms, requires the keys "cd" and "title" and fills "cd" itself; its action answers the page's
     * title as {"title": ...}.
     */
    private static StubResponse webMirrorTask(StubRequest req) {
        String key = req.get("key");
        if (key == null) return StubResponse.refuse(30002, "key is empty");
        JsonObject data = new JsonObject();
        data.addProperty("key", key);
        data.addProperty("url", "https://m.shop.example/swm/" + URLEncoder.encode(key, StandardCharsets.UTF_8));
        data.addProperty("timeout", 5000);
        JsonArray required = new JsonArray();
        required.add("cd");
        required.add("title");
        data.add("requiredKeys", required);
        JsonArray predefined = new JsonArray();
        predefined.add("cd");
        data.add("predefinedKeys", predefined);
        JsonArray actions = new JsonArray();
        actions.add("({title: document.title})");
        data.add("actions", actions);
        return StubResponse.ok(data);
    }
}
