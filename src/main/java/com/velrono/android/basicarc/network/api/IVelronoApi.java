/*
 * Declares the backend calls the app makes, one method per request. Each takes a parameter object
 * or loose values and returns a bean, a flag, raw text or a JSON object. Every method except
 * getSuperfanCategory declares HttpException, so callers have to handle that failure;
 * PromotionStruct, for one, calls getPromotion from a background task or from its own thread and
 * logs the exception. Many of the returned beans only keep the answer's data text or JSON object
 * for the caller to read through getJson, while the Gson beans expose mapped fields. The interface
 * itself keeps no state.
 */
package com.velrono.android.basicarc.network.api;

import android.content.Context;
import android.os.Bundle;
import com.velrono.android.basicarc.biometryauth.model.BiometryAuthParam;
import com.velrono.android.basicarc.biometryauth.model.BiometryAuthResponseBean;
import com.velrono.android.basicarc.model.bean.AccessToken;
import com.velrono.android.basicarc.model.bean.ActivateExpireFundResult;
import com.velrono.android.basicarc.model.bean.AppVelronoResultBean;
import com.velrono.android.basicarc.model.bean.AssistantBean;
import com.velrono.android.basicarc.model.bean.BannerList;
import com.velrono.android.basicarc.model.bean.BrandStruct;
import com.velrono.android.basicarc.model.bean.CaptureInfoData;
import com.velrono.android.basicarc.model.bean.CashAccountBean;
import com.velrono.android.basicarc.model.bean.CheckResultBean;
import com.velrono.android.basicarc.model.bean.CommonResponseStruct2;
import com.velrono.android.basicarc.model.bean.DeviceRegisterResponseBean;
import com.velrono.android.basicarc.model.bean.EntryGroup;
import com.velrono.android.basicarc.model.bean.ExpireFundDesc;
import com.velrono.android.basicarc.model.bean.ForceRegisterBean;
import com.velrono.android.basicarc.model.bean.GoshopInfoBean;
import com.velrono.android.basicarc.model.bean.ItemBean;
import com.velrono.android.basicarc.model.bean.LoginByPhoneNumBean;
import com.velrono.android.basicarc.model.bean.MappingRuleList;
import com.velrono.android.basicarc.model.bean.NewUpdateInfoBean;
import com.velrono.android.basicarc.model.bean.NewsInfoBean;
import com.velrono.android.basicarc.model.bean.PaySignature;
import com.velrono.android.basicarc.model.bean.PromotionStruct;
import com.velrono.android.basicarc.model.bean.RYConfigBean;
import com.velrono.android.basicarc.model.bean.RegisterBean;
import com.velrono.android.basicarc.model.bean.RequestNextPopupResponseBean;
import com.velrono.android.basicarc.model.bean.SFResource;
import com.velrono.android.basicarc.model.bean.SFSearchCats;
import com.velrono.android.basicarc.model.bean.ShopInfoBean;
import com.velrono.android.basicarc.model.bean.ShortlinkBean;
import com.velrono.android.basicarc.model.bean.SuperFanBrandRemindBean;
import com.velrono.android.basicarc.model.bean.SuperFanKeyWordRemindBean;
import com.velrono.android.basicarc.model.bean.SuperFanProductRemindDetailBean;
import com.velrono.android.basicarc.model.bean.SuperfanBrandDetailBean;
import com.velrono.android.basicarc.model.bean.SuperfanBrandShop;
import com.velrono.android.basicarc.model.bean.SuperfanCategoryList;
import com.velrono.android.basicarc.model.bean.SuperfanClockBean;
import com.velrono.android.basicarc.model.bean.SuperfanLimitedBean;
import com.velrono.android.basicarc.model.bean.SuperfanProductRecommend;
import com.velrono.android.basicarc.model.bean.SuperfanRemindInfoBean;
import com.velrono.android.basicarc.model.bean.SuperfandAllBrandList;
import com.velrono.android.basicarc.model.bean.TaobaoHotwordBean;
import com.velrono.android.basicarc.model.bean.User;
import com.velrono.android.basicarc.model.bean.UserInfo;
import com.velrono.android.basicarc.model.bean.UserOAuthData;
import com.velrono.android.basicarc.model.bean.UserdataBean;
import com.velrono.android.basicarc.model.bean.VelronoTotalCountBean;
import com.velrono.android.basicarc.model.bean.VerifyCode;
import com.velrono.android.basicarc.model.bean.WxUserBean;
import com.velrono.android.basicarc.model.bean.mixed.MixedData;
import com.velrono.android.basicarc.model.bean.mixed.MixedDetailData;
import com.velrono.android.basicarc.model.bean.mixed.MixedRecommendData;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.requestParam.AbstractCommonServerParams;
import com.velrono.android.basicarc.network.requestParam.AbstractRequestParams;
import com.velrono.android.basicarc.network.requestParam.AccountApiParam;
import com.velrono.android.basicarc.network.requestParam.AppVelronoPostParam;
import com.velrono.android.basicarc.network.requestParam.BindUnionParam;
import com.velrono.android.basicarc.network.requestParam.CaptureInfoParam;
import com.velrono.android.basicarc.network.requestParam.DeviceRegistParam;
import com.velrono.android.basicarc.network.requestParam.DispatchParam;
import com.velrono.android.basicarc.network.requestParam.FeedbackPostParam;
import com.velrono.android.basicarc.network.requestParam.GetActivityParam;
import com.velrono.android.basicarc.network.requestParam.GetBannerParam;
import com.velrono.android.basicarc.network.requestParam.GetChannelsParam;
import com.velrono.android.basicarc.network.requestParam.GetCiParam;
import com.velrono.android.basicarc.network.requestParam.GetCommonActivityParam;
import com.velrono.android.basicarc.network.requestParam.GetDynamicKeyParam;
import com.velrono.android.basicarc.network.requestParam.GetDysParam;
import com.velrono.android.basicarc.network.requestParam.GetExpireAccountDescParam;
import com.velrono.android.basicarc.network.requestParam.GetForceRegisterCheckPhoneNumParam;
import com.velrono.android.basicarc.network.requestParam.GetForceRegisterPhoneLoginParam;
import com.velrono.android.basicarc.network.requestParam.GetForceRegisterPhoneRegParam;
import com.velrono.android.basicarc.network.requestParam.GetForceRegisterSendVerifyCode2PhoneParam;
import com.velrono.android.basicarc.network.requestParam.GetMappingRuleParam;
import com.velrono.android.basicarc.network.requestParam.GetOrderRvParam;
import com.velrono.android.basicarc.network.requestParam.GetPushMessageParam;
import com.velrono.android.basicarc.network.requestParam.GetSearchHotWordParam;
import com.velrono.android.basicarc.network.requestParam.GetSfResourceParam;
import com.velrono.android.basicarc.network.requestParam.GetSuperfanBrandDetailParam;
import com.velrono.android.basicarc.network.requestParam.GetSuperfanBrandRelatedParam;
import com.velrono.android.basicarc.network.requestParam.GetSuperfanBrandsParam;
import com.velrono.android.basicarc.network.requestParam.GetSuperfanCommonParam;
import com.velrono.android.basicarc.network.requestParam.GetSuperfanRemindDetailParam;
import com.velrono.android.basicarc.network.requestParam.GetSuperfanRemindInfoParam;
import com.velrono.android.basicarc.network.requestParam.GetSuperfanSubscribeParam;
import com.velrono.android.basicarc.network.requestParam.GetSuperfanUserDataParam;
import com.velrono.android.basicarc.network.requestParam.GetUnreadMsgParam;
import com.velrono.android.basicarc.network.requestParam.GetUpdateInfoParam;
import com.velrono.android.basicarc.network.requestParam.GetUserInfoParam;
import com.velrono.android.basicarc.network.requestParam.GoshopFetchInfoParam;
import com.velrono.android.basicarc.network.requestParam.GoshopParam;
import com.velrono.android.basicarc.network.requestParam.LoginByDynamicKeyParam;
import com.velrono.android.basicarc.network.requestParam.LoginParam;
import com.velrono.android.basicarc.network.requestParam.LoginUnionParam;
import com.velrono.android.basicarc.network.requestParam.LogoutParam;
import com.velrono.android.basicarc.network.requestParam.PaySignatureParam;
import com.velrono.android.basicarc.network.requestParam.PromotionParam;
import com.velrono.android.basicarc.network.requestParam.ReFundExpireAccountParam;
import com.velrono.android.basicarc.network.requestParam.RenewParam;
import com.velrono.android.basicarc.network.requestParam.RenewVerifycodeParam;
import com.velrono.android.basicarc.network.requestParam.ReportPopupParam;
import com.velrono.android.basicarc.network.requestParam.RequestNextPopupParam;
import com.velrono.android.basicarc.network.requestParam.SearchLayoutParam;
import com.velrono.android.basicarc.network.requestParam.SendAccessLogParam;
import com.velrono.android.basicarc.network.requestParam.SetPasswordParam;
import com.velrono.android.basicarc.network.requestParam.ShortlinkParam;
import com.velrono.android.basicarc.network.requestParam.SuperfanClockParam;
import com.velrono.android.basicarc.network.requestParam.SuperfanQcodeUseParam;
import com.velrono.android.basicarc.network.requestParam.TbVisitHistoryParam;
import com.velrono.android.basicarc.network.requestParam.UpdateDeviceParam;
import com.velrono.android.basicarc.network.requestParam.UploadParam;
import com.velrono.android.basicarc.network.requestParam.UploadSuperCartParam;
import com.velrono.android.basicarc.network.requestParam.UploadTaobaoOrderParam;
import com.velrono.android.basicarc.network.requestParam.UserRegisterParam;
import com.velrono.android.basicarc.network.requestParam.UserSyncParam;
import com.velrono.android.basicarc.ui.activity.base.BaseListFragment;
import com.velrono.android.basicarc.ui.activity.task.FLWorkerCleaner;
import com.velrono.android.module.ad.model.bean.AdStruct;
import com.velrono.android.module.ad.model.bean.FLActivityResponse;
import com.velrono.android.module.asynctask.GetSettingsTask;
import com.velrono.android.module.auth.TBAuthFeedbackResponseBean;
import com.velrono.android.module.dispatch.DispatchData;
import com.velrono.android.module.dys.model.DysInfo;
import com.velrono.android.module.flt.model.UpdateUshopsParam;
import com.velrono.android.module.login.model.bean.CountryRegionResponse;
import com.velrono.android.module.login.model.bean.SessionIdResponse;
import com.velrono.android.module.login.model.bean.SmsVerifyCodeResponse;
import com.velrono.android.module.login.model.param.CountryRegionRequest;
import com.velrono.android.module.login.model.param.RegisterRequest;
import com.velrono.android.module.login.model.param.SessionRequest;
import com.velrono.android.module.login.model.param.SmsVerifyCodeRequest;
import com.velrono.android.module.main.brick.bean.BrickLayoutBean;
import com.velrono.android.module.main.brick.products.model.FeedbackResponseBean;
import com.velrono.android.module.mainsearch.input.bean.AssociationBean;
import com.velrono.android.module.mainsearch.input.bean.GetAssociationParam;
import com.velrono.android.module.mainsearch.input.bean.GetSearchPromotionParam;
import com.velrono.android.module.mainsearch.input.bean.SearchPromotionBean;
import com.velrono.android.module.mainsearch.input.model.MainSearchPreLayoutBean;
import com.velrono.android.module.mainsearch.result.bean.MainSearchIndividuationRecParam;
import com.velrono.android.module.mainsearch.result.bean.MainSearchResultBean;
import com.velrono.android.module.mall.model.MallDataBean;
import com.velrono.android.module.mall.model.MallSearchParam;
import com.velrono.android.module.redpacket.model.bean.RedPacketPackageBean;
import com.velrono.android.module.redpacket.model.param.RedPacketParam;
import com.velrono.android.module.resource.model.provider.requestparam.GetResourceParam;
import com.velrono.android.module.superfan.base.model.param.SFMixedDataParam;
import com.velrono.android.module.superfan.base.model.param.SFMixedDetailDataParam;
import com.velrono.android.module.superfan.limited.model.param.SFLimitedRecommendParam;
import com.velrono.android.module.superfan.model.bean.SfLimitRec;
import com.velrono.android.module.superfan.model.provider.requestparam.SfLimitRecParam;
import com.velrono.android.module.superfan.search.result.model.bean.SFSearchResultBean;
import com.velrono.android.module.superfan.search.result.model.param.SuperfanSearchParam;
import com.velrono.android.module.warden.model.ParseClipboardParam;
import com.velrono.android.module.warden.model.bean.ClipboardResultBean;
import com.velrono.android.module.webmirror.model.bean.WebMirrorTaskBean;
import com.velrono.android.module.webmirror.task.param.WebMirrorParam;
import java.util.ArrayList;
import java.util.Map;
import org.json.JSONObject;

