package com.velrono.android.basicarc.network.io;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrono.android.application.VelronoApplication;
import com.velrono.android.base.general.util.VelronoUrl;
import com.velrono.android.basicarc.manager.LaunchManager;
import com.velrono.android.basicarc.manager.UserActLogCenter;
import com.velrono.android.basicarc.model.bean.BannerList;
import com.velrono.android.basicarc.model.bean.CheckResultBean;
import com.velrono.android.basicarc.model.bean.CommonResponseStruct2;
import com.velrono.android.basicarc.model.bean.DeviceRegisterResponseBean;
import com.velrono.android.basicarc.model.bean.NewUpdateInfoBean;
import com.velrono.android.basicarc.model.bean.NewsInfoBean;
import com.velrono.android.basicarc.model.bean.UserOAuthData;
import com.velrono.android.basicarc.model.bean.UserVerification;
import com.velrono.android.basicarc.network.api.IVelronoApi;
import com.velrono.android.basicarc.network.http.FLException;
import com.velrono.android.basicarc.network.http.FLHttpClient;
import com.velrono.android.basicarc.network.http.VelronoHttpEngine;
import com.velrono.android.basicarc.network.http.VelronoMsg;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.http.NetworkUtils;
import com.velrono.android.basicarc.network.http.RequestWapper;
import com.velrono.android.basicarc.network.http.Response;
import com.velrono.android.basicarc.network.http.ResponseException;
import com.velrono.android.basicarc.network.http.ResponseWrapper;
import com.velrono.android.basicarc.network.requestParam.AbstractRequestParams;
import com.velrono.android.basicarc.network.requestParam.DeviceRegistParam;
import com.velrono.android.basicarc.network.requestParam.GetBannerParam;
import com.velrono.android.basicarc.network.requestParam.GetCommonActivityParam;
import com.velrono.android.basicarc.network.requestParam.GetDynamicKeyParam;
import com.velrono.android.basicarc.network.requestParam.GetNewsInfoParams;
import com.velrono.android.basicarc.network.requestParam.GetNotesParam;
import com.velrono.android.basicarc.network.requestParam.GetOrderRvParam;
import com.velrono.android.basicarc.network.requestParam.GetSuperInfoParam;
import com.velrono.android.basicarc.network.requestParam.GetTaobaoLocationParam;
import com.velrono.android.basicarc.network.requestParam.GetUnreadMsgParam;
import com.velrono.android.basicarc.network.requestParam.GetUpdateInfoParam;
import com.velrono.android.basicarc.network.requestParam.LoginByDynamicKeyParam;
import com.velrono.android.basicarc.network.requestParam.LoginParam;
import com.velrono.android.basicarc.network.requestParam.RenewVerifycodeParam;
import com.velrono.android.basicarc.network.requestParam.SendAccessLogParam;
import com.velrono.android.basicarc.network.requestParam.UpdateDeviceParam;
import com.velrono.android.basicarc.util.VelronoConfig;
import com.velrono.android.basicarc.util.Utils;
import com.velrono.android.basicarc.util.VerifyHelper;
import com.velrono.android.basicarc.util.gson.GsonUtils;
import com.velrono.android.module.abtest.manager.AbTestManager;
import com.velrono.android.module.ad.model.bean.AdStruct;
import com.velrono.android.module.h5offline.CacheFileInfo;
import com.velrono.android.module.h5offline.H5BundleManager;
import com.velrono.android.module.resource.manager.ResourceLmeManager;
import com.velrono.android.module.resource.model.provider.requestparam.GetResourceParam;
import com.velrono.browsercore.CompactCookieManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

public class VelronoApi implements IVelronoApi {

    private Map<String, ResourceLmeManager> mResourceLmeManagerMap = new HashMap<>();
    private ResourceLmeManager mResourceLmeManager;

    /**
     * APACHE 引擎
     */
    protected VelronoHttpEngine apacheEngine;
    /**
     * HTTPSURLCOnnection 引擎
     */
    private VelronoHttpEngine httpsUrlConnectionEngine;

    protected Context context;

    private FLHttpClient fLHttpClient = null;

