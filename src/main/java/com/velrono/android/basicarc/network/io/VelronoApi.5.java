package com.velrono.android.basicarc.network.io;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrono.android.application.VelronoApplication;
import com.velrono.android.base.general.util.FileUtil;
import com.velrono.android.basicarc.model.DataProcessor;
import com.velrono.android.basicarc.model.bean.CommonResponseStruct2;
import com.velrono.android.basicarc.model.bean.EntryGroup;
import com.velrono.android.basicarc.model.bean.ForceRegisterBean;
import com.velrono.android.basicarc.model.bean.ItemBean;
import com.velrono.android.basicarc.model.bean.LoginByPhoneNumBean;
import com.velrono.android.basicarc.model.bean.PaySignature;
import com.velrono.android.basicarc.model.bean.PromotionStruct;
import com.velrono.android.basicarc.model.bean.SuperfanBrandDetailBean;
import com.velrono.android.basicarc.model.bean.SuperfanClockBean;
import com.velrono.android.basicarc.model.bean.SuperfandAllBrandList;
import com.velrono.android.basicarc.model.bean.UserOAuthData;
import com.velrono.android.basicarc.model.bean.UserVerification;
import com.velrono.android.basicarc.model.bean.UserdataBean;
import com.velrono.android.basicarc.network.api.IVelronoApi;
import com.velrono.android.basicarc.network.http.FLException;
import com.velrono.android.basicarc.network.http.VelronoHttpEngine;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.http.NetworkUtils;
import com.velrono.android.basicarc.network.http.ResponseWrapper;
import com.velrono.android.basicarc.network.requestParam.DispatchParam;
import com.velrono.android.basicarc.network.requestParam.FeedbackPostParam;
import com.velrono.android.basicarc.network.requestParam.GetChannelsParam;
import com.velrono.android.basicarc.network.requestParam.GetDysParam;
import com.velrono.android.basicarc.network.requestParam.GetForceRegisterCheckPhoneNumParam;
import com.velrono.android.basicarc.network.requestParam.GetForceRegisterPhoneLoginParam;
import com.velrono.android.basicarc.network.requestParam.GetForceRegisterPhoneRegParam;
import com.velrono.android.basicarc.network.requestParam.GetForceRegisterSendVerifyCode2PhoneParam;
import com.velrono.android.basicarc.network.requestParam.GetSuperfanBrandDetailParam;
import com.velrono.android.basicarc.network.requestParam.GetSuperfanSubscribeParam;
import com.velrono.android.basicarc.network.requestParam.GetSuperfanUserDataParam;
import com.velrono.android.basicarc.network.requestParam.GoshopParam;
import com.velrono.android.basicarc.network.requestParam.MainPageVersionUploadParam;
import com.velrono.android.basicarc.network.requestParam.PaySignatureParam;
import com.velrono.android.basicarc.network.requestParam.PromotionParam;
import com.velrono.android.basicarc.network.requestParam.SimpleJavaRequestParam;
import com.velrono.android.basicarc.network.requestParam.SuperfanClockParam;
import com.velrono.android.basicarc.network.requestParam.SuperfanQcodeUseParam;
import com.velrono.android.basicarc.network.requestParam.TbVisitHistoryParam;
import com.velrono.android.basicarc.network.requestParam.UploadParam;
import com.velrono.android.basicarc.network.requestParam.UploadSuperCartParam;
import com.velrono.android.basicarc.network.requestParam.UploadTaobaoOrderParam;
import com.velrono.android.basicarc.ui.activity.base.BaseListFragment;
import com.velrono.android.basicarc.ui.activity.task.FLWorkerCleaner;
import com.velrono.android.basicarc.util.gson.GsonUtils;
import com.velrono.android.basicarc.util.streamparser.EntryGroupStreamParser;
import com.velrono.android.basicarc.util.superfan.SuperfanBrandDetailStreamParser;
import com.velrono.android.module.dys.model.DysInfo;
import com.velrono.android.module.dispatch.DispatchData;
import com.velrono.android.module.mall.model.MallDataBean;
import com.velrono.android.module.mall.model.MallSearchParam;
import com.velrono.android.module.resource.manager.QuickEntryLmeManager;
import com.velrono.android.module.superfan.model.datacenter.SearchResultProcessor;
import com.velrono.android.module.superfan.search.result.model.bean.SFSearchResultBean;
import com.velrono.android.module.superfan.search.result.model.param.SuperfanSearchParam;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VelronoApi implements IVelronoApi {

    protected Context context;

    protected VelronoHttpEngine apacheEngine;

    private QuickEntryLmeManager mQuickEntryLmeManager;


    @Override
    public void doTaobaoGoshop(GoshopParam param) throws HttpException {
        Map<String, String> urlParams = param.getNetRequestGetBundle();
        apacheEngine.httpGet("http://api.cashback.example/app/v1/taobao/goshop.htm", urlParams);
    }


    @Override
    public DysInfo getDysInfo(GetDysParam param) throws HttpException {
        Map<String, String> map = param.getNetRequestGetBundle();
        String response = apacheEngine.httpGet("http://api.cashback.example/app/v2/protocol/dys.htm", map);
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        if (struct.isSuccessful()) {// success
            DysInfo info = new DysInfo(struct.getData());
            return info;
        } else { // error
            NetworkUtils.dealApiException(struct);
        }
        return null;
    }

    @Override
    public EntryGroup getEntryGroup(GetChannelsParam param) throws HttpException {
        Map<String, String> urlParams = param.getNetRequestGetBundleWithNoCommon();
        Map<String, String> header = mQuickEntryLmeManager.buildResourcesRequestHeader(GetChannelsParam.lastAbtest);
        GetChannelsParam.lastAbtest = urlParams.get("ab");
        ResponseWrapper wrapper = apacheEngine.httpGet("http://gpt.cashback.example/gateway/app/v1/main/entry.htm",
                urlParams, true, header);
        String response = mQuickEntryLmeManager.getResponseContent(wrapper, GetChannelsParam.lastAbtest);
        EntryGroup double11FlashGroup = new EntryGroup();
        if (TextUtils.isEmpty(response)) {
            return double11FlashGroup;
        }
        try {
            CommonResponseStruct2 struct = new CommonResponseStruct2(response);
            EntryGroupStreamParser entryGroupStreamParser = new EntryGroupStreamParser();
            double11FlashGroup = entryGroupStreamParser.parseEntryGroup(response);
            if (double11FlashGroup.getEntryListMap() != null && !double11FlashGroup.getEntryListMap().isEmpty()) {
                FileUtil.saveFile2InternalStorage(VelronoApplication.instance, "EntryGroup4.8", response);
            }
            return double11FlashGroup;
        } catch (Exception e) {
            e.printStackTrace();
            throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
        }
    }

    @Override
    public BaseListFragment.ListData<ItemBean> getTbVisitHistory(TbVisitHistoryParam param) throws HttpException {
        param.setC_aver("3.0");
        Map<String, String> urlParams = param.getNetRequestGetBundle();
        Bundle body = param.getNetRequestPostBundle();
        String response = apacheEngine.httpPost("http://gpt.cashback.example/fn/mobileapi/i/item/userItemHistory",
                urlParams, body);
        try {
            CommonResponseStruct2 struct = new CommonResponseStruct2(response);
            if (struct.isSuccessful()) {
                String data = struct.getData();
                JSONObject jObject = (JSONObject) new JSONTokener(data).nextValue();
                return new BaseListFragment.ListData<ItemBean>(jObject.optInt("pcount"),
                        ItemBean.extractFromJsonArray(jObject.getJSONArray("product_list"), 3));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean uploadTaobaoOrder(UploadTaobaoOrderParam param) throws HttpException {
        Map<String, String> urlParams = param.getNetRequestGetBundle();
        Bundle body = param.getNetRequestPostBundle();
        String response = apacheEngine.httpPost("http://api.cashback.example/app/zd.htm", urlParams, body.getString("body"));
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        return struct.isSuccessful();
    }

    @Override
    public boolean uploadSuperCart(UploadSuperCartParam param) throws HttpException {
        Map<String, String> urlParams = param.getNetRequestGetBundle();
        Bundle body = param.getNetRequestPostBundle();
        String response = apacheEngine.httpPost("http://finder.cashback.example/shoppingcart/appapi/pd/", urlParams,
                body.getString("body"));
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        return struct.isSuccessful();
    }

    @Override
    public boolean upload(UploadParam param) throws HttpException {
        Map<String, String> urlParams = param.getNetRequestGetBundle();

        String response = apacheEngine.httpPost(param.url, urlParams, param.body, false);

        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        return struct.isSuccessful();
    }

    public boolean upload(MainPageVersionUploadParam param) throws HttpException {
        Map<String, String> urlParams = param.getNetRequestGetBundle();
        Bundle body = param.getNetRequestPostBundle();

        String response = apacheEngine.httpPost(param.url, urlParams, body, false);

        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        return struct.isSuccessful();
    }


    @Override
    public PaySignature fetchPaySignature(PaySignatureParam param) throws HttpException {

        if (param == null)
            return null;

        String response = apacheEngine.httpPost("https://api.cashback.example/app/v1/ps.htm",
                param.getNetRequestGetBundle(), param.getContent());

        return PaySignature.parsePaySignature(response);
    }

    @Override
    public CommonResponseStruct2 postFeedback(FeedbackPostParam param) throws HttpException {
        if (param == null) {
            return null;
        }

        String response = apacheEngine.httpPost("http://gpt.cashback.example/gateway/public/img/feedback.htm",
                param.getNetRequestGetBundle(), param.getNetRequestPostBundle());
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);

        return struct;
    }

    @Override
    public DispatchData getDispatch(DispatchParam param) throws HttpException {
        String response = apacheEngine.httpGet("http://api.cashback.example/app/v1/dispatch.htm",
                param.getNetRequestGetBundle());
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        if (struct.isSuccessful()) {
            // success
            return new DispatchData(struct.getData());
        } else {
            // error
            NetworkUtils.dealApiException(struct);
            return null;
        }
    }

    @Override
    public PromotionStruct getPromotion(PromotionParam param) throws HttpException {
        String response = apacheEngine.httpGet("http://api.cashback.example/app/v1/promotion.htm",
                param.getNetRequestGetBundle());
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        if (struct.isSuccessful()) {
            String data = struct.getData();
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            PromotionStruct topBar = GsonUtils.fromJson(data, PromotionStruct.class);
            if (topBar != null) {
                topBar.checkData();
            }
            return topBar;
        }
        return null;
    }

    @Override
    public SFSearchResultBean searchSuperfan(SuperfanSearchParam param) throws HttpException {
        Map<String, String> headerParams = new HashMap<>(2);
        headerParams.put("Accept-Pb", "1");

        ResponseWrapper wrapper = apacheEngine
                .httpPost("http://api.cashback.example/app/v2/sf/search.htm", param.getNetRequestGetBundle(),
                        param.getNetRequestPostBundle(), headerParams);
        DataProcessor<SFSearchResultBean> processor = new SearchResultProcessor(context);
        return wrapper.isProtoBufferType() ? processor.parseAsPb(wrapper, null) : processor.parseAsJson(wrapper, null);
    }

    @Override
    public SuperfandAllBrandList getSuperfanAllBrands() throws HttpException {

        SimpleJavaRequestParam param = new SimpleJavaRequestParam(context);
        param.setApi("http://api.cashback.example/app/v1/sf/allBrands.htm");
        String response = apacheEngine.httpGet("http://api.cashback.example/app/v1/sf/allBrands.htm",
                param.getNetRequestGetBundle());
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        if (struct.isSuccessful()) {
            String data = struct.getData();
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            SuperfandAllBrandList list = new SuperfandAllBrandList(data);
            SuperfandAllBrandList.save2File(context, data);
            return list;
        } else {
            NetworkUtils.dealApiException(struct);

            return null;
        }
    }

    @Override
    public SuperfanBrandDetailBean getSuperfanBrandDetailBean(GetSuperfanBrandDetailParam param,
                                                              FLWorkerCleaner worker) throws HttpException {
        String response = apacheEngine
                .httpGet("http://api.cashback.example/app/v2/sf/brandDetail.htm", param.getNetRequestGetBundle(),
                        worker);
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        if (struct.isSuccessful()) {
            try {
                String data = struct.getData();
                if (TextUtils.isEmpty(data)) {
                    return null;
                }
                SuperfanBrandDetailBean bean = SuperfanBrandDetailStreamParser.parseBrandDetailBean(data);
                if (bean != null) {
                    String brandId = bean.getBrandId();
                    SuperfanBrandDetailBean.save2File(context, data, brandId);
                }
                return bean;
            } catch (Exception e) {
                throw new HttpException(FLException.MSG_DATA_FORMAT_ERROR);
            }
        } else {
            NetworkUtils.dealApiException(struct);

            return null;
        }
    }

    @Override
    public SuperfanClockBean getSuperfanClockBean(SuperfanClockParam param) throws HttpException {
        String response = apacheEngine.httpGet("http://api.cashback.example/app/v1/sf/clockSet.htm",
                param.getNetRequestGetBundle());
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        if (struct.isSuccessful()) {
            String data = struct.getData();
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            return new SuperfanClockBean(data);
        } else {
            NetworkUtils.dealApiException(struct);
            return null;
        }
    }

    @Override
    public SuperfanClockBean getSuperfanSubscribeProduct(GetSuperfanSubscribeParam param) throws HttpException {
        String response = apacheEngine.httpGet("http://api.cashback.example/app/v1/sub.htm",
                param.getNetRequestGetBundle());
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        if (struct.isSuccessful()) {
            String data = struct.getData();
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            return new SuperfanClockBean(data);
        } else {
            NetworkUtils.dealApiException(struct);
            return null;
        }
    }

    @Override
    public boolean notifySuperfanSubscribeBrandAndKey(GetSuperfanSubscribeParam param) throws HttpException {
        String response = apacheEngine.httpGet("http://api.cashback.example/app/v1/sub.htm",
                param.getNetRequestGetBundle());
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        if (struct.isSuccessful()) {
            return true;
        } else {
            NetworkUtils.dealApiException(struct);
            return false;
        }
    }

    @Override
    public boolean notifySuperfanUnSubscribe(GetSuperfanSubscribeParam param) throws HttpException {
        String response = apacheEngine.httpGet("http://api.cashback.example/app/v1/unsub.htm",
                param.getNetRequestGetBundle());
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        if (struct.isSuccessful()) {
            return true;
        } else {
            NetworkUtils.dealApiException(struct);
            return false;
        }
    }

    @Override
    public boolean useSfQcode(SuperfanQcodeUseParam param) throws HttpException {
        String response = apacheEngine.httpGet("http://api.cashback.example/app/v1/sf/useQcode.htm",
                param.getNetRequestGetBundle());
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        if (struct.isSuccessful()) {
            String data = struct.getData();
            if (TextUtils.isEmpty(data)) {
                return false;
            }
            try {
                JSONObject jsonObject = new JSONObject(new JSONTokener(data));
                int status = jsonObject.optInt("status");
                if (status == 1) {
                    return true; // 扫码成功
                } else { // 扫码有误， 直接throw出去
                    String tip = jsonObject.optString("tip");
                    throw new FLException(tip);
                }
            } catch (JSONException e) {
                // malformed data is treated as a failed use
            }
        } else {
            NetworkUtils.dealApiException(struct);
        }
        return false;
    }

    @Override
    public MallDataBean mallSearch(MallSearchParam param) throws HttpException {
        String response = apacheEngine.httpGet("http://api.cashback.example/app/v1/mall/search.htm",
                param.getNetRequestGetBundle());
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        if (struct.isSuccessful()) {
            String data = struct.getData();
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            return new MallDataBean(data);
        } else {
            NetworkUtils.dealApiException(struct);
            return null;
        }
    }

    @Override
    public UserdataBean getSuperfanQcodeList(GetSuperfanUserDataParam param) throws HttpException {
        Map<String, String> map = param.getNetRequestGetBundle();
        String response = apacheEngine.httpGet("http://api.cashback.example/app/v3/sf/userdata.htm", map);
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        if (struct.isSuccessful()) {
            String data = struct.getData();
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            UserdataBean userdataBean = new UserdataBean(data);
            FileUtil.saveFile2InternalStorage(VelronoApplication.instance,
                    "user_data" + param.getKey() + param.getUid(), data);
            return userdataBean;
        } else {
            NetworkUtils.dealApiException(struct);
            return null;
        }
    }

    @Override
    public ForceRegisterBean getForceRegisterCheckPhoneNum(GetForceRegisterCheckPhoneNumParam param)
            throws HttpException {
        Map<String, String> params = param.getNetRequestGetBundleWithNoCommon();
        String response = apacheEngine.httpGet("https://gpt.cashback.example/passport/mobileapi/i/user/checkMobileAccount",
                params);
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        String data = struct.getData();
        if (struct.isSuccessful()) {
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            ForceRegisterBean forceRegisterBean = new ForceRegisterBean(data);
            return forceRegisterBean;
        } else {
            if (TextUtils.isEmpty(data)) {
                NetworkUtils.dealApiException(struct);
            } else {
                UserOAuthData userOAuthData = new UserOAuthData(data);

                if (1 == userOAuthData.getShowVerification()) {
                    ForceRegisterBean forceRegisterBean = new ForceRegisterBean(data);
                    String info = struct.getInfo();
                    UserVerification userVerification = userOAuthData.getVerification();
                    if (userVerification != null) {
                        userVerification.setInfo(info);
                    }
                    forceRegisterBean.setVerification(userVerification);
                    return forceRegisterBean;
                } else {
                    NetworkUtils.dealApiException(struct);
                }
            }
        }
        return null;
    }

    @Override
    public Integer getForceRegisterSendVerifyCode2Phone(GetForceRegisterSendVerifyCode2PhoneParam param)
            throws HttpException {
        Map<String, String> params = param.getNetRequestGetBundleWithNoCommon();
        String response = apacheEngine.httpGet("https://gpt.cashback.example/passport/mobileapi/i/mobile/sendVerifyMessage",
                params);

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject msgContentJsonOb = getMsgContent(jsonObject);
            String verifyType = msgContentJsonOb.optString("verify_type");
            // 1 = voice call, 2 = text message
            if ("voice".equals(verifyType)) {
                return 1;
            } else if ("message".equals(verifyType)) {
                return 2;
            } else {
                throw new FLException(FLException.MSG_DATA_ERROR);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
        }
    }

    @Override
    public LoginByPhoneNumBean getForceLoginByPhone(GetForceRegisterPhoneLoginParam param) throws HttpException {
        Map<String, String> params = param.getNetRequestGetBundleWithNoCommon();
        String response = apacheEngine.httpGet("https://gpt.cashback.example/passport/mobileapi/i/user/mobileLogin",
                params);

        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        if (struct.isSuccessful()) {
            String data = struct.getData();
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            try {
                JSONObject jObject = new JSONObject(data);
                LoginByPhoneNumBean loginByPhoneNumBean = new LoginByPhoneNumBean(jObject);
                return loginByPhoneNumBean;
            } catch (JSONException e) {
                e.printStackTrace();
                throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
            }
        } else {
            if (struct.getInfo() != null) {
                throw new FLException(struct.getInfo());
            }
            return null;
        }
    }

    @Override
    public LoginByPhoneNumBean getForceRegByPhone(GetForceRegisterPhoneRegParam param) throws HttpException {
        Map<String, String> params = param.getNetRequestGetBundleWithNoCommon();
        String response = apacheEngine.httpGet("https://gpt.cashback.example/passport/mobileapi/i/user/mobileFastReg",
                params);

        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        if (struct.isSuccessful()) {
            String data = struct.getData();
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            try {
                JSONObject jObject = new JSONObject(data);
                LoginByPhoneNumBean loginByPhoneNumBean = new LoginByPhoneNumBean(jObject);
                return loginByPhoneNumBean;
            } catch (JSONException e) {
                e.printStackTrace();
                throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
            }
        } else {
            if (struct.getInfo() != null) {
                throw new FLException(struct.getInfo());
            }
            return null;
        }
    }
}
