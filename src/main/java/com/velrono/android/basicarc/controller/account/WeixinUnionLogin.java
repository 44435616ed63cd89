package com.velrono.android.basicarc.controller.account;

import android.app.Activity;
import android.content.Context;

import com.songshuvip.ruyi.android.apps.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velrono.android.basicarc.model.bean.AccessToken;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.io.VelronoApi;
import com.velrono.android.basicarc.ui.activity.task.FLGenericTask;
import com.velrono.android.basicarc.util.pay.WeixinUtil;

/**
 * Login with WeChat through its open SDK: login() asks WeChat for an authorisation code, which
 * comes back through WXEntryActivity to the requesting activity (intent extras "wechat_code",
 * "cb", "cd"); login(url, adapter) exchanges the code for a token over WeChat's web API.
 */
public class WeixinUnionLogin extends AbstractLoginController {

    public WeixinUnionLogin(Context context, LoginParams params) {
        super(context, params);
    }

    /** Sends WeChat the authorisation request; params' callback travels as its state. */
    public void login() {
        String appId = WeixinUtil.getWxAppId(WeixinUtil.SCENE_LOGIN);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
        api.registerApp(appId);
        if (context instanceof Activity) {
            WXEntryActivity.requester = ((Activity) context).getClass();
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = params.getCallback();
        api.sendReq(req);
    }

    /** GETs WeChat's oauth2 access_token URL; the adapter gets its token (expiringTime: seconds of validity). */
    @Override
    public void login(final String url, final IAdapter<AccessToken> adapter) {
        new FLGenericTask(context) {
            @Override
            protected Object getContent() throws HttpException {
                return VelronoApi.getInstance(ctx).getWxAccessToken(url);
            }

            @Override
            protected void onSuccess(Object result) {
                deliver(adapter, (AccessToken) result, result != null);
            }

            @Override
            protected void onAnyError(int errType, String statusCode) {
                adapter.requestError(ERROR_FAILED, statusCode);
                adapter.requestEnd();
            }
        }.execute2();
    }

    /** GETs WeChat's sns/userinfo URL; the adapter gets the token once the profile answered. */
    @Override
    public void getNickName(final AccessToken token, final String url, final IAdapter<AccessToken> adapter) {
        new FLGenericTask(context) {
            @Override
            protected Object getContent() throws HttpException {
                return VelronoApi.getInstance(ctx).getWxUserInfo(url);
            }

            @Override
            protected void onSuccess(Object result) {
                deliver(adapter, token, result != null);
            }

            @Override
            protected void onAnyError(int errType, String statusCode) {
                adapter.requestError(ERROR_FAILED, statusCode);
                adapter.requestEnd();
            }
        }.execute2();
    }

    private static void deliver(IAdapter<AccessToken> adapter, AccessToken token, boolean answered) {
        if (answered) {
            adapter.requestSuccess(token);
        } else {
            adapter.requestError(ERROR_FAILED, "no answer from WeChat");
        }
        adapter.requestEnd();
    }
}
