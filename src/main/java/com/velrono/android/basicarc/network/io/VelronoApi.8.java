package com.velrono.android.basicarc.network.io;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrono.android.application.VelronoApplication;
import com.velrono.android.base.general.util.VelronoUrl;
import com.velrono.android.basicarc.model.BaseResponseBean;
import com.velrono.android.basicarc.model.bean.CommonResponseStruct2;
import com.velrono.android.basicarc.model.bean.MappingRuleList;
import com.velrono.android.basicarc.model.bean.NewOrderNotifyResponse;
import com.velrono.android.basicarc.model.bean.RYConfigBean;
import com.velrono.android.basicarc.model.bean.RequestNextPopupResponseBean;
import com.velrono.android.basicarc.model.bean.UserOAuthData;
import com.velrono.android.basicarc.network.api.IVelronoApi;
import com.velrono.android.basicarc.network.http.FLException;
import com.velrono.android.basicarc.network.http.VelronoHttpEngine;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.http.HttpURLConnectionImpl;
import com.velrono.android.basicarc.network.http.NetworkUtils;
import com.velrono.android.basicarc.network.http.ResponseWrapper;
import com.velrono.android.basicarc.network.requestParam.AbstractCommonServerParams;
import com.velrono.android.basicarc.network.requestParam.AbstractRequestParams;
import com.velrono.android.basicarc.network.requestParam.GetMappingRuleParam;
import com.velrono.android.basicarc.network.requestParam.NewOrderNotifyParam;
import com.velrono.android.basicarc.network.requestParam.ReportPopupParam;
import com.velrono.android.basicarc.network.requestParam.RequestNextPopupParam;
import com.velrono.android.basicarc.toutiao.bean.TTAccessTokenBean;
import com.velrono.android.basicarc.util.VelronoConfig;
import com.velrono.android.basicarc.util.Utils;
import com.velrono.android.basicarc.util.gson.GsonUtils;
import com.velrono.android.module.ad.model.bean.RedEnvelopeParam;
import com.velrono.android.module.ad.model.bean.RedEnvelopeResultBean;
import com.velrono.android.module.asynctask.GetSettingsTask;
import com.velrono.android.module.auth.bean.AuthTaokeParam;
import com.velrono.android.module.auth.bean.AuthTaokeUploadResultBean;
import com.velrono.android.module.login.model.bean.QuickLoginParam;
import com.velrono.android.module.miitmdid.UploadIdParam;
import com.velrono.android.module.ruyi.bean.RYError;
import com.velrono.android.module.toutiaoad.bean.AdRewardResultBean;
import com.velrono.android.module.toutiaoad.bean.TTAdRewardParam;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IVelronoApi implementation that sends each request through one of three HTTP engines. Most methods
 * unwrap the reply with CommonResponseStruct2 and read its data field only when isSuccessful() is
 * true. Depending on the method, failure yields null, a boolean false, or an exception.
 */
public class VelronoApi implements IVelronoApi {
    /**
     * Used for https uploads and for every JSON POST, including error reports.
     */
    private VelronoHttpEngine httpsUrlConnectionEngine;

    /**
     * Engine for the form-style GET and POST calls; protected so subclasses can reach it.
     */
    protected VelronoHttpEngine apacheEngine;

    /**
     * Used by uploadMedias only, when the URL protocol is not "https".
     */
    private VelronoHttpEngine urlConnectionEngine;

    /**
     * Holder idiom. The single instance is built when SingletonHolder is first touched, and JVM
     * class initialisation guarantees it is created once, even under concurrent access.
     */
    private static class SingletonHolder {
        private static final VelronoApi instance = new VelronoApi(VelronoApplication.instance);
    }


    /**
     * Returns null instead of throwing when params is missing or its API is empty. The header map
     * is passed through unchanged.
     */
    public ResponseWrapper postResponseWrapper(AbstractRequestParams params, Map<String, String> paramsHeader) throws HttpException {
        if (params == null || TextUtils.isEmpty(params.getApi())) {
            return null;
        }
        return apacheEngine.httpPost(params.getApi(), params.getNetRequestGetBundle(), params.getNetRequestPostBundle(), paramsHeader);
    }

    public AuthTaokeUploadResultBean postAuthTaoke(AuthTaokeParam param) throws HttpException {
        if (param == null) {
            return null;
        }

        String response;
        Map<String, String> params = param.getNetRequestGetBundle();
        Bundle body = param.getNetRequestPostBundle();
        response = apacheEngine.httpPost(param.getApi(), params, body);
        CommonResponseStruct2 commonResponse = new CommonResponseStruct2(response);

        if (commonResponse.isSuccessful()) {
            String json = commonResponse.getData();
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return GsonUtils.fromJson(json, AuthTaokeUploadResultBean.class);
        }
        return null;
    }

