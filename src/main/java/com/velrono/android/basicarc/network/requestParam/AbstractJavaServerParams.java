/*
 * Adds a c_sign entry to the GET params of the params classes that extend it. It takes the full
 * map from AbstractRequestParams (the common params plus the subclass's own), copies each entry
 * into a ParameterList, has CertificationUtils sign that list, and stores the result under c_sign
 * in the same map it returns.
 */
package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;

import com.velrono.android.base.general.util.ParameterList;
import com.velrono.android.basicarc.util.CertificationUtils;
import com.velrono.android.basicarc.util.VelronoLog;

import java.util.Map;

/**
 * Base of the params for the Java (app/gateway) server. Its GET map carries the common params
 * plus a c_sign over them.
 */
public abstract class AbstractJavaServerParams extends AbstractRequestParams {

    private static final String TAG = "AbstractJavaServerParams";

    public AbstractJavaServerParams(Context context) {
        super(context);
    }

    @Override
    public Map<String, String> getNetRequestGetBundle() {
        Map<String, String> map = super.getNetRequestGetBundle();
        ParameterList list = new ParameterList();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            list.put(entry.getKey(), entry.getValue());
        }
        try {
            // The list was filled before this put, so c_sign is never part of its own signed
            // input; if signing throws IllegalAccessException the failure is only logged and the
            // map goes out without c_sign.
            map.put("c_sign", CertificationUtils.getInstance(context).signRequest(list));
        } catch (IllegalAccessException e) {
            VelronoLog.e(TAG, "sign failed: " + e);
        }
        return map;
    }
}
