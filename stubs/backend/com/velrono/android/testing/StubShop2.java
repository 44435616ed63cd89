/*
 * Maps each shopping-backend path to a handler that builds its answer from the request, and
 * answers NTP time requests over UDP from this machine's clock. register first starts the NTP
 * thread, which runs once per JVM because a system property is used as the started flag. It then
 * fills the route table, mostly through e: e refuses a request that lacks a listed parameter, and
 * e also runs the answer builder while holding the class lock. That lock makes the shared sets
 * change one request at a time. These sets hold subscriptions keyed by devid and type, favorites,
 * collected ids, used codes and per-device order ids. Paging an order list records its order ids,
 * and notify.htm later returns them for that device.
 */
package com.velrono.android.testing;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.velrono.protobuf.sf.vo.MixedResDataBFVO;
import com.velrono.protobuf.sf.vo.MixedResDataBFVOResponse;
import com.velrono.protobuf.sf.vo.MixedResDetailDataBFVO;
import com.velrono.protobuf.sf.vo.MixedResDetailDataBFVOResponse;
import com.velrono.protobuf.sf.vo.MsfRecomDataBFVO;
import com.velrono.protobuf.sf.vo.MsfRecomDataBFVOResponse;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * STAND-IN for the shopping backend's orders and records, shops and links (goUrl's user center;
 * goshop is StubShop's), favorites and cart, superfan, search and home paths. Answers are made from the request:
 * lists are paged by p/pagesize over TOTAL records, search answers are made from the keyword, brand
 * answers from brand_id. Subscriptions, favorites and used coupon codes are kept per stand-in run.
 * Mixed floors answer protobuf when the request sends "Accept-Pb: 1", else JSON. LME paths carry an ETag
 * and Last-Modified made from their content and answer 304 when the request sends them back. A needed
 * parameter that is empty is refused with status 40010.
 * Also STAND-IN for the NTP server of FLNTPTime (time.android.com, UDP 123; the name is in stubs/hosts):
 * it answers with this machine's clock.
 */
final class StubShop2 {
    static final int TOTAL = 23;
    private static final int REFUSED = 40010;
    private static final Map<String, Set<String>> SUBS = new HashMap<>();
    /** devid → ids of the orders paged to it. */
    private static final Map<String, Set<String>> ORDERS = new HashMap<>();
    private static final Set<String> FAVS = new LinkedHashSet<>();
    private static final Set<String> COLLECTED = new LinkedHashSet<>();
    private static final Set<String> USED_CODES = new LinkedHashSet<>();

    private StubShop2() {}

