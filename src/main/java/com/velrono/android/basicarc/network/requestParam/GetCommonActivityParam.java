/*
 * Builds the GET params of the v5/v6 activity calls from two optional values, pos and magic, which
 * AbstractJavaServerParams signs with the common params under c_sign. Each value is sent only when
 * non-empty, and the POST bundle is null.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Params of the v5/v6 activity calls; the api is its getApi(), or the home activity for "appindex".
 */
public class GetCommonActivityParam extends AbstractJavaServerParams {

    private String pos;

    private String magic;

    public GetCommonActivityParam(Context context) {
        super(context);
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getPos() {
        return pos;
    }

    public void setMagic(String magic) {
        this.magic = magic;
    }

    public String getMagic() {
        return magic;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        Map<String, String> map = new HashMap<>();
        // With pos "appindex" and magic unset, the own map is just {pos=appindex}; with both null
        // it is empty and only the common params and c_sign remain.
        if (!TextUtils.isEmpty(pos)) {
            map.put("pos", pos);
        }
        if (!TextUtils.isEmpty(magic)) {
            // magic is checked on its own, so it can be sent without pos and the other way round.
            map.put("magic", magic);
        }
        return map;
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
