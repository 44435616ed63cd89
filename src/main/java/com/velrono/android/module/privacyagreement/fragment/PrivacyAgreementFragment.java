/*
 * Shows the privacy agreement screen: a bundled HTML page in a WebView, a tip line whose two
 * bracketed titles open detail activities, and agree and disagree buttons. Button taps go to a
 * PrivacyAgreementPresenter, which is created at the end of view setup and answers through
 * closePage. closePage sets the host activity's result and finishes it. A progress bar is shown
 * before the page loads and hidden when the WebView reports the load finished, and the page's own
 * title replaces the header text.
 */
package com.velrono.android.module.privacyagreement.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrono.android.basicarc.util.BaseClickableSpan;
import com.velrono.android.lib.R;
import com.velrono.android.module.privacyagreement.activity.PrivacyAgreementDetailActivity;
import com.velrono.android.module.privacyagreement.activity.RegisterAgreementActivity;
import com.velrono.android.module.privacyagreement.interfaces.PrivacyAgreementContract;
import com.velrono.android.module.privacyagreement.presenter.PrivacyAgreementPresenter;

public class PrivacyAgreementFragment extends Fragment implements PrivacyAgreementContract.View {

    private static final String TAG = PrivacyAgreementFragment.class.getSimpleName();

    public static final String HTML_PRIVACY_AGREEMENT = "file:///android_asset/privacyAgreement/privacy_agreement.html";

    private WebView mWebView;
    private TextView mTvTip;
    private TextView mTvAgree;
    private TextView mTvDisagree;
    private ProgressBar mLoading;
    private TextView mTitleView;
    /**
     * Stays null until the last step of onViewCreated, so both click handlers check it and ignore
     * taps made before then.
     */
    private PrivacyAgreementContract.Presenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is not attached here (attachToRoot is false), because the fragment
        // manager adds it to the container itself.
        return inflater.inflate(R.layout.fragment_privacy_agreement_browser, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mWebView = (WebView) view.findViewById(R.id.webview);
        mTvTip = (TextView) view.findViewById(R.id.tv_privacy_agreement_tip);
        mTvAgree = (TextView) view.findViewById(R.id.tv_agree);
        mTvDisagree = (TextView) view.findViewById(R.id.tv_disagree);
        mLoading = (ProgressBar) view.findViewById(R.id.privacy_agreement_loading);
        mTitleView = (TextView) view.findViewById(R.id.tv_title);

        // The spinner is made visible before the load starts and is hidden only from the
        // WebViewClient's onPageFinished callback.
        showLoading();
        initTipView();

        mTvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.onAgreeBtnClick();
                }
            }
        });

        mTvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.onDisagreeBtnClick();
                }
            }
        });

        initWebView();

        // The page load starts before the presenter exists; nothing in the page path depends on
        // it.
        mWebView.loadUrl(HTML_PRIVACY_AGREEMENT);//加载Html文件

        // The presenter gets this fragment as its view, and agree or disagree taps come back here
        // as closePage(true or false).
        mPresenter = new PrivacyAgreementPresenter(getActivity(), this);
    }

    private void initWebView() {
        final WebSettings mWebSettings = mWebView.getSettings();
        //设置可以使用javascript
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setAppCacheEnabled(true);

        // Any Exception or Error thrown by this one call is swallowed, so the settings after it
        // are still applied.
        try {
            mWebSettings.setDisplayZoomControls(false);
        } catch (Exception e) {}
        catch (Error e) { }

        //支持HTML5本地存储方式
        mWebSettings.setDomStorageEnabled(true);
        //开启数据库存储
        mWebSettings.setDatabaseEnabled(true);
        //限制file域的javascript读取其他file域的内容
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        //适应文件内容大小
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setLoadsImagesAutomatically(true);//设置支持自动加载图片

        //设置编码
        mWebSettings.setDefaultTextEncodingName("UTF-8");

        // Sets the starting zoom to 100 percent.
        mWebView.setInitialScale(100);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                //网页加载完成
                super.onPageFinished(view, url);
                // This is the only place the loading indicator is hidden, so it stays visible
                // until the WebView reports the load finished.
                hideLoading();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // When no title is reported, the header keeps the text it already had.
                if (title != null) {
                    mTitleView.setText(title);
                }
            }
        });

    }

    private void initTipView() {
        SpannableString spannableString = new SpannableString("如您同意《如意隐私政策》、《如意用户注册协议》，请点击“同意”开始使用我们的产品和服务。");
        // The span runs from index 4 to 12, end exclusive, which covers the first bracketed title.
        // For example, 《 sits at 4 and 》 at 11. If the sentence text changes, these offsets must
        // be recounted.
        spannableString.setSpan(new BaseClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), PrivacyAgreementDetailActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Both links are drawn with this color and without an underline, overriding the
                // default link look.
                ds.setColor(Color.parseColor("#ff4169e1"));
                ds.setUnderlineText(false);
            }
        }, 4, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The span runs from 13 to 23, end exclusive, which covers the second bracketed title from
        // 《 at 13 to 》 at 22, skipping the separator at 12.
        spannableString.setSpan(new BaseClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), RegisterAgreementActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#ff4169e1"));
                ds.setUnderlineText(false);
            }
        }, 13, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvTip.setText(spannableString);
        // Without LinkMovementMethod, the TextView would not pass touches to the clickable spans
        // and neither link would open.
        mTvTip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void closePage(boolean isAgreePrivacyAgreement) {
        // getActivity() is null once the fragment is detached, and in that case the call does
        // nothing.
        Activity activity = getActivity();
        if (activity != null) {
            // Agreeing maps to RESULT_OK and disagreeing to RESULT_CANCELED, so the caller learns
            // the choice from the result code.
            activity.setResult(isAgreePrivacyAgreement ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
            activity.finish();
        }
    }

    private void showLoading() {
        // Null-checked because the view may not be bound yet when these helpers run.
        if (mLoading != null) {
            mLoading.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }
    }

}