    static void register(Map<String, Function<StubRequest, StubResponse>> routes) {
        startNtp();
        // 8. orders, records, re-check
        e(routes, "/fn/api/user/userOrdersInfo", "p pagesize", r -> obj("pcount", pages(r), "order_list", held(r, page(r, "order-" + r.get("state")))));
        for (String kind : new String[] {"getUserVelronoList", "getUserFbiList", "getUserTakeCashList"}) {
            e(routes, "/passport/Mobileapi/i/user/" + kind, "p pagesize", r -> obj("total", TOTAL, "list", page(r, kind)));
        }
        e(routes, "/fn/api/shop/invalidOrderRecheck", "order_id", r -> obj("order_id", r.get("order_id"), "state", "rechecking"));
        e(routes, "/fn/api/shop/getRullVelrono", "vid", r -> obj("vid", r.get("vid"), "rule", "rebate rule of " + r.get("vid")));
        e(routes, "/fn/api/taobao/getItemPoint", "pid price commission_rate", r -> obj("velrono_content",
                String.format(Locale.US, "%.2f", Double.parseDouble(r.get("price")) * Double.parseDouble(r.get("commission_rate")))));
        e(routes, "/fn/mobileapi/i/item/userItemHistory", "devid", r -> obj("pcount", pages(r), "product_list", page(r, "item")));
        e(routes, "/gateway/public/notify.htm", "devid", r -> obj("devid", r.get("devid"), "orders", strings(orders(r))));
        for (String path : new String[] {"/app/zd.htm", "/shoppingcart/appapi/pd/"}) {
            routes.put(path, r -> r.body.length == 0 ? StubResponse.refuse(REFUSED, "body is empty") : StubResponse.ok(obj("size", r.body.length)));
        }
        // 9. shops, goshop, links
        e(routes, "/gateway/public/shopDetail.htm", "id", r -> obj("name", "Shop " + r.get("id"), "gendan", "Rebate at shop " + r.get("id") + "\nPaid in 30 days",
                "wufanli", "\nNo rebate on gift cards", "velrono_formatted_app", "5%", "app_velrono_url", obj("type", "shop", "id", r.get("id"))));
        e(routes, "/gateway/public/shopRule.htm", "id", r -> obj("id", r.get("id"), "rule", "Orders at shop " + r.get("id") + " earn a rebate"));
        e(routes, "/app/v1/taobao/goshop.htm", "devid", r -> obj("devid", r.get("devid")));
        e(routes, "/app/public/shortLink.htm", "url", r -> obj("url", r.get("url"), "short_url", "http://s.shopbot.example/" + StubAccount.sha1(r.get("url")).substring(0, 8)));
        // the real answer is DES-encrypted; a digest of the content stands for it
        e(routes, "/gateway/public/clipboard.htm", "content", r -> new JsonPrimitive(StubAccount.sha1(r.get("content"))));
        routes.put("/center", StubShop2::center);
        // 10. favorites and cart (the cart is /shoppingcart/appapi/pd/ above)
        routes.put("/gateway/app/v1/fav/add.htm", r -> r.get("id") == null ? StubResponse.refuse(REFUSED, "id is empty")
                : add(FAVS, r.get("id")) ? StubResponse.ok(obj("id", r.get("id"), "count", FAVS.size()))
                : StubResponse.refuse(90003, "already a favorite: " + r.get("id")));
        e(routes, "/gateway/app/v1/collection/do.htm", "id", r -> obj("id", r.get("id"), "collected", add(COLLECTED, r.get("id")) || !COLLECTED.remove(r.get("id"))));
        // 11. superfan
        e(routes, "/app/v3/sf/cats.htm", "devid", r -> obj("cats", list("cat", 4)));
        e(routes, "/app/v1/subInfo.htm", "devid", r -> obj("product", subs(r, "product"), "brand", subs(r, "brand"), "keyword", subs(r, "keyword")));
        e(routes, "/app/v1/subInfoDetail.htm", "devid type", r -> obj("type", r.get("type"), "list", subs(r, r.get("type"))));
        e(routes, "/app/v1/sub.htm", "devid type id", r -> obj("type", r.get("type"), "id", r.get("id"), "subscribed", add(subSet(r, r.get("type")), r.get("id"))));
        e(routes, "/app/v1/unsub.htm", "devid type id", r -> obj("type", r.get("type"), "id", r.get("id"), "removed", subSet(r, r.get("type")).remove(r.get("id"))));
        e(routes, "/app/v1/sf/clockSet.htm", "devid", r -> obj("clock", subs(r, "product")));
        e(routes, "/app/v3/sf/brands.htm", "devid", r -> obj("brands", list("brand", 3)));
        e(routes, "/app/v1/sf/allBrands.htm", "devid", r -> obj("brands", list("brand", 5)));
        e(routes, "/app/v2/sf/brandshops.htm", "brand_id", r -> obj("brand_id", r.get("brand_id"), "shops", list(r.get("brand_id") + "-shop", 2)));
        e(routes, "/app/v3/sf/brandRecommends.htm", "brand_id", r -> obj("brand_id", r.get("brand_id"), "brands", list(r.get("brand_id") + "-rec", 2)));
        e(routes, "/app/v1/sf/productRecommends.htm", "brand_id", r -> obj("brand_id", r.get("brand_id"), "products", list(r.get("brand_id") + "-product", 2)));
        e(routes, "/app/v2/sf/brandDetail.htm", "brand_id", r -> obj("brand_id", r.get("brand_id"), "name", "Brand " + r.get("brand_id")));
        routes.put("/app/v4/sf/limitedProducts.htm", r -> lme(r, "devid", obj("products", list("limited", 3))));
        e(routes, "/app/v2/sf/limitedProductsDetail.htm", "pids", r -> {
            JsonArray products = new JsonArray();
            for (String pid : r.get("pids").split(",")) products.add(obj("pid", pid));
            return products;
        });
        e(routes, "/app/v2/sf/limitRec.htm", "devid", r -> obj("products", list("rec", 2)));
        e(routes, "/app/v1/sf/useQcode.htm", "code", r -> add(USED_CODES, r.get("code")) ? obj("status", 1, "tip", "")
                : obj("status", 0, "tip", "code " + r.get("code") + " was used"));
        e(routes, "/app/v3/sf/userdata.htm", "devid", r -> obj("qcodes", strings(USED_CODES)));
        e(routes, "/app/v1/sf/resource.htm", "devid", r -> obj("devid", r.get("devid")));
        e(routes, "/gateway/app/v1/sp/entry.htm", "devid", r -> obj("entries", list("entry", 3)));
        for (String floor : new String[] {"sf/msf", "sf/msfDetail", "sf/msfRecom", "mapp", "mappDetail", "mappRecom", "mappProducts"}) {
            routes.put("/app/v1/" + floor + ".htm", r -> mixed(r, floor));
        }
        // 12. search
        e(routes, "/gateway/public/search.htm", "keyword", r -> obj("keyword", r.get("keyword"), "items", words(r)));
        e(routes, "/gateway/public/search/suggestions.htm", "keyword", StubShop2::words);
        e(routes, "/gateway/public/search/promt.htm", "keyword", r -> obj("keyword", r.get("keyword"), "hint", "Rebate on " + r.get("keyword")));
        e(routes, "/app/v1/mall/search.htm", "keyword", r -> obj("keyword", r.get("keyword"), "shops", words(r)));
        e(routes, "/app/v2/sf/search.htm", "keyword", r -> obj("keyword", r.get("keyword"), "products", words(r)));
        e(routes, "/app/v1/sf/automated.htm", "keyword", r -> obj("keyword", r.get("keyword"), "words", words(r)));
        e(routes, "/gateway/public/search/hotwords.htm", "devid", r -> obj("words", list("hot", 5)));
        e(routes, "/gateway/public/search/inputLayout.htm", "devid", r -> obj("floors", list("layout", 2)));
        e(routes, "/gateway/public/search/recommend.htm", "devid", r -> obj("items", list("recommend", 4)));
        e(routes, "/app/v1/sf/searchHotWord.htm", "devid", r -> obj("words", list("sfhot", 5)));
        e(routes, "/app/v1/sf/searchCat.htm", "devid", r -> obj("cats", list("sfcat", 3)));
        // 13. home (promotion.htm is StubPromotion's)
        routes.put("/gateway/public/resource.htm", r -> lme(r, null, obj("key", r.get("key") == null ? "default" : r.get("key"))));
        routes.put("/gateway/app/v1/main/entry.htm", r -> lme(r, null, obj("quick", list("entry", 4), "channels", list("channel", 2))));
        routes.put("/gateway/public/main/layout.htm", r -> lme(r, "devid", obj("floors", list("floor", 3))));
        e(routes, "/app/v2/banner.htm", "pos", r -> obj("pos", r.get("pos"), "banners", list("banner-" + r.get("pos"), 3)));
        for (String path : new String[] {"/app/v1/home/activity.htm", "/app/v5/activity.htm", "/app/v6/activity.htm"}) {
            long now = System.currentTimeMillis() / 1000;
            e(routes, path, "pos", r -> obj("pos", r.get("pos"), "ads", array(obj("end_time", now + 3600), obj("end_time", now - 3600))));
        }
        e(routes, "/app/v1/activity.htm", "devid", r -> obj("activities", list("activity", 2)));
        e(routes, "/app/v1/dispatch.htm", "devid", r -> obj("devid", r.get("devid")));
        e(routes, "/app/v2/protocol/dys.htm", "devid", r -> obj("devid", r.get("devid")));
        e(routes, "/gateway/app/v1/product/feedback.htm", "devid", r -> obj("reasons", list("reason", 3)));
        e(routes, "/fn/api/other/init", "devid", r -> obj("devid", r.get("devid"), "v", r.get("v"), "location", "CN"));
    }

