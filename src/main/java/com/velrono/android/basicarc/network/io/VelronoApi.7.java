package com.velrono.android.basicarc.network.io;
import android.text.TextUtils;

import com.velrono.android.application.VelronoApplication;
import com.velrono.android.basicarc.biometryauth.model.BiometryAuthParam;
import com.velrono.android.basicarc.biometryauth.model.BiometryAuthResponseBean;
import com.velrono.android.basicarc.model.bean.CaptureInfoData;
import com.velrono.android.basicarc.model.bean.CommonResponseStruct2;
import com.velrono.android.basicarc.model.bean.SearchHotWordsBean;
import com.velrono.android.basicarc.model.bean.mixed.MixedData;
import com.velrono.android.basicarc.model.bean.mixed.MixedDetailData;
import com.velrono.android.basicarc.model.bean.mixed.MixedRecommendData;
import com.velrono.android.basicarc.network.api.IVelronoApi;
import com.velrono.android.basicarc.network.http.FLException;
import com.velrono.android.basicarc.network.http.VelronoHttpEngine;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.http.NetworkUtils;
import com.velrono.android.basicarc.network.http.ResponseWrapper;
import com.velrono.android.basicarc.network.http.body.IRequestBody;
import com.velrono.android.basicarc.network.requestParam.AbstractCommonServerParams;
import com.velrono.android.basicarc.network.requestParam.AbstractRequestParams;
import com.velrono.android.basicarc.network.requestParam.CaptureInfoParam;
import com.velrono.android.basicarc.network.requestParam.SimpleJavaRequestParam;
import com.velrono.android.basicarc.util.Utils;
import com.velrono.android.basicarc.util.gson.GsonUtils;
import com.velrono.android.module.abtest.manager.AbTestManager;
import com.velrono.android.module.auth.TBAuthFeedbackResponseBean;
import com.velrono.android.module.jsbridge.debug.RequestJSParam;
import com.velrono.android.module.main.brick.bean.BrickLayoutBean;
import com.velrono.android.module.main.brick.model.params.MainLayoutParams;
import com.velrono.android.module.main.brick.products.model.FeedbackResponseBean;
import com.velrono.android.module.resource.manager.BrickLayoutLmeManager;
import com.velrono.android.module.superfan.base.model.param.SFMixedDetailDataParam;
import com.velrono.android.module.superfan.limited.model.bean.SFLayoutBean;
import com.velrono.android.module.superfan.limited.model.param.GetLayoutParam;
import com.velrono.android.module.superfan.limited.model.param.SFLimitedRecommendParam;
import com.velrono.android.module.superfan.msf.SFMixDLRecorder;
import com.velrono.android.module.superfan.search.input.model.bean.SFSearchAssociationBean;
import com.velrono.android.module.superfan.search.input.model.param.SFSearchAssociationParam;
import com.velrono.android.module.webmirror.model.bean.WebMirrorTaskBean;
import com.velrono.android.module.webmirror.task.param.WebMirrorParam;
import com.velrono.protobuf.sf.vo.MixedResDataBFVOResponse;
import com.velrono.protobuf.sf.vo.MixedResDetailDataBFVOResponse;
import com.velrono.protobuf.sf.vo.MsfRecomDataBFVOResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class VelronoApi implements IVelronoApi {

    protected VelronoHttpEngine apacheEngine;
    private VelronoHttpEngine urlConnectionEngine;
    private VelronoHttpEngine httpsUrlConnectionEngine;

    private BrickLayoutLmeManager mBrickLayoutLmeManager;

    @Override
    public MixedDetailData getSFMixedDetailData(SFMixedDetailDataParam param) throws HttpException {
        if (param == null) {
            return null;
        }
        Map<String, String> bundle = param.getNetRequestGetBundle();
        Map<String, String> requestHeaderBundle = new HashMap<>(2);
        requestHeaderBundle.put("Accept-Pb", "1");
        ResponseWrapper responseWrapper = apacheEngine.httpGet("http://api.store.example/app/v1/sf/msfDetail.htm", bundle, false, requestHeaderBundle);
        if (responseWrapper == null) {
            return null;
        }

        if (responseWrapper.isProtoBufferType()) {
            try {
                MixedResDetailDataBFVOResponse response = MixedResDetailDataBFVOResponse
                        .parseFrom(responseWrapper.getContentBytes());
                if ("1".equals(response.getStatus())) {
                    MixedDetailData mixedDetailData = new MixedDetailData();
                    mixedDetailData.setPbProxy(response.getData());
                    return mixedDetailData;
                }
            } catch (Exception e) {
                SFMixDLRecorder.recordSFMixDetailPbConvertFail(param.getMagic());
                return null;
            }
        } else {
            CommonResponseStruct2 responseStruct = new CommonResponseStruct2(responseWrapper.getContent());
            if (responseStruct.isSuccessful()) {
                String data = responseStruct.getData();
                if (TextUtils.isEmpty(data)) {
                    return null;
                }
                return GsonUtils.fromJson(data, MixedDetailData.class);
            }
        }
        return null;
    }

    @Override
    public MixedRecommendData getSFLimitedRecommendData(SFLimitedRecommendParam param)
            throws HttpException {
        if (param == null) {
            return null;
        }
        Map<String, String> bundle = param.getNetRequestGetBundle();
        String response = apacheEngine.httpGet("http://api.store.example/app/v1/sf/msfRecom.htm", bundle);
        CommonResponseStruct2 responseStruct = new CommonResponseStruct2(response);
        if (responseStruct.isSuccessful()) {
            String data = responseStruct.getData();
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            return GsonUtils.fromJson(data, MixedRecommendData.class);
        }
        return null;
    }

    @Override
    public MixedData getBrickMainMixedData(AbstractRequestParams params) throws HttpException {
        if (params == null) {
            return null;
        }
        Map<String, String> requestHeaderBundle = new HashMap<>(2);
        requestHeaderBundle.put("Accept-Pb", "1");
        ResponseWrapper responseWrapper = apacheEngine.httpGet(params.getApi(), params.getNetRequestGetBundle(), false, requestHeaderBundle);
        if (responseWrapper == null) {
            return null;
        }
        if (responseWrapper.isProtoBufferType()) {
            try {
                MixedResDataBFVOResponse response = MixedResDataBFVOResponse
                        .parseFrom(responseWrapper.getContentBytes());
                if ("1".equals(response.getStatus())) {
                    MixedData mixedDetailData = new MixedData();
                    mixedDetailData.setPbProxy(response.getData());
                    return mixedDetailData;
                }
            } catch (Exception e) {
                return null;
            }
        } else {
            CommonResponseStruct2 responseStruct = new CommonResponseStruct2(responseWrapper.getContent());
            if (responseStruct.isSuccessful()) {
                String data = responseStruct.getData();
                if (TextUtils.isEmpty(data)) {
                    return null;
                }
                return GsonUtils.fromJson(data, MixedData.class);
            }
        }
        return null;
    }

    @Override
    public MixedDetailData getBrickMainMixedDetailData(AbstractRequestParams params) throws HttpException {
        if (params == null) {
            return null;
        }
        Map<String, String> requestHeaderBundle = new HashMap<>(2);
        requestHeaderBundle.put("Accept-Pb", "1");
        ResponseWrapper responseWrapper = apacheEngine.httpGet(params.getApi(), params.getNetRequestGetBundle(), false, requestHeaderBundle);
        if (responseWrapper == null) {
            return null;
        }
        if (responseWrapper.isProtoBufferType()) {
            try {
                MixedResDetailDataBFVOResponse response = MixedResDetailDataBFVOResponse
                        .parseFrom(responseWrapper.getContentBytes());
                if ("1".equals(response.getStatus())) {
                    MixedDetailData mixedDetailData = new MixedDetailData();
                    mixedDetailData.setPbProxy(response.getData());
                    return mixedDetailData;
                }
            } catch (Exception e) {
                return null;
            }
        } else {
            CommonResponseStruct2 responseStruct = new CommonResponseStruct2(responseWrapper.getContent());
            if (responseStruct.isSuccessful()) {
                String data = responseStruct.getData();
                if (TextUtils.isEmpty(data)) {
                    return null;
                }
                return GsonUtils.fromJson(data, MixedDetailData.class);
            }
        }
        return null;
    }

    @Override
    public FeedbackResponseBean getNegativeFeedbackResponse(AbstractRequestParams params) throws HttpException {
        String responseString = apacheEngine.httpGet("http://gw.store.example/gateway/app/v1/product/feedback.htm", params.getNetRequestGetBundle());
        CommonResponseStruct2 struct = new CommonResponseStruct2(responseString);
        if (struct.isSuccessful()) {
            String data = struct.getData();
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            return GsonUtils.fromJson(data, FeedbackResponseBean.class);
        }
        return null;
    }

    @Override
    public TBAuthFeedbackResponseBean getTBAuthFeedback(AbstractRequestParams params) throws HttpException {
        String responseString = apacheEngine.httpPost("http://gw.store.example/gateway/public/auth.htm", params.getNetRequestGetBundle(), params.getNetRequestPostBundle());
        CommonResponseStruct2 struct = new CommonResponseStruct2(responseString);
        if (struct.isSuccessful()) {
            String data = struct.getData();
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            return GsonUtils.fromJson(data, TBAuthFeedbackResponseBean.class);
        }
        return null;

    }

    @Override
    public MixedRecommendData getBrickMainRecommend(AbstractRequestParams params) throws HttpException {
        if (params == null) {
            return null;
        }
        Map<String, String> requestHeaderBundle = new HashMap<>(2);
        requestHeaderBundle.put("Accept-Pb", "1");
        ResponseWrapper responseWrapper = apacheEngine.httpGet(params.getApi(), params.getNetRequestGetBundle(), false, requestHeaderBundle);
        if (responseWrapper == null) {
            return null;
        }
        if (responseWrapper.isProtoBufferType()) {
            try {
                MsfRecomDataBFVOResponse response = MsfRecomDataBFVOResponse
                        .parseFrom(responseWrapper.getContentBytes());
                if ("1".equals(response.getStatus())) {
                    MixedRecommendData mixedRecommendData = new MixedRecommendData();
                    mixedRecommendData.setPbProxy(response.getData());
                    return mixedRecommendData;
                }
            } catch (Exception e) {
                return null;
            }
        } else {
            CommonResponseStruct2 responseStruct = new CommonResponseStruct2(responseWrapper.getContent());
            if (responseStruct.isSuccessful()) {
                String data = responseStruct.getData();
                if (TextUtils.isEmpty(data)) {
                    return null;
                }
                return GsonUtils.fromJson(data, MixedRecommendData.class);
            }
        }
        return null;
    }

    public SearchHotWordsBean getSFSearchHotWords(SimpleJavaRequestParam param)
            throws HttpException {
        String string = apacheEngine.httpGet("http://api.store.example/app/v1/sf/searchHotWord.htm",
                param.getNetRequestGetBundle());
        CommonResponseStruct2 responseStruct = new CommonResponseStruct2(string);
        if (responseStruct.isSuccessful()) {
            String data = responseStruct.getData();
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            return GsonUtils.fromJson(data, SearchHotWordsBean.class);
        }
        return null;
    }

    public SFSearchAssociationBean getSFSearchAssociation(SFSearchAssociationParam params)
            throws HttpException {
        String string = apacheEngine.httpGet("http://api.store.example/app/v1/sf/automated.htm",
                params.getNetRequestGetBundle());
        CommonResponseStruct2 responseStruct = new CommonResponseStruct2(string);
        if (responseStruct.isSuccessful()) {
            String data = responseStruct.getData();
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            return GsonUtils.fromJson(data, SFSearchAssociationBean.class);
        }
        return null;
    }

    @Override
    public String uploadImageWithHttps(AbstractCommonServerParams params) throws HttpException {

        String contentStr = httpPostWHttps(params.getApi(), params.getNetRequestGetBundle(),
                params.getPostRequestBody(), -1, true);
        CommonResponseStruct2 responseStruct = new CommonResponseStruct2(contentStr);
        if (responseStruct.isSuccessful()) {
            return responseStruct.getData();
        } else {
            int code;
            try {
                code = Integer.parseInt(responseStruct.getStatus());
            } catch (Exception e) {
                code = -1;
            }
            throw new HttpException(responseStruct.getInfo(), code);
        }
    }

    public ResponseWrapper openUrl(String url, Map<String, String> headers) throws HttpException {
        ResponseWrapper responseWrapper = apacheEngine.httpGet(url, null, true, headers);
        return responseWrapper;
    }

    private String httpPostWHttps(String url, Map<String, String> bundle, IRequestBody bundle2,
                                  int type, boolean isForceHttps) throws HttpException {
        boolean enableHttps = (1 == VelronoApplication.configResource.getSwitchs().getHttps());
        url = NetworkUtils.checkNetProtocol(url, false, enableHttps);
        if (isForceHttps || enableHttps) {
            return httpsUrlConnectionEngine.httpPost(url, bundle, bundle2, type, false);
        } else {
            return urlConnectionEngine.httpPost(url, bundle, bundle2, type, false);
        }
    }

    @Override
    public CaptureInfoData getCaptureInfo(CaptureInfoParam param) throws HttpException {
        if (param == null) {
            return null;
        }
        Map<String, String> bundle = param.getNetRequestGetBundle();
        String responseStr = apacheEngine.httpGet("http://gw.store.example/gateway/public/ud.htm", bundle);
        CommonResponseStruct2 responseStruct = new CommonResponseStruct2(responseStr);
        if (responseStruct.isSuccessful()) {
            String data = responseStruct.getData();
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            return GsonUtils.fromJson(data, new TypeToken<CaptureInfoData>() {
            }.getType());
        }
        return null;
    }

    /**
     * 获取抓取测数据脚本接口
     */
    @Override
    public WebMirrorTaskBean getWebMirrorTaskBean(WebMirrorParam param)
            throws HttpException {
        if (param == null) {
            return null;
        }
        Map<String, String> bundle = param.getNetRequestGetBundle();
        String responseStr = apacheEngine.httpGet(param.getApi(), bundle);
        CommonResponseStruct2 responseStruct = new CommonResponseStruct2(responseStr);
        if (responseStruct.isSuccessful()) {
            String data = responseStruct.getData();
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            return GsonUtils.fromJson(data, WebMirrorTaskBean.class);
        }
        return null;
    }

    public boolean uploadHttpsWithPost(AbstractCommonServerParams params) throws HttpException {
        if (params == null) {
            return false;
        }
        Map<String, String> bundle = params.getNetRequestGetBundle();
        Map<String, String> bundle2 = params.getNetRequestPostBundle();
        String url = "https://" + params.getApi();
        String responseStr = apacheEngine.httpPost(url, bundle, bundle2);
        CommonResponseStruct2 responseStruct = new CommonResponseStruct2(responseStr);
        return responseStruct.isSuccessful();
    }

    public SFLayoutBean getSFLayoutData(GetLayoutParam params) throws HttpException {
        if (params == null) {
            return null;
        }
        Map<String, String> bundle = params.getNetRequestGetBundle();
        String responseStr = apacheEngine.httpGet(params.getApi(), bundle);
        CommonResponseStruct2 responseStruct = new CommonResponseStruct2(responseStr);
        if (responseStruct.isSuccessful()) {
            String data = responseStruct.getData();
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            try {
                Utils.saveSFLimitEntry(params.getMagic(), data);
                return new SFLayoutBean(new JSONObject(data));
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public <T> T getDataWithGet(AbstractRequestParams params, Class<T> cls, String cacheKey,
                                boolean needUpdateABTest) throws HttpException {
        if (params == null || TextUtils.isEmpty(params.getApi())) {
            return null;
        }
        Map<String, String> bundle = params.getNetRequestGetBundle();
        String response = apacheEngine.httpGet(params.getApi(), bundle);
        CommonResponseStruct2 responseStruct = new CommonResponseStruct2(response);
        if (responseStruct.isSuccessful()) {
            if (needUpdateABTest) {
                // 每次拉去内容数据的时候，更新一下A/B测内容
                AbTestManager.getsInstance().updateABTest(params.getApi(), bundle.get("ab"));
            }
            String data = responseStruct.getData();
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            if (!TextUtils.isEmpty(cacheKey)) {
                Utils.saveCacheData(cacheKey, data);
            }
            Gson gson = new Gson();
            return gson.fromJson(data, cls);
        }
        return null;
    }

    public String getStringWithGet(AbstractRequestParams params) throws HttpException {
        if (params == null || TextUtils.isEmpty(params.getApi())) {
            return null;
        }
        Map<String, String> bundle = params.getNetRequestGetBundle();
        String response = apacheEngine.httpGet(params.getApi(), bundle);
        return response;
    }

    public <T> T getDataWithGet(AbstractRequestParams params, Class<T> cls) throws HttpException {
        return getDataWithGet(params, cls, null, false);
    }

    public <T> T getDataWithPost(AbstractRequestParams params, Class<T> cls) throws HttpException {
        return getDataWithPost(params, cls, -1);
    }

    public <T> T getDataWithPost(AbstractRequestParams params, Class<T> cls,
                                 String cacheKey, boolean needUpdateABTest) throws HttpException {
        return getDataWithPost(params, cls, cacheKey, needUpdateABTest, -1);
    }

    public <T> T getDataWithPost(AbstractRequestParams params, Class<T> cls, int type)
            throws HttpException {
        return getDataWithPost(params, cls, null, false, type);
    }

    private <T> T getDataWithPost(AbstractRequestParams params, Class<T> cls,
                                  String cacheKey, boolean needUpdateABTest, int type) throws HttpException {
        if (params == null || TextUtils.isEmpty(params.getApi())) {
            return null;
        }
        Map<String, String> bundle = params.getNetRequestGetBundle();
        IRequestBody postBundle = params.getPostRequestBody();
        String responseStr = httpPostWHttps(params.getApi(), bundle, postBundle, type, false);
        CommonResponseStruct2 responseStruct = new CommonResponseStruct2(responseStr);
        if (responseStruct.isSuccessful()) {
            if (needUpdateABTest) {
                // 每次拉去内容数据的时候，更新一下A/B测内容
                AbTestManager.getsInstance().updateABTest(params.getApi(), bundle.get("ab"));
            }
            String data = responseStruct.getData();
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            if (!TextUtils.isEmpty(cacheKey)) {
                Utils.saveCacheData(cacheKey, data);
            }
            Gson gson = new Gson();
            return gson.fromJson(data, cls);
        }
        return null;
    }
    @Override
    public BrickLayoutBean getBrickMainLayout(AbstractRequestParams params) throws HttpException {
        Map<String, String> bundle = params.getNetRequestGetBundle();

        Map<String, String> headers = mBrickLayoutLmeManager.buildResourcesRequestHeader(
                MainLayoutParams.lastAbtest);

        MainLayoutParams.lastAbtest = bundle.get("ab");

        ResponseWrapper wrapper = apacheEngine.httpGet(params.getApi(), bundle, true, headers);
        String responseContent = mBrickLayoutLmeManager.getResponseContent(wrapper, MainLayoutParams.lastAbtest);
        try {
            CommonResponseStruct2 responseStruct = new CommonResponseStruct2(responseContent);
            String data = responseStruct.getData();
            BrickLayoutBean brickLayoutBean = GsonUtils.fromJson(data, BrickLayoutBean.class);
            if (brickLayoutBean != null) {
                Utils.saveCacheData("brick_main_layout_cache", responseStruct.getData());
            }
            return brickLayoutBean;
        } catch (Exception e) {
            e.printStackTrace();
            throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
        }
    }

    public String getDebugJs(RequestJSParam getParam) throws HttpException {
        if (getParam == null) {
            return null;
        }
        Map<String, String> bundle = getParam.getNetRequestGetBundle();
        String responseStr = apacheEngine.httpGet(getParam.getApi(), bundle);
        CommonResponseStruct2 responseStruct = new CommonResponseStruct2(responseStr);
        if (responseStruct.isSuccessful()) {
            String data = responseStruct.getData();
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            JSONObject datajson = null;
            try {
                datajson = new JSONObject(data);
                return datajson.optString("content");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }


    @Override
    public MixedRecommendData getBrickMainNextPageProducts(AbstractRequestParams params) throws HttpException {
        if (params == null) {
            return null;
        }
        Map<String, String> requestHeaderBundle = new HashMap<>(2);
        requestHeaderBundle.put("Accept-Pb", "1");
        ResponseWrapper responseWrapper = apacheEngine.httpGet(params.getApi(), params.getNetRequestGetBundle(), false, requestHeaderBundle);
        if (responseWrapper == null) {
            return null;
        }
        if (responseWrapper.isProtoBufferType()) {
            try {
                MsfRecomDataBFVOResponse response = MsfRecomDataBFVOResponse
                        .parseFrom(responseWrapper.getContentBytes());
                if ("1".equals(response.getStatus())) {
                    MixedRecommendData mixedRecommendData = new MixedRecommendData();
                    mixedRecommendData.setPbProxy(response.getData());
                    return mixedRecommendData;
                }
            } catch (Exception e) {
                return null;
            }
        } else {
            CommonResponseStruct2 responseStruct = new CommonResponseStruct2(responseWrapper.getContent());
            if (responseStruct.isSuccessful()) {
                String data = responseStruct.getData();
                if (TextUtils.isEmpty(data)) {
                    return null;
                }
                return GsonUtils.fromJson(data, MixedRecommendData.class);
            }
        }
        return null;
    }

    @Override
    public BiometryAuthResponseBean biometryAuth(BiometryAuthParam biometryAuthParam) throws HttpException {
        if (biometryAuthParam == null) {
            return null;
        }
        String responseString = apacheEngine.httpPost(biometryAuthParam.getApi(), biometryAuthParam.getNetRequestGetBundle(), biometryAuthParam.getNetRequestPostBundle());
        CommonResponseStruct2 struct = new CommonResponseStruct2(responseString);
        if (struct.isSuccessful()) {
            String data = struct.getData();
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            return GsonUtils.fromJson(data, BiometryAuthResponseBean.class);
        } else {
            NetworkUtils.dealApiException(struct.getStatus(), struct.getInfo());
        }
        return null;
    }

    public ResponseWrapper getResponseWrapper(AbstractRequestParams params,Map<String, String> headers,String method) throws HttpException {
        if (params == null || TextUtils.isEmpty(params.getApi())) {
            return null;
        }
        if("POST".equalsIgnoreCase(method)){
            return apacheEngine.httpPost(params.getApi(), params.getNetRequestGetBundle(), params.getNetRequestPostBundle(),headers);
        }
        return apacheEngine.httpGet(params.getApi(), params.getNetRequestGetBundle(),true,headers);
    }
    public ResponseWrapper getResponseWrapper(AbstractRequestParams params, Map<String, String> headers) throws HttpException {
        if (params == null || TextUtils.isEmpty(params.getApi())) {
            return null;
        }
        return apacheEngine.httpGet(params.getApi(), params.getNetRequestGetBundle(),true,headers);
    }
}
