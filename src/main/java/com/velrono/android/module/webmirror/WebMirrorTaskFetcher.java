package com.velrono.android.module.webmirror;

import android.content.Context;

import com.velrono.android.base.webview.webmirror.model.WebMirrorTaskData;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.io.VelronoApi;
import com.velrono.android.basicarc.ui.activity.task.FLGenericTask;
import com.velrono.android.basicarc.util.VelronoConfig;
import com.velrono.android.module.webmirror.model.bean.WebMirrorTaskBean;
import com.velrono.android.module.webmirror.task.param.WebMirrorParam;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches web mirror tasks from the server.
 */
public class WebMirrorTaskFetcher {

    public interface FetchCallback {
        /** taskData is never null. */
        void onFetchTask(WebMirrorTaskData taskData);

        void onFetchTaskFailed();
    }

    /**
     * Fetches the task named key, with the page's callback data cd, from the web mirror service
     * (VelronoConfig.API_WEB_MIRROR_UD). The callback runs on the main thread: onFetchTask with
     * the task, or onFetchTaskFailed when the request failed or the server had no task.
     */
    public static void fetchFromUD(Context context, final String key, final String cd, final FetchCallback callback) {
        new FLGenericTask(context) {
            @Override
            protected Object getContent() throws HttpException {
                WebMirrorParam param = new WebMirrorParam(ctx) {
                    @Override
                    protected Map<String, String> createGetRequestBundle() {
                        Map<String, String> bundle = new HashMap<>();
                        bundle.put("key", key == null ? "" : key);
                        bundle.put("cd", cd == null ? "" : cd);
                        return bundle;
                    }
                };
                param.setApi(VelronoConfig.API_WEB_MIRROR_UD);
                return VelronoApi.getInstance(ctx).getWebMirrorTaskBean(param);
            }

            @Override
            protected void onSuccess(Object result) {
                if (result == null) {
                    callback.onFetchTaskFailed();
                    return;
                }
                WebMirrorTaskBean bean = (WebMirrorTaskBean) result;
                callback.onFetchTask(new WebMirrorTaskData.Builder()
                        .key(bean.key)
                        .url(bean.url)
                        .timeout(bean.timeout)
                        .requiredKeyList(bean.requiredKeys)
                        .predefinedKeyList(bean.predefinedKeys)
                        .actionList(bean.actions)
                        .build());
            }

            @Override
            protected void onAnyError(int errType, String statusCode) {
                callback.onFetchTaskFailed();
            }
        }.execute2();
    }
}