/**
 * The backend API that VelronoApi implements.
 */
public interface IVelronoApi {

    /**
     * Overloaded with the RenewVerifycodeParam form further down; the argument's declared type,
     * not its runtime class, picks which one runs.
     */
    boolean renewVerifyCode(RenewParam params) throws HttpException;

    /**
     * A failed login may still come back as a UserOAuthData without a user, carrying
     * show_verification, verification and code. A caller should therefore read getShowVerification
     * and getCode instead of relying on a null result alone.
     */
    UserOAuthData loginUnion(LoginUnionParam params) throws HttpException;

    /**
     * When the RegisterBean is built from answer text, getBinded reads the "binded" key and stays
     * 0 for empty or non-object text, so 0 cannot tell "not bound" from "unreadable".
     */
    RegisterBean bindUnion(BindUnionParam params) throws HttpException;

    /**
     * Returns the same RegisterBean type as bindUnion, setPassword and verifyRegister; its auth
     * data and welcome hints hold only what their setters were given.
     */
    RegisterBean userRegister(UserRegisterParam params) throws HttpException;

    /**
     * The UserInfo keeps the profile's data text unparsed; fields are read from getJson.
     */
    UserInfo getUserInfo(GetUserInfoParam params) throws HttpException;

    boolean logout(LogoutParam params) throws HttpException;

