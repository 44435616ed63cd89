package com.velrono.android.basicarc.network.io;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrono.android.application.VelronoApplication;
import com.velrono.android.base.general.util.FileUtil;
import com.velrono.android.basicarc.manager.FileCache;
import com.velrono.android.basicarc.model.DataProcessor;
import com.velrono.android.basicarc.model.bean.AppVelronoResultBean;
import com.velrono.android.basicarc.model.bean.AssistantBean;
import com.velrono.android.basicarc.model.bean.BrandStruct;
import com.velrono.android.basicarc.model.bean.CommonResponseStruct2;
import com.velrono.android.basicarc.model.bean.GoshopInfoBean;
import com.velrono.android.basicarc.model.bean.JsonDataObject;
import com.velrono.android.basicarc.model.bean.RegisterBean;
import com.velrono.android.basicarc.model.bean.SFResource;
import com.velrono.android.basicarc.model.bean.SFSearchCats;
import com.velrono.android.basicarc.model.bean.ShortlinkBean;
import com.velrono.android.basicarc.model.bean.SuperFavResultBean;
import com.velrono.android.basicarc.model.bean.SuperfanProductBean;
import com.velrono.android.basicarc.model.bean.User;
import com.velrono.android.basicarc.model.bean.UserOAuthData;
import com.velrono.android.basicarc.model.bean.UserVerification;
import com.velrono.android.basicarc.model.bean.mixed.MixedData;
import com.velrono.android.basicarc.network.api.IVelronoApi;
import com.velrono.android.basicarc.network.http.FLException;
import com.velrono.android.basicarc.network.http.VelronoHttpEngine;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.http.NetworkUtils;
import com.velrono.android.basicarc.network.http.RequestWapper;
import com.velrono.android.basicarc.network.http.ResponseWrapper;
import com.velrono.android.basicarc.network.requestParam.AccountApiParam;
import com.velrono.android.basicarc.network.requestParam.AppVelronoPostParam;
import com.velrono.android.basicarc.network.requestParam.CommonFavParam;
import com.velrono.android.basicarc.network.requestParam.FavParam;
import com.velrono.android.basicarc.network.requestParam.GetActivityParam;
import com.velrono.android.basicarc.network.requestParam.GetCiParam;
import com.velrono.android.basicarc.network.requestParam.GetSfResourceParam;
import com.velrono.android.basicarc.network.requestParam.GetSuperfanBrandsParam;
import com.velrono.android.basicarc.network.requestParam.GoshopFetchInfoParam;
import com.velrono.android.basicarc.network.requestParam.ShortlinkParam;
import com.velrono.android.basicarc.network.requestParam.SimpleJavaRequestParam;
import com.velrono.android.basicarc.network.requestParam.UserSyncParam;
import com.velrono.android.basicarc.util.DES;
import com.velrono.android.basicarc.util.gson.GsonUtils;
import com.velrono.android.module.ad.model.bean.FLActivityResponse;
import com.velrono.android.module.flt.model.UpdateUshopsParam;
import com.velrono.android.module.login.model.bean.CountryRegionResponse;
import com.velrono.android.module.login.model.bean.SmsVerifyCodeResponse;
import com.velrono.android.module.login.model.bean.SessionIdResponse;
import com.velrono.android.module.login.model.param.CountryRegionRequest;
import com.velrono.android.module.login.model.param.RegisterRequest;
import com.velrono.android.module.login.model.param.SessionRequest;
import com.velrono.android.module.login.model.param.SmsVerifyCodeRequest;
import com.velrono.android.module.login.DeviceInfo;
import com.velrono.android.module.redpacket.model.bean.RedPacketPackageBean;
import com.velrono.android.module.redpacket.model.param.RedPacketParam;
import com.velrono.android.module.resource.manager.ResourceLmeManager;
import com.velrono.android.module.superfan.base.model.param.SFMixedDataParam;
import com.velrono.android.module.superfan.model.bean.SfLimitRec;
import com.velrono.android.module.superfan.model.datacenter.BrandsProcessor;
import com.velrono.android.module.superfan.model.datacenter.LimitedDetailProcessor;
import com.velrono.android.module.superfan.model.provider.requestparam.SfLimitRecParam;
import com.velrono.android.module.superfan.msf.SFMixDLRecorder;
import com.velrono.android.module.warden.model.ParseClipboardParam;
import com.velrono.android.module.warden.model.bean.ClipboardResultBean;
import com.velrono.protobuf.sf.vo.MixedResDataBFVOResponse;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class VelronoApi implements IVelronoApi {
    protected Context context;
    protected VelronoHttpEngine apacheEngine;

    @Override
    public GoshopInfoBean getGoshopInfo(GoshopFetchInfoParam param) throws HttpException {
        Map<String, String> params = param.getNetRequestGetBundleWithNoCommon();
        final String url = "http://gpt.shop-service.example/gateway/public/shopRule.htm";

        String result = apacheEngine.httpGet(url, params);

        CommonResponseStruct2 struct = new CommonResponseStruct2(result);
        if (struct.isSuccessful()) {
            String data = struct.getData();
            if (TextUtils.isEmpty(data)) {
                return null;
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    GoshopInfoBean bean = new GoshopInfoBean(jsonObject);
                    return bean;
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
                }
            }
        } else {
            throw new FLException(struct.getInfo());
        }
    }

    public List<SuperfanProductBean> getSuperfanLimitedDetailPb(String pids) throws HttpException {
        SimpleJavaRequestParam param = new SimpleJavaRequestParam(context);
        String url = "http://api.shop-service.example/app/v2/sf/limitedProductsDetail.htm";
        param.setApi(url);
        RequestWapper.Builder paramBuilder = new RequestWapper.Builder(url);
        Map<String, String> params = param.getNetRequestGetBundle();
        params.put("pids", pids);
        paramBuilder.setParamsMap(params);
        paramBuilder.addHeader("Accept-Pb", "1");
        RequestWapper requestWapper = paramBuilder.build();
        ResponseWrapper responseWapper = apacheEngine.httpGet(requestWapper);
        DataProcessor<List<SuperfanProductBean>> dataProcessor = new LimitedDetailProcessor(context);
        if (responseWapper.isProtoBufferType()) {
            return dataProcessor.parseAsPb(responseWapper, requestWapper);
        } else {
            return dataProcessor.parseAsJson(responseWapper, requestWapper);
        }
    }

    @Override
    public FLActivityResponse getActivity(GetActivityParam param) throws HttpException {
        String url = "http://api.shop-service.example/app/v1/activity.htm";
        Map<String, String> params = param.getNetRequestGetBundle();

        String result = apacheEngine.httpGet(url, params);

        CommonResponseStruct2 struct = new CommonResponseStruct2(result);
        if (struct.isSuccessful()) {
            GsonUtils.fromJson("", CommonResponseStruct2.class);
            if (!TextUtils.isEmpty(struct.getData())) {
                JsonDataObject.save2File(context, struct.getData(), "activity" + param.getPos());
            }

            return GsonUtils.fromJson(struct.getData(), FLActivityResponse.class);

        } else {
            NetworkUtils.dealApiException(struct);
            return null;
        }
    }

    @Override
    public BrandStruct getBrands(GetSuperfanBrandsParam param) throws HttpException {
        Map<String, String> params = param.getNetRequestGetBundle();
        String url = param.getUrl();
        RequestWapper.Builder paramBuilder = new RequestWapper.Builder(url);
        paramBuilder.setParamsMap(params);
        paramBuilder.addHeader("Accept-Pb", "1");
        RequestWapper requestWapper = paramBuilder.build();
        ResponseWrapper responseWapper = apacheEngine.httpGet(requestWapper);
        DataProcessor<BrandStruct> dataProcessor = new BrandsProcessor(context);
        if (responseWapper.isProtoBufferType()) {
            return dataProcessor.parseAsPb(responseWapper, requestWapper);
        }
        return dataProcessor.parseAsJson(responseWapper, requestWapper);
    }

    @Override
    public ShortlinkBean getShortlink(ShortlinkParam param) throws HttpException {
        Map<String, String> params = param.getNetRequestGetBundle();
        final String url = "http://api.shop-service.example/app/public/shortLink.htm";

        String result = apacheEngine.httpGet(url, params);

        CommonResponseStruct2 struct = new CommonResponseStruct2(result);
        if (struct.isSuccessful()) {
            try {
                String data = struct.getData();
                if (TextUtils.isEmpty(data)) {
                    return null;
                } else {
                    ShortlinkBean bean = new ShortlinkBean(data);
                    return bean;
                }
            } catch (Exception e) {
                throw new HttpException(FLException.MSG_DATA_FORMAT_ERROR);
            }
        } else {
            NetworkUtils.dealApiException(struct);
            return null;
        }
    }

    @Override
    public ClipboardResultBean postClipboardContent(ParseClipboardParam param) throws HttpException {
        Map<String, String> paramsGet = param.getNetRequestGetBundle();
        Bundle paramsPost = param.getNetRequestPostBundle();
        final String url = "http://gpt.shop-service.example/gateway/public/clipboard.htm";

        String result = apacheEngine.httpPost(url, paramsGet, paramsPost);

        CommonResponseStruct2 struct = new CommonResponseStruct2(result);
        if (struct.isSuccessful()) {
            try {
                String data = struct.getData();
                if (TextUtils.isEmpty(data)) {
                    return null;
                } else {
                    String decodeData = DES.decodeValue("DES_KEY_PLACEHOLDER", data);
                    ClipboardResultBean bean = new ClipboardResultBean(decodeData);
                    return bean;
                }
            } catch (Exception e) {
                throw new HttpException(FLException.MSG_DATA_FORMAT_ERROR);
            }
        } else {
            NetworkUtils.dealApiException(struct);
            return null;
        }
    }

    @Override
    public AssistantBean getCi(GetCiParam param) throws HttpException {
        Map<String, String> params = param.getNetRequestGetBundle();
        final String url = "https://gpt.shop-service.example/passport/mobileapi/v1/payaccount/gtci";

        String result = apacheEngine.httpGet(url, params);

        CommonResponseStruct2 struct = new CommonResponseStruct2(result);
        if (struct.isSuccessful()) {
            if (!TextUtils.isEmpty(struct.getData())) {
                AssistantBean assistantBean = new AssistantBean(struct.getData());
                return assistantBean;
            } else {
                return null;
            }
        } else {
            NetworkUtils.dealApiException(struct);
            return null;
        }

    }

    @Override
    public User loginUn(AccountApiParam param) throws HttpException {
        Map<String, String> paramsGet = param.getNetRequestGetBundleWithNoCommon();
        Bundle paramsPost = param.getNetRequestPostBundle();
        final String url = "https://gpt.shop-service.example/passport/mobileapi/v1/applogin/un";

        String result = apacheEngine.httpPost(url, paramsGet, paramsPost);

        CommonResponseStruct2 struct = new CommonResponseStruct2(result);
        if (struct.isSuccessful()) {
            if (!TextUtils.isEmpty(struct.getData())) {
                User user = GsonUtils.fromJson(struct.getData(), User.class);
                return user;
            } else {
                return null;
            }
        } else {
            NetworkUtils.dealApiException(struct);
            return null;
        }

    }

    @Override
    public SFResource getSfResource(GetSfResourceParam param) throws HttpException {
        Map<String, String> paramsGet = param.getNetRequestGetBundle();
        final String url = "http://api.shop-service.example/app/v1/sf/resource.htm";

        String result = apacheEngine.httpGet(url, paramsGet);

        CommonResponseStruct2 struct = new CommonResponseStruct2(result);
        if (struct.isSuccessful()) {
            if (!TextUtils.isEmpty(struct.getData())) {
                SFResource sfResource = GsonUtils.fromJson(struct.getData(), SFResource.class);
                FileCache.get(context).put("sf_resource", sfResource);
                return sfResource;
            } else {
                return null;
            }
        } else {
            NetworkUtils.dealApiException(struct);
            return null;
        }

    }

    /**
     * 以 post 参数中的 body 作为请求体上传
     *
     * @throws HttpException
     */
    @Override
    public AppVelronoResultBean uploadAppVelrono(AppVelronoPostParam param) throws HttpException {
        Map<String, String> paramsGet = param.getNetRequestGetBundle();
        Bundle paramsPost = param.getNetRequestPostBundle();
        final String url = "http://api.shop-service.example/app/v1/lockScreen/pd.htm";
        String body = paramsPost.getString("body");
        String result = apacheEngine.httpPost(url, paramsGet, body);
        return new AppVelronoResultBean(result);
    }

    @Override
    public SFSearchCats getSFSearchCats() throws HttpException {
        SimpleJavaRequestParam param = new SimpleJavaRequestParam(context);
        String url = "http://api.shop-service.example/app/v1/sf/searchCat.htm";
        param.setApi(url);

        String result = apacheEngine.httpGet(url, param.getNetRequestGetBundle());

        CommonResponseStruct2 struct = new CommonResponseStruct2(result);
        if (struct.isSuccessful()) {
            VelronoPerference.saveString(context, "key_api_data_sf_search_cats", struct.getData());
            return new SFSearchCats(struct.getData());
        } else {
            NetworkUtils.dealApiException(struct);
            return null;
        }
    }

    @Override
    public void syncUser(UserSyncParam param) throws HttpException {
        Map<String, String> paramsGet = param.getNetRequestGetBundle();
        final String url = "https://gpt.shop-service.example/passport/mobileapi/v1/sync/userData";

        String result = apacheEngine.httpGet(url, paramsGet);

        new CommonResponseStruct2(result);
    }

    public void requestFav(FavParam param) throws HttpException {
        Map<String, String> params = param.getNetRequestGetBundleWithNoCommon();

        String url = "http://gpt.shop-service.example/gateway/app/v1/fav/add.htm";

        String result = apacheEngine.httpGet(url, params);

        CommonResponseStruct2 struct = new CommonResponseStruct2(result);
        if (!struct.isSuccessful()) {
            throw new FLException(struct.getInfo(), -1);
        }
    }

    public SuperFavResultBean requestCommonFav(CommonFavParam param) throws HttpException {
        Map<String, String> params = param.getNetRequestGetBundleWithNoCommon();

        String url = "http://gpt.shop-service.example/gateway/app/v1/collection/do.htm";

        String result = apacheEngine.httpGet(url, params);

        CommonResponseStruct2 struct = new CommonResponseStruct2(result);
        if (struct.isSuccessful()) {
            String data = struct.getData();
            if (TextUtils.isEmpty(data)) {
                return null;
            } else {
                SuperFavResultBean bean = SuperFavResultBean.streamParse(data);
                return bean;
            }
        } else {
            throw new FLException(struct.getInfo(), -1);
        }
    }

    @Override
    public boolean updateUshops(UpdateUshopsParam param) throws HttpException {
        Map<String, String> paramsGet = param.getNetRequestGetBundleWithNoCommon();
        Bundle paramsPost = param.getNetRequestPostBundle();
        String url = "http://gpt.shop-service.example/gateway/app/v1/ushops/update.htm";

        String result = apacheEngine.httpPost(url, paramsGet, paramsPost);

        CommonResponseStruct2 struct = new CommonResponseStruct2(result);
        if (struct.isSuccessful()) {
            return true;
        } else {
            NetworkUtils.dealApiException(struct);
            return false;
        }
    }

    @Override
    public SfLimitRec getSfLimitRec(SfLimitRecParam param) throws HttpException {
        Map<String, String> paramsGet = param.getNetRequestGetBundle();
        final String url = "http://api.shop-service.example/app/v2/sf/limitRec.htm";

        String result = apacheEngine.httpGet(url, paramsGet);

        CommonResponseStruct2 struct = new CommonResponseStruct2(result);
        if (struct.isSuccessful()) {
            String data = struct.getData();
            if (TextUtils.isEmpty(data)) {
                FileUtil.deleteInternalStorageFile(VelronoApplication.instance, "SfLimitRect5.11");
                return null;
            } else {
                SfLimitRec SfLimitRec = GsonUtils.fromJson(data, SfLimitRec.class);
                FileUtil.saveFile2InternalStorage(VelronoApplication.instance, "SfLimitRect5.11", data);
                return SfLimitRec;
            }
        } else {
            NetworkUtils.dealApiException(struct);
            return null;
        }

    }

    @Override
    public CountryRegionResponse getCountryRegionCode(CountryRegionRequest param) throws HttpException {

        Map<String, String> paramsGet = param.getNetRequestGetBundleWithNoCommon();
        final String url = "https://gpt.shop-service.example/passport/mobileapi/v1/account/getConfig";
        CountryRegionResponse countryRegionResponse = null;

        ResourceLmeManager resourceLmeManager = getResourceLmeManager(null);
        Map header = resourceLmeManager != null ? resourceLmeManager.buildResourcesRequestHeader(null) : null;
        ResponseWrapper responseWrapper = apacheEngine.httpGet(url, paramsGet, true, header);

        String result = null;
        if (resourceLmeManager != null) {
            result = resourceLmeManager.getResourceResponseContent(responseWrapper, null, null);
        }

        if (!TextUtils.isEmpty(result)) {
            FileUtil.saveFile2InternalStorage(VelronoApplication.instance, "country_region_cache", result);
            countryRegionResponse = new CountryRegionResponse(result);
        }
        return countryRegionResponse;
    }

    @Override
    public SmsVerifyCodeResponse getSMSVerifyCode(SmsVerifyCodeRequest param) throws HttpException {
        Map<String, String> paramsGet = param.getNetRequestGetBundleWithNoCommon();
        Bundle paramsPost = param.getNetRequestPostBundle();

        final String url = "https://gpt.shop-service.example/passport/mobileapi/v1/applogin/sendVerifyCode";

        String result = apacheEngine.httpPost(url, paramsGet, paramsPost);

        CommonResponseStruct2 struct = new CommonResponseStruct2(result);
        String data = struct.getData();// date返回的是json的string,也可能是空
        if (struct.isSuccessful()) {
            SmsVerifyCodeResponse smsVerifyCodeResponse = new SmsVerifyCodeResponse(data, true);
            return smsVerifyCodeResponse;
        } else {
            if (!TextUtils.isEmpty(data)) {// 非成功状态，返回错误码
                // 存在需要DeviceVer检验的情况
                if (DeviceInfo.needDeviceVerify(data)) {
                    NetworkUtils.dealApiException(struct);
                } else {
                    SmsVerifyCodeResponse smsVerifyCodeResponse = new SmsVerifyCodeResponse(data, false);
                    return smsVerifyCodeResponse;
                }
            } else {
                NetworkUtils.dealApiException(struct);
            }
            return null;
        }
    }



    @Override
    public RegisterBean verifyRegister(RegisterRequest param) throws HttpException {

        Map<String, String> paramsGet = param.getNetRequestGetBundleWithNoCommon();
        Bundle paramsPost = param.getNetRequestPostBundle();

        final String url = "https://gpt.shop-service.example/passport/mobileapi/v1/applogin/register";

        String result = apacheEngine.httpPost(url, paramsGet, paramsPost);

        CommonResponseStruct2 struct = new CommonResponseStruct2(result);
        if (struct.isSuccessful()) {
            if (!TextUtils.isEmpty(struct.getData())) {
                UserOAuthData user = new UserOAuthData(struct.getData());
                RegisterBean registerBean = new RegisterBean(struct.getData());
                registerBean.setResult(user);
                return registerBean;
            } else {
                NetworkUtils.dealApiException(struct);
                return null;
            }
        } else {
            if (!TextUtils.isEmpty(struct.getData())) {
                UserOAuthData user = new UserOAuthData(struct.getData());
                if (1 == user.getShowVerification()) {
                    RegisterBean registerBean = new RegisterBean(struct.getData());
                    String info = struct.getInfo();
                    UserVerification verification = user.getVerification();
                    if (verification != null) {
                        verification.setInfo(info);
                    }
                    registerBean.setResult(user);
                    return registerBean;
                } else {
                    NetworkUtils.dealApiException(struct);
                    return null;
                }
            } else {
                NetworkUtils.dealApiException(struct);
                return null;
            }
        }
    }

    @Override
    public SessionIdResponse getSessionID(SessionRequest sessionRequest) throws HttpException {
        Map<String, String> paramsGet = sessionRequest.getNetRequestGetBundleWithNoCommon();
        final String url = "https://gpt.shop-service.example/passport/client/user/session";

        String result = apacheEngine.httpGet(url, paramsGet);

        CommonResponseStruct2 struct = new CommonResponseStruct2(result);
        if (struct.isSuccessful()) {
            String data = struct.getData();
            if (TextUtils.isEmpty(data)) {
                return null;
            } else {
                SessionIdResponse sessionIdResponse = new SessionIdResponse(data);
                return sessionIdResponse;
            }
        } else {
            NetworkUtils.dealApiException(struct);
            return null;
        }
    }

    /**
     * 获取红包的信息
     *
     * @param param 请求参数
     * @return 包含红包信息的实体类
     * @throws HttpException
     */
    @Override
    public RedPacketPackageBean getRedPacketStrategy(RedPacketParam param) throws HttpException {

        Map<String, String> paramsGet = param.getNetRequestGetBundleWithNoCommon();

        final String url = "https://gpt.shop-service.example/passport/mobileapi/v1/user/activity";

        String result = apacheEngine.httpGet(url, paramsGet);

        CommonResponseStruct2 struct = new CommonResponseStruct2(result);
        if (struct.isSuccessful()) {
            String data = struct.getData();
            if (TextUtils.isEmpty(data)) {
                return null;
            } else {
                FileUtil.saveFile2InternalStorage(VelronoApplication.instance, "red_packet_info", data);
                RedPacketPackageBean redPacketPackageBean = new RedPacketPackageBean(data);
                return redPacketPackageBean;
            }
        } else {
            NetworkUtils.dealApiException(struct);
            return null;
        }
    }

    @Override
    public MixedData getSFMixedData(SFMixedDataParam param) throws HttpException {
        if (param == null) {
            return null;
        }

        Map<String, String> headers = new HashMap<>(2);
        headers.put("Accept-Pb", "1");

        Map<String, String> paramsGet = param.getNetRequestGetBundle();
        final String url = "http://api.shop-service.example/app/v1/sf/msf.htm";

        ResponseWrapper responseWrapper = apacheEngine.httpGet(url, paramsGet, false, headers);
        if (responseWrapper == null) {
            return null;
        }

        if (responseWrapper.isProtoBufferType()) {

            try {
                byte[] contentBytes = responseWrapper.getContentBytes();
                MixedResDataBFVOResponse mixedDataResponse = MixedResDataBFVOResponse.parseFrom(contentBytes);
                if ("1".equals(mixedDataResponse.getStatus())) {
                    MixedData mixedData = new MixedData();
                    mixedData.setPbProxy(mixedDataResponse.getData());
                    return mixedData;
                }

            } catch (Exception e) {
                SFMixDLRecorder.recordSFMixPbConvertFail(param.getMagic());
                return null;
            }

        } else {
            String result = responseWrapper.getContent();
            CommonResponseStruct2 struct = new CommonResponseStruct2(result);
            if (struct.isSuccessful()) {
                String data = struct.getData();
                if (TextUtils.isEmpty(data)) {
                    return null;
                } else {
                    MixedData mixedData = GsonUtils.fromJson(data, MixedData.class);
                    return mixedData;
                }
            } else {
                return null;
            }
        }
        return null;
    }


}
