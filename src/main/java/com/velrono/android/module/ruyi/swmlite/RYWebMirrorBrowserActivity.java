/*
 * Opens a browser screen that attaches a web-mirror task to its web view fragment. makeIntent
 * packs the target URL, the route URI and the task data into extras. onCreate restores the URI and
 * the task, from saved state when there is some and otherwise from the launching intent, then
 * builds parameters from the URI and passes the fragment, the task and a predefined-data provider
 * to the shared WebMirrorManager instance. onSaveInstanceState writes the same two keys back, so a
 * recreated activity reads them again through initData.
 */
package com.velrono.android.module.ruyi.swmlite;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.velrono.android.base.webview.webmirror.WebMirrorPredefinedDataProvider;
import com.velrono.android.base.webview.webmirror.model.WebMirrorTaskData;
import com.velrono.android.basicarc.util.VelronoLog;
import com.velrono.android.module.webmirror.WebMirrorManager;
import com.velrono.android.module.webview.ui.activity.BrowserSimpleActivity;

public class RYWebMirrorBrowserActivity extends BrowserSimpleActivity {

    public static final String TAG = RYWebMirrorBrowserActivity.class.getSimpleName();

    private static final String TAG_TASK_DATA = "tag_task_data";

    private static final String TAG_URI = "tag_uri";

    private WebMirrorTaskData mTaskData;

    private Uri mIfanliUri;

    /**
     * Each argument goes into the bundle only when it is non-null, so a null argument leaves its
     * key absent and the reader later gets null for it. The URL is stored under the plain key
     * "url", not under either of this class's constants.
     */
    public static Intent makeIntent(Context context, String targetUrl, Uri ifanliUri, WebMirrorTaskData taskData) {
        Bundle bundle = new Bundle();
        if (ifanliUri != null) {
            bundle.putParcelable(TAG_URI, ifanliUri);
        }
        if (targetUrl != null) {
            bundle.putString("url", targetUrl);
        }
        if (taskData != null) {
            bundle.putSerializable(TAG_TASK_DATA, taskData);
        }
        Intent intent = new Intent(context, RYWebMirrorBrowserActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before the mirror is attached, because the parameters and the task
        // passed below come from the fields it fills; both fields can still be null if neither
        // source held them.
        initData(savedInstanceState);
        WebMirrorManager.Params params = new WebMirrorManager.Params(mIfanliUri);
        WebMirrorPredefinedDataProvider predefinedDataProvider = WebMirrorManager.getInstance().buildSWMPredefinedDataProvider(params);
        // The end callback only logs the result state; the results list is not used here.
        WebMirrorManager.getInstance().attachWebViewWtihTaskData(mWebviewFragment, params, mTaskData, predefinedDataProvider,
                (resultState, results) -> VelronoLog.d(TAG, "onWebMirrorEnded: resultState = " + resultState));
    }

    private void initData(Bundle savedInstanceState) {
        // Saved state takes priority over the intent. A key that was not saved because its field
        // was null at save time gives null here; there is no fallback to the intent.
        if (savedInstanceState != null) {
            mTaskData = (WebMirrorTaskData) savedInstanceState.getSerializable(TAG_TASK_DATA);
            mIfanliUri = savedInstanceState.getParcelable(TAG_URI);
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                mTaskData = (WebMirrorTaskData) intent.getSerializableExtra(TAG_TASK_DATA);
                mIfanliUri = intent.getParcelableExtra(TAG_URI);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null fields are skipped, which matches initData: a missing key is read back as null.
        if (mTaskData != null) {
            outState.putSerializable(TAG_TASK_DATA, mTaskData);
        }

        if (mIfanliUri != null) {
            outState.putParcelable(TAG_URI, mIfanliUri);
        }

    }
}