    public AdRewardResultBean postTTAdReward(TTAdRewardParam param) throws HttpException {
        if (param == null) {
            return null;
        }

        String response;
        Map<String, String> params = param.getNetRequestGetBundle();
        Bundle body = param.getNetRequestPostBundle();
        response = apacheEngine.httpPost(param.getApi(), params, body);
        CommonResponseStruct2 commonResponse = new CommonResponseStruct2(response);

        if (commonResponse.isSuccessful()) {
            String json = commonResponse.getData();
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return GsonUtils.fromJson(json, AdRewardResultBean.class);
        }
        return null;
    }

    /**
     * Query parameters come from the signed bundle. A failed status is handed to dealApiException,
     * and the method returns null if that returns.
     */
    public BaseResponseBean<RedEnvelopeResultBean> getGrabRedEnvelope(RedEnvelopeParam param) throws HttpException {
        String response;
        Map<String, String> params = param.getNetRequestGetBundleWithSign();
        response = apacheEngine.httpGet(param.getApi(), params);
        CommonResponseStruct2 commonResponse = new CommonResponseStruct2(response);

        if (commonResponse.isSuccessful()) {
            String json = commonResponse.getData();
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return GsonUtils.fromJson(json, new TypeToken<BaseResponseBean<RedEnvelopeResultBean>>() {
            }.getType());
        } else {
            NetworkUtils.dealApiException(commonResponse);
        }
        return null;
    }

    /**
     * When is_parse is false, no parsing is done and an empty NewOrderNotifyResponse is returned.
     * In both cases the raw data JSON is attached through setRawData, so callers can always reach
     * the unparsed payload.
     */
    public NewOrderNotifyResponse getNewOrderNotify(NewOrderNotifyParam param, boolean is_parse) throws HttpException {
        if (param == null) {
            return null;
        }

        String response;
        Map<String, String> params = param.getNetRequestGetBundle();
        response = apacheEngine.httpGet(param.getApi(), params);
        CommonResponseStruct2 commonResponse = new CommonResponseStruct2(response);

        if (commonResponse.isSuccessful()) {
            String json = commonResponse.getData();
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            NewOrderNotifyResponse resp = null;
            if (is_parse) {
                resp =  GsonUtils.fromJson(json, NewOrderNotifyResponse.class);
            } else {
                resp = new NewOrderNotifyResponse();
            }

            if (resp != null) {
                resp.setRawData(json);
            }

           return resp;
        }
        return null;
    }

    /**
     * The body is parsed directly as TTAccessTokenBean, not through the common envelope. No query
     * parameters are sent.
     */
    public TTAccessTokenBean getTTAccessToken(AbstractCommonServerParams params, HashMap<String, String> paramsHeader) throws HttpException {
        if (params == null) {
            return null;
        }

        String response;
        response = apacheEngine.httpPost(params.getApi(), null, params.getNetRequestPostBundle());

        if (TextUtils.isEmpty(response) == false) {
            String json = response;
            return GsonUtils.fromJson(json, TTAccessTokenBean.class);
        }
        return null;
    }

    public VelronoHttpEngine getHttpsUrlConnectionEngine() {
        return httpsUrlConnectionEngine;
    }

    /**
     * Success with empty data returns null. Malformed data raises FLException with the data-format
     * message. A failed status raises FLException carrying the server info, with code -1 when the
     * status is not numeric.
     */
    public UserOAuthData quickLogin(QuickLoginParam param) throws HttpException {
        String response = apacheEngine.httpPost(param.getApi(), param.getNetRequestGetBundle(), param.getNetRequestPostBundle());
        CommonResponseStruct2 commonResponse = new CommonResponseStruct2(response);
        if (commonResponse.isSuccessful()) {
            String data = commonResponse.getData();
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            JSONObject responseJson;
            try {
                responseJson = new JSONObject(data);
                UserOAuthData bean = new UserOAuthData(responseJson);
                return bean;
            } catch (JSONException e) {
                throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
            }
        } else {
            int code = -1;
            try {
                code = Integer.parseInt(commonResponse.getStatus());
            } catch (NumberFormatException e) {
            }
            throw new FLException(commonResponse.getInfo(), code);
        }
    }

