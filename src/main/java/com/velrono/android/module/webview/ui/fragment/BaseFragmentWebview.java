/*
 * Shows a web page in a fragment and sets up its screen from the fragment arguments: whether the
 * navigation bar shows, whether content is padded below the status bar, and the status bar text
 * colour. It then configures the WebView and loads the "url" argument. The WebViewClient shows the
 * progress bar while a page loads, hides it when the page finishes, and then runs the page-loaded
 * callback. It also hands app-scheme links to IfanliUtils and runs any JavaScript the handler
 * returns in the same view. The WebChromeClient feeds the progress bar and copies the page title
 * into the nav bar and the activity. The public methods do nothing once the view is destroyed,
 * because they check mWebView for null.
 */
package com.velrono.android.module.webview.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrono.android.base.general.util.VelronoUrl;
import com.velrono.android.basicarc.util.ifanli.IfanliUtils;
import com.velrono.android.lib.R;

/**
 * A web page in a fragment. Arguments: "url" (String) the page to load; "nonav" (int) 1 hides the
 * navigation bar (back button and page title); "stbartextmode" (int) 1 light, 2 dark status bar
 * text; "need_transparent_status_bar" (boolean) true lets the page draw under the status bar.
 */
public abstract class BaseFragmentWebview extends Fragment {

    /**
     * Values of the "stbartextmode" argument; any other value, including the default 0, leaves the
     * status bar flags as they are.
     */
    private static final int STATUS_BAR_TEXT_LIGHT = 1;
    private static final int STATUS_BAR_TEXT_DARK = 2;

    /**
     * Null before onCreateView and again after onDestroyView, which is why every public method
     * checks it first.
     */
    protected WebView mWebView;
    private ProgressBar mProgressBar;
    private TextView mNavTitle;
    /**
     * Read on each onPageFinished rather than captured when the client is built, so a callback set
     * after the view exists still fires.
     */
    private ValueCallback<WebView> mOnPageLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_browser_webview, container, false);
        // Without arguments, every option takes its default: nav bar shown, content padded below
        // the status bar, text mode unchanged, and no page loaded.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();

        View navBar = root.findViewById(R.id.browser_nav_bar);
        // Only the exact value 1 hides the bar; absent or any other value shows it.
        navBar.setVisibility(args.getInt("nonav", 0) == 1 ? View.GONE : View.VISIBLE);
        mNavTitle = navBar.findViewById(R.id.browser_title_text);
        navBar.findViewById(R.id.browser_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button walks the WebView history first; only when goBack returns false
                // (no history, or the view is gone) does the activity's own back handling run.
                if (!goBack() && getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        // Without a transparent status bar the content is padded below it.
        root.setFitsSystemWindows(!args.getBoolean("need_transparent_status_bar", false));
        // Asks for a new inset pass so the fitsSystemWindows value set just above is applied to
        // this root.
        ViewCompat.requestApplyInsets(root);
        // Needs the fragment attached to an activity; when getActivity() is null the mode is
        // silently skipped.
        applyStatusBarTextMode(args.getInt("stbartextmode", 0));

        mProgressBar = root.findViewById(R.id.browser_progress);
        mWebView = root.findViewById(R.id.browser_webview);
        WebSettings settings = mWebView.getSettings();
        // JavaScript must be on for the evaluateJavascript answers sent back by the scheme handler
        // below to run.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shown again at every page start, including redirects and history moves;
                // hideProgressBar can hide it early.
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
                if (mOnPageLoaded != null) {
                    mOnPageLoaded.onReceiveValue(view);
                }
            }

            /** The page's links to the app's scheme go to the router; the handler answers in the page's JS. */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every non-app-scheme URL itself.
                if (!IfanliUtils.isVelronoScheme(new VelronoUrl(url))) {
                    return false;
                }
                // Returning true stops the WebView from navigating to the app-scheme URL; any JS
                // the handler produces runs in this same view with no result callback.
                IfanliUtils.openVelronoScheme(getActivity(), url, js -> view.evaluateJavascript(js, null), null, null);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100.
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title is set even when "nonav" hides the bar, so it is ready if the bar is
                // shown.
                mNavTitle.setText(title);
                if (getActivity() != null) {
                    getActivity().setTitle(title);
                }
            }
        });

        // With no "url" argument the WebView stays blank until loadUrl is called.
        String url = args.getString("url");
        if (url != null) {
            mWebView.loadUrl(url);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // Nulling the field after destroy turns later loadUrl and goBack calls into no-ops
            // instead of calls on a destroyed WebView.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }

    /** The callback gets the WebView each time its page has loaded; null for none. */
    public void setOnPageLoaded(ValueCallback<WebView> callback) {
        // May be called before or after onCreateView; the latest value wins.
        mOnPageLoaded = callback;
    }

    public void loadUrl(String url) {
        // A URL passed before onCreateView or after onDestroyView is dropped, not queued.
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    /** Goes one page back in the page history; false when there is none. */
    public boolean goBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    private void applyStatusBarTextMode(int mode) {
        Activity activity = getActivity();
        // The light-status-bar flag exists only from API 23, so earlier versions keep the default
        // text colour.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // The current flags are read so other system UI bits survive; only
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR changes. Mode 2 sets it (dark text), mode 1 clears it
        // (light text).
        int flags = decorView.getSystemUiVisibility();
        if (mode == STATUS_BAR_TEXT_DARK) {
            decorView.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (mode == STATUS_BAR_TEXT_LIGHT) {
            decorView.setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