    RegisterBean setPassword(SetPasswordParam params) throws HttpException;

    String sendRetrievePwdMail(Context context, String userName, int type) throws HttpException;

    /**
     * Returns a boxed Boolean, unlike the boolean calls around it. A null result would throw
     * NullPointerException if it were unboxed in a condition.
     */
    Boolean sendNewPassword(Context context, String userid, String verifyCode, String newPwd, int type) throws HttpException;

    /**
     * Takes no parameter, so whatever identifies the user is supplied by the implementation. The
     * bean keeps the cash-out count data object as received.
     */
    VelronoTotalCountBean countToatalQuery() throws HttpException;

    /**
     * Every money value here is passed as a string, while autoCashDuixian takes a float amount and
     * autoCashAlipayJifen a long. The VerifyCode result keeps the prepareCash data object.
     */
    VerifyCode checkNeedPassCode(Context context, String pay_method, String pay_account, String amount, String cash_type) throws HttpException;

    boolean bindedID(Context context, String identify) throws HttpException;

    boolean bindedName(Context context, String realname) throws HttpException;

    ArrayList<CashAccountBean> getBindedAccount(Context context) throws HttpException;

    boolean bindedAccount(Context context, CashAccountBean accountBean) throws HttpException;

    /**
     * Because amount is a float, a sum such as 0.1 is not held exactly before it is sent.
     */
    boolean autoCashDuixian(Context context, float amount, String payAccount, String payMethod, String code) throws HttpException;

