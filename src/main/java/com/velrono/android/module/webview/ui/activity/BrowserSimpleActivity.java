package com.velrono.android.module.webview.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.velrono.android.lib.R;
import com.velrono.android.module.webview.ui.fragment.BaseFragmentWebview;
import com.velrono.android.module.webview.ui.fragment.BrowserInnerFragment;

/**
 * Shows the page of the String extra "url" under a native title bar.
 */
public class BrowserSimpleActivity extends BaseBrowserActivity {

    private static final String FRAGMENT_TAG = "browser_simple";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_browser_simple, VIEW_TYPE_TITLE_BAR);

        FragmentManager fragmentManager = getSupportFragmentManager();
        mWebviewFragment = (BaseFragmentWebview) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (mWebviewFragment == null) {
            mWebviewFragment = new BrowserInnerFragment();
            Bundle args = new Bundle();
            args.putString("url", getIntent().getStringExtra("url"));
            args.putInt("nonav", 1);
            mWebviewFragment.setArguments(args);
            fragmentManager.beginTransaction().add(R.id.root_container, mWebviewFragment, FRAGMENT_TAG).commitNow();
        }
    }
}