    public InputStream requestBitmap(String url) throws HttpException {
        //先从H5Bundle流程中查询缓存
        InputStream cacheFileInputStream = null;
        CacheFileInfo cacheFileInfo = H5BundleManager.getCacheFileInfo(url);
        if(cacheFileInfo != null){
            if((cacheFileInputStream = cacheFileInfo.getCacheFileInputStream()) != null){
                return cacheFileInputStream;
            }
        }
        if(url.startsWith("https://")){
            RequestWapper.Builder builder = new RequestWapper.Builder(url);
            builder.addHeader("Accept-Charset", "UTF-8,*;q=0.5");
            builder.addHeader("Referer", "http://www.partner-portal.example/fun/?c_src="+ VelronoConfig.FLAG_SRC_ANDROID);
            ResponseWrapper response = this.httpsUrlConnectionEngine.httpGet(builder.build(),false);
            return new ByteArrayInputStream(response.getContentBytes());
        }else{
            return fLHttpClient.postImg(url).asBufferStream();
        }
    }

    @Override
    public String getDynamicKey(GetDynamicKeyParam requestParam) throws HttpException {
        String url = "gpt.fl-service.example/pt/client/user/getDynamicKey";

        String content = httpGetWHttps(url, requestParam.getNetRequestGetBundle());

        try {
            VelronoMsg msg = new VelronoMsg(new JSONObject(content), 3);
            if (msg.statuscode != 1) {
                throw new FLException(msg.msg, msg.statuscode);
            }
            return msg.data;
        } catch (JSONException e) {
            throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
        }
    }

    @Override
    public UserOAuthData loginByDm(LoginByDynamicKeyParam requestParam) throws HttpException {
        String url = "gpt.fl-service.example/pt/mobileapi/v1/applogin/login";

        Map<String, String> getParams = requestParam.getNetRequestGetBundleWithNoCommon();
        Bundle postParams = requestParam.getNetRequestPostBundle();

        String content = httpPostWHttps(url, getParams, postParams);

        try {
            VelronoMsg msg = new VelronoMsg(new JSONObject(content));
            if (msg.statuscode == 1) {
                return new UserOAuthData(msg.content);
            }
            String errorData = msg.errorData;
            if (TextUtils.isEmpty(errorData)) {
                throw new FLException(msg.msg, msg.statuscode);
            }
            UserOAuthData usrInfo = new UserOAuthData(errorData);
            usrInfo.setErrorInfo(msg.msg);
            // 需要验证时,错误信息交给验证信息展示
            if (1 == usrInfo.getShowVerification()) {
                UserVerification verification = usrInfo.getVerification();
                if (verification != null) {
                    verification.setInfo(msg.msg);
                }
                return usrInfo;
            }
            if (usrInfo.getCode() != 20018) {
                throw new FLException(msg.msg, msg.statuscode);
            }
            return usrInfo;
        } catch (JSONException e) {
            throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
        }
    }

    // 根据开关选择 https 或 http
    private String httpGetWHttps(String url, Map<String, String> getParams) throws HttpException {
        if (VelronoApplication.configResource.getSwitchs().getHttps() == 1) {
            return this.apacheEngine.httpGet("https://" + url, getParams);
        }
        return this.apacheEngine.httpGet("http://" + url, getParams);
    }

    // 根据开关选择 https 或 http
    private String httpPostWHttps(String url, Map<String, String> getParams, Bundle postParams) throws HttpException {
        if (VelronoApplication.configResource.getSwitchs().getHttps() == 1) {
            return this.apacheEngine.httpPost("https://" + url, getParams, postParams, false);
        }
        return this.apacheEngine.httpPost("http://" + url, getParams, postParams, false);
    }

    @Override
    public UserOAuthData login(LoginParam requestParam) throws HttpException {
        {
            String url = "https://gpt.fl-service.example/fn/api/user/userLogin";

            Map<String, String> getParams = requestParam.getNetRequestGetBundle();

            String content = this.apacheEngine.httpGet(url, getParams);

            UserOAuthData usrInfo = null;
            try {
                JSONObject jobj = new JSONObject(content);
                if (jobj.getString("status").equals("1")) {
                    JSONObject jobjInfo = jobj.getJSONObject("data");
                    usrInfo = new UserOAuthData(jobjInfo);
                } else {
                    throw new FLException(jobj.optString("info"), jobj.getInt("status"));
                }
            } catch (JSONException e) {
                throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
            }
            return usrInfo;
        }
    }

    @Override
    public NewUpdateInfoBean getUpdateInfo(GetUpdateInfoParam requestParam) throws HttpException {
        String url = "https://gpt.fl-service.example/passport/service/upgrade";

        Map<String, String> getParams = requestParam.getNetRequestGetBundleWithNoCommon();

        String content = this.apacheEngine.httpGet(url, getParams);

        NewUpdateInfoBean updateInfo = null;
        try {
            JSONObject jobj = new JSONObject(content);

            if (jobj.getString("status").equals("1")) {
                JSONObject jData = jobj.optJSONObject("data");
                updateInfo = NewUpdateInfoBean.extractFromJSON(jData);
            } else {
                updateInfo = new NewUpdateInfoBean();
            }
        } catch (JSONException e) {
            throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
        }
        return updateInfo;
    }