    boolean autoCashAlipayJifen(Context context, long amount, String code) throws HttpException;

    /**
     * The ShopInfoBean arrives filled through its setters; only m_info, the HTML text, can be read
     * back from it.
     */
    ShopInfoBean getShopInfoByid(Context context, String m_id) throws HttpException;

    String getTaobaoVelronoByid(Context context, long pid, long u_id, double price, double commission_rate) throws HttpException;

    boolean sendMonitorFile(Context context, Bundle parts) throws HttpException;

    String[] sendImageFile(Context context, String url, Bundle parts, String user_id, int type) throws HttpException;

    void sendShareFeedBack(Context context, String share_type , int isSuccess, String ud, String cd, int options, String url, String image_url, String failReason) throws HttpException;

    String getDynamicKey(GetDynamicKeyParam requestParam) throws HttpException;

    /**
     * Like login and loginUnion, returns UserOAuthData. Its verification is non-null only when the
     * answer has a verification object, and it then starts with no info until setInfo is called.
     */
    UserOAuthData loginByDm(LoginByDynamicKeyParam requestParam) throws HttpException;

    /**
     * A JSON answer puts userid into id and verifyCode into verifyCode. An empty or non-JSON
     * answer leaves a bean with id 0 and no verification.
     */
    UserOAuthData login(LoginParam requestParam) throws HttpException;

