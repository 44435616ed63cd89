package com.velrono.android.basicarc.network.io;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrono.android.application.VelronoApplication;
import com.velrono.android.basicarc.manager.ChannelManager;
import com.velrono.android.basicarc.model.bean.CashRecord;
import com.velrono.android.basicarc.model.bean.CommonResponseStruct2;
import com.velrono.android.basicarc.model.bean.VelronoFbRecord;
import com.velrono.android.basicarc.model.bean.VelronoRecord;
import com.velrono.android.basicarc.model.bean.JumpRecordBean;
import com.velrono.android.basicarc.model.bean.OrderBean;
import com.velrono.android.basicarc.model.bean.Record;
import com.velrono.android.basicarc.model.bean.RegisterBean;
import com.velrono.android.basicarc.model.bean.UserInfo;
import com.velrono.android.basicarc.model.bean.UserOAuthData;
import com.velrono.android.basicarc.model.bean.UserVerification;
import com.velrono.android.basicarc.network.api.IVelronoApi;
import com.velrono.android.basicarc.network.http.FLException;
import com.velrono.android.basicarc.network.http.FLHttpClient;
import com.velrono.android.basicarc.network.http.VelronoHttpEngine;
import com.velrono.android.basicarc.network.http.VelronoMsg;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.http.NetworkUtils;
import com.velrono.android.basicarc.network.http.ResponseException;
import com.velrono.android.basicarc.network.requestParam.BindUnionParam;
import com.velrono.android.basicarc.network.requestParam.GetUserInfoParam;
import com.velrono.android.basicarc.network.requestParam.LoginUnionParam;
import com.velrono.android.basicarc.network.requestParam.LogoutParam;
import com.velrono.android.basicarc.network.requestParam.RenewParam;
import com.velrono.android.basicarc.network.requestParam.SetPasswordParam;
import com.velrono.android.basicarc.network.requestParam.UserRegisterParam;
import com.velrono.android.basicarc.ui.activity.base.BaseListFragment;
import com.velrono.android.basicarc.util.VelronoConfig;
import com.velrono.android.basicarc.util.JsonParser;
import com.velrono.android.basicarc.util.Utils;
import com.velrono.android.module.abtest.manager.AbTestManager;
import com.velrono.android.module.abtest.model.bean.AbTestBean;
import com.velrono.android.module.mainsearch.result.bean.MainSearchParam;
import com.velrono.android.module.resource.manager.BrickLayoutLmeManager;
import com.velrono.android.module.resource.manager.QuickEntryLmeManager;
import com.velrono.android.module.resource.manager.ResourceLmeManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class VelronoApi implements IVelronoApi {
    private static class SingletonHolder {
        private static final VelronoApi instance = new VelronoApi(VelronoApplication.instance);
    }
    public static final int ERROR_CODE_BINDING_ALREADY_MAIL = 50002;//绑定邮箱失败，mail已经绑定
    // 登陆或注册时使用，当用邮箱绑定passport的账号登陆联合登陆时，错误
    public static final int ERROR_CODE_UNION_LOGIN_FAILED_PASSPORT = 20007;
    public static final int ERROR_CODE_EMAIL_BINDING_ALREADY_PASSPORT = 10004;
    public static final int ERROR_CODE_UNION_LOGIN_UNBINDING_PASSPORT = 40007;

    public static final String TAG = "Velrono_API";

    public static final String HOME_CACHE = "home_cache";
    public static final int PHONE = 1;
    public static final int MAIL = 2;
    public static final int NAME = 3;

    public static final int ERROR_BUDOU_FAV_ALREADY_DO_FAV = 90003;
    public static final int ERROR_BUDOU_FAV_FAIL_DO_FAV = 90005;

    public static final int ERROR_CODE_VERIFY_CODE_NULL = 1005000;// 验证码为空

    private String[] limitedProductsLME = new String[2];
    private ResourceLmeManager mResourceLmeManager;
    private Map<String, ResourceLmeManager> mResourceLmeManagerMap = new HashMap<>();
    private QuickEntryLmeManager mQuickEntryLmeManager;
    private BrickLayoutLmeManager mBrickLayoutLmeManager;

    protected Context context;
    protected VelronoHttpEngine apacheEngine;
    private VelronoHttpEngine urlConnectionEngine;
    private VelronoHttpEngine httpsUrlConnectionEngine;
    private FLHttpClient fLHttpClient = null;

    /**
     * 构造函数
     *
     * @param context 初始化context
     */
    public VelronoApi(Context context) {
        this.context = context;
        if (Utils.isUserOAuthValid()) {
            fLHttpClient = new FLHttpClient(VelronoApplication.userAuthdata);
        } else {
            fLHttpClient = new FLHttpClient();
        }
        this.apacheEngine = VelronoHttpEngine.getApacheInstance();
        HashSet<String> monitorApis = new HashSet<String>();
        monitorApis.add("gpt.service.example/gateway/public/main/layout.htm");
        monitorApis.add("http://gpt.service.example/gateway/public/promtRes.htm");
        monitorApis.add("http://api.service.example/app/v1/mapp.htm");

        apacheEngine.setMonitorApiSet(monitorApis);

        this.urlConnectionEngine = VelronoHttpEngine.getHttpUrlConnectionInstance();
        this.httpsUrlConnectionEngine = VelronoHttpEngine.getHttpsUrlConnectionInstance();

        limitedProductsLME[0] = VelronoPerference.getString(this.context, "limitedProductsLME0", "");
        limitedProductsLME[1] = VelronoPerference.getString(this.context, "limitedProductsLME1", "");

        ResourceLmeManager commonLme = new ResourceLmeManager(this.context, "common");
        ResourceLmeManager dynamicLme = new ResourceLmeManager(this.context, "dynamic");
        mResourceLmeManager = new ResourceLmeManager(this.context, null);
        mResourceLmeManagerMap.put("common", commonLme);
        mResourceLmeManagerMap.put("dynamic", dynamicLme);

        mQuickEntryLmeManager = new QuickEntryLmeManager(this.context);

        mBrickLayoutLmeManager = new BrickLayoutLmeManager(this.context);
    }

    /**
     * 获取单例
     *
     * @param context context
     * @return 单例
     */
    public static VelronoApi getInstance(Context context) {
        return SingletonHolder.instance;
    }

    /**
     * 刷新verifycode
     */
    @Override
    public boolean renewVerifyCode(final RenewParam params) throws HttpException {
        Map<String, String> get_params = params.getNetRequestGetBundle();
        String json = apacheEngine.httpGet("http://gpt.service.example/gateway/common/user/renewal.htm", get_params);
        CommonResponseStruct2 struct = new CommonResponseStruct2(json);
        if (struct.isSuccessful()) {
            return true;
        } else if (!TextUtils.isEmpty(struct.getStatus())) {
            return false;
        } else {
            NetworkUtils.dealApiException(struct);
        }
        return false;
    }

    @Override
    public UserOAuthData loginUnion(final LoginUnionParam params) throws HttpException {
        Map<String, String> get_params = params.getNetRequestGetBundle();
        String json = apacheEngine.httpGet("http://gpt.service.example/passport/client/oauth/unionLogin", get_params);
        CommonResponseStruct2 struct = new CommonResponseStruct2(json);
        if (struct.isSuccessful()) {
            UserOAuthData dana = new UserOAuthData(struct.getData());
            return dana;
        } else {
            String msg = struct.getData();
            int statuscode = -1;
            try {
                statuscode = Integer.parseInt(msg);
            } catch (Exception e) {
            }
            msg = struct.getInfo();
            FLException e = new FLException(msg, statuscode);
            throw e;
        }
    }

    /**
     * 注册账号再绑定Mail账号
     *
     * @throws HttpException
     */
    public UserOAuthData regUnionNobindMail(final Context context, final String useremail,
                                            final String openid, final String oauth_token, final String type)
            throws HttpException {
        VelronoMsg msg = fLHttpClient.postOnly(
                "http://gpt.service.example/passport/client/oauth/authorize",
                NetworkUtils.createParams(new BasicNameValuePair("openid",
                                openid), new BasicNameValuePair("oauth_token", oauth_token),
                        new BasicNameValuePair("username", useremail),
                        new BasicNameValuePair("mc", VelronoConfig.APP_MARKET_ID),
                        new BasicNameValuePair("type", type))).asPassportMsg();
        if (msg.statuscode != 1) {
            throw new FLException(msg.msg, msg.statuscode);
        }
        return new UserOAuthData(msg.content);
    }

    @Override
    public RegisterBean bindUnion(final BindUnionParam params) throws HttpException {
        RegisterBean registerBean;
        Map<String, String> get_params = params.getNetRequestGetBundleWithNoCommon();
        Bundle post_params = params.getNetRequestPostBundle();
        String json = apacheEngine.httpPost("http://gpt.service.example/passport/mobileapi/v1/applogin/bindMobile", get_params, post_params);
        CommonResponseStruct2 struct = new CommonResponseStruct2(json);
        registerBean = new RegisterBean(struct.getData());
        if (struct.isSuccessful()) {
            UserOAuthData data = new UserOAuthData(struct.getData());
            registerBean.setResult(data);
            return registerBean;
        } else {
            if (registerBean.getBinded() == 1) {
                return registerBean;
            }
            NetworkUtils.dealApiException(struct);
        }
        return null;
    }

    @Override
    public RegisterBean userRegister(final UserRegisterParam params) throws HttpException {
        Map<String, String> get_params = params.getNetRequestGetBundle();
        String json = apacheEngine.httpGet("http://gpt.service.example/fn/api/user/userReg", get_params);
        CommonResponseStruct2 struct = new CommonResponseStruct2(json);

        if (struct.isSuccessful()) {
            RegisterBean registerBean = new RegisterBean(struct.getData());
            UserOAuthData data = new UserOAuthData(struct.getData());
            registerBean.setResult(data);
            return registerBean;
        } else {
            NetworkUtils.dealApiException(struct);
        }

        return null;
    }

    /**
     * 注册账号并绑定三方账号
     *
     * @param context
     * @param openid
     * @param useremail
     * @throws HttpException
     */
    public RegisterBean regUnion(final Context context, final String openid,
                                 final String oauth_token, final String type, String username,
                                 final String useremail, String password) throws HttpException {
        try {
            JSONObject register = fLHttpClient.post(
                    "http://gpt.service.example/passport/client/oauth/unionreg",
                    NetworkUtils.createParams(
                            new BasicNameValuePair("openid", openid),
                            new BasicNameValuePair("oauth_token", oauth_token),
                            new BasicNameValuePair("type", type),
                            new BasicNameValuePair("username", username),
                            new BasicNameValuePair("useremail", useremail),

                            new BasicNameValuePair("device", Utils.getIMEI(context)),
                            new BasicNameValuePair("deviceno", Utils.getIMEI(context)),
                            new BasicNameValuePair("flUuid", Utils.getUUID(context)),
                            new BasicNameValuePair("security_id", Utils.getSrcureId(context)),
                            new BasicNameValuePair("apptype", VelronoConfig.APP_MARKET_ID),
                            new BasicNameValuePair("refurl", ChannelManager.VelronoChannel
                                    .getNameInfo()))).asJSONObject();
            VelronoMsg msg = new VelronoMsg(register, 2);
            if (msg.statuscode != 1) {
                throw new FLException(msg.msg, msg.statuscode);
            }
            JSONObject data = register.getJSONObject("data");

            // 获取AB测试
            try {
                // 同步获取
                AbTestBean jsonData = new AbTestBean(data.optJSONObject("abtest"));
                AbTestManager.getsInstance().onNewAbtest(jsonData);
            } catch (HttpException e) {
                e.printStackTrace();
            }

            RegisterBean reg = new RegisterBean();
            reg.setResult(new UserOAuthData(msg.content));
            reg.setShowWelcom(JsonParser.getIntSafe(data, "show_welcome_page"));
            String welcome_page = JsonParser.getStringSafe(data, "welcome_page");
            if (!TextUtils.isEmpty(welcome_page)) {
                reg.setWelcomPage(welcome_page);
            }
            return reg;
        } catch (ResponseException e) {
            FLException fle = new FLException(e.getMessage(), e.getStatusCode());
            throw fle;
        } catch (JSONException e) {
            FLException fle = new FLException(FLException.MSG_DATA_FORMAT_ERROR);
            throw fle;
        }
    }

    public ArrayList<JumpRecordBean> getJumpRecord() throws HttpException, JSONException {

        JSONObject data = getMsgContent(
                fLHttpClient
                        .postWithAuth("http://gpt.service.example/fn/api/user/userShopTrackNotice", null)
                        .asJSONObject());

        return JumpRecordBean.extractFromJsonArray(data.getJSONArray("track_list"));
    }

    public JSONObject getMsgContent(JSONObject object) throws HttpException {
        if (object.optInt("status") != 1) {
            throw new FLException(object.optString("info"), object.optInt("status"));
        }
        return object.optJSONObject("data");
    }

    public void setAuthData(UserOAuthData data) {
        fLHttpClient.setVerifyCode(data);
    }

    /**
     * 综合搜索
     *
     * @throws HttpException
     */
    public CommonResponseStruct2 getMainSearchData(MainSearchParam param) throws HttpException {
        try {
            String url = param.getUrl();
            String json = apacheEngine.httpPost(url, param.getNetRequestGetBundle(), param.getNetRequestPostBundle(), false);
            return new CommonResponseStruct2(json);
        } catch (HttpException e) {
            throw new FLException("", e.getStatusCode());
        }
    }

    /**
     * 获取订单列表
     */
    public BaseListFragment.ListData<OrderBean> getUserOrders(int state, int pageNo, int pageSize) throws HttpException {
        try {
            JSONObject object = fLHttpClient.postWithAuth("http://gpt.service.example/fn/api/user/userOrdersInfo",
                    NetworkUtils.createParams(
                            new BasicNameValuePair("p", String.valueOf(pageNo)),
                            new BasicNameValuePair("pagesize", String.valueOf(pageSize)),
                            new BasicNameValuePair("with_products", String.valueOf(1)),
                            new BasicNameValuePair("image_size", "180x180"),
                            new BasicNameValuePair("state",
                                    String.valueOf(state)))
            ).asJSONObject();
            JSONObject data = getMsgContent(object);
            return new BaseListFragment.ListData<OrderBean>(data.getInt("pcount"), OrderBean.extractFromJsonArray(data.getJSONArray("order_list")));
        } catch (JSONException e) {
            throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
        }
    }

    /**
     * 用户的饭粒饭券记录
     *
     * @throws HttpException
     */
    public BaseListFragment.ListData<Record> getUserVelronoList(String pageNo,
                                             String pageSize, int q) throws HttpException {
        try {
            if (q == 1) {
                VelronoMsg msg = new VelronoMsg(fLHttpClient.postWithAuthPassport("http://gpt.service.example/passport/Mobileapi/i/user/getUserVelronoList",
                        NetworkUtils.createParams(
                                new BasicNameValuePair("p", pageNo),
                                new BasicNameValuePair("pagesize", pageSize))
                ).asJSONObject());
                if (msg.statuscode != 1 || msg.content == null) {
                    throw new FLException(msg.msg, msg.statuscode);
                } else {
                    int total = msg.content.getInt("total");
                    int pageSizeInt = Integer.parseInt(pageSize);
                    int pageCountInt = total % pageSizeInt == 0 ? total / pageSizeInt : total / pageSizeInt + 1;
                    return new BaseListFragment.ListData<Record>(pageCountInt, VelronoRecord.extractFromJsonArray(msg.content.getJSONArray("list"), q));
                }
            } else if (q == 2) {
                VelronoMsg msg = new VelronoMsg(fLHttpClient.postWithAuthPassport("http://gpt.service.example/passport/Mobileapi/i/user/getUserFbiList",
                        NetworkUtils.createParams(
                                new BasicNameValuePair("p", pageNo),
                                new BasicNameValuePair("pagesize", pageSize))
                ).asJSONObject());
                if (msg.statuscode != 1 || msg.content == null) {
                    throw new FLException(msg.msg, msg.statuscode);
                } else {
                    int total = msg.content.getInt("total");
                    int pageSizeInt = Integer.parseInt(pageSize);
                    int pageCountInt = total % pageSizeInt == 0 ? total / pageSizeInt : total / pageSizeInt + 1;
                    return new BaseListFragment.ListData<Record>(pageCountInt, VelronoFbRecord.extractFromJsonArray(msg.content.getJSONArray("list"), q));
                }
            } else {
                throw new FLException("unknow type");
            }
        } catch (JSONException e) {
            throw new FLException("");
        }
    }

    /**
     * 用户提现记录列表
     *
     * @throws HttpException
     */
    public BaseListFragment.ListData<CashRecord> getUserCashReocrdList(String pageNo,
                                                      String pageSize) throws HttpException {
        try {
            VelronoMsg msg = new VelronoMsg(fLHttpClient.postWithAuthPassport("http://gpt.service.example/passport/Mobileapi/i/user/getUserTakeCashList",
                    NetworkUtils.createParams(
                            new BasicNameValuePair("p", pageNo),
                            new BasicNameValuePair("pagesize", pageSize))
            ).asJSONObject());
            if (msg.statuscode != 1 || msg.content == null) {
                throw new FLException(msg.msg, msg.statuscode);
            } else {
                return new BaseListFragment.ListData<CashRecord>(CashRecord.extractFromJsonArray(msg.content.getJSONArray("list")));
            }
        } catch (JSONException e) {
            throw new FLException("");
        }
    }



    @Override
    public UserInfo getUserInfo(GetUserInfoParam params) throws HttpException {
        Map<String, String> get_params = params.getNetRequestGetBundle();
        String json = apacheEngine.httpGet("http://gpt.service.example/passport/mobileapi/v4/user/getUserInfo", get_params);
        CommonResponseStruct2 struct = new CommonResponseStruct2(json);
        if (struct.isSuccessful()) {
            if (!TextUtils.isEmpty(struct.getData())) {
                Utils.spSave("user_info_v4", struct.getData(), context);

                UserInfo data = new UserInfo(struct.getData());
                return data;
            }
        } else {
            NetworkUtils.dealApiException(struct);
        }
        return null;
    }

    @Override
    public boolean logout(LogoutParam params) throws HttpException {
        Map<String, String> get_params = params.getNetRequestGetBundle();
        String json = apacheEngine.httpGet("http://gpt.service.example/passport/mobileapi/i/user/logout", get_params);
        CommonResponseStruct2 struct = new CommonResponseStruct2(json);
        if (struct.isSuccessful()) {
            return true;
        } else {
            NetworkUtils.dealApiException(struct);
        }
        return false;
    }



    /**
     * 上传mobile获取自动提交短信
     *
     * @param context
     * @param username
     * @return 是否发送成功
     */
    public boolean getVerifyCode(Context context, String username, int type) throws HttpException {
        boolean res = false;

        JSONObject data;
        try {
            if (type == 1) {
                fLHttpClient.setApiVersion("2.0");
                data = fLHttpClient.postWithAuthPassport(
                        "http://gpt.service.example/passport/Mobileapi/i/mobile/sendVerifyMessage",
                        NetworkUtils.createParams(new BasicNameValuePair("deviceno",
                                        Utils.getIMEI(context)),
                                new BasicNameValuePair("flUuid", Utils.getUUID(context)),
                                new BasicNameValuePair("security_id", Utils.getSrcureId(context)),
                                new BasicNameValuePair("pos", "608"),
                                new BasicNameValuePair("mobile", username))).asJSONObject();
            } else {
                fLHttpClient.setApiVersion("1.0");
                data = fLHttpClient.postWithAuthPassport(
                        "http://gpt.service.example/passport/Mobileapi/i/mobile/sendVerifyMessage",
                        NetworkUtils.createParams(new BasicNameValuePair("deviceno",
                                        Utils.getIMEI(context)),
                                new BasicNameValuePair("flUuid", Utils.getUUID(context)),
                                new BasicNameValuePair("security_id", Utils.getSrcureId(context)),
                                new BasicNameValuePair("pos", "620"),
                                new BasicNameValuePair("mobile", username))).asJSONObject();
            }
            if (!data.getString("status").equals("1")) {
                throw new FLException(data.optString("info"));
            }
            res = true;
        } catch (Exception e) {
            res = false;
        } finally {
            fLHttpClient.setApiVersion("1.0");
        }
        return res;
    }

    /**
     * 提交验证码
     *
     * @param context
     * @param mobile
     * @param verifyMessage
     * @return 是否验证成功
     */
    public boolean sendVerifyCode(Context context, String mobile, String verifyMessage)
            throws HttpException {
        try {
            JSONObject data = fLHttpClient.postWithAuthPassport("http://gpt.service.example/passport/Mobileapi/i/mobile/checkVerifyMessage",
                    NetworkUtils.createParams(
                            new BasicNameValuePair("deviceno", Utils.getIMEI(context)),
                            new BasicNameValuePair("flUuid", Utils.getUUID(context)),
                            new BasicNameValuePair("security_id", Utils.getSrcureId(context)),
                            new BasicNameValuePair("pos", "620"),
                            new BasicNameValuePair("mobile", mobile),
                            new BasicNameValuePair("code", verifyMessage))).asJSONObject();
            if (!data.getString("status").equals("1")) {
                throw new FLException(data.optString("info"));
            }
            return true;
        } catch (JSONException e) {
            throw new FLException(HttpException.MSG_DATA_FORMAT_ERROR);
        }
    }

    /**
     * 绑定手机号
     *
     * @param context
     * @param mobile
     * @return 是否绑定成功
     */
    public boolean bindPhone(Context context, String mobile) throws HttpException {
        try {
            JSONObject data = fLHttpClient.postWithAuthPassport("http://gpt.service.example/passport/mobileapi/i/mobile/bindPhone",
                    NetworkUtils.createParams(
                            new BasicNameValuePair("deviceno", Utils.getIMEI(context)),
                            new BasicNameValuePair("flUuid", Utils.getUUID(context)),
                            new BasicNameValuePair("security_id", Utils.getSrcureId(context)),
                            new BasicNameValuePair("mobile", mobile))).asJSONObject();
            if (!data.getString("status").equals("1")) {
                throw new FLException(data.optString("info"));
            }
            return true;
        } catch (JSONException e) {
            throw new FLException(HttpException.MSG_DATA_FORMAT_ERROR);
        }
    }

    @Override
    public RegisterBean setPassword(SetPasswordParam params) throws HttpException {
        Map<String, String> get_params = params.getNetRequestGetBundleWithNoCommon();
        Bundle post_params = params.getNetRequestPostBundle();

        String json = apacheEngine.httpPost("http://gpt.service.example/passport/mobileapi/v1/applogin/loginReg", get_params, post_params);
        CommonResponseStruct2 struct = new CommonResponseStruct2(json);
        if (struct.isSuccessful()) {
            if (!TextUtils.isEmpty(struct.getData())) {
                UserOAuthData data = new UserOAuthData(struct.getData());
                RegisterBean bean=new RegisterBean(struct.getData());
                bean.setResult(data);
                return bean;
            }
        } else {
            if (!TextUtils.isEmpty(struct.getData())) {
                UserOAuthData data = new UserOAuthData(struct.getData());
                if (1 == data.getShowVerification()) {
                    RegisterBean bean=new RegisterBean(struct.getData());
                    String errorMsg =struct.getInfo();
                    UserVerification verification=data.getVerification();
                    if(verification!=null){
                        verification.setInfo(errorMsg);
                    }
                    bean.setResult(data);
                    return  bean;
                }
            }
            NetworkUtils.dealApiException(struct);
        }
        return null;
    }
}
