package com.velrono.android.module.ad.model.bean;

import android.content.Context;
import android.os.Bundle;

import com.velrono.android.basicarc.network.requestParam.AbstractJavaServerParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the red envelope grab (GET getApi()).
 */
public class RedEnvelopeParam extends AbstractJavaServerParams {

    public RedEnvelopeParam(Context context) {
        super(context);
    }

    /** The GET map with the common params and c_sign; the Java-server base signs it. */
    public Map<String, String> getNetRequestGetBundleWithSign() {
        return getNetRequestGetBundle();
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        return new HashMap<>();
    }

    @Override
    protected Bundle createPostRequestBundle() {
        return null;
    }
}
