package com.velrono.android.module.webview.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrono.android.basicarc.ui.activity.base.BaseSherlockActivity;
import com.velrono.android.basicarc.util.statusbar.ImmersionBar;
import com.velrono.android.lib.R;
import com.velrono.android.module.webview.ui.fragment.BaseFragmentWebview;

/**
 * Base of the activities that show a web page in a BaseFragmentWebview. A subclass sets its layout
 * with setView, adds its fragment to R.id.root_container and keeps it in mWebviewFragment.
 * Intent extras read here: EXTRA_START_CLASS and EXTRA_EXTRAS.
 */
public class BaseBrowserActivity extends BaseSherlockActivity {

    /** String extra: fully qualified class name of the activity that started this one. */
    public static final String EXTRA_START_CLASS = "start_class";
    /** Bundle extra: data of the requester, handed back with the result. */
    public static final String EXTRA_EXTRAS = "extras";

    /** setView type: a native title bar with a back button sits above the layout. */
    public static final int VIEW_TYPE_TITLE_BAR = 1;

    /** handleTitleBarEvent type: the back button of the native title bar was clicked. */
    public static final int TITLE_BAR_EVENT_BACK = 1;

    protected BaseFragmentWebview mWebviewFragment;
    protected ImmersionBar mImmersionBar;
    protected String startClass;
    protected Bundle mExtras;
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Intent intent = getIntent();
        startClass = intent.getStringExtra(EXTRA_START_CLASS);
        mExtras = intent.getBundleExtra(EXTRA_EXTRAS);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        initData();
    }

    /** Sets the content view; type VIEW_TYPE_TITLE_BAR adds the native title bar, any other type none. */
    public void setView(int layoutResId, int type) {
        if (type == VIEW_TYPE_TITLE_BAR) {
            setContentView(R.layout.activity_browser_title);
            getLayoutInflater().inflate(layoutResId, (ViewGroup) findViewById(R.id.browser_content), true);
            findViewById(R.id.browser_title_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleTitleBarEvent(TITLE_BAR_EVENT_BACK);
                }
            });
        } else {
            setContentView(layoutResId);
        }
    }

    protected boolean isImmersionBarEnabled() {
        return false;
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    /** Called at the end of onCreate, before the subclass sets its view. */
    public void initData() {
    }

    /** Handles a click in the native title bar (see setView). */
    protected void handleTitleBarEvent(int type) {
        if (type == TITLE_BAR_EVENT_BACK) {
            onBackPressed();
        }
    }

    public void hideProgressBar() {
        if (mWebviewFragment != null) {
            mWebviewFragment.hideProgressBar();
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebviewFragment != null && mWebviewFragment.goBack()) {
            return;
        }
        super.onBackPressed();
    }

    /** The page title goes to the native title bar, when there is one. */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        TextView titleText = findViewById(R.id.browser_title_text);
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * A WeChat authorisation code (String extra "weixin_code") is handed to the page: the page's
     * original URL is loaded again with the query parameter weixin_code.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String code = intent.getStringExtra("weixin_code");
        if (TextUtils.isEmpty(code) || mWebviewFragment == null || mWebviewFragment.getArguments() == null) {
            return;
        }
        String url = mWebviewFragment.getArguments().getString("url");
        if (url != null) {
            mWebviewFragment.loadUrl(Uri.parse(url).buildUpon().appendQueryParameter("weixin_code", code).build().toString());
        }
    }
}