    @Override
    public String uploadMedias(AbstractCommonServerParams params, int timeout) throws HttpException {
        // The engine is chosen by protocol. Only an exact lowercase "https" selects the HTTPS
        // engine; anything else, including a null protocol, falls to urlConnectionEngine.
        String url = params.getApi();
        String protocol = new VelronoUrl(url).getProtocol();

        String response = null;
        if ("https".equals(protocol)) {
            response = httpsUrlConnectionEngine.httpPost(url, params.getNetRequestGetBundle(), params.getPostRequestBody(), timeout, false);
        } else {
            response = urlConnectionEngine.httpPost(url, params.getNetRequestGetBundle(), params.getPostRequestBody(), timeout, false);
        }

        CommonResponseStruct2 commonResponse = new CommonResponseStruct2(response);
        if (commonResponse.isSuccessful()) {
            return commonResponse.getData();
        } else {
            // A non-numeric status leaves the code at -1. The error is thrown as HttpException
            // rather than FLException.
            int code = -1;
            try {
                code = Integer.parseInt(commonResponse.getStatus());
            } catch (Exception e) {
            }
            throw new HttpException(commonResponse.getInfo(), code);
        }
    }


    /**
     * A failed status goes to dealApiException and then returns null. Success returns the data
     * string as is, which may be empty.
     */
    public String uploadSyncInfo(UploadIdParam param) throws HttpException {
        Map<String, String> params = param.getNetRequestGetBundle();
        Bundle bundle = param.getNetRequestPostBundle();
        String response = apacheEngine.httpPost(param.getApi(), params, bundle);
        CommonResponseStruct2 commonResponse = new CommonResponseStruct2(response);
        if (commonResponse.isSuccessful()) {
            return commonResponse.getData();
        } else {
            NetworkUtils.dealApiException(commonResponse);
        }
        return null;
    }

    @Override
    public RYConfigBean getSettings(Context context, GetSettingsTask.SettingsParam param) throws HttpException {
        String url = "https://api.assistant.example/app/config";
        String response = null;
        response = apacheEngine.httpGet(url, param.getNetRequestGetBundle());
        CommonResponseStruct2 commonResponse = new CommonResponseStruct2(response);
        if (commonResponse.isSuccessful()) {
            String json = commonResponse.getData();
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return GsonUtils.fromJson(json, RYConfigBean.class);
        } else {
            return null;
        }
    }

