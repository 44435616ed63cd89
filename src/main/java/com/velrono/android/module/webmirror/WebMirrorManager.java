package com.velrono.android.module.webmirror;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.velrono.android.base.webview.webmirror.WebMirrorPredefinedDataProvider;
import com.velrono.android.base.webview.webmirror.model.WebMirrorTaskData;
import com.velrono.android.basicarc.util.VelronoLog;
import com.velrono.android.module.webview.ui.fragment.BaseFragmentWebview;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs web mirror tasks on the page of a web fragment and reports their end. A task's results are its
 * predefined data and what its actions answer in the page; it ends when they hold every required key,
 * else at its timeout.
 */
public class WebMirrorManager {

    private static final String TAG = "WebMirrorManager";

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

    /**
     * Starts the task on the fragment's page; the listener gets its end state and results. Each time the page
     * has loaded, every action of the task runs in it; an action answers a JSON object of keys and values.
     */
    public void attachWebViewWtihTaskData(final BaseFragmentWebview fragment, Params params, final WebMirrorTaskData taskData,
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
        final AtomicBoolean ended = new AtomicBoolean();
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                ended.set(true);
                fragment.setOnPageLoaded(null);
                listener.onWebMirrorEnded(RESULT_TIMEOUT, results);
            }
        };
        final ValueCallback<String> onAnswer = new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String answer) {
                if (ended.get()) {
                    return;
                }
                try {
                    JSONObject data = new JSONObject(answer);
                    Iterator<String> keys = data.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (!data.isNull(key)) {
                            results.put(key, data.getString(key));
                        }
                    }
                } catch (JSONException e) {
                    VelronoLog.d(TAG, "action answered no object: " + answer);
                    return;
                }
                if (results.keySet().containsAll(taskData.getRequiredKeyList())) {
                    ended.set(true);
                    mHandler.removeCallbacks(timeout);
                    fragment.setOnPageLoaded(null);
                    listener.onWebMirrorEnded(RESULT_SUCCESS, results);
                }
            }
        };
        fragment.setOnPageLoaded(new ValueCallback<WebView>() {
            @Override
            public void onReceiveValue(WebView page) {
                for (String action : taskData.getActionList()) {
                    page.evaluateJavascript(action, onAnswer);
                }
            }
        });
        mHandler.postDelayed(timeout, taskData.getTimeout());
    }
}
