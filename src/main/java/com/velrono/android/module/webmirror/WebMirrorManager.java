package com.velrono.android.module.webmirror;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.velrono.android.base.webview.webmirror.WebMirrorPredefinedDataProvider;
import com.velrono.android.base.webview.webmirror.model.WebMirrorTaskData;
import com.velrono.android.module.webview.ui.fragment.BaseFragmentWebview;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs web mirror tasks on the page of a web fragment and reports their end. This build reads no
 * data from the page itself (it runs none of the task's actions): a task's results are its
 * predefined data, and it ends when they hold every required key, else at its timeout.
 */
public class WebMirrorManager {

    /** End state: every required key has a value. */
    public static final int RESULT_SUCCESS = 1;
    /** End state: the timeout passed with required keys missing. */
    public static final int RESULT_TIMEOUT = 2;

    private static final WebMirrorManager INSTANCE = new WebMirrorManager();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static WebMirrorManager getInstance() {
        return INSTANCE;
    }

    /** Receives the end of a task, on the main thread. */
    public interface OnWebMirrorEndListener {
        void onWebMirrorEnded(int resultState, Map<String, String> results);
    }

    /** What a task is run for: the route URI that started it (may be null). */
    public static class Params {
        private final Uri ifanliUri;

        public Params(Uri ifanliUri) {
            this.ifanliUri = ifanliUri;
        }
    }

    /** Predefined data from the route URI: the value of its query parameter of the same name. */
    public WebMirrorPredefinedDataProvider buildSWMPredefinedDataProvider(final Params params) {
        return new WebMirrorPredefinedDataProvider() {
            @Override
            public String getPredefinedData(String key) {
                return params.ifanliUri == null ? null : params.ifanliUri.getQueryParameter(key);
            }
        };
    }

    /** Starts the task on the fragment's page; the listener gets its end state and results. */
    public void attachWebViewWtihTaskData(BaseFragmentWebview fragment, Params params, WebMirrorTaskData taskData,
                                          WebMirrorPredefinedDataProvider provider, final OnWebMirrorEndListener listener) {
        final Map<String, String> results = new HashMap<>();
        for (String key : taskData.getPredefinedKeyList()) {
            String value = provider.getPredefinedData(key);
            if (value != null) {
                results.put(key, value);
            }
        }
        if (results.keySet().containsAll(taskData.getRequiredKeyList())) {
            listener.onWebMirrorEnded(RESULT_SUCCESS, results);
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onWebMirrorEnded(RESULT_TIMEOUT, results);
            }
        }, taskData.getTimeout());
    }
}