    @Override
    public boolean renewVerifyCode(RenewVerifycodeParam requestParam) throws HttpException {

        String url = "https://gpt.fl-service.example/gateway/common/user/renewal.htm";

        Map<String, String> getParams = requestParam.getNetRequestGetBundle();

        try {
            String content = this.apacheEngine.httpGet(url, getParams);

            JSONObject jo = new JSONObject(content);
            int status = jo.getInt("status");
            return status == 1;
        } catch (JSONException e) {
            throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
        }
    }

    @Override
    public NewsInfoBean getSuperInfo(AbstractRequestParams requestParam) throws HttpException {

        Map<String, String> getParams = requestParam.getNetRequestGetBundle();

        String url = "";
        if (requestParam instanceof GetSuperInfoParam) {
            url = ((GetSuperInfoParam) requestParam).getUrl();
        } else if (requestParam instanceof GetNewsInfoParams) {
            url = ((GetNewsInfoParams) requestParam).getUrl();
        }

        String contentJson = apacheEngine.httpGet(url, getParams, false);

        NewsInfoBean newsInfo = NewsInfoBean.extractFromJsonStr(contentJson);

        return newsInfo;
    }

    @Override
    public CheckResultBean getCheckResult(GetOrderRvParam aRequestParam) throws HttpException {

        String url = "http://gpt.fl-service.example/fn/api/shop/invalidOrderRecheck";

        Map<String, String> getParams = aRequestParam.getNetRequestGetBundle();
        Bundle postParams = aRequestParam.getNetRequestPostBundle();

        String content = this.apacheEngine.httpPost(url, getParams, postParams);
        CheckResultBean result = null;
        try {
            result = CheckResultBean.extractFromJsonStr(content);
        } catch (HttpException e) {
            throw new HttpException(FLException.MSG_DATA_FORMAT_ERROR);
        }

        return result;
    }

    @Override
    public NewsInfoBean getUnreadMsg(GetUnreadMsgParam aRequestParam) throws HttpException {

        Map<String, String> getParams = aRequestParam.getNetRequestGetBundle();

        String url = aRequestParam.getUrl();

        String contentJson = apacheEngine.httpGet(url, getParams, false);

        NewsInfoBean newsInfo = NewsInfoBean.extractFromJsonStr(contentJson);

        return newsInfo;
    }

    @Override
    public String getResourcesData2(GetResourceParam requestParam) throws HttpException {
        String url = "http://gpt.fl-service.example/gateway/public/resource.htm";

        Map<String, String> getParams = requestParam.getNetRequestGetBundleWithNoCommon();

        ResourceLmeManager resourceLmeManager = getResourceLmeManager(requestParam.getKey());
        GetResourceParam.lastAbtest = getParams.get("ab");
        Map<String, String> headers = null;
        if(resourceLmeManager != null) {
            headers = resourceLmeManager.buildResourcesRequestHeader(GetResourceParam.lastAbtest);
        }

        ResponseWrapper response = this.apacheEngine.httpGet(url, getParams, true, headers);

        String responseStr = null;

        if(resourceLmeManager != null) {
            responseStr = resourceLmeManager.getResourceResponseContent(response, requestParam.getKey(), GetResourceParam.lastAbtest);
        }

        if(TextUtils.isEmpty(responseStr)) {
            responseStr = LaunchManager.loadGetResourceCacheString(requestParam.getKey());
        }

        return responseStr;
    }

    private ResourceLmeManager getResourceLmeManager(String key) {
        if(TextUtils.isEmpty(key)) {
            return mResourceLmeManager;
        } else {
            return mResourceLmeManagerMap.get(key);
        }
    }

    @Override
    public JSONObject getTaobaoLocationInfo(float version) throws HttpException {
        GetTaobaoLocationParam requestParam = new GetTaobaoLocationParam(this.context);
        requestParam.setApi("http://gpt.fl-service.example/fn/api/other/init");
        String url = "http://gpt.fl-service.example/fn/api/other/init";

        Map<String, String> getParams = requestParam.getNetRequestGetBundle();

        String content = this.apacheEngine.httpGet(url, getParams);
        requestParam.setVersion(version + "");
        JSONObject locationInfo = null;
        try {
            if (!content.startsWith("{")) { // 去掉响应开头多余的字符
                locationInfo = new JSONObject(content.substring(1));
            } else {
                locationInfo = new JSONObject(content);
            }
        } catch (JSONException e) {
            throw new ResponseException(e.getMessage(), e, 50002);
        }
        return locationInfo;
    }

