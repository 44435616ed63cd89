package com.velrono.android.module.webview.ui.fragment;

/**
 * The web fragment hosted inside a browser activity (see BaseFragmentWebview for its arguments).
 */
public class BrowserInnerFragment extends BaseFragmentWebview {
}
