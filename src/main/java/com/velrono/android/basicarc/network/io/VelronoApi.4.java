package com.velrono.android.basicarc.network.io;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import com.velrono.android.basicarc.model.DataProcessor;
import com.velrono.android.basicarc.model.bean.AccessToken;
import com.velrono.android.basicarc.model.bean.ActivateExpireFundResult;
import com.velrono.android.basicarc.model.bean.BrandStruct;
import com.velrono.android.basicarc.model.bean.CommonResponseStruct2;
import com.velrono.android.basicarc.model.bean.ExpireFundDesc;
import com.velrono.android.basicarc.model.bean.SuperFanBrandRemindBean;
import com.velrono.android.basicarc.model.bean.SuperFanKeyWordRemindBean;
import com.velrono.android.basicarc.model.bean.SuperFanProductRemindDetailBean;
import com.velrono.android.basicarc.model.bean.SuperfanBrandShop;
import com.velrono.android.basicarc.model.bean.SuperfanCategoryList;
import com.velrono.android.basicarc.model.bean.SuperfanLimitedBean;
import com.velrono.android.basicarc.model.bean.SuperfanProductRecommend;
import com.velrono.android.basicarc.model.bean.SuperfanRemindInfoBean;
import com.velrono.android.basicarc.model.bean.TaobaoHotwordBean;
import com.velrono.android.basicarc.model.bean.WxUserBean;
import com.velrono.android.basicarc.network.api.IVelronoApi;
import com.velrono.android.basicarc.network.http.FLException;
import com.velrono.android.basicarc.network.http.FLNTPTime;
import com.velrono.android.basicarc.network.http.VelronoHttpEngine;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.http.NetworkUtils;
import com.velrono.android.basicarc.network.http.RequestWapper;
import com.velrono.android.basicarc.network.http.ResponseWrapper;
import com.velrono.android.basicarc.network.requestParam.AbstractJavaServerParams;
import com.velrono.android.basicarc.network.requestParam.AbstractRequestParams;
import com.velrono.android.basicarc.network.requestParam.GetExpireAccountDescParam;
import com.velrono.android.basicarc.network.requestParam.GetPushMessageParam;
import com.velrono.android.basicarc.network.requestParam.GetSearchHotWordParam;
import com.velrono.android.basicarc.network.requestParam.GetSuperfanBrandRelatedParam;
import com.velrono.android.basicarc.network.requestParam.GetSuperfanBrandsParam;
import com.velrono.android.basicarc.network.requestParam.GetSuperfanCommonParam;
import com.velrono.android.basicarc.network.requestParam.GetSuperfanRemindDetailParam;
import com.velrono.android.basicarc.network.requestParam.GetSuperfanRemindInfoParam;
import com.velrono.android.basicarc.network.requestParam.ReFundExpireAccountParam;
import com.velrono.android.basicarc.network.requestParam.SearchLayoutParam;
import com.velrono.android.basicarc.ui.activity.task.FLWorkerCleaner;
import com.velrono.android.basicarc.util.gson.GsonUtils;
import com.velrono.android.basicarc.util.superfan.SuperfanRecommendProductsStreamParser;
import com.velrono.android.basicarc.util.superfan.SuperfanRemindStreamParser;
import com.velrono.android.module.mainsearch.input.bean.AssociationBean;
import com.velrono.android.module.mainsearch.input.bean.GetAssociationParam;
import com.velrono.android.module.mainsearch.input.bean.GetSearchPromotionParam;
import com.velrono.android.module.mainsearch.input.bean.SearchPromotionBean;
import com.velrono.android.module.mainsearch.input.model.MainSearchPreLayoutBean;
import com.velrono.android.module.mainsearch.input.model.protobuf.MainSearchPreLayoutProcessor;
import com.velrono.android.module.mainsearch.result.bean.MainSearchIndividuationRecParam;
import com.velrono.android.module.mainsearch.result.bean.MainSearchResultBean;
import com.velrono.android.module.superfan.model.datacenter.LimitedProductProcessor;
import com.velrono.android.module.superfan.ui.fragment.SuperfanFragment;
import com.velrono.android.module.webview.model.bean.GoshopResponse;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