    /**
     * 获取banner
     */
    @Override
    public BannerList getBanners(GetBannerParam bannerParam) throws HttpException {

        String url = "http://api.fl-service.example/app/v2/banner.htm";
        String content = this.apacheEngine.httpGet(url, bannerParam.getNetRequestGetBundle());
        CommonResponseStruct2 response = new CommonResponseStruct2(content);
        if (response.isSuccessful()) {
            // banner按位置单独保存
            VelronoPerference.saveString(context, "banner" + bannerParam.getPos(), response.getData());
            BannerList.save2FileByPos(context, response.getData(), bannerParam.getPos());
            return new BannerList(response.getData());
        } else {
            NetworkUtils.dealApiException(response);
        }
        return null;
    }

    /**
     * 获取活动v5
     */
    @Override
    public AdStruct getV5Activity(GetCommonActivityParam aCommonActivityParam) throws HttpException {

        AdStruct activityInfo = null;

        String url = aCommonActivityParam.getApi();

        String pos = aCommonActivityParam.getPos();
        String magic = aCommonActivityParam.getMagic();

        if (TextUtils.equals(pos, "appindex")) {
            url = "http://api.fl-service.example/app/v1/home/activity.htm";
            aCommonActivityParam.setApi(url);
        }

        Map<String, String> getParams = aCommonActivityParam.getNetRequestGetBundle();
        String content = this.apacheEngine.httpGet(url, getParams);

        CommonResponseStruct2 struct2 = new CommonResponseStruct2(content);

        if (struct2.isSuccessful()) {
            if (TextUtils.equals(pos, "appindex")) {
                AbTestManager.getsInstance().updateABTest(url, getParams.get("ab"));
            }
            Utils.saveActivityV5(pos, magic, struct2.getData());
            activityInfo = GsonUtils.fromJson(struct2.getData(), AdStruct.class);
            if(activityInfo != null){
                activityInfo.removeInvalidAds();
            }
        } else {
            NetworkUtils.dealApiException(struct2);
        }
        return activityInfo;
    }

    @Override
    public AdStruct getV6Activity(GetCommonActivityParam aCommonActivityParam) throws HttpException {

        AdStruct activityInfo = null;

        String url = aCommonActivityParam.getApi();

        String pos = aCommonActivityParam.getPos();
        String magic = aCommonActivityParam.getMagic();

        if (TextUtils.equals(pos, "appindex")) {
            url = "http://api.fl-service.example/app/v1/home/activity.htm";
            aCommonActivityParam.setApi(url);
        }

        Map<String, String> getParams = aCommonActivityParam.getNetRequestGetBundle();
        String content = this.apacheEngine.httpGet(url, getParams);

        CommonResponseStruct2 struct2 = new CommonResponseStruct2(content);

        if (struct2.isSuccessful()) {
            if (TextUtils.equals(pos, "appindex")) {
                AbTestManager.getsInstance().updateABTest(url, getParams.get("ab"));
            }
            Utils.saveActivityV5(pos, magic, struct2.getData());
            activityInfo = GsonUtils.fromJson(struct2.getData(), AdStruct.class);
            if(activityInfo != null){
                activityInfo.removeInvalidAds();
            }
        } else {
            NetworkUtils.dealApiException(struct2);
        }
        return activityInfo;
    }

    @Override
    public JSONObject getNotes(String vid) throws HttpException {
        GetNotesParam notesParam = new GetNotesParam(this.context);

        notesParam.setApi("http://gpt.fl-service.example/fn/api/shop/getRullVelrono");
        String url = "http://gpt.fl-service.example/fn/api/shop/getRullVelrono";
        notesParam.setVid(vid);

        JSONObject jsonData = null;

        Map<String, String> getParams = notesParam.getNetRequestGetBundle();

        String content = this.apacheEngine.httpGet(url, getParams);

        try {
            JSONObject jResponse = Response.asJSONObject(content);
            if (jResponse != null && jResponse.getString("status").equals("1")) {
                jsonData = jResponse.getJSONObject("data");
            } else if (jResponse != null) {
                throw new FLException(jResponse.optString("info"));
            }
        } catch (JSONException e) {
            throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
        }
        return jsonData;
    }