    NewUpdateInfoBean getUpdateInfo(GetUpdateInfoParam requestParam) throws HttpException;

    boolean renewVerifyCode(RenewVerifycodeParam requestParam) throws HttpException;

    /**
     * Returns the same NewsInfoBean as getUnreadMsg, but accepts any AbstractRequestParams.
     */
    NewsInfoBean getSuperInfo(AbstractRequestParams requestParam) throws HttpException;

    CheckResultBean getCheckResult(GetOrderRvParam aRequestParam) throws HttpException;

    NewsInfoBean getUnreadMsg(GetUnreadMsgParam aRequestParam) throws HttpException;

    String getResourcesData2(GetResourceParam requestParam) throws HttpException;

    /**
     * Takes only a float version and returns the raw JSONObject, so the caller reads its keys
     * directly.
     */
    JSONObject getTaobaoLocationInfo(float version) throws HttpException;

    BannerList getBanners(GetBannerParam bannerParam) throws HttpException;

    /**
     * getV5Activity and getV6Activity take the same param type and both return AdStruct.
     */
    AdStruct getV5Activity(GetCommonActivityParam aCommonActivityParam) throws HttpException;

    AdStruct getV6Activity(GetCommonActivityParam aCommonActivityParam) throws HttpException;

    JSONObject getNotes(String vid) throws HttpException;

    /**
     * Like sendShareFeedBack, doTaobaoGoshop and syncUser, this returns nothing, so an
     * HttpException is the only result a caller can observe.
     */
    void sendAccessLog(SendAccessLogParam aSendAccessLogParam) throws HttpException;

    boolean updateDevice(UpdateDeviceParam updateDeviceParam) throws HttpException;

    DeviceRegisterResponseBean deviceRegist(DeviceRegistParam updateDeviceParam) throws HttpException;

    /**
     * goUrl and openUrlByHttpClient take a full URL and return the answer as raw text.
     */
    String goUrl(String url, Map<String, String> params) throws HttpException;

    String openUrlByHttpClient(String url, AbstractRequestParams request) throws HttpException;

    ExpireFundDesc getExpireAccountDesc(GetExpireAccountDescParam request) throws HttpException;

    ActivateExpireFundResult reFundExpireAccount(ReFundExpireAccountParam request) throws HttpException;

    /**
     * Both WeChat calls take a complete URL instead of a param object; the WxUserBean keeps the
     * sns/userinfo answer object as is.
     */
    AccessToken getWxAccessToken(String url) throws HttpException;

    WxUserBean getWxUserInfo(String url) throws HttpException;

