/*
 * Builds a WebView in code with no layout file, makes it the whole content area and loads the page
 * named by PrivacyAgreementFragment.HTML_PRIVACY_AGREEMENT.
 */
package com.velrono.android.module.privacyagreement.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.velrono.android.module.privacyagreement.fragment.PrivacyAgreementFragment;

/**
 * Shows the full privacy policy from the app's assets.
 */
public class PrivacyAgreementDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // UTF-8 is the default encoding, used for pages that declare no charset of their own.
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        setContentView(webView);
        webView.loadUrl(PrivacyAgreementFragment.HTML_PRIVACY_AGREEMENT);
    }
}
