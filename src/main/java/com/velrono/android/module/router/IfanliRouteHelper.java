package com.velrono.android.module.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velrono.android.module.login.activity.WebLoginActivity;
import com.velrono.android.module.webview.ui.activity.BaseBrowserActivity;

/**
 * Intents that route handlers start.
 */
public class IfanliRouteHelper {

    /**
     * The login screen for a route that needs a logged-in user. The route URI goes along as the
     * intent's data, and the opener's class as BaseBrowserActivity.EXTRA_START_CLASS.
     */
    public static Intent createLoginIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, WebLoginActivity.class);
        intent.setData(uri);
        intent.putExtra(BaseBrowserActivity.EXTRA_START_CLASS, context.getClass().getName());
        return intent;
    }
}
