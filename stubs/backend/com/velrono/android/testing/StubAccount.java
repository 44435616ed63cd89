package com.velrono.android.testing;

import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

/** Stand-in account paths: session, logins. Users are derived from the name sent, so no user list is kept. */
final class StubAccount {
    private StubAccount() {}

    static void register(Map<String, Function<StubRequest, StubResponse>> routes) {
        routes.put("/passport/client/user/session", StubAccount::session);
        routes.put("/passport/mobileapi/v1/applogin/quickLogin", StubAccount::quickLogin);
        routes.put("/pt/mobileapi/v1/applogin/login", StubAccount::login);
    }

    /** The user of a name: a stable id and verifyCode made from it. */
    static JsonObject user(String name) {
        String digest = sha1(name);
        JsonObject user = new JsonObject();
        user.addProperty("userid", Long.parseLong(digest.substring(0, 8), 16) + 1);
        user.addProperty("verifyCode", digest.substring(8, 24));
        user.addProperty("username", name);
        return user;
    }

    static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static StubResponse session(StubRequest req) {
        if (req.get("di") == null) return StubResponse.refuse(40001, "di is empty");
        JsonObject data = new JsonObject();
        data.addProperty("session_id", UUID.randomUUID().toString());
        return StubResponse.ok(data);
    }

    private static StubResponse quickLogin(StubRequest req) {
        String userId = req.get("userId");
        if (userId == null) return StubResponse.refuse(40002, "userId is empty");
        if (req.get("ticket") == null) return StubResponse.refuse(40003, "ticket is empty");
        return StubResponse.ok(user(userId));
    }

    /** Passport login: the answer's data is the user, or on a refusal the failure data with its code. */
    private static StubResponse login(StubRequest req) {
        String name = req.get("username");
        if (name == null) return StubResponse.refuse(20001, "username is empty");
        if (req.get("userpassword") == null) {
            JsonObject refusal = StubResponse.error(20002, "password is empty");
            JsonObject data = new JsonObject();
            data.addProperty("code", 20002);
            refusal.add("data", data);
            return StubResponse.json(200, refusal);
        }
        return StubResponse.ok(user(name));
    }
}