    /**
     * Unlike the methods around it, declares no HttpException, so callers have no checked failure
     * to catch.
     */
    SuperfanCategoryList getSuperfanCategory();

    /**
     * The SuperfanRemindInfoBean keeps the subInfo.htm data text unparsed.
     */
    SuperfanRemindInfoBean getSuperfanRemindInfo(GetSuperfanRemindInfoParam params) throws HttpException;

    /**
     * The TaobaoHotwordBean's words are mapped by Gson. TaobaoHotwordBean.save2File stores the hot
     * word JSON under the name taobao_hotwords.
     */
    TaobaoHotwordBean getSearchHotWord(GetSearchHotWordParam params) throws HttpException;

    MainSearchPreLayoutBean getMainSearchPreLayout(SearchLayoutParam param) throws HttpException;

    AssociationBean getMainSearchAssociations(GetAssociationParam param) throws HttpException;

    MainSearchResultBean getMainSearchIndividuationRec(MainSearchIndividuationRecParam param) throws HttpException;

    SearchPromotionBean getSearchPromotion(GetSearchPromotionParam param) throws HttpException;

    /**
     * All three remind detail calls take the same GetSuperfanRemindDetailParam, so the method
     * called decides which detail kind is read.
     */
    SuperFanProductRemindDetailBean getSuperfanProductRemindDetail(GetSuperfanRemindDetailParam params) throws HttpException;

    /**
     * The bean's getIds is never null. A malformed answer, or a failure partway through reading
     * the list, clears the IDs already read, so the result is all or nothing.
     */
    SuperFanBrandRemindBean getSuperfanBrandRemindDetail(GetSuperfanRemindDetailParam params) throws HttpException;

    SuperFanKeyWordRemindBean getSuperfanKeyWordRemindDetail(GetSuperfanRemindDetailParam params) throws HttpException;

    /**
     * getSuperfanBrands and getBrands take the same param type and both return BrandStruct.
     */
    BrandStruct getSuperfanBrands(GetSuperfanBrandsParam param) throws HttpException;

    /**
     * One of four calls, with getSuperfanBrandRecommenedBrands, getSuperfanBrandRecommenedProducts
     * and getSuperfanBrandDetailBean, that also take an FLWorkerCleaner.
     */
    SuperfanBrandShop getSuperfanBrandShops(GetSuperfanBrandRelatedParam param, FLWorkerCleaner worker) throws HttpException;

    BrandStruct getSuperfanBrandRecommenedBrands(GetSuperfanBrandRelatedParam param, FLWorkerCleaner worker) throws HttpException;

    /**
     * The SuperfanProductRecommend carries brand_id as brandId and its products as string maps.
     */
    SuperfanProductRecommend getSuperfanBrandRecommenedProducts(GetSuperfanBrandRelatedParam param, FLWorkerCleaner worker) throws HttpException;

    /**
     * SuperfanLimitedBean.cloneLimitedData copies the product list but shares its maps. A copy
     * kept to compare with the next answer therefore still sees any change made inside those maps.
     */
    SuperfanLimitedBean getSuperfanLimitedPb(GetSuperfanCommonParam param) throws HttpException;

    JSONObject getServerTime(GetSuperfanCommonParam param) throws HttpException;

    JSONObject sendDeviceToken(GetPushMessageParam param) throws HttpException;

    void doTaobaoGoshop(GoshopParam param) throws HttpException;

    DysInfo getDysInfo(GetDysParam param) throws HttpException;

    EntryGroup getEntryGroup(GetChannelsParam param) throws HttpException;

    /**
     * Returns list data typed for BaseListFragment, with ItemBean elements.
     */
    BaseListFragment.ListData<ItemBean> getTbVisitHistory(TbVisitHistoryParam param) throws HttpException;

    boolean uploadTaobaoOrder(UploadTaobaoOrderParam param) throws HttpException;

    boolean uploadSuperCart(UploadSuperCartParam param) throws HttpException;