    @Override
    public void sendAccessLog(SendAccessLogParam aSendAccessLogParam) throws HttpException {
        String url = "http://api.fl-service.example/app/s/log.htm";

        Map<String, String> getParams = aSendAccessLogParam.getNetRequestGetBundle();

        this.apacheEngine.httpGet(url, getParams);
    }

    @Override
    public boolean updateDevice(UpdateDeviceParam updateDeviceParam) throws HttpException {
        String url = "http://gpt.fl-service.example/passport/service/updateDev";

        Map<String, String> getParams = updateDeviceParam.getNetRequestGetBundleWithNoCommon();
        Bundle postParams = updateDeviceParam.getNetRequestPostBundle();

        String content = this.apacheEngine.httpPost(url, getParams, postParams);
        CommonResponseStruct2 struct2 = new CommonResponseStruct2(content, url);

        VerifyHelper.dealVerify(struct2.getData());

        if (struct2.isSuccessful()) {
            return true;
        } else {
            NetworkUtils.dealApiException(struct2);
        }
        return false;
    }

    @Override
    public DeviceRegisterResponseBean deviceRegist(DeviceRegistParam updateDeviceParam) throws HttpException {
        String url = "http://gpt.fl-service.example/passport/service/regDev";
        Map<String, String> getParams = updateDeviceParam.getNetRequestGetBundle();
        Bundle postParams = updateDeviceParam.getNetRequestPostBundle();
        String content = this.apacheEngine.httpPost(url, getParams, postParams);
        CommonResponseStruct2 struct2 = new CommonResponseStruct2(content);
        if (struct2.isSuccessful()) {
            return new DeviceRegisterResponseBean(struct2.getData());
        } else {
            NetworkUtils.dealApiException(struct2);
        }
        return null;
    }

    @Override
    public String goUrl(final String url, Map<String, String> params) throws HttpException {
        DefaultRedirectHandler defaultRedirectHandler = new DefaultRedirectHandler() {

            @Override
            public boolean isRedirectRequested(HttpResponse response, HttpContext context) {
                if (NetworkUtils.isBlockRedirect(url)) {
                    return false;
                }
                return super.isRedirectRequested(response, context);
            }

        };
        ResponseWrapper response;
        if (params == null) {
            response = this.apacheEngine.httpGet(url, null, true, defaultRedirectHandler);
        } else {
            response = this.apacheEngine.httpGet(url, null, true, params, defaultRedirectHandler);
        }
        if (response == null) {
            return null;
        }

        boolean hasCenterRedirect = false;
        boolean hasphpSessionId = false;
        try {
            VelronoUrl furl = new VelronoUrl(url);
            String redirectUrl = furl.getQueryParameter("url");
            hasCenterRedirect = (redirectUrl != null) && redirectUrl.contains("partner-portal.example/center");
        } catch (Exception e) {
            // 解析失败时按非中心跳转处理
        }

        Map<String, String> headers = response.getHeadersAll();
        if (headers != null) {
            CompactCookieManager cookieManager = CompactCookieManager.getInstance();
            for (String key : headers.keySet()) {
                if (key != null && (key.equalsIgnoreCase("Set-Cookie2") || key.equalsIgnoreCase("Set-Cookie"))) {
                    String cookie = headers.get(key);
                    if (hasCenterRedirect && cookie != null && cookie.contains("PHPSESSID")) {
                        hasphpSessionId = true;
                    }
                    cookieManager.setCookie(url, cookie);
                }
            }
        }

        if (hasCenterRedirect && !hasphpSessionId) {
            HashMap<String, String> map = new HashMap<>();
            map.put("url", url);
            UserActLogCenter.onEvent(VelronoApplication.instance, "ucp_no_phpsessid", map);
        }

        byte[] bytes = response.getContentBytes();
        String content;
        if (bytes != null) {
            content = new String(bytes);
        } else {
            content = response.getmExtra();
        }
        if (!TextUtils.isEmpty(content)) {
            JSONObject object = null;
            try {
                object = new JSONObject(content);
            } catch (JSONException e) {
                return content;
            }
            String status = object.optString("status");
            if ("0".equals(status) || "1".equals(status)) {
                return status;
            } else {
                String info = object.optString("info");
                int code = 0;
                try {
                    code = Integer.parseInt(status);
                } catch (NumberFormatException e) {
                    // 非数字状态码按 0 处理
                }
                throw new FLException(info, code);
            }
        }
        return null;
    }
}
