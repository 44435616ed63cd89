package com.velrono.android.testing;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.Function;

/**
 * STAND-IN for the promotion path (GET /app/v1/promotion.htm): the promotions of the asking device.
 * The last character of devid, read as a hex digit d, decides: d % 3 == 1 gives the "login" position a
 * layer promotion (type 1, one frame with an image), d % 3 == 2 a link promotion (type 2, one frame
 * linking to the device's page), anything else no promotion (an empty list). A login promotion blocks
 * the login screen and asks for a refresh (block 1, need_refresh 1). An empty devid is refused.
 */
final class StubPromotion {
    private StubPromotion() {}

    static void register(Map<String, Function<StubRequest, StubResponse>> routes) {
        routes.put("/app/v1/promotion.htm", StubPromotion::promotion);
    }

    private static StubResponse promotion(StubRequest req) {
        String devid = req.get("devid");
        if (devid == null) return StubResponse.refuse(30001, "devid is empty");
        int type = Math.max(Character.digit(devid.charAt(devid.length() - 1), 16), 0) % 3;
        JsonArray list = new JsonArray();
        if (type != 0) {
            String page = "https://promo.shop.example/login?devid=" + URLEncoder.encode(devid, StandardCharsets.UTF_8);
            JsonObject action = new JsonObject();
            action.addProperty("link", page);
            JsonObject frame = new JsonObject();
            frame.addProperty("id", devid.hashCode() & 0xffff);
            frame.add("action", action);
            if (type == 1) {
                JsonObject image = new JsonObject();
                image.addProperty("url", "https://promo.shop.example/img/" + devid.hashCode() + ".png");
                JsonArray images = new JsonArray();
                images.add(image);
                frame.add("images", images);
            }
            JsonArray frames = new JsonArray();
            frames.add(frame);
            JsonObject bean = new JsonObject();
            bean.addProperty("pos", "login");
            bean.addProperty("promotion_type", type);
            bean.addProperty("block", 1);
            bean.addProperty("need_refresh", 1);
            bean.add("frames", frames);
            list.add(bean);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return StubResponse.ok(data);
    }
}