    boolean upload(UploadParam param) throws HttpException;

    /**
     * PaySignature's constructor is private, and parsePaySignature returns null unless the
     * envelope's status is 1. A non-null PaySignature built that way therefore holds the ps.htm
     * data text.
     */
    PaySignature fetchPaySignature(PaySignatureParam param) throws HttpException;

    /**
     * Returns the CommonResponseStruct2 envelope itself, so the caller checks isSuccessful and
     * reads getData.
     */
    CommonResponseStruct2 postFeedback(FeedbackPostParam param) throws HttpException;

    DispatchData getDispatch(DispatchParam param) throws HttpException;

    /**
     * PromotionStruct.requestUpdateGlobalCache treats a null result as having no fresh promotion.
     * Otherwise it reads the position's bean from the global cache, so that cache has to be
     * current once this returns non-null; PromotionStruct.checkData fills it from the list.
     */
    PromotionStruct getPromotion(PromotionParam param) throws HttpException;

    SFSearchResultBean searchSuperfan(SuperfanSearchParam param) throws HttpException;

    /**
     * SuperfandAllBrandList.save2File stores the brand list JSON under the name sf_all_brands.
     */
    SuperfandAllBrandList getSuperfanAllBrands() throws HttpException;

    /**
     * SuperfanBrandDetailBean.save2File stores one file per brand: brand 42 goes under
     * sf_brand_detail_42.
     */
    SuperfanBrandDetailBean getSuperfanBrandDetailBean(GetSuperfanBrandDetailParam param, FLWorkerCleaner worker) throws HttpException;

    SuperfanClockBean getSuperfanClockBean(SuperfanClockParam param) throws HttpException;

    /**
     * Returns the same SuperfanClockBean as getSuperfanClockBean, holding the data text.
     */
    SuperfanClockBean getSuperfanSubscribeProduct(GetSuperfanSubscribeParam param) throws HttpException;

    boolean notifySuperfanSubscribeBrandAndKey(GetSuperfanSubscribeParam param) throws HttpException;

    boolean notifySuperfanUnSubscribe(GetSuperfanSubscribeParam param) throws HttpException;

    boolean useSfQcode(SuperfanQcodeUseParam param) throws HttpException;

    MallDataBean mallSearch(MallSearchParam param) throws HttpException;

    /**
     * The UserdataBean keeps the userdata.htm data text.
     */
    UserdataBean getSuperfanQcodeList(GetSuperfanUserDataParam param) throws HttpException;

    ForceRegisterBean getForceRegisterCheckPhoneNum(GetForceRegisterCheckPhoneNumParam param) throws HttpException;

    /**
     * Returns a boxed Integer, so a null result would throw if unboxed.
     */
    Integer getForceRegisterSendVerifyCode2Phone(GetForceRegisterSendVerifyCode2PhoneParam param) throws HttpException;

    /**
     * getForceLoginByPhone and getForceRegByPhone both return LoginByPhoneNumBean.
     */
    LoginByPhoneNumBean getForceLoginByPhone(GetForceRegisterPhoneLoginParam param) throws HttpException;

    LoginByPhoneNumBean getForceRegByPhone(GetForceRegisterPhoneRegParam param) throws HttpException;

    GoshopInfoBean getGoshopInfo(GoshopFetchInfoParam param) throws HttpException;

    FLActivityResponse getActivity(GetActivityParam param) throws HttpException;

    BrandStruct getBrands(GetSuperfanBrandsParam param) throws HttpException;

    /**
     * The ShortlinkBean keeps the shortLink.htm data text unparsed.
     */
    ShortlinkBean getShortlink(ShortlinkParam param) throws HttpException;

    ClipboardResultBean postClipboardContent(ParseClipboardParam param) throws HttpException;

    AssistantBean getCi(GetCiParam param) throws HttpException;

    /**
     * The User carries Gson-mapped fields; any key missing from the answer leaves its number at
     * zero or its string null.
     */
    User loginUn(AccountApiParam param) throws HttpException;