    @Override
    public boolean reportPopup(ReportPopupParam param) throws HttpException {
        String response = apacheEngine.httpPost(param.getApi(), param.getNetRequestGetBundle(), param.getNetRequestPostBundle());
        CommonResponseStruct2 commonResponse = new CommonResponseStruct2(response);
        if (commonResponse.isSuccessful()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public RequestNextPopupResponseBean requestNextPopup(RequestNextPopupParam param) throws HttpException {
        String response = apacheEngine.httpPost(param.getApi(), param.getNetRequestGetBundle(), param.getNetRequestPostBundle());
        CommonResponseStruct2 commonResponse = new CommonResponseStruct2(response);
        if (commonResponse.isSuccessful()) {
            String json = commonResponse.getData();
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return GsonUtils.fromJson(json, RequestNextPopupResponseBean.class);
        } else {
            return null;
        }
    }

    /**
     * Sends a JSON POST and returns the envelope's data parsed as clazz. It returns null for null
     * params, and also when a successful response has empty data. On a failed status the failure
     * is first reported through uploadError and then passed to NetworkUtils.dealApiException.
     */
    public <T> T chatJSONPost(AbstractCommonServerParams params, Class<T> clazz, int timeoutInMillis) throws HttpException {
        if (params == null) {
            return null;
        }
        T tBean = null;
        HttpURLConnection connection = null;
        String url = params.getApi();
        try {
            connection = httpsUrlConnectionEngine.httpPostWithJSON(url, params.getNetRequestGetBundle(), params.getNetRequestPostBundle(), false, timeoutInMillis);
            ResponseWrapper responseWrapper = HttpURLConnectionImpl.connectionToWrapper(connection, null);
            CommonResponseStruct2 commonResponse = new CommonResponseStruct2(responseWrapper.getContent());
            if (commonResponse.isSuccessful()) {
                String json = commonResponse.getData();
                if (!TextUtils.isEmpty(json)) {
                    tBean = GsonUtils.fromJson(json, clazz);
                }
            } else {
                // Reporting runs inside its own catch-all, so a failure while building or sending
                // the report cannot replace the API error handled below.
                try {
                    String params_str =HttpURLConnectionImpl.postParamsJsonString(params.getNetRequestPostBundle());
                    uploadError(url,params_str,responseWrapper.getCode(),connection.getResponseMessage(),responseWrapper.getContent());
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // On failure the data field is read as an RYError. Error code 10001 goes to
                // dealApiException before the envelope's generic status and info.
                String data = commonResponse.getData();
                RYError ey = GsonUtils.fromJson(data, RYError.class);
                if (ey != null && ey.getErrorCode() == 10001) {
                    NetworkUtils.dealApiException(String.valueOf(ey.getErrorCode()), ey.getErrorMessage());
                }
                NetworkUtils.dealApiException(commonResponse.getStatus(), commonResponse.getInfo());
            }
        } catch (IOException e) {
            throw new HttpException(e);
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return tBean;
    }

    /**
     * Same flow as chatJSONPost, but it returns the raw data string and leaves parsing to the
     * caller. There is no RYError check here; failures go straight from reporting to
     * dealApiException.
     */
    public String chatJSONPostWithStringResponse(AbstractCommonServerParams params, int timeoutInMillis) throws HttpException {
        if (params == null) {
            return null;
        }
        HttpURLConnection connection = null;
        String url = params.getApi();
        try {
            connection = httpsUrlConnectionEngine.httpPostWithJSON(url, params.getNetRequestGetBundle(), params.getNetRequestPostBundle(), false, timeoutInMillis);
            ResponseWrapper responseWrapper = HttpURLConnectionImpl.connectionToWrapper(connection, null);
            CommonResponseStruct2 commonResponse = new CommonResponseStruct2(responseWrapper.getContent());
            if (commonResponse.isSuccessful()) {
                String json = commonResponse.getData();
                if (TextUtils.isEmpty(json)) {
                    return null;
                }
                return json;
            } else {
                try {
                    String params_str =HttpURLConnectionImpl.postParamsJsonString(params.getNetRequestPostBundle());
                    uploadError(url,params_str,responseWrapper.getCode(),connection.getResponseMessage(),responseWrapper.getContent());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                NetworkUtils.dealApiException(commonResponse.getStatus(), commonResponse.getInfo());
            }
        } catch (IOException e) {
            throw new HttpException(e);
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * GET variant through the form engine. Unlike the JSON POST variants, a failed status is
     * neither reported nor passed to dealApiException. It simply yields null, so callers cannot
     * tell failure from empty data.
     */
    public String chatGetWithStringResponse(AbstractCommonServerParams params) throws HttpException {
        if (params == null) {
            return null;
        }
        Map<String, String> netRequestGetBundle = params.getNetRequestGetBundle();
        String url = params.getApi();
        String responseString = apacheEngine.httpGet(url, netRequestGetBundle);

        CommonResponseStruct2 commonResponse = new CommonResponseStruct2(responseString);
        if (commonResponse.isSuccessful()) {
            String json = commonResponse.getData();
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return json;
        } else {
            return null;
        }
    }

    /**
     * Best-effort error report sent to a fixed endpoint. Every exception is caught and printed, so
     * this method never throws into the caller's error path.
     */
    private void uploadError(String request_url, String request_data, int response_code, String response_message, String response_body) {
        HttpURLConnection connection = null;
        try {
            Map<String, String> params5 = new HashMap<>();
            // uid and verifyCode are always present as query keys; without a valid login they are
            // sent as empty strings.
            if (Utils.isUserOAuthValid()) {
                params5.put("uid", String.valueOf(VelronoApplication.userAuthdata.id));
                params5.put("verifyCode", VelronoApplication.userAuthdata.verifyCode);
            } else {
                params5.put("uid", "");
                params5.put("verifyCode", "");
            }

            Bundle request_body = new Bundle();
            request_body.putString("app_version", VelronoConfig.APP_VERSION_CODE);
            request_body.putString("device_info", Build.MODEL);

            // Optional fields are added only when non-empty. response_code is always sent, even
            // when it is zero or negative.
            if (!TextUtils.isEmpty(request_url)) {
                request_body.putString("request_url", request_url);
            }

            if (!TextUtils.isEmpty(request_data)) {
                request_body.putString("reuest_body", request_data);
            }

            request_body.putInt("response_code", response_code);

            if (!TextUtils.isEmpty(response_message)) {
                request_body.putString("response_message", response_message);
            }

            if (!TextUtils.isEmpty(response_body)) {
                request_body.putString("response_body", response_body);
            }

            // 60000 ms is a 60 second timeout, independent of the timeout of the call being
            // reported.
            connection = httpsUrlConnectionEngine.httpPostWithJSON("https://api.assistant.example/eiga", params5, request_body, false, 60000);
            // The response is read and then discarded; only the side effect of sending matters
            // here.
            HttpURLConnectionImpl.connectionToWrapper(connection, null);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public MappingRuleList getMappingRules(GetMappingRuleParam mapP) throws HttpException {
        return null;
    }
}
