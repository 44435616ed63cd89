package com.velrono.android.basicarc.controller.account;

import android.content.Context;

import com.velrono.android.basicarc.controller.AbstractController;
import com.velrono.android.basicarc.model.bean.AccessToken;

/**
 * A third-party login (QQ, WeChat): signs the user in with the provider, then reads the user's
 * profile. Errors reach the adapter as ERROR_CANCEL or ERROR_FAILED with a message.
 */
public abstract class AbstractLoginController extends AbstractController {

    /** Error code: the user cancelled the login. */
    public static final int ERROR_CANCEL = 1;
    /** Error code: the provider failed; the message says why. */
    public static final int ERROR_FAILED = 2;

    protected final Context context;
    protected final LoginParams params;

    public AbstractLoginController(Context context, LoginParams params) {
        this.context = context;
        this.params = params;
    }

    /** Signs in; the adapter gets the provider's token (type set, expiringTime in absolute ms where known). */
    public abstract void login(String url, IAdapter<AccessToken> adapter);

    /** Reads the profile of the token; the adapter gets the same token with its nickName. */
    public abstract void getNickName(AccessToken token, String url, IAdapter<AccessToken> adapter);
}