public class VelronoApi implements IVelronoApi {
    protected VelronoHttpEngine apacheEngine;
    /**
     * 普通https协议走这个引擎
     */
    private VelronoHttpEngine httpsUrlConnectionEngine;
    protected Context context;
    private String[] limitedProductsLME = new String[2];// 超返商品头文件 0 修改时间 1 etag

    public GoshopResponse goshop(String url, Map<String, String> map) throws HttpException {
        Uri original = Uri.parse(url);
        Uri.Builder builder = original.buildUpon();
        if (TextUtils.equals("promo.shop.example", original.getAuthority())) {
            builder.authority("gateway.backend.example");
            builder.path("/gateway/common/goshop.htm");
            url = builder.build().toString();
        }
        ResponseWrapper responseWrapper;

        DefaultRedirectHandler myRedirectHandler = new DefaultRedirectHandler() {
            public boolean isRedirectRequested(final HttpResponse response, final HttpContext context) {
                return false;
            }
        };
        if (map == null) {
            responseWrapper = apacheEngine.httpGet(url, null, true, myRedirectHandler);
        } else {
            responseWrapper = apacheEngine.httpGet(url, null, true, map, myRedirectHandler);
        }
        if (responseWrapper == null) {
            return null;
        }
        String s = getTextFromWrapper(responseWrapper);
        if (!TextUtils.isEmpty(s)) {
            CommonResponseStruct2 struct = new CommonResponseStruct2(s);
            if (struct.isSuccessful()) {
                return new GoshopResponse(struct.getData());
            } else {
                NetworkUtils.dealApiException(struct);
                return null;
            }
        } else {
            return new GoshopResponse();
        }
    }

    private String getTextFromWrapper(ResponseWrapper wrapper) {
        if (!TextUtils.isEmpty(wrapper.getmExtra())) {
            return wrapper.getmExtra();
        }
        byte[] body = wrapper.getContentBytes();
        return body == null ? null : new String(body);
    }

