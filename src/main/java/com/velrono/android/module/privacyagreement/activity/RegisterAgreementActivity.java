/*
 * Builds a full-screen WebView in code, sets UTF-8 as its default encoding and loads one fixed
 * asset page, in the same steps as the privacy detail page.
 */
package com.velrono.android.module.privacyagreement.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Shows the full user registration agreement from the app's assets.
 */
public class RegisterAgreementActivity extends AppCompatActivity {

    public static final String HTML_REGISTER_AGREEMENT = "file:///android_asset/privacyAgreement/register_agreement.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // UTF-8 is used only when the page declares no charset of its own.
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        setContentView(webView);
        webView.loadUrl(HTML_REGISTER_AGREEMENT);
    }
}
