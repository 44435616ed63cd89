package com.velrono.android.module.webview.task;

import android.content.Context;

import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.io.VelronoApi;
import com.velrono.android.basicarc.ui.activity.task.FLGenericTask;
import com.velrono.android.module.webview.interfaces.UrlHttpListener;
import com.velrono.android.module.webview.model.bean.GoshopResponse;

import java.util.Map;

/**
 * Requests a goshop URL (VelronoApi.goshop) and hands the answer to the listener on the main
 * thread: onSuccess with the response (null when the server sent nothing usable), or
 * onException with the error code and message.
 */
public class GoshopTask extends FLGenericTask {

    private final String url;
    private final Map<String, String> header;
    private UrlHttpListener<GoshopResponse> listener;

    /** header: extra request headers, or null. */
    public GoshopTask(Context context, String url, Map<String, String> header) {
        super(context);
        this.url = url;
        this.header = header;
    }

    public void setListener(UrlHttpListener<GoshopResponse> listener) {
        this.listener = listener;
    }

    @Override
    protected Object getContent() throws HttpException {
        return VelronoApi.getInstance(ctx).goshop(url, header);
    }

    @Override
    protected void onSuccess(Object result) {
        if (listener != null) {
            listener.onSuccess((GoshopResponse) result);
        }
    }

    @Override
    protected void onAnyError(int errType, String statusCode) {
        if (listener != null) {
            listener.onException(errType, statusCode);
        }
    }
}