    /** One NTP server per JVM: mode 4 answers whose receive and transmit times are now. */
    private static void startNtp() {
        synchronized (System.getProperties()) {
            if (System.getProperty("stub.ntp.started") != null) return;
            System.setProperty("stub.ntp.started", "true");
        }
        Thread ntp = new Thread(() -> {
            // Listens on the loopback address only, unlike the public time server. It reaches only
            // clients on this machine that resolve the server's name to 127.0.0.1.
            try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", 123))) {
                while (true) {
                    DatagramPacket ask = new DatagramPacket(new byte[48], 48);
                    socket.receive(ask);
                    byte[] out = new byte[48];
                    out[0] = 0x1C; // LI 0, version 3, mode 4 (server)
                    out[1] = 1; // stratum 1
                    System.arraycopy(ask.getData(), 40, out, 24, 8); // originate = the client's transmit time
                    long now = System.currentTimeMillis();
                    // A real NTP server stamps the receive time when the request arrives and the
                    // transmit time just before sending. It also fills root delay, root
                    // dispersion, reference ID and reference timestamp. Here both stamps come from
                    // one clock reading, and those other fields stay zero.
                    ntpTime(out, 32, now);
                    ntpTime(out, 40, now);
                    socket.send(new DatagramPacket(out, 48, ask.getSocketAddress()));
                }
            } catch (IOException e) {
                System.err.println("stand-in NTP stopped: " + e);
            }
        }, "stub-ntp");
        ntp.setDaemon(true);
        ntp.start();
    }

    private static void ntpTime(byte[] out, int at, long millis) {
        long seconds = millis / 1000 + 2208988800L;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            out[at + i] = (byte) (seconds >>> (24 - 8 * i));
            out[at + 4 + i] = (byte) (fraction >>> (24 - 8 * i));
        }
    }

    /** An envelope path: refused when one of the space-separated needed parameters is empty, or pagesize is below 1. */
    private static void e(Map<String, Function<StubRequest, StubResponse>> routes, String path, String needs,
                          Function<StubRequest, JsonElement> data) {
        routes.put(path, r -> {
            for (String name : needs.split(" ")) {
                if (r.get(name) == null) return StubResponse.refuse(REFUSED, name + " is empty");
            }
            if (r.get("pagesize") != null && size(r) < 1) return StubResponse.refuse(REFUSED, "pagesize is below 1");
            synchronized (StubShop2.class) {
                return StubResponse.ok(data.apply(r));
            }
        });
    }

    /** The user center: status 1 with the session renewed when the PHPSESSID cookie came, else status 0. */
    private static StubResponse center(StubRequest r) {
        String cookie = r.headers.get("cookie");
        int at = cookie == null ? -1 : cookie.indexOf("PHPSESSID=");
        if (at < 0) return StubResponse.refuse(0, "no session");
        String session = cookie.substring(at + 10).split(";")[0];
        StubResponse resp = StubResponse.ok(obj("session", session));
        resp.headers.put("Set-Cookie", "PHPSESSID=" + session + "; Path=/");
        return resp;
    }

    /** A mixed floor: protobuf (status "1", data of the floor's type with its name) when asked for, else the JSON envelope. */
    private static StubResponse mixed(StubRequest r, String floor) {
        if (r.get("devid") == null) return StubResponse.refuse(REFUSED, "devid is empty");
        if (!"1".equals(r.headers.get("accept-pb"))) return StubResponse.ok(obj("floor", floor, "items", list(floor, 2)));
        byte[] pb;
        if (floor.endsWith("Detail")) {
            pb = MixedResDetailDataBFVOResponse.newBuilder().setStatus("1").setData(MixedResDetailDataBFVO.newBuilder().setFloor(floor)).build().toByteArray();
        } else if (floor.endsWith("Recom") || floor.endsWith("Products")) {
            pb = MsfRecomDataBFVOResponse.newBuilder().setStatus("1").setData(MsfRecomDataBFVO.newBuilder().setFloor(floor)).build().toByteArray();
        } else {
            pb = MixedResDataBFVOResponse.newBuilder().setStatus("1").setData(MixedResDataBFVO.newBuilder().setFloor(floor)).build().toByteArray();
        }
        return StubResponse.bytes(200, "application/x-protobuf", pb);
    }

    /**
     * A path with a conditional-request cache: ETag and Last-Modified are made from the content, and a request
     * that sends them back (If-None-Match first, else If-Modified-Since) gets 304 without a body.
     */
    private static StubResponse lme(StubRequest r, String need, JsonObject content) {
        if (need != null && r.get(need) == null) return StubResponse.refuse(REFUSED, need + " is empty");
        String hash = StubAccount.sha1(content.toString());
        String etag = "\"" + hash.substring(0, 16) + "\"";
        String modified = DateTimeFormatter.RFC_1123_DATE_TIME.format(
                Instant.ofEpochSecond(1_500_000_000L + Long.parseLong(hash.substring(0, 6), 16)).atZone(ZoneOffset.UTC));
        String ifNone = r.headers.get("if-none-match");
        String ifModified = r.headers.get("if-modified-since");
        boolean same = ifNone != null && !ifNone.isEmpty() ? ifNone.equals(etag) : modified.equals(ifModified);
        StubResponse resp;
        if (same) {
            resp = StubResponse.bytes(304, "application/json; charset=utf-8", new byte[0]);
        } else {
            resp = StubResponse.json(200, obj("status", 1, "info", "", "data", content));
        }
        resp.headers.put("ETag", etag);
        resp.headers.put("Last-Modified", modified);
        return resp;
    }

    private static int size(StubRequest r) {
        return r.get("pagesize") == null ? 10 : Integer.parseInt(r.get("pagesize"));
    }

    private static int pages(StubRequest r) {
        return (TOTAL + size(r) - 1) / size(r);
    }

    /** Records (p-1)*pagesize+1 .. p*pagesize of TOTAL, each {"id": kind-n}; p defaults to 1, pagesize to 10. */
    private static JsonArray page(StubRequest r, String kind) {
        int p = r.get("p") == null ? 1 : Integer.parseInt(r.get("p"));
        JsonArray list = new JsonArray();
        for (int i = (p - 1) * size(r) + 1; i <= Math.min(p * size(r), TOTAL); i++) list.add(obj("id", kind + "-" + i));
        return list;
    }

    /** The ids of the orders paged to the device so far: its new-order notice. */
    private static Set<String> orders(StubRequest r) {
        return ORDERS.computeIfAbsent(r.get("devid"), k -> new LinkedHashSet<>());
    }

    /** Keeps the ids of the orders paged to the device; answers them as they are. */
    private static JsonArray held(StubRequest r, JsonArray orders) {
        for (JsonElement order : orders) orders(r).add(order.getAsJsonObject().get("id").getAsString());
        return orders;
    }

    private static JsonArray list(String kind, int n) {
        JsonArray list = new JsonArray();
        for (int i = 1; i <= n; i++) list.add(obj("id", kind + "-" + i));
        return list;
    }

    /** Words made from the keyword. */
    private static JsonArray words(StubRequest r) {
        return strings(java.util.Arrays.asList(r.get("keyword"), r.get("keyword") + " sale", r.get("keyword") + " new"));
    }

    private static JsonArray strings(Iterable<String> values) {
        JsonArray array = new JsonArray();
        for (String v : values) array.add(v);
        return array;
    }

    private static JsonArray array(JsonElement... items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) array.add(item);
        return array;
    }

    private static Set<String> subSet(StubRequest r, String type) {
        return SUBS.computeIfAbsent(r.get("devid") + "/" + type, k -> new LinkedHashSet<>());
    }

    private static JsonArray subs(StubRequest r, String type) {
        return strings(subSet(r, type));
    }

    private static synchronized boolean add(Set<String> set, String value) {
        return set.add(value);
    }

    /** A JSON object of key, value pairs (String, Number, Boolean or JsonElement values). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else o.addProperty((String) kv[i], v == null ? null : String.valueOf(v));
        }
        return o;
    }
}
