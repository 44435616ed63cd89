package com.velrono.android.module.asynctask;

import android.content.Context;
import android.text.TextUtils;

import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.io.VelronoApi;
import com.velrono.android.basicarc.network.requestParam.SendAccessLogParam;
import com.velrono.android.basicarc.ui.activity.task.FLGenericTask;
import com.velrono.android.basicarc.util.VelronoConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Fire-and-forget report to the access log (GET /app/s/log.htm), e.g. type 11002 with code 1 and
 * the device id when the privacy agreement is accepted, or type 2001 with an error code and message.
 * The response is ignored.
 */
public class AccessLogTask extends FLGenericTask {

    private final int type;
    private final int code;
    private final String msg;

    public AccessLogTask(Context context, int type, int code, String msg) {
        super(context);
        this.type = type;
        this.code = code;
        this.msg = msg;
    }

    @Override
    protected Object getContent() throws HttpException {
        SendAccessLogParam params = new SendAccessLogParam(ctx) {
            @Override
            protected Map<String, String> createGetRequestBundle() {
                Map<String, String> getRequestBundle = new HashMap<String, String>();
                getRequestBundle.put("type", String.valueOf(type));
                getRequestBundle.put("code", String.valueOf(code));
                if (!TextUtils.isEmpty(msg)) {
                    getRequestBundle.put("msg", msg);
                }
                return getRequestBundle;
            }
        };
        params.setApi(VelronoConfig.API_SEND_ACCESS_LOG);
        VelronoApi.getInstance(ctx).sendAccessLog(params);
        return null;
    }
}
