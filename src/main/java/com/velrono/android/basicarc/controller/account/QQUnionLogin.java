package com.velrono.android.basicarc.controller.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.velrono.android.basicarc.model.bean.AccessToken;
import com.velrono.android.basicarc.util.VelronoConfig;
import com.velrono.android.basicarc.util.VelronoUtils;

import org.json.JSONObject;

/**
 * Login with QQ through Tencent's open SDK. The context must be an Activity that forwards its
 * activity results to onAuthorizeCallBack: when the QQ app signs the user in, its answer comes
 * back as an activity result.
 */
public class QQUnionLogin extends AbstractLoginController {

    private static final String SCOPE = "get_simple_userinfo";

    private final Tencent mTencent;
    private IUiListener mLoginListener;

    public QQUnionLogin(Context context, LoginParams params) {
        super(context, params);
        mTencent = Tencent.createInstance(VelronoConfig.QQ_APP_ID, context.getApplicationContext());
    }

    /**
     * Signs in with QQ (url is not used). The adapter gets the token (type "qq", expiringTime in
     * absolute ms), or ERROR_CANCEL, or ERROR_FAILED with QQ's message.
     */
    @Override
    public void login(String url, final IAdapter<AccessToken> adapter) {
        adapter.requestStart();
        mLoginListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                JSONObject json = (JSONObject) response;
                long expiresIn = json.optLong("expires_in");
                AccessToken token = new AccessToken(json.optString("openid"), json.optString("access_token"),
                        VelronoUtils.getCurrentTimeMillis() + expiresIn * 1000, VelronoConfig.UNION_TYPE_QQ);
                adapter.requestSuccess(token);
                adapter.requestEnd();
            }

            @Override
            public void onError(UiError error) {
                adapter.requestError(ERROR_FAILED, error.errorMessage);
                adapter.requestEnd();
            }

            @Override
            public void onCancel() {
                adapter.requestError(ERROR_CANCEL, "cancel");
                adapter.requestEnd();
            }
        };
        mTencent.login((Activity) context, SCOPE, mLoginListener);
    }

    /** Hands an activity result to the SDK; listener null means the listener of the running login. */
    public void onAuthorizeCallBack(int requestCode, int resultCode, Intent data, IUiListener listener) {
        Tencent.onActivityResultData(requestCode, resultCode, data, listener != null ? listener : mLoginListener);
    }

    /**
     * Reads the QQ profile of the token (url is not used). The adapter gets the token with its
     * nickName, or ERROR_CANCEL / ERROR_FAILED with QQ's message.
     */
    @Override
    public void getNickName(final AccessToken token, String url, final IAdapter<AccessToken> adapter) {
        adapter.requestStart();
        mTencent.setOpenId(token.openId);
        long expiresIn = (token.expiringTime - VelronoUtils.getCurrentTimeMillis()) / 1000;
        mTencent.setAccessToken(token.token, String.valueOf(expiresIn));
        new UserInfo(context, mTencent.getQQToken()).getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object response) {
                token.nickName = ((JSONObject) response).optString("nickname");
                adapter.requestSuccess(token);
                adapter.requestEnd();
            }

            @Override
            public void onError(UiError error) {
                adapter.requestError(ERROR_FAILED, error.errorMessage);
                adapter.requestEnd();
            }

            @Override
            public void onCancel() {
                adapter.requestError(ERROR_CANCEL, "cancel");
                adapter.requestEnd();
            }
        });
    }
}
