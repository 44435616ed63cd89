package com.velrono.android.testing;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * STAND-IN for the account backend (passport, user, pay account paths) and the outside OAuth token
 * service (WeChat sns). A user is derived from its name (id and verifyCode from
 * its SHA-1); registrations, sent codes, bound phones, union openids, pay accounts and balances are
 * kept in memory. A code sent to an id (mobile, name, email, or a user id for cash) is
 * {@link #code(String)}.
 */
final class StubAccount {
    /** userid → the user handed out (the same object for every answer about it). */
    private static final Map<String, JsonObject> USERS = new ConcurrentHashMap<>();
    /** registered name → password ("" when set by code only). */
    private static final Map<String, String> REGISTERED = new ConcurrentHashMap<>();
    /** id → the code last sent to it. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** mobile → name of its user; openid → name; name → email; WeChat token → openid. */
    private static final Map<String, String> MOBILES = new ConcurrentHashMap<>();
    private static final Map<String, String> OPENIDS = new ConcurrentHashMap<>();
    private static final Map<String, String> EMAILS = new ConcurrentHashMap<>();
    private static final Map<String, String> WX_TOKENS = new ConcurrentHashMap<>();
    /** userid → bound pay accounts. */
    private static final Map<String, JsonArray> ACCOUNTS = new ConcurrentHashMap<>();

    private StubAccount() {}

    static void register(Map<String, Function<StubRequest, StubResponse>> routes) {
        routes.put("/passport/client/user/session", StubAccount::session);
        routes.put("/passport/mobileapi/v1/applogin/quickLogin", StubAccount::quickLogin);
        routes.put("/pt/mobileapi/v1/applogin/login", StubAccount::login);
        routes.put("/fn/api/user/userLogin", StubAccount::login);
        routes.put("/passport/mobileapi/v1/applogin/un", StubAccount::login);
        routes.put("/pt/client/user/getDynamicKey", r -> device(r, "key"));
        routes.put("/passport/mobileapi/v1/applogin/biometryAuth", r -> device(r, "biometry_key"));
        routes.put("/passport/mobileapi/i/user/logout", r -> device(r, null));
        routes.put("/gateway/common/user/renewal.htm", r -> withUser(r, u -> StubResponse.ok(null)));
        // registration and SMS codes
        routes.put("/fn/api/user/userReg", StubAccount::userReg);
        routes.put("/passport/mobileapi/v1/applogin/sendVerifyCode", StubAccount::sendCode);
        routes.put("/passport/mobileapi/v1/applogin/register", r -> byCode(r, false));
        routes.put("/passport/mobileapi/v1/applogin/loginReg", StubAccount::loginReg);
        routes.put("/passport/mobileapi/v1/account/getConfig", StubAccount::countries);
        // phone verification
        routes.put("/passport/mobileapi/i/user/checkMobileAccount", StubAccount::checkMobile);
        routes.put("/passport/mobileapi/i/mobile/sendVerifyMessage", StubAccount::sendCode);
        routes.put("/passport/Mobileapi/i/mobile/sendVerifyMessage", StubAccount::sendCode);
        routes.put("/passport/Mobileapi/i/mobile/checkVerifyMessage", r -> checkCode(r, "mobile", StubResponse.ok(null)));
        routes.put("/passport/mobileapi/i/user/mobileLogin", r -> byCode(r, true));
        routes.put("/passport/mobileapi/i/user/mobileFastReg", r -> byCode(r, false));
        routes.put("/passport/mobileapi/i/mobile/bindPhone", StubAccount::bindPhone);
        // password reset
        routes.put("/passport/mobileapi/i/email/sendVerifyCodeForReset", StubAccount::resetCodeByMail);
        routes.put("/passport/mobileapi/v2/mobile/sendVerifyCodeForReset", StubAccount::resetCodeByMobile);
        routes.put("/passport/mobileapi/i/user/resetPassword", StubAccount::resetPassword);
        // union login and the outside OAuth services
        routes.put("/passport/client/oauth/unionLogin", StubAccount::unionLogin);
        routes.put("/passport/client/oauth/authorize", StubAccount::unionReg);
        routes.put("/passport/client/oauth/unionreg", StubAccount::unionReg);
        routes.put("/passport/mobileapi/v1/applogin/bindMobile", StubAccount::bindMobile);
        routes.put("/sns/oauth2/access_token", StubAccount::wxToken);
        routes.put("/sns/userinfo", StubAccount::wxUser);
        // user info and sync
        routes.put("/passport/mobileapi/v4/user/getUserInfo", r -> withUser(r, StubResponse::ok));
        routes.put("/passport/mobileapi/v1/sync/userData", r -> device(r, null));
        routes.put("/fn/api/user/userShopTrackNotice", r -> withUser(r, u -> StubResponse.ok(obj("track_list", StubShop.jumps(u.get("userid").getAsString())))));
        routes.put("/gateway/app/v1/ushops/update.htm", r -> need(r, "ushops") != null ? need(r, "ushops")
                : StubResponse.ok(obj("count", r.get("ushops").split(",").length)));
        routes.put("/gateway/public/uploadDevInfo.htm", r -> signed(r, new JsonPrimitive(sha1("dev" + r.get("devid")))));
        // cash and pay accounts
        routes.put("/passport/mobileapi/i/payaccount/getDuixianCountByUserid", r -> withUser(r, u ->
                StubResponse.ok(obj("amount", u.get("amount"), "jifen", u.get("jifen"), "count", u.get("count")))));
        routes.put("/passport/Mobileapi/i/payaccount/prepareCash", StubAccount::prepareCash);
        routes.put("/passport/mobileapi/i/user/bindUserIdentify", r -> setOnUser(r, "identify"));
        routes.put("/passport/mobileapi/i/user/bindRealname", r -> setOnUser(r, "realname"));
        routes.put("/passport/mobileapi/i/user/getUserBanks", r -> withUser(r, u -> StubResponse.ok(accounts(u))));
        routes.put("/passport/mobileapi/i/payaccount/bindPayaccount", StubAccount::bindAccount);
        routes.put("/passport/mobileapi/i/payaccount/autoCashDuixian", r -> cash(r, "amount", "pay_account", "pay_method"));
        routes.put("/passport/mobileapi/i/payaccount/autoCashAlipayJifen", r -> cash(r, "jifen", "pay_method"));
        routes.put("/passport/mobileapi/v1/payaccount/gtci", r -> device(r, "ci"));
        routes.put("/passport/client/tip/getExpireAccountDesc", r -> device(r, "expire_amount"));
        routes.put("/passport/Mobileapi/i/payaccount/refundExpireAccount", r -> device(r, "expire_amount"));
        routes.put("/app/v1/ps.htm", r -> new String(r.body, StandardCharsets.UTF_8).isEmpty()
                ? StubResponse.refuse(40000, "content is empty")
                : signed(r, obj("sign", sha1(new String(r.body, StandardCharsets.UTF_8) + r.get("c_sign")))));
    }

    /** The user of a name: a stable id and verifyCode made from it; cash and points balances derive from the id. */
    static JsonObject user(String name) {
        String digest = sha1(name);
        long id = Long.parseLong(digest.substring(0, 8), 16) + 1;
        return USERS.computeIfAbsent(String.valueOf(id), k -> {
            JsonObject user = obj("userid", id, "verifyCode", digest.substring(8, 24), "username", name);
            user.addProperty("amount", (id % 9000 + 1000) / 100.0);
            user.addProperty("jifen", id % 10000 + 100);
            user.addProperty("count", 0);
            return user;
        });
    }

    /** The code sent to an id: six digits from its hash. */
    static String code(String id) {
        return String.format("%06d", Math.floorMod(id.hashCode(), 1000000));
    }

    static String sha1(String text) {
        return hex("SHA-1", text);
    }

    private static String hex(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    /** The refusal for the first of the names that is empty, or null. */
    private static StubResponse need(StubRequest req, String... names) {
        for (String name : names) {
            if (req.get(name) == null) return StubResponse.refuse(40000, name + " is empty");
        }
        return null;
    }

    /** A refusal with a data member. */
    private static StubResponse refuse(int status, String info, JsonElement data) {
        JsonObject o = StubResponse.error(status, info);
        o.add("data", data);
        return StubResponse.json(200, o);
    }

    /**
     * Paths that know only the device: no data without a key; the dynamic key is a new string each time;
     * else data {key: a value made from devid}.
     */
    private static StubResponse device(StubRequest req, String key) {
        StubResponse no = need(req, "devid");
        if (no != null) return no;
        String devid = req.get("devid");
        if (key == null) return StubResponse.ok(null);
        if (key.equals("key")) return StubResponse.ok(new JsonPrimitive(sha1(devid + UUID.randomUUID()).substring(0, 16)));
        return StubResponse.ok(obj(key, key.equals("expire_amount")
                ? Math.floorMod(devid.hashCode(), 100) : sha1(key + devid).substring(0, 12)));
    }

    /** Runs the answer for the user whose userid and verifyCode the request carries. */
    private static StubResponse withUser(StubRequest req, Function<JsonObject, StubResponse> answer) {
        JsonObject user = USERS.get(String.valueOf(req.get("userid")));
        if (user == null || !user.get("verifyCode").getAsString().equals(req.get("verifyCode"))) {
            return StubResponse.refuse(10010, "verifyCode is wrong");
        }
        synchronized (user) {
            return answer.apply(user);
        }
    }

    /** A Java-server call: c_sign must be the MD5 of the other parameters, sorted "k=v" joined by "&". */
    private static StubResponse signed(StubRequest req, JsonElement data) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(req.params).entrySet()) {
            if (e.getKey().equals("c_sign")) continue;
            text.append(text.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        if (!hex("MD5", text.toString()).equals(req.get("c_sign"))) return StubResponse.refuse(40100, "c_sign is wrong");
        return StubResponse.ok(data);
    }

    /** The answer when the code sent equals the one sent to the id in the parameter idKey. */
    private static StubResponse checkCode(StubRequest req, String idKey, StubResponse answer) {
        StubResponse no = need(req, idKey, "code");
        if (no != null) return no;
        if (!req.get("code").equals(CODES.get(req.get(idKey)))) return StubResponse.refuse(30002, "code is wrong");
        return answer;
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

    /**
     * Password login: the answer's data is the user, or on a refusal the failure data with its code.
     * A registered name with another password asks for a verification (20003, show_verification 1);
     * a password equal to the name is weak (20018, the user with that code).
     */
    private static StubResponse login(StubRequest req) {
        String name = req.get("username");
        if (name == null) return StubResponse.refuse(20001, "username is empty");
        String password = req.get("userpassword");
        if (password == null) return refuse(20002, "password is empty", obj("code", 20002));
        String registered = REGISTERED.get(name);
        if (registered != null && !registered.isEmpty() && !registered.equals(password)) {
            return refuse(20003, "password is wrong", obj("code", 20003, "show_verification", 1, "verification", obj("type", "captcha")));
        }
        if (password.equals(name)) {
            JsonObject weak = user(name).deepCopy();
            weak.addProperty("code", 20018);
            return refuse(20018, "password is weak", weak);
        }
        return StubResponse.ok(user(name));
    }

    private static StubResponse userReg(StubRequest req) {
        StubResponse no = need(req, "username", "userpassword");
        if (no != null) return no;
        if (REGISTERED.putIfAbsent(req.get("username"), req.get("userpassword")) != null) {
            return StubResponse.refuse(10001, "username is taken");
        }
        return StubResponse.ok(user(req.get("username")));
    }

    /** Sends a code to the mobile; one that is not all digits is refused with data. */
    private static StubResponse sendCode(StubRequest req) {
        String mobile = req.get("mobile");
        if (mobile == null) return StubResponse.refuse(40000, "mobile is empty");
        if (!mobile.matches("\\d{5,15}")) return refuse(30001, "mobile is invalid", obj("mobile", mobile));
        CODES.put(mobile, code(mobile));
        return StubResponse.ok(obj("mobile", mobile, "verify_type", "message"));
    }

    /** Login (existing) or registration (new) of a mobile by its code; a registration may not take a bound mobile. */
    private static StubResponse byCode(StubRequest req, boolean login) {
        String mobile = req.get("mobile");
        StubResponse no = checkCode(req, "mobile", null);
        if (no != null) return no;
        String name = MOBILES.get(mobile);
        if (login && name == null) return StubResponse.refuse(30004, "mobile is not registered");
        if (!login && name != null) return StubResponse.refuse(30003, "mobile is taken");
        if (!login) {
            REGISTERED.putIfAbsent(mobile, "");
            MOBILES.put(mobile, mobile);
            name = mobile;
        }
        CODES.remove(mobile);
        JsonObject user = user(name);
        user.addProperty("mobile", mobile);
        return StubResponse.ok(user);
    }

    private static StubResponse loginReg(StubRequest req) {
        StubResponse no = need(req, "mobile", "userpassword");
        if (no != null) return no;
        String name = MOBILES.get(req.get("mobile"));
        if (name == null) return StubResponse.refuse(30004, "mobile is not registered");
        REGISTERED.put(name, req.get("userpassword"));
        return StubResponse.ok(user(name));
    }

    /** The whole body is read: the ISO countries with their names in the language asked (English by default). */
    private static StubResponse countries(StubRequest req) {
        Locale lang = Locale.forLanguageTag(req.get("lang") == null ? "en" : req.get("lang"));
        JsonArray list = new JsonArray();
        for (String iso : Locale.getISOCountries()) {
            list.add(obj("code", iso, "name", new Locale("", iso).getDisplayCountry(lang)));
        }
        return StubResponse.ok(list);
    }

    private static StubResponse checkMobile(StubRequest req) {
        StubResponse no = need(req, "mobile");
        if (no != null) return no;
        return StubResponse.ok(obj("mobile", req.get("mobile"), "registered", MOBILES.containsKey(req.get("mobile")) ? 1 : 0));
    }

    private static StubResponse bindPhone(StubRequest req) {
        return withUser(req, u -> {
            String mobile = req.get("mobile");
            if (mobile == null) return StubResponse.refuse(40000, "mobile is empty");
            String name = u.get("username").getAsString();
            if (!name.equals(MOBILES.getOrDefault(mobile, name))) return StubResponse.refuse(30003, "mobile is taken");
            MOBILES.put(mobile, name);
            u.addProperty("mobile", mobile);
            return StubResponse.ok(null);
        });
    }

    /** Reset code by name (to the name's email) or by email; data.useremail is where it went. */
    private static StubResponse resetCodeByMail(StubRequest req) {
        String name = req.get("username");
        String email = name != null ? EMAILS.get(name) : req.get("useremail");
        if (name == null && email == null) return StubResponse.refuse(40000, "username is empty");
        if (name != null && !REGISTERED.containsKey(name)) return StubResponse.refuse(30004, "username is not registered");
        if (email == null) return StubResponse.refuse(30005, "no email is bound");
        CODES.put(name != null ? name : email, code(name != null ? name : email));
        return StubResponse.ok(obj("useremail", email));
    }

    /** Reset code by mobile (a signed request); data is the masked mobile. */
    private static StubResponse resetCodeByMobile(StubRequest req) {
        StubResponse no = need(req, "mobile", "t", "c_sign");
        if (no != null) return no;
        String mobile = req.get("mobile");
        if (!MOBILES.containsKey(mobile)) return StubResponse.refuse(30004, "mobile is not registered");
        CODES.put(mobile, code(mobile));
        return StubResponse.ok(new JsonPrimitive(mobile.replaceAll("(?<=.{3}).(?=.{4})", "*")));
    }

    private static StubResponse resetPassword(StubRequest req) {
        String idKey = "3".equals(req.get("type")) ? "username" : "2".equals(req.get("type")) ? "useremail" : "mobile";
        StubResponse no = need(req, "type", "userpassword");
        if (no == null) no = checkCode(req, idKey, null);
        if (no != null) return no;
        String id = req.get(idKey);
        String name = idKey.equals("mobile") ? MOBILES.get(id) : id;
        for (Map.Entry<String, String> e : EMAILS.entrySet()) {
            if (idKey.equals("useremail") && e.getValue().equals(id)) name = e.getKey();
        }
        if (name == null) return StubResponse.refuse(30004, id + " is not registered");
        CODES.remove(id);
        REGISTERED.put(name, req.get("userpassword"));
        return StubResponse.ok(null);
    }

    /** An openid bound to a user logs in; an unbound one is refused with the code as data (40007). */
    private static StubResponse unionLogin(StubRequest req) {
        StubResponse no = need(req, "openid", "oauth_token");
        if (no != null) return no;
        String name = OPENIDS.get(req.get("openid"));
        if (name == null) return refuse(40007, "openid is not bound", new JsonPrimitive("40007"));
        return StubResponse.ok(user(name));
    }

    /** Registers the name and binds the openid to it; unionreg adds the abtest and welcome page. */
    private static StubResponse unionReg(StubRequest req) {
        StubResponse no = need(req, "openid", "oauth_token", "type", "username");
        if (no != null) return no;
        String name = req.get("username");
        if (REGISTERED.putIfAbsent(name, "") != null) return StubResponse.refuse(10001, "username is taken");
        String email = req.get("useremail") != null ? req.get("useremail") : name.contains("@") ? name : null;
        if (email != null) EMAILS.put(name, email);
        OPENIDS.put(req.get("openid"), name);
        JsonObject data = user(name).deepCopy();
        data.add("abtest", obj("union", req.get("type")));
        data.addProperty("show_welcome_page", 1);
        data.addProperty("welcome_page", "https://gpt.service.example/welcome?userid=" + data.get("userid"));
        return StubResponse.ok(data);
    }

    /** Binds the openid to the mobile's user (registering the mobile); a user already bound is refused with binded 1. */
    private static StubResponse bindMobile(StubRequest req) {
        StubResponse no = need(req, "openid");
        if (no == null) no = checkCode(req, "mobile", null);
        if (no != null) return no;
        String mobile = req.get("mobile");
        String name = MOBILES.get(mobile);
        if (name != null && OPENIDS.containsValue(name)) return refuse(30006, "mobile is already bound", obj("binded", 1));
        if (name == null) {
            name = mobile;
            REGISTERED.putIfAbsent(name, "");
            MOBILES.put(mobile, name);
        }
        OPENIDS.put(req.get("openid"), name);
        CODES.remove(mobile);
        return StubResponse.ok(user(name));
    }

    /** WeChat's token answer: openid and token from appid and code; errors as errcode/errmsg. */
    private static StubResponse wxToken(StubRequest req) {
        for (String key : new String[] {"appid", "secret", "code"}) {
            if (req.get(key) == null) return StubResponse.json(200, obj("errcode", 41008, "errmsg", "missing " + key));
        }
        String openid = "o" + sha1(req.get("appid") + req.get("code")).substring(0, 27);
        String token = sha1("token" + openid + UUID.randomUUID()).substring(0, 32);
        WX_TOKENS.put(token, openid);
        return StubResponse.json(200, obj("access_token", token, "expires_in", 7200, "refresh_token",
                sha1("refresh" + token), "openid", openid, "scope", "snsapi_userinfo"));
    }

    private static StubResponse wxUser(StubRequest req) {
        String openid = req.get("openid");
        if (openid == null || !openid.equals(WX_TOKENS.get(String.valueOf(req.get("access_token"))))) {
            return StubResponse.json(200, obj("errcode", 40001, "errmsg", "invalid credential"));
        }
        return StubResponse.json(200, obj("openid", openid, "nickname", "wx_" + openid.substring(1, 7), "unionid", "u" + openid.substring(1)));
    }

    /** Asks for a pass code: sends one to the user (id) and says so. */
    private static StubResponse prepareCash(StubRequest req) {
        return withUser(req, u -> {
            StubResponse no = need(req, "pay_method", "pay_account", "amount");
            if (no != null) return no;
            String id = u.get("userid").getAsString();
            CODES.put(id, code(id));
            return StubResponse.ok(obj("need_code", 1, "amount", req.get("amount")));
        });
    }

    private static StubResponse setOnUser(StubRequest req, String key) {
        return withUser(req, u -> {
            StubResponse no = need(req, key);
            if (no != null) return no;
            u.addProperty(key, req.get(key));
            return StubResponse.ok(null);
        });
    }

    private static JsonArray accounts(JsonObject user) {
        return ACCOUNTS.computeIfAbsent(user.get("userid").getAsString(), k -> new JsonArray());
    }

    private static StubResponse bindAccount(StubRequest req) {
        return withUser(req, u -> {
            String method = req.get("pay_method");
            StubResponse no = need(req, "pay_method", "pay_account");
            if (no == null && "1".equals(method)) no = need(req, "pay_bank");
            if (no != null) return no;
            JsonArray list = accounts(u);
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getAsJsonObject().get("pay_account").getAsString().equals(req.get("pay_account"))) list.remove(i);
            }
            list.add(obj("pay_method", method, "pay_account", req.get("pay_account"), "pay_bank",
                    req.get("pay_bank") == null ? "" : req.get("pay_bank")));
            return StubResponse.ok(null);
        });
    }

    /**
     * A withdrawal from the balance named: the code sent by prepareCash, a bound account of the pay method
     * (and the account sent, if any), and an amount within the balance.
     */
    private static StubResponse cash(StubRequest req, String balance, String... needed) {
        return withUser(req, u -> {
            StubResponse no = need(req, "amount", "code");
            if (no == null) no = need(req, needed);
            if (no != null) return no;
            String id = u.get("userid").getAsString();
            if (!req.get("code").equals(CODES.get(id))) return StubResponse.refuse(30002, "code is wrong");
            boolean bound = false;
            for (JsonElement a : accounts(u)) {
                JsonObject account = a.getAsJsonObject();
                bound |= account.get("pay_method").getAsString().equals(req.get("pay_method"))
                        && (req.get("pay_account") == null || account.get("pay_account").getAsString().equals(req.get("pay_account")));
            }
            if (!bound) return StubResponse.refuse(50001, "pay account is not bound");
            double amount = Double.parseDouble(req.get("amount"));
            double left = u.get(balance).getAsDouble() - amount;
            if (amount <= 0 || left < 0) return StubResponse.refuse(50003, "amount exceeds the " + balance);
            u.addProperty(balance, Math.round(left * 100) / 100.0);
            u.addProperty("count", u.get("count").getAsInt() + 1);
            CODES.remove(id);
            return StubResponse.ok(null);
        });
    }
}