    private String decode(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String decodeUrl = null;
        try {
            decodeUrl = TextUtils.isEmpty(url) ? "" : URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decodeUrl;
    }

    @Override
    public String openUrlByHttpClient(String url, AbstractRequestParams request) throws HttpException {
        return apacheEngine.httpGet(url, request.getNetRequestGetBundle(), false);
    }

    @Override
    public ExpireFundDesc getExpireAccountDesc(GetExpireAccountDescParam request) throws HttpException {
        // 此接口需要请求gpt
        String url = "https://gateway.backend.example/passport/client/tip/getExpireAccountDesc";
        Map<String, String> map = request.getNetRequestGetBundle();
        String result = apacheEngine.httpGet(url, map);
        CommonResponseStruct2 struct = new CommonResponseStruct2(result);
        if (struct.isSuccessful()) {
            return new ExpireFundDesc(struct.getData());
        } else {
            NetworkUtils.dealApiException(struct);
            return null;
        }
    }

    @Override
    public ActivateExpireFundResult reFundExpireAccount(ReFundExpireAccountParam request) throws HttpException {
        // 此接口需要请求gpt
        String url = "https://gateway.backend.example/passport/Mobileapi/i/payaccount/refundExpireAccount";
        Map<String, String> map = request.getNetRequestGetBundle();
        String result = apacheEngine.httpGet(url, map);
        CommonResponseStruct2 struct = new CommonResponseStruct2(result);
        if (struct.isSuccessful()) {
            return new ActivateExpireFundResult(struct.getData());
        } else {
            NetworkUtils.dealApiException(struct);
            return null;
        }
    }

    @Override
    public AccessToken getWxAccessToken(String url) throws HttpException {
        // 请求失败时按空串解析
        String result = "";
        try {
            result = httpsUrlConnectionEngine.httpGet(url, null, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonData = new JSONObject(result);
            AccessToken accessToken = AccessToken.extractFromJson(jsonData);
            return accessToken;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public WxUserBean getWxUserInfo(String url) throws HttpException {
        // 请求失败时按空串解析
        String result = "";
        try {
            result = httpsUrlConnectionEngine.httpGet(url, null, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonData = new JSONObject(result);
            WxUserBean wuUserBean = WxUserBean.extractFromJson(jsonData);
            return wuUserBean;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public SuperfanCategoryList getSuperfanCategory() {
        String api = "http://app.backend.example/app/v3/sf/cats.htm";
        AbstractJavaServerParams params = new GetSuperfanCommonParam(context);
        params.setApi(api);
        Map<String, String> map = params.getNetRequestGetBundle();
        try {
            String result = apacheEngine.httpGet(api, map);
            CommonResponseStruct2 struct = new CommonResponseStruct2(result);
            if (struct.isSuccessful()) {
                SuperfanCategoryList cats = new SuperfanCategoryList(struct.getData());
                VelronoPerference.saveString(context, "sf_cats", struct.getData());
                return cats;
            } else {
                NetworkUtils.dealApiException(struct);
            }
        } catch (FLException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取超返推送关注信息
     */
    @Override
    public SuperfanRemindInfoBean getSuperfanRemindInfo(GetSuperfanRemindInfoParam params)
            throws HttpException {
        String api = "http://app.backend.example/app/v1/subInfo.htm";
        Map<String, String> map = params.getNetRequestGetBundle();
        String response = apacheEngine.httpGet(api, map);
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        if (struct.isSuccessful()) {
            try {
                String data = struct.getData();
                if (TextUtils.isEmpty(data)) {
                    return null;
                }
                return new SuperfanRemindInfoBean(data);
            } catch (Exception e) {
                throw new HttpException(FLException.MSG_DATA_FORMAT_ERROR);
            }
        } else {
            NetworkUtils.dealApiException(struct);
            return null;
        }
    }

    @Override
    public TaobaoHotwordBean getSearchHotWord(GetSearchHotWordParam params) throws HttpException {
        String api = "http://gateway.backend.example/gateway/public/search/hotwords.htm";
        Map<String, String> map = params.getNetRequestGetBundle();
        String response = apacheEngine.httpGet(api, map);
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        if (struct.isSuccessful()) {
            try {
                String data = struct.getData();
                if (TextUtils.isEmpty(data)) {
                    return null;
                }
                TaobaoHotwordBean.save2File(context, data);
                return GsonUtils.fromJson(data, TaobaoHotwordBean.class);
            } catch (Exception e) {
                throw new HttpException(FLException.MSG_DATA_FORMAT_ERROR);
            }
        } else {
            NetworkUtils.dealApiException(struct);
            return null;
        }
    }

    @Override
    public MainSearchPreLayoutBean getMainSearchPreLayout(SearchLayoutParam param) throws HttpException {
        String api = "http://gateway.backend.example/gateway/public/search/inputLayout.htm";
        ResponseWrapper wrapper;
        Map<String, String> httpHeader = new HashMap<String, String>(2);
        httpHeader.put("Accept-Pb", "1");
        wrapper = apacheEngine.httpPost(api, param.getNetRequestGetBundle(), param.getNetRequestPostBundle(),
                httpHeader, true);
        if (wrapper == null) return null;
        MainSearchPreLayoutProcessor processor = new MainSearchPreLayoutProcessor(context);
        MainSearchPreLayoutBean bean = wrapper.isProtoBufferType() ? processor.parseAsPb(wrapper, null) :
                processor.parseAsJson(wrapper, null);
        return bean;
    }

    @Override
    public AssociationBean getMainSearchAssociations(GetAssociationParam param) throws HttpException {
        String api = param.getApi();
        Map<String, String> map = param.getNetRequestGetBundle();
        String response = apacheEngine.httpGet(api, map);
        return GsonUtils.fromJson(response, AssociationBean.class);
    }

    /**
     * 搜索推荐商品
     */
    @Override
    public MainSearchResultBean getMainSearchIndividuationRec(MainSearchIndividuationRecParam param) throws
            HttpException {
        if (param == null)
            return null;
        String response = apacheEngine.httpGet(param.getApi(), param.getNetRequestGetBundle());
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        if (struct.isSuccessful()) {
            String data = struct.getData();
            if (TextUtils.isEmpty(data))
                return null;
            MainSearchResultBean result = GsonUtils.fromJson(data, MainSearchResultBean.class);// 事先不经过processor来转换
            return result;
        } else {
            return null;
        }
    }

    @Override
    public SearchPromotionBean getSearchPromotion(GetSearchPromotionParam param) throws HttpException {
        String api = param.getApi();
        Map<String, String> map = param.getNetRequestGetBundle();
        String response = apacheEngine.httpGet(api, map);
        return GsonUtils.fromJson(response, SearchPromotionBean.class);
    }

    @Override
    public SuperFanProductRemindDetailBean getSuperfanProductRemindDetail(GetSuperfanRemindDetailParam params) throws HttpException {
        String api = "http://app.backend.example/app/v1/subInfoDetail.htm";
        Map<String, String> map = params.getNetRequestGetBundle();
        String response = apacheEngine.httpGet(api, map);
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        if (struct.isSuccessful()) {
            try {
                String data = struct.getData();
                if (TextUtils.isEmpty(data)) {
                    return null;
                }
                return SuperfanRemindStreamParser.parseProductRemind(data);
            } catch (Exception e) {
                throw new HttpException(FLException.MSG_DATA_FORMAT_ERROR);
            }
        } else {
            NetworkUtils.dealApiException(struct);
            return null;
        }
    }

    @Override
    public SuperFanBrandRemindBean getSuperfanBrandRemindDetail(GetSuperfanRemindDetailParam params) throws HttpException {
        String api = "http://app.backend.example/app/v1/subInfoDetail.htm";
        Map<String, String> map = params.getNetRequestGetBundle();
        String response = apacheEngine.httpGet(api, map);
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        if (struct.isSuccessful()) {
            try {
                String data = struct.getData();
                if (TextUtils.isEmpty(data)) {
                    return null;
                }
                return new SuperFanBrandRemindBean(data);
            } catch (Exception e) {
                throw new HttpException(FLException.MSG_DATA_FORMAT_ERROR);
            }
        } else {
            NetworkUtils.dealApiException(struct);
            return null;
        }
    }

    @Override
    public SuperFanKeyWordRemindBean getSuperfanKeyWordRemindDetail(GetSuperfanRemindDetailParam params) throws HttpException {
        String api = "http://app.backend.example/app/v1/subInfoDetail.htm";
        Map<String, String> map = params.getNetRequestGetBundle();
        String response = apacheEngine.httpGet(api, map);
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        if (struct.isSuccessful()) {
            try {
                String data = struct.getData();
                if (TextUtils.isEmpty(data)) {
                    return null;
                }
                return new SuperFanKeyWordRemindBean(data);
            } catch (Exception e) {
                throw new HttpException(FLException.MSG_DATA_FORMAT_ERROR);
            }
        } else {
            NetworkUtils.dealApiException(struct);
            return null;
        }
    }

    @Override
    public BrandStruct getSuperfanBrands(GetSuperfanBrandsParam param) throws HttpException {
        String api = "http://app.backend.example/app/v3/sf/brands.htm";
        Map<String, String> map = param.getNetRequestGetBundle();
        String response = apacheEngine.httpGet(api, map);
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        if (struct.isSuccessful()) {
            BrandStruct brands = new BrandStruct(struct.getData());
            return brands;
        } else {
            NetworkUtils.dealApiException(struct);
            return null;
        }
    }

    @Override
    public SuperfanBrandShop getSuperfanBrandShops(GetSuperfanBrandRelatedParam param, FLWorkerCleaner worker) throws HttpException {
        String api = "http://app.backend.example/app/v2/sf/brandshops.htm";
        Map<String, String> map = param.getNetRequestGetBundle();
        String response = apacheEngine.httpGet(api, map, worker);
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        if (struct.isSuccessful()) {
            String data = struct.getData();
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            VelronoPerference.saveString(context, "key_api_data_sf_brands_shops", data);
            SuperfanBrandShop shops = new SuperfanBrandShop(data);
            return shops;
        } else {
            NetworkUtils.dealApiException(struct);
            return null;
        }
    }

    @Override
    public BrandStruct getSuperfanBrandRecommenedBrands(GetSuperfanBrandRelatedParam param, FLWorkerCleaner worker) throws HttpException {
        String api = "http://app.backend.example/app/v3/sf/brandRecommends.htm";
        Map<String, String> map = param.getNetRequestGetBundle();
        String response = apacheEngine.httpGet(api, map, worker);
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        if (struct.isSuccessful()) {
            String data = struct.getData();
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            VelronoPerference.saveString(context, "key_api_data_sf_brands", data);
            BrandStruct brands = new BrandStruct(data);
            return brands;
        } else {
            NetworkUtils.dealApiException(struct);
            return null;
        }
    }

    @Override
    public SuperfanProductRecommend getSuperfanBrandRecommenedProducts(GetSuperfanBrandRelatedParam param, FLWorkerCleaner worker) throws HttpException {
        String api = "http://app.backend.example/app/v1/sf/productRecommends.htm";
        Map<String, String> map = param.getNetRequestGetBundle();
        String response = apacheEngine.httpGet(api, map, worker);
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        if (struct.isSuccessful()) {
            try {
                String data = struct.getData();
                if (TextUtils.isEmpty(data)) {
                    return null;
                }
                VelronoPerference.saveString(context, "key_api_data_sf_brands_products", data);
                return SuperfanRecommendProductsStreamParser.parseProductRecommend(data);
            } catch (Exception e) {
                throw new HttpException(FLException.MSG_DATA_FORMAT_ERROR);
            }
        } else {
            NetworkUtils.dealApiException(struct);
            return null;
        }
    }

    @Override
    public SuperfanLimitedBean getSuperfanLimitedPb(GetSuperfanCommonParam param) throws HttpException {
        String api = "http://app.backend.example/app/v4/sf/limitedProducts.htm";
        Map<String, String> map = param.getNetRequestGetBundle();
        RequestWapper.Builder builder = new RequestWapper.Builder(api);
        builder.setParamsMap(map);
        builder.addHeader("Accept-Pb", "1");
        if (limitedProductsLME[0] != null)
            builder.addHeader(VelronoHttpEngine.REQ_HEAD_LAST_MODIFY, limitedProductsLME[0]);
        if (limitedProductsLME[1] != null)
            builder.addHeader(VelronoHttpEngine.REQ_HEAD_ETAG, limitedProductsLME[1]);

        RequestWapper wapper = builder.build();
        ResponseWrapper wrapper = apacheEngine.httpGet(wapper);

        DataProcessor<SuperfanLimitedBean> processor = new LimitedProductProcessor(context);
        SuperfanLimitedBean bean = wrapper.isProtoBufferType() ? processor.parseAsPb(wrapper, wapper)
                : processor.parseAsJson(wrapper, wapper);
        if (bean != null) {// 将本次请求的数据保存下来一份用于对比
            SuperfanFragment.LIMITED_DATA = SuperfanLimitedBean.cloneLimitedData(bean);
            Map<String, String> responseHead = wrapper.getHeader();// 保存本地用于下次继续请求
            if (responseHead != null)
                if (responseHead.containsKey(VelronoHttpEngine.RESP_HEAD_LAST_MODIFY)) {
                    limitedProductsLME[0] = responseHead.get(VelronoHttpEngine.RESP_HEAD_LAST_MODIFY);
                    VelronoPerference.saveString(context, "limitedProductsLME0", limitedProductsLME[0]);
                }
            if (responseHead != null)
                if (responseHead.containsKey(VelronoHttpEngine.RESP_HEAD_ETAG)) {
                    limitedProductsLME[1] = responseHead.get(VelronoHttpEngine.RESP_HEAD_ETAG);
                    VelronoPerference.saveString(context, "limitedProductsLME1", limitedProductsLME[1]);
                }
        }
        return bean;
    }

    @Override
    public JSONObject getServerTime(GetSuperfanCommonParam param) throws HttpException {
        String result = FLNTPTime.GetNTPResult();
        try {
            JSONObject object = new JSONObject(result);
            object = getMsgContent(object);
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
        }
    }

    @Override
    public JSONObject sendDeviceToken(GetPushMessageParam param) throws HttpException {
        // gpt
        String url = "https://gateway.backend.example/passport/public/regToken";
        Map<String, String> map = param.getNetRequestGetBundle();
        String result = apacheEngine.httpGet(url, map);
        try {
            JSONObject object = new JSONObject(result);
            String dataString = object.optString("data");
            int data = Integer.parseInt(dataString);
            object = new JSONObject();
            object.put("data", data);
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
        }
    }
}
