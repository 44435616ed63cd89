package com.velrono.android.module.router;

import com.velrono.android.base.router.RouteCallback;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The page's side of a route: records each JavaScript answer and reads its cd and data. */
class RouteCalls implements RouteCallback {
    final List<String> js = new ArrayList<>();

    @Override
    public void onCallback(String js) {
        this.js.add(js);
    }

    /** The arguments of answer i, which must call cb: [cd, data]. */
    JSONArray args(int i) throws JSONException {
        String call = js.get(i);
        if (!call.startsWith("cb(") || !call.endsWith(");")) throw new AssertionError("not a call of cb: " + call);
        return new JSONArray("[" + call.substring(3, call.length() - 2) + "]");
    }

    /** The data of answer i as JSON, after checking that it carries the cd sent. */
    JSONObject data(int i, String cd) throws JSONException {
        JSONArray args = args(i);
        if (!cd.equals(args.getString(0))) throw new AssertionError("cd " + args.get(0) + " in " + js.get(i));
        return new JSONObject(args.getString(1));
    }
}
