package com.songshuvip.ruyi.android.apps.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velrono.android.basicarc.constants.Const;
import com.velrono.android.basicarc.util.pay.WeixinUtil;

import java.net.URLDecoder;

/**
 * WeChat's answers to this app (the open SDK calls <package>.wxapi.WXEntryActivity). A login
 * answer goes to the requesting activity as extras "wechat_code" (the code, or "cancel"), "cb"
 * and "cd"; a mini program's return goes out as the local broadcast
 * Const.ACTION_SEND_WX_MINIPROGRAM_DATA with its "extraData".
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** The page's callback data of the running WeChat login, URL-encoded. */
    public static String cd;
    /** The activity that started the running WeChat login. */
    public static Class<? extends Activity> requester;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WeixinUtil.getWxAppId(WeixinUtil.SCENE_LOGIN), false);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && requester != null) {
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            // state is the login's callback: "<prefix>@<encoded cb>"
            String state = auth.state == null ? "" : auth.state;
            Intent intent = new Intent(this, requester);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("wechat_code", resp.errCode == BaseResp.ErrCode.ERR_OK ? auth.code : "cancel");
            intent.putExtra("cb", URLDecoder.decode(state.substring(state.indexOf('@') + 1)));
            intent.putExtra("cd", cd == null ? "" : URLDecoder.decode(cd));
            startActivity(intent);
        } else if (resp instanceof WXLaunchMiniProgram.Resp) {
            Intent intent = new Intent(Const.ACTION_SEND_WX_MINIPROGRAM_DATA);
            intent.putExtra("extraData", ((WXLaunchMiniProgram.Resp) resp).extMsg);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }
}
