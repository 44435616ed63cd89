package com.velrono.android.testing;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/** The stand-in backend's path table. Host names differ from file to file, so it routes by path only. */
final class StubRoutes {
    private static final Map<String, Function<StubRequest, StubResponse>> ROUTES = new LinkedHashMap<>();

    static {
        StubAccount.register(ROUTES);
        StubChat.register(ROUTES);
        StubShop.register(ROUTES);
        StubShop2.register(ROUTES);
        StubPromotion.register(ROUTES);
        StubDevice.register(ROUTES);
    }

    private StubRoutes() {}

    static StubResponse dispatch(StubRequest req) {
        Function<StubRequest, StubResponse> route = ROUTES.get(req.path);
        if (route == null) {
            return StubResponse.json(404, StubResponse.error(404, "no such path: " + req.path));
        }
        return route.apply(req);
    }
}