    /**
     * SFResource is Serializable, so the same bean can be written to FileCache.
     */
    SFResource getSfResource(GetSfResourceParam param) throws HttpException;

    AppVelronoResultBean uploadAppVelrono(AppVelronoPostParam param) throws HttpException;

    /**
     * Takes no parameter; the SFSearchCats data text may be empty.
     */
    SFSearchCats getSFSearchCats() throws HttpException;

    void syncUser(UserSyncParam param) throws HttpException;

    boolean updateUshops(UpdateUshopsParam param) throws HttpException;

    SfLimitRec getSfLimitRec(SfLimitRecParam param) throws HttpException;

    CountryRegionResponse getCountryRegionCode(CountryRegionRequest param) throws HttpException;

    SmsVerifyCodeResponse getSMSVerifyCode(SmsVerifyCodeRequest param) throws HttpException;

    RegisterBean verifyRegister(RegisterRequest param) throws HttpException;

    SessionIdResponse getSessionID(SessionRequest sessionRequest) throws HttpException;

    RedPacketPackageBean getRedPacketStrategy(RedPacketParam param) throws HttpException;

    /**
     * MixedData's pbProxy is transient and set only through setPbProxy, so it is null when the
     * answer came as JSON. A caller has to check getPbProxy before choosing the protobuf or the
     * Gson fields.
     */
    MixedData getSFMixedData(SFMixedDataParam param) throws HttpException;

    /**
     * MixedDetailData follows the same rule: getPbProxy is null for a JSON answer.
     */
    MixedDetailData getSFMixedDetailData(SFMixedDetailDataParam param) throws HttpException;

    /**
     * MixedRecommendData's pbProxy is also null unless setPbProxy ran.
     */
    MixedRecommendData getSFLimitedRecommendData(SFLimitedRecommendParam param) throws HttpException;

    /**
     * The brick main calls take a bare AbstractRequestParams, so the param type gives no hint of
     * which request is meant.
     */
    MixedData getBrickMainMixedData(AbstractRequestParams params) throws HttpException;

    MixedDetailData getBrickMainMixedDetailData(AbstractRequestParams params) throws HttpException;

    FeedbackResponseBean getNegativeFeedbackResponse(AbstractRequestParams params) throws HttpException;

    TBAuthFeedbackResponseBean getTBAuthFeedback(AbstractRequestParams params) throws HttpException;

    /**
     * Returns the same MixedRecommendData as getBrickMainNextPageProducts and
     * getSFLimitedRecommendData.
     */
    MixedRecommendData getBrickMainRecommend(AbstractRequestParams params) throws HttpException;

    String uploadImageWithHttps(AbstractCommonServerParams params) throws HttpException;

    CaptureInfoData getCaptureInfo(CaptureInfoParam param) throws HttpException;

    WebMirrorTaskBean getWebMirrorTaskBean(WebMirrorParam param) throws HttpException;

    BrickLayoutBean getBrickMainLayout(AbstractRequestParams params) throws HttpException;

    MixedRecommendData getBrickMainNextPageProducts(AbstractRequestParams params) throws HttpException;

    BiometryAuthResponseBean biometryAuth(BiometryAuthParam biometryAuthParam) throws HttpException;

    /**
     * Like uploadImageWithHttps, takes AbstractCommonServerParams and returns text; it also takes
     * a timeout.
     */
    String uploadMedias(AbstractCommonServerParams params, int timeout) throws HttpException;

    /**
     * Takes a Context alongside the settings param and returns a Gson RYConfigBean.
     */
    RYConfigBean getSettings(Context context, GetSettingsTask.SettingsParam param) throws HttpException;

    boolean reportPopup(ReportPopupParam param) throws HttpException;

    /**
     * The RequestNextPopupResponseBean is a Gson target.
     */
    RequestNextPopupResponseBean requestNextPopup(RequestNextPopupParam param) throws HttpException;

    MappingRuleList getMappingRules(GetMappingRuleParam param) throws HttpException;
}
