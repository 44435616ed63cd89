/*
 * Maps typed request-parameter objects onto HTTP calls and turns the replies into beans, strings
 * or booleans. The endpoints are either fixed or supplied by the param. A call takes its query map
 * and its form bundle or body from the param and sends them through the Apache engine, one of the
 * two URL-connection engines, or the FLHttpClient. It then checks the status in the reply envelope
 * and passes the data payload to a bean constructor, Gson, a stream parser, or a DataProcessor
 * that reads protobuf or JSON depending on the reply. The singleton holds the state shared across
 * calls: the FLHttpClient with its auth data and an API version that some calls raise and later
 * reset to 1.0, the stored last-modified and ETag pair for limited products, and the LME managers
 * that build conditional headers and resolve cached bodies. Several calls also write the payload
 * to preferences, internal files or caches under fixed keys, and a few update A/B state on
 * success.
 */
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
import com.velrono.android.base.general.util.VelronoUrl;
import com.velrono.android.base.general.util.ParameterList;
import com.velrono.android.basicarc.model.bean.CashAccountBean;
import com.velrono.android.basicarc.model.bean.VelronoTotalCountBean;
import com.velrono.android.basicarc.model.bean.ShopInfoBean;
import com.velrono.android.basicarc.model.bean.SuperfanActionBean;
import com.velrono.android.basicarc.model.bean.VerifyCode;
import com.velrono.android.basicarc.util.CertificationUtils;
import com.velrono.android.basicarc.util.ComInfoHelper;
import com.velrono.android.basicarc.util.ErrorLog;
import com.velrono.android.basicarc.util.VelronoLog;
import com.velrono.android.basicarc.util.VelronoUtils;
import com.velrono.android.basicarc.util.exlibs.VelronoApiHelper;
import java.util.LinkedHashMap;
import org.json.JSONArray;
import com.velrono.android.basicarc.manager.LaunchManager;
import com.velrono.android.basicarc.manager.UserActLogCenter;
import com.velrono.android.basicarc.model.bean.BannerList;
import com.velrono.android.basicarc.model.bean.CheckResultBean;
import com.velrono.android.basicarc.model.bean.DeviceRegisterResponseBean;
import com.velrono.android.basicarc.model.bean.NewUpdateInfoBean;
import com.velrono.android.basicarc.model.bean.NewsInfoBean;
import com.velrono.android.basicarc.network.http.RequestWapper;
import com.velrono.android.basicarc.network.http.Response;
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
import com.velrono.android.basicarc.util.VerifyHelper;
import com.velrono.android.basicarc.util.gson.GsonUtils;
import com.velrono.android.module.ad.model.bean.AdStruct;
import com.velrono.android.module.h5offline.CacheFileInfo;
import com.velrono.android.module.h5offline.H5BundleManager;
import com.velrono.android.module.resource.model.provider.requestparam.GetResourceParam;
import com.velrono.browsercore.CompactCookieManager;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;
import android.net.Uri;
import com.velrono.android.basicarc.model.DataProcessor;
import com.velrono.android.basicarc.model.bean.AccessToken;
import com.velrono.android.basicarc.model.bean.ActivateExpireFundResult;
import com.velrono.android.basicarc.model.bean.BrandStruct;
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
import com.velrono.android.basicarc.network.http.FLNTPTime;
import com.velrono.android.basicarc.network.requestParam.AbstractJavaServerParams;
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
import com.velrono.android.base.general.util.FileUtil;
import com.velrono.android.basicarc.model.bean.EntryGroup;
import com.velrono.android.basicarc.model.bean.ForceRegisterBean;
import com.velrono.android.basicarc.model.bean.ItemBean;
import com.velrono.android.basicarc.model.bean.LoginByPhoneNumBean;
import com.velrono.android.basicarc.model.bean.PaySignature;
import com.velrono.android.basicarc.model.bean.PromotionStruct;
import com.velrono.android.basicarc.model.bean.SuperfanBrandDetailBean;
import com.velrono.android.basicarc.model.bean.SuperfanClockBean;
import com.velrono.android.basicarc.model.bean.SuperfandAllBrandList;
import com.velrono.android.basicarc.model.bean.UserdataBean;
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
import com.velrono.android.basicarc.util.streamparser.EntryGroupStreamParser;
import com.velrono.android.basicarc.util.superfan.SuperfanBrandDetailStreamParser;
import com.velrono.android.module.dys.model.DysInfo;
import com.velrono.android.module.dispatch.DispatchData;
import com.velrono.android.module.mall.model.MallDataBean;
import com.velrono.android.module.mall.model.MallSearchParam;
import com.velrono.android.module.superfan.model.datacenter.SearchResultProcessor;
import com.velrono.android.module.superfan.search.result.model.bean.SFSearchResultBean;
import com.velrono.android.module.superfan.search.result.model.param.SuperfanSearchParam;
import org.json.JSONTokener;
import com.velrono.android.basicarc.manager.FileCache;
import com.velrono.android.basicarc.model.bean.AppVelronoResultBean;
import com.velrono.android.basicarc.model.bean.AssistantBean;
import com.velrono.android.basicarc.model.bean.GoshopInfoBean;
import com.velrono.android.basicarc.model.bean.JsonDataObject;
import com.velrono.android.basicarc.model.bean.SFResource;
import com.velrono.android.basicarc.model.bean.SFSearchCats;
import com.velrono.android.basicarc.model.bean.ShortlinkBean;
import com.velrono.android.basicarc.model.bean.SuperFavResultBean;
import com.velrono.android.basicarc.model.bean.SuperfanProductBean;
import com.velrono.android.basicarc.model.bean.User;
import com.velrono.android.basicarc.model.bean.mixed.MixedData;
import com.velrono.android.basicarc.network.requestParam.AccountApiParam;
import com.velrono.android.basicarc.network.requestParam.AppVelronoPostParam;
import com.velrono.android.basicarc.network.requestParam.CommonFavParam;
import com.velrono.android.basicarc.network.requestParam.FavParam;
import com.velrono.android.basicarc.network.requestParam.GetActivityParam;
import com.velrono.android.basicarc.network.requestParam.GetCiParam;
import com.velrono.android.basicarc.network.requestParam.GetSfResourceParam;
import com.velrono.android.basicarc.network.requestParam.GoshopFetchInfoParam;
import com.velrono.android.basicarc.network.requestParam.ShortlinkParam;
import com.velrono.android.basicarc.network.requestParam.UserSyncParam;
import com.velrono.android.basicarc.util.DES;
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
import com.velrono.android.module.superfan.base.model.param.SFMixedDataParam;
import com.velrono.android.module.superfan.model.bean.SfLimitRec;
import com.velrono.android.module.superfan.model.datacenter.BrandsProcessor;
import com.velrono.android.module.superfan.model.datacenter.LimitedDetailProcessor;
import com.velrono.android.module.superfan.model.provider.requestparam.SfLimitRecParam;
import com.velrono.android.module.superfan.msf.SFMixDLRecorder;
import com.velrono.android.module.warden.model.ParseClipboardParam;
import com.velrono.android.module.warden.model.bean.ClipboardResultBean;
import com.velrono.protobuf.sf.vo.MixedResDataBFVOResponse;
import java.util.List;
import com.velrono.android.basicarc.biometryauth.model.BiometryAuthParam;
import com.velrono.android.basicarc.biometryauth.model.BiometryAuthResponseBean;
import com.velrono.android.basicarc.model.bean.CaptureInfoData;
import com.velrono.android.basicarc.model.bean.SearchHotWordsBean;
import com.velrono.android.basicarc.model.bean.mixed.MixedDetailData;
import com.velrono.android.basicarc.model.bean.mixed.MixedRecommendData;
import com.velrono.android.basicarc.network.http.body.IRequestBody;
import com.velrono.android.basicarc.network.requestParam.AbstractCommonServerParams;
import com.velrono.android.basicarc.network.requestParam.CaptureInfoParam;
import com.velrono.android.module.auth.TBAuthFeedbackResponseBean;
import com.velrono.android.module.jsbridge.debug.RequestJSParam;
import com.velrono.android.module.main.brick.bean.BrickLayoutBean;
import com.velrono.android.module.main.brick.model.params.MainLayoutParams;
import com.velrono.android.module.main.brick.products.model.FeedbackResponseBean;
import com.velrono.android.module.superfan.base.model.param.SFMixedDetailDataParam;
import com.velrono.android.module.superfan.limited.model.bean.SFLayoutBean;
import com.velrono.android.module.superfan.limited.model.param.GetLayoutParam;
import com.velrono.android.module.superfan.limited.model.param.SFLimitedRecommendParam;
import com.velrono.android.module.superfan.search.input.model.bean.SFSearchAssociationBean;
import com.velrono.android.module.superfan.search.input.model.param.SFSearchAssociationParam;
import com.velrono.android.module.webmirror.model.bean.WebMirrorTaskBean;
import com.velrono.android.module.webmirror.task.param.WebMirrorParam;
import com.velrono.protobuf.sf.vo.MixedResDetailDataBFVOResponse;
import com.velrono.protobuf.sf.vo.MsfRecomDataBFVOResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import android.os.Build;
import com.velrono.android.basicarc.model.BaseResponseBean;
import com.velrono.android.basicarc.model.bean.MappingRuleList;
import com.velrono.android.basicarc.model.bean.NewOrderNotifyResponse;
import com.velrono.android.basicarc.model.bean.RYConfigBean;
import com.velrono.android.basicarc.model.bean.RequestNextPopupResponseBean;
import com.velrono.android.basicarc.network.http.HttpURLConnectionImpl;
import com.velrono.android.basicarc.network.requestParam.GetMappingRuleParam;
import com.velrono.android.basicarc.network.requestParam.NewOrderNotifyParam;
import com.velrono.android.basicarc.network.requestParam.ReportPopupParam;
import com.velrono.android.basicarc.network.requestParam.RequestNextPopupParam;
import com.velrono.android.basicarc.toutiao.bean.TTAccessTokenBean;
import com.velrono.android.module.ad.model.bean.RedEnvelopeParam;
import com.velrono.android.module.ad.model.bean.RedEnvelopeResultBean;
import com.velrono.android.module.asynctask.GetSettingsTask;
import com.velrono.android.module.auth.bean.AuthTaokeParam;
import com.velrono.android.module.auth.bean.AuthTaokeUploadResultBean;
import com.velrono.android.module.login.model.param.QuickLoginParam;
import com.velrono.android.module.miitmdid.UploadIdParam;
import com.velrono.android.module.ruyi.bean.RYError;
import com.velrono.android.module.toutiaoad.bean.AdRewardResultBean;
import com.velrono.android.module.toutiaoad.bean.TTAdRewardParam;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * IVelronoApi implementation that sends each request through one of three HTTP engines. Most methods
 * unwrap the reply with CommonResponseStruct2 and read its data field only when isSuccessful() is
 * true. Depending on the method, failure yields null, a boolean false, or an exception.
 */
public class VelronoApi implements IVelronoApi {
    /**
     * Holder idiom. The single instance is built when SingletonHolder is first touched, and JVM
     * class initialisation guarantees it is created once, even under concurrent access.
     */
    private static class SingletonHolder {
        /**
         * Built with the application-wide instance as its context, so the first call to
         * getInstance runs the constructor: it reads the saved validator pair from preferences,
         * creates the LME managers and wires up the three engines.
         */
        private static final VelronoApi instance = new VelronoApi(VelronoApplication.instance);
    }
    public static final int ERROR_CODE_BINDING_ALREADY_MAIL = 50002;//绑定邮箱失败，mail已经绑定
    // 登陆或注册时使用，当用邮箱绑定passport的账号登陆联合登陆时，错误
    public static final int ERROR_CODE_UNION_LOGIN_FAILED_PASSPORT = 20007;
    public static final int ERROR_CODE_EMAIL_BINDING_ALREADY_PASSPORT = 10004;
    public static final int ERROR_CODE_UNION_LOGIN_UNBINDING_PASSPORT = 40007;

    public static final String TAG = "Velrono_API";

    public static final String HOME_CACHE = "home_cache";
    /**
     * PHONE, MAIL and NAME are account-type selectors for sendRetrievePwdMail and sendNewPassword:
     * PHONE picks the mobile branch, MAIL the email branch and NAME the username branch. Any other
     * value makes neither method send a request.
     */
    public static final int PHONE = 1;
    public static final int MAIL = 2;
    public static final int NAME = 3;

    public static final int ERROR_BUDOU_FAV_ALREADY_DO_FAV = 90003;
    public static final int ERROR_BUDOU_FAV_FAIL_DO_FAV = 90005;

    public static final int ERROR_CODE_VERIFY_CODE_NULL = 1005000;// 验证码为空

    /**
     * Holds the pair of conditional headers that getSuperfanLimitedPb sends and then replaces from
     * that call's response headers. Both slots are also persisted to preferences, and the
     * constructor reloads them, so the pair survives a restart.
     */
    private String[] limitedProductsLME = new String[2];// 超返商品头文件 0 修改时间 1 etag
    /**
     * Serves resource requests whose key is null or empty; getResourceLmeManager returns it in
     * that case and otherwise looks in the map below.
     */
    private ResourceLmeManager mResourceLmeManager;
    /**
     * Only the keys "common" and "dynamic" are registered. Any other non-empty key therefore
     * resolves to null, and getResourcesData2 then sends no conditional headers and falls back to
     * the launch cache.
     */
    private Map<String, ResourceLmeManager> mResourceLmeManagerMap = new HashMap<>();
    /**
     * Builds the conditional headers for the entry-group request in getEntryGroup and turns that
     * request's wrapper back into body text.
     */
    private QuickEntryLmeManager mQuickEntryLmeManager;
    /**
     * Does the same job for getBrickMainLayout: it builds the headers from the stored A/B value
     * and resolves the response content.
     */
    private BrickLayoutLmeManager mBrickLayoutLmeManager;

    /**
     * Context for preference reads and writes, file saves and the construction of processors and
     * params.
     */
    protected Context context;
    /**
     * APACHE 引擎
     * Engine for the form-style GET and POST calls; protected so subclasses can reach it.
     */
    protected VelronoHttpEngine apacheEngine;
    /**
     * Used by uploadMedias only, when the URL protocol is not "https".
     */
    private VelronoHttpEngine urlConnectionEngine;
    /**
     * HTTPSURLCOnnection 引擎
     * 普通https协议走这个引擎
     * Used for https uploads and for every JSON POST, including error reports.
     */
    private VelronoHttpEngine httpsUrlConnectionEngine;
    /**
     * Form-post client used by the older account and cash methods. It carries the auth data and a
     * mutable API version. Some methods raise the version to 2.0 or 3.0 and put it back to 1.0 in
     * a finally block, so the next call starts from the default.
     */
    private FLHttpClient fLHttpClient = null;

    /**
     * 构造函数
     *
     * @param context 初始化context
     */
    public VelronoApi(Context context) {
        this.context = context;
        // Auth data is attached only when the stored login is valid. Otherwise the client starts
        // without credentials, and setAuthData can supply them later.
        if (Utils.isUserOAuthValid()) {
            fLHttpClient = new FLHttpClient(VelronoApplication.userAuthdata);
        } else {
            fLHttpClient = new FLHttpClient();
        }
        this.apacheEngine = VelronoHttpEngine.getApacheInstance();
        // Endpoint set handed to the Apache engine through setMonitorApiSet; this class never
        // reads it again, and the matching against it happens inside the engine.
        HashSet<String> monitorApis = new HashSet<String>();
        monitorApis.add("gpt.service.example/gateway/public/main/layout.htm");
        monitorApis.add("http://gpt.service.example/gateway/public/promtRes.htm");
        monitorApis.add("http://api.service.example/app/v1/mapp.htm");

        apacheEngine.setMonitorApiSet(monitorApis);

        // The plain and HTTPS URL-connection engines are used only by the upload, scheme-switch
        // and JSON-post paths; the Apache engine carries almost every other call.
        this.urlConnectionEngine = VelronoHttpEngine.getHttpUrlConnectionInstance();
        this.httpsUrlConnectionEngine = VelronoHttpEngine.getHttpsUrlConnectionInstance();

        // Restores the validator pair saved by getSuperfanLimitedPb. The empty-string default
        // still produces headers on a first run, because getSuperfanLimitedPb skips a slot only
        // when it is null.
        limitedProductsLME[0] = VelronoPerference.getString(this.context, "limitedProductsLME0", "");
        limitedProductsLME[1] = VelronoPerference.getString(this.context, "limitedProductsLME1", "");

        // The managers for the registered keys are created up front; the manager built with a null
        // key is the default for key-less requests.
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
        // Always returns the holder's single instance; the holder class, and with it the
        // constructor, is initialised by the first call.
        return SingletonHolder.instance;
    }

    /**
     * 刷新verifycode
     */
    @Override
    public boolean renewVerifyCode(final RenewParam params) throws HttpException {
        // The query comes from the param's full GET bundle, common fields included; nothing is
        // posted.
        Map<String, String> get_params = params.getNetRequestGetBundle();
        String json = apacheEngine.httpGet("http://gpt.service.example/gateway/common/user/renewal.htm", get_params);
        CommonResponseStruct2 struct = new CommonResponseStruct2(json);
        // There are three outcomes. Success gives true. A non-empty status that is not success
        // gives false without raising. Only an empty status reaches dealApiException, and false is
        // returned if that handler returns.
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
        // The whole login request travels as query parameters in a GET.
        Map<String, String> get_params = params.getNetRequestGetBundle();
        String json = apacheEngine.httpGet("https://gpt.service.example/passport/client/oauth/unionLogin", get_params);
        CommonResponseStruct2 struct = new CommonResponseStruct2(json);
        // On success the data field is parsed into the auth object that callers store as the
        // login.
        if (struct.isSuccessful()) {
            return new UserOAuthData(struct.getData());
        } else {
            // On failure the numeric code is read from the data field, not from the status. A
            // missing or non-numeric data value leaves the code at -1: data "40007" gives code
            // 40007, while an empty data gives -1.
            String msg = struct.getData();
            int statuscode = -1;
            try {
                statuscode = Integer.parseInt(msg);
            } catch (Exception e) {
            }
            // The message thrown is the envelope's info text, paired with the code parsed above.
            msg = struct.getInfo();
            throw new FLException(msg, statuscode);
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
        // Uses the FLHttpClient rather than an engine and reads the reply as a passport message,
        // where statuscode 1 means success.
        VelronoMsg msg = fLHttpClient.postOnly(
                "https://gpt.service.example/passport/client/oauth/authorize",
                NetworkUtils.createParams(new BasicNameValuePair("openid",
                                openid), new BasicNameValuePair("oauth_token", oauth_token),
                        new BasicNameValuePair("username", useremail),
                        new BasicNameValuePair("mc", VelronoConfig.APP_MARKET_ID),
                        new BasicNameValuePair("type", type))).asPassportMsg();
        // Any other status code raises FLException carrying the server's message and code, so
        // callers can compare it with the error-code constants.
        if (msg.statuscode != 1) {
            throw new FLException(msg.msg, msg.statuscode);
        }
        // The message content becomes the auth data for the new account.
        return new UserOAuthData(msg.content);
    }

    @Override
    public RegisterBean bindUnion(final BindUnionParam params) throws HttpException {
        RegisterBean registerBean;
        // Query without common fields; the binding form is in the post bundle.
        Map<String, String> get_params = params.getNetRequestGetBundleWithNoCommon();
        Bundle post_params = params.getNetRequestPostBundle();
        String json = apacheEngine.httpPost("https://gpt.service.example/passport/mobileapi/v1/applogin/bindMobile", get_params, post_params);
        CommonResponseStruct2 struct = new CommonResponseStruct2(json);
        // The bean is built before the status check because its binded flag is needed on the
        // failure path as well.
        registerBean = new RegisterBean(struct.getData());
        if (struct.isSuccessful()) {
            // Success attaches auth data parsed from the same data payload as the bean.
            UserOAuthData data = new UserOAuthData(struct.getData());
            registerBean.setResult(data);
            return registerBean;
        } else {
            // A failed reply whose data marks binded == 1 is returned as a bean with no auth
            // result instead of raising. Other failures go to dealApiException and fall through to
            // null if it returns.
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
        // The registration form is sent entirely as a GET query.
        String json = apacheEngine.httpGet("https://gpt.service.example/fn/api/user/userReg", get_params);
        CommonResponseStruct2 struct = new CommonResponseStruct2(json);

        // Success builds both the register bean and its auth result from the same data string.
        // Failure goes to dealApiException and returns null if that returns.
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
            // Posts the third-party identity together with device identifiers, the market id and
            // the channel name through the FLHttpClient. The reply is read as raw JSON so that
            // fields beyond the passport message, such as abtest and the welcome page, stay
            // reachable.
            JSONObject register = fLHttpClient.post(
                    "https://gpt.service.example/passport/client/oauth/unionreg",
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
            VelronoMsg msg = new VelronoMsg(register, VelronoMsg.TYPE_PASSPORT);
            // Any status other than 1 raises with the passport message and code before any data is
            // read.
            if (msg.statuscode != 1) {
                throw new FLException(msg.msg, msg.statuscode);
            }
            // getJSONObject throws JSONException when data is missing or is not an object, and
            // that exception surfaces as a data-format FLException.
            JSONObject data = register.getJSONObject("data");

            // 获取AB测试
            try {
                // 同步获取
                AbTestBean jsonData = new AbTestBean(data.optJSONObject("abtest"));
                // An HttpException from applying the A/B block is printed and swallowed, so a
                // successful registration still returns its bean.
                AbTestManager.getsInstance().onNewAbtest(jsonData);
            } catch (HttpException e) {
                e.printStackTrace();
            }

            // The result combines the message content as auth data with welcome-page fields read
            // through the safe getters, which tolerate missing keys.
            RegisterBean reg = new RegisterBean();
            reg.setResult(new UserOAuthData(msg.content));
            reg.setShowWelcom(JsonParser.getIntSafe(data, "show_welcome_page"));
            String welcome_page = JsonParser.getStringSafe(data, "welcome_page");
            // The welcome page is set only when it is non-empty, so an absent field leaves the
            // bean's own default.
            if (!TextUtils.isEmpty(welcome_page)) {
                reg.setWelcomPage(welcome_page);
            }
            return reg;
        } catch (ResponseException e) {
            // Response errors keep their message and status code; JSON errors become the generic
            // data-format error.
            throw new FLException(e.getMessage(), e.getStatusCode());
        } catch (JSONException e) {
            throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
        }
    }

    public ArrayList<JumpRecordBean> getJumpRecord() throws HttpException, JSONException {

        // postWithAuth adds the login credentials. getMsgContent throws unless status is 1, and
        // getJSONArray throws a JSONException when track_list is missing; this method declares
        // that exception rather than wrapping it.
        JSONObject data = getMsgContent(
                fLHttpClient
                        .postWithAuth("http://gpt.service.example/fn/api/user/userShopTrackNotice", null)
                        .asJSONObject());

        return JumpRecordBean.extractFromJsonArray(data.getJSONArray("track_list"));
    }

    public JSONObject getMsgContent(JSONObject object) throws HttpException {
        // optInt reads a missing or non-numeric status as 0, which raises. Success returns data
        // through optJSONObject, which is null when data is absent or not an object, so callers
        // that dereference the result must allow for null.
        if (object.optInt("status") != 1) {
            throw new FLException(object.optString("info"), object.optInt("status"));
        }
        return object.optJSONObject("data");
    }

    public void setAuthData(UserOAuthData data) {
        // Replaces the credentials that the FLHttpClient uses for its authenticated calls. The
        // engines keep their own request building and are not touched here.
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
            // The URL and both bundles come from the param. The envelope is returned unchecked, so
            // callers must test isSuccessful themselves.
            String json = apacheEngine.httpPost(url, param.getNetRequestGetBundle(), param.getNetRequestPostBundle(), false);
            return new CommonResponseStruct2(json);
        } catch (HttpException e) {
            // Any HttpException is rethrown as FLException with an empty message but with the
            // original status code.
            throw new FLException("", e.getStatusCode());
        }
    }

    /**
     * 获取订单列表
     */
    public BaseListFragment.ListData<OrderBean> getUserOrders(int state, int pageNo, int pageSize) throws HttpException {
        try {
            // with_products is fixed at 1 and the image size at 180x180; state, page number and
            // page size come from the caller.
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
            // pcount becomes the page count of the ListData. getInt throws when pcount is missing,
            // and getJSONArray throws when order_list is missing; both become a data-format error.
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
            // q selects the list. 1 fetches the records parsed by VelronoRecord, 2 the ones parsed
            // by VelronoFbRecord, and any other value throws before any request is made.
            if (q == 1) {
                VelronoMsg msg = new VelronoMsg(fLHttpClient.postWithAuthPassport("http://gpt.service.example/passport/Mobileapi/i/user/getUserVelronoList",
                        NetworkUtils.createParams(
                                new BasicNameValuePair("p", pageNo),
                                new BasicNameValuePair("pagesize", pageSize))
                ).asJSONObject());
                // A null content counts as failure even with statuscode 1, so the code below never
                // dereferences a missing content.
                if (msg.statuscode != 1 || msg.content == null) {
                    throw new FLException(msg.msg, msg.statuscode);
                } else {
                    int total = msg.content.getInt("total");
                    int pageSizeInt = Integer.parseInt(pageSize);
                    // The page count is total divided by page size, rounded up. Total 45 with size
                    // 20 gives 45/20 = 2, plus 1 for the remainder 5, so 3 pages; total 40 gives
                    // exactly 2. pageSize must parse as a positive integer: "0" throws
                    // ArithmeticException and non-numeric text throws NumberFormatException, and
                    // neither is caught here.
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
                    // Same rounded-up page count as the q == 1 branch, computed from this list's
                    // own total.
                    int pageCountInt = total % pageSizeInt == 0 ? total / pageSizeInt : total / pageSizeInt + 1;
                    return new BaseListFragment.ListData<Record>(pageCountInt, VelronoFbRecord.extractFromJsonArray(msg.content.getJSONArray("list"), q));
                }
            } else {
                throw new FLException("unknow type");
            }
        } catch (JSONException e) {
            // JSON errors surface with an empty message here, unlike getUserOrders, which uses the
            // data-format message.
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
            // Uses the same passport post and paging fields as the record lists, against the
            // cash-record endpoint.
            VelronoMsg msg = new VelronoMsg(fLHttpClient.postWithAuthPassport("http://gpt.service.example/passport/Mobileapi/i/user/getUserTakeCashList",
                    NetworkUtils.createParams(
                            new BasicNameValuePair("p", pageNo),
                            new BasicNameValuePair("pagesize", pageSize))
            ).asJSONObject());
            if (msg.statuscode != 1 || msg.content == null) {
                throw new FLException(msg.msg, msg.statuscode);
            } else {
                // No page count is passed; the ListData is built from the parsed list alone, and a
                // missing list raises a JSONException.
                return new BaseListFragment.ListData<CashRecord>(CashRecord.extractFromJsonArray(msg.content.getJSONArray("list")));
            }
        } catch (JSONException e) {
            throw new FLException("");
        }
    }



    @Override
    public UserInfo getUserInfo(GetUserInfoParam params) throws HttpException {
        Map<String, String> get_params = params.getNetRequestGetBundle();
        // The query comes from the param's full bundle; the reply uses the common envelope.
        String json = apacheEngine.httpGet("http://gpt.service.example/passport/mobileapi/v4/user/getUserInfo", get_params);
        CommonResponseStruct2 struct = new CommonResponseStruct2(json);
        if (struct.isSuccessful()) {
            // Only a non-empty payload is cached under user_info_v4 and parsed. Success with empty
            // data returns null without touching the cache.
            if (!TextUtils.isEmpty(struct.getData())) {
                Utils.spSave("user_info_v4", struct.getData(), context);

                return new UserInfo(struct.getData());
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
        // Failure goes through dealApiException, and false is returned only if that handler
        // returns without throwing.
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
            // type 1 uses API version 2.0 and pos 608; any other type uses version 1.0 and pos
            // 620. The version is client state, and the finally block resets it to 1.0.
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
            // The status is compared as text; org.json's getString converts a numeric 1 to "1", so
            // both forms pass.
            if (!data.getString("status").equals("1")) {
                throw new FLException(data.optString("info"));
            }
            res = true;
        } catch (Exception e) {
            res = false;
        } finally {
            // Restores the default version on every path, so later FLHttpClient calls do not
            // inherit 2.0.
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
            // Posts the code to the check endpoint with the fixed pos 620 and the three device
            // identifiers.
            JSONObject data = fLHttpClient.postWithAuthPassport("https://gpt.service.example/passport/Mobileapi/i/mobile/checkVerifyMessage",
                    NetworkUtils.createParams(
                            new BasicNameValuePair("deviceno", Utils.getIMEI(context)),
                            new BasicNameValuePair("flUuid", Utils.getUUID(context)),
                            new BasicNameValuePair("security_id", Utils.getSrcureId(context)),
                            new BasicNameValuePair("pos", "620"),
                            new BasicNameValuePair("mobile", mobile),
                            new BasicNameValuePair("code", verifyMessage))).asJSONObject();
            // Anything other than status "1" raises FLException with the server's info.
            // HttpException from the post propagates unchanged, and a missing status becomes a
            // data-format error.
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
            // Same device-identifier fields as sendVerifyCode, without pos or code. A
            // JSONException, such as one from a missing status, becomes a data-format error.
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
        // The query uses the bundle without common fields, while the post bundle carries the form.
        Map<String, String> get_params = params.getNetRequestGetBundleWithNoCommon();
        Bundle post_params = params.getNetRequestPostBundle();

        String json = apacheEngine.httpPost("https://gpt.service.example/passport/mobileapi/v1/applogin/loginReg", get_params, post_params);
        CommonResponseStruct2 struct = new CommonResponseStruct2(json);
        // Success with an empty data payload falls through to null without raising.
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
                // On failure, a payload with showVerification == 1 is returned as a bean. The
                // server's info is copied into its verification, when there is one, instead of
                // being raised. Other failures go to dealApiException.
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


    @Override
    public String sendRetrievePwdMail(Context context, String userName, int type) throws HttpException {
        try {
            JSONObject json = null;
            // NAME and MAIL post to the same endpoint and differ only in the key that carries
            // userName (username or useremail). PHONE uses a signed request to a different
            // endpoint.
            if(type == NAME) {
                final String url = "http://api.example/passport/mobileapi/i/email/sendVerifyCodeForReset";
                ArrayList<BasicNameValuePair> params = NetworkUtils.createParams(
                        new BasicNameValuePair("deviceno", Utils.getIMEI(context)),
                        new BasicNameValuePair("flUuid", Utils.getUUID(context)),
                        new BasicNameValuePair("security_id", Utils.getSrcureId(context)),
                        new BasicNameValuePair("username", userName)
                );
                json = fLHttpClient.postPassport(url, params).asJSONObject();

            } else if(type == MAIL) {
                final String url = "http://api.example/passport/mobileapi/i/email/sendVerifyCodeForReset";
                ArrayList<BasicNameValuePair> params = NetworkUtils.createParams(
                        new BasicNameValuePair("deviceno", Utils.getIMEI(context)),
                        new BasicNameValuePair("flUuid", Utils.getUUID(context)),
                        new BasicNameValuePair("security_id", Utils.getSrcureId(context)),
                        new BasicNameValuePair("useremail", userName)
                );
                json = fLHttpClient.postPassport(url, params).asJSONObject();
            } else if (type == PHONE) {
                // getCurrentTimeSeconds supplies t. The same value is signed and posted, so both
                // must come from this one read or the signature would not match the sent field.
                long currentMillis = VelronoUtils.getCurrentTimeSeconds();
                // The signature covers c_aver, c_src, c_v, source, version, devid, mobile and t,
                // but this call posts only mobile, t and the signature.
                ParameterList pl = new ParameterList();
                pl.put("c_aver", "1.0");
                pl.put("c_src", String.valueOf(VelronoConfig.FLAG_SRC_ANDROID));
                pl.put("c_v", VelronoConfig.APP_VERSION_CODE);
                pl.put("source", String.valueOf(VelronoConfig.FLAG_SRC_ANDROID));
                pl.put("version", VelronoConfig.APP_VERSION_CODE);
                pl.put("devid", VelronoApiHelper.getInstance().getDeviceId());
                pl.put("mobile", userName);
                pl.put("t", String.valueOf(currentMillis));
                try {
                    String sign = CertificationUtils.getInstance(context).signRequest(pl);
                    json = fLHttpClient.postPassport("http://api.example/passport/mobileapi/v2/mobile/sendVerifyCodeForReset", NetworkUtils.createParams(
                            new BasicNameValuePair("mobile", userName),
                            new BasicNameValuePair("t", String.valueOf(currentMillis)),
                            new BasicNameValuePair("c_sign", sign)
                    )).asJSONObject();
                } catch (IllegalAccessException e) {
                    // Both kinds of signing failure surface as FLException with the network-error
                    // message.
                    e.printStackTrace();
                    throw new FLException(FLException.MSG_NETWORK_ERROR);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    throw new FLException(FLException.MSG_NETWORK_ERROR);
                }
            }
            // On status "1", NAME and MAIL return the useremail field of data, and PHONE returns
            // data converted to text whatever its JSON type.
            if (json != null && json.getString("status").equals("1")) {
                if(type == NAME) {
                    JSONObject data = json.getJSONObject("data");
                    return data.getString("useremail");
                } else if(type == MAIL) {
                    JSONObject data = json.getJSONObject("data");
                    return data.getString("useremail");
                } else if(type == PHONE) {
                    if(json != null) {
                        return String.valueOf(json.get("data"));
                    }
                }
            }
            // Any other outcome returns the server's info text. It returns an empty string when no
            // request was made because the type matched none of the three selectors.
            return json == null ? "" : json.optString("info");
        } catch (JSONException e) {
            throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
        } catch (Exception e) {
            // Any other exception, including HttpException from the posts and the FLExceptions
            // raised above, becomes FLException with the network-error message.
            throw new FLException(FLException.MSG_NETWORK_ERROR);
        }
    }

    @Override
    public Boolean sendNewPassword(Context context, String userid, String verifyCode, String newPwd, int type) throws HttpException {
        try {
            JSONObject json = null;
            // The three branches share an endpoint and differ in the identity key and the type
            // code: NAME sends username with type 3, MAIL sends useremail with type 2, and PHONE
            // sends mobile with type 1.
            if (type == NAME) {
                final String url = "https://api.example/passport/mobileapi/i/user/resetPassword";
                ArrayList<BasicNameValuePair> params = NetworkUtils.createParams(
                        new BasicNameValuePair("deviceno", Utils.getIMEI(context)),
                        new BasicNameValuePair("flUuid", Utils.getUUID(context)),
                        new BasicNameValuePair("security_id", Utils.getSrcureId(context)),
                        new BasicNameValuePair("username", userid),
                        new BasicNameValuePair("type", "3"),
                        new BasicNameValuePair("userpassword", newPwd),
                        new BasicNameValuePair("code", verifyCode)
                );
                json = fLHttpClient.postPassport(url, params).asJSONObject();
            } else if (type == MAIL) {
                final String url = "https://api.example/passport/mobileapi/i/user/resetPassword";
                ArrayList<BasicNameValuePair> params = NetworkUtils.createParams(
                        new BasicNameValuePair("deviceno", Utils.getIMEI(context)),
                        new BasicNameValuePair("flUuid", Utils.getUUID(context)),
                        new BasicNameValuePair("security_id", Utils.getSrcureId(context)),
                        new BasicNameValuePair("useremail", userid),
                        new BasicNameValuePair("type", "2"),
                        new BasicNameValuePair("userpassword", newPwd),
                        new BasicNameValuePair("code", verifyCode)
                );
                json = fLHttpClient.postPassport(url, params).asJSONObject();
            } else if (type == PHONE) {
                final String url = "https://api.example/passport/mobileapi/i/user/resetPassword";
                ArrayList<BasicNameValuePair> params = NetworkUtils.createParams(
                        new BasicNameValuePair("deviceno", Utils.getIMEI(context)),
                        new BasicNameValuePair("flUuid", Utils.getUUID(context)),
                        new BasicNameValuePair("security_id", Utils.getSrcureId(context)),
                        new BasicNameValuePair("mobile", userid),
                        new BasicNameValuePair("type", "1"),
                        new BasicNameValuePair("userpassword", newPwd),
                        new BasicNameValuePair("code", verifyCode)
                );
                json = fLHttpClient.postPassport(url, params).asJSONObject();
            }
            // Status "1" returns true. Any other status raises with the info text. An unmatched
            // type leaves json null and raises FLException with an empty message.
            if (json != null && json.getString("status").equals("1")) {
                return true;
            } else {
                String errorMsg = (json == null) ? "" : json.optString("info");
                throw new FLException(errorMsg);
            }
        } catch (JSONException e) {
            throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
        }
    }
    
    @Override
    public VelronoTotalCountBean countToatalQuery() throws HttpException {
        try {
            final String url = "http://api.example/passport/mobileapi/i/payaccount/getDuixianCountByUserid";
            // Authenticated post with no extra parameters. data must be an object; otherwise the
            // JSONException becomes a data-format error.
            JSONObject json = fLHttpClient.postWithAuthPassport(url).asJSONObject();
            if (json != null && json.getString("status").equals("1")) {
                return VelronoTotalCountBean.extractFromJsonRecord(json.getJSONObject("data"));
            } else {
                String errorMsg = (json == null) ? "" : json.optString("info");
                throw new FLException(errorMsg);
            }
        } catch (JSONException e) {
            throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
        }
    }
    
    @Override
    public VerifyCode checkNeedPassCode(Context context, String pay_method, String pay_account, String amount, String cash_type) throws HttpException {
        try {
            final String url = "http://api.example/passport/Mobileapi/i/payaccount/prepareCash";
            // Version 2.0 is set for this call only; finally restores 1.0 whether the post
            // succeeds or throws.
            fLHttpClient.setApiVersion("2.0");
            // The credentials are read straight from the application auth data and sent as
            // ordinary form fields through the plain post, not through postWithAuthPassport.
            ArrayList<BasicNameValuePair> params = NetworkUtils.createParams(
                    new BasicNameValuePair("userid", String.valueOf(VelronoApplication.userAuthdata.id)),
                    new BasicNameValuePair("verifyCode", VelronoApplication.userAuthdata.verifyCode),
                    new BasicNameValuePair("pay_method", pay_method),
                    new BasicNameValuePair("pay_account", pay_account),
                    new BasicNameValuePair("amount", amount),
                    new BasicNameValuePair("cash_type", cash_type)
            );
            JSONObject json = fLHttpClient.post(url, params).asJSONObject();
            if (json != null && json.getString("status").equals("1")) {
                // The data object is handed to VerifyCode.extractFromJson; a missing data object
                // raises a data-format error.
                return VerifyCode.extractFromJson(json.getJSONObject("data"));
            } else {
                String errorMsg = (json == null) ? "" : json.optString("info");
                throw new FLException(errorMsg);
            }
        } catch (JSONException e) {
            throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
        } finally {
            fLHttpClient.setApiVersion("1.0");
        }
    }
    
    @Override
    public boolean bindedID(Context context, String identify) throws HttpException {
        try {
            final String url = "http://api.example/passport/mobileapi/i/user/bindUserIdentify";
            // The identity string is the only form field; postWithAuthPassport supplies the
            // credentials.
            ArrayList<BasicNameValuePair> params = NetworkUtils.createParams(
                    new BasicNameValuePair("identify", identify)
            );
            JSONObject json = fLHttpClient.postWithAuthPassport(url,
                    params).asJSONObject();
            // Status "1" returns true; any other status raises with the server's info text.
            if (json.getString("status").equals("1")) {
                return true;
            } else {
                String errorMsg = json.optString("info");
                throw new FLException(errorMsg);
            }
        } catch (JSONException e) {
            throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
        }
    }
    
    @Override
    public boolean bindedName(Context context, String realname) throws HttpException {
        try {
            final String url = "http://api.example/passport/mobileapi/i/user/bindRealname";
            // Same flow as bindedID, carrying the realname field.
            ArrayList<BasicNameValuePair> params = NetworkUtils.createParams(
                    new BasicNameValuePair("realname", realname)
            );
            JSONObject json = fLHttpClient.postWithAuthPassport(url,
                    params).asJSONObject();
            if (json.getString("status").equals("1")) {
                return true;
            } else {
                String errorMsg = json.optString("info");
                throw new FLException(errorMsg);
            }
        } catch (JSONException e) {
            throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
        }
    }
    
    @Override
    public ArrayList<CashAccountBean> getBindedAccount(Context context) throws HttpException {
        try {
            final String url = "http://api.example/passport/mobileapi/i/user/getUserBanks";
            // The authenticated post has no extra fields. On success data must be a JSON array;
            // any other shape raises a data-format error.
            JSONObject json = fLHttpClient.postWithAuthPassport(url).asJSONObject();
            if (json.getString("status").equals("1")) {
                return CashAccountBean.extractFromJsonArray(json.getJSONArray("data"));
            } else {
                String errorMsg = json.optString("info");
                throw new FLException(errorMsg);
            }
        } catch (JSONException e) {
            throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
        }
    }
    
    @Override
    public boolean bindedAccount(Context context, CashAccountBean accountBean) throws HttpException {
        try {
            final String url = "http://api.example/passport/mobileapi/i/payaccount/bindPayaccount";
            JSONObject json = null;
            // Pay method "2" sends only the account, and "1" also sends the bank. Any other method
            // makes no request and raises FLException with an empty message. A null pay method
            // throws NullPointerException from equals.
            if (accountBean.getPaymethod().equals("2")) {
                ArrayList<BasicNameValuePair> params = NetworkUtils.createParams(
                        new BasicNameValuePair("deviceno", Utils.getIMEI(context)),
                        new BasicNameValuePair("flUuid", Utils.getUUID(context)),
                        new BasicNameValuePair("security_id", Utils.getSrcureId(context)),
                        new BasicNameValuePair("pay_method", accountBean.getPaymethod()),
                        new BasicNameValuePair("pay_account", accountBean.getPayaccount())
                );
                json = fLHttpClient.postWithAuthPassport(url, params).asJSONObject();
            } else if (accountBean.getPaymethod().equals("1")) {
                ArrayList<BasicNameValuePair> params = NetworkUtils.createParams(
                        new BasicNameValuePair("deviceno", Utils.getIMEI(context)),
                        new BasicNameValuePair("flUuid", Utils.getUUID(context)),
                        new BasicNameValuePair("security_id", Utils.getSrcureId(context)),
                        new BasicNameValuePair("pay_method", accountBean.getPaymethod()),
                        new BasicNameValuePair("pay_account", accountBean.getPayaccount()),
                        new BasicNameValuePair("pay_bank", accountBean.getPaybank())
                );
                json = fLHttpClient.postWithAuthPassport(url, params).asJSONObject();
            }
            if (json != null && json.getString("status").equals("1")) {
                return true;
            } else {
                String errorMsg = (json == null) ? "" : json.optString("info");
                throw new FLException(errorMsg);
            }
        } catch (JSONException e) {
            throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
        }
    }
    
    @Override
    public boolean autoCashDuixian(Context context, float amount, String payAccount, String payMethod, String code) throws HttpException {
        try {
            final String url = "http://api.example/passport/mobileapi/i/payaccount/autoCashDuixian";
            // Version 2.0 is set around the post and restored to 1.0 in finally. amount is sent as
            // float text: 12.5f becomes "12.5" and 10f becomes "10.0".
            fLHttpClient.setApiVersion("2.0");
            ArrayList<BasicNameValuePair> params = NetworkUtils.createParams(
                    new BasicNameValuePair("deviceno", Utils.getIMEI(context)),
                    new BasicNameValuePair("flUuid", Utils.getUUID(context)),
                    new BasicNameValuePair("security_id", Utils.getSrcureId(context)),
                    new BasicNameValuePair("amount", String.valueOf(amount)),
                    new BasicNameValuePair("pay_account", payAccount),
                    new BasicNameValuePair("pay_method", payMethod),
                    new BasicNameValuePair("code", code)
            );
            JSONObject json = fLHttpClient.postWithAuthPassport(url, params)
                    .asJSONObject();
            if (json != null && json.getString("status").equals("1")) {
                return true;
            } else {
                String errorMsg = (json == null) ? "" : json.optString("info");
                throw new FLException(errorMsg);
            }
        } catch (JSONException e) {
            throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
        } finally {
            fLHttpClient.setApiVersion("1.0");
        }
    }
    
    @Override
    public boolean autoCashAlipayJifen(Context context, long amount, String code) throws HttpException {
        try {
            final String url = "http://api.example/passport/mobileapi/i/payaccount/autoCashAlipayJifen";
            // Same version handling as autoCashDuixian. The pay method is fixed at "2", and amount
            // is a long, so 500 is sent as "500".
            fLHttpClient.setApiVersion("2.0");
            ArrayList<BasicNameValuePair> params = NetworkUtils.createParams(
                    new BasicNameValuePair("deviceno", Utils.getIMEI(context)),
                    new BasicNameValuePair("flUuid", Utils.getUUID(context)),
                    new BasicNameValuePair("security_id", Utils.getSrcureId(context)),
                    new BasicNameValuePair("amount", String.valueOf(amount)),
                    new BasicNameValuePair("pay_method", "2"),
                    new BasicNameValuePair("code", code)
            );
            JSONObject json = fLHttpClient.postWithAuthPassport(url, params)
                    .asJSONObject();
            if (json != null && json.getString("status").equals("1")) {
                return true;
            } else {
                String errorMsg = (json == null) ? "" : json.optString("info");
                throw new FLException(errorMsg);
            }
        } catch (JSONException e) {
            throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
        } finally {
            fLHttpClient.setApiVersion("1.0");
        }
    }

    // 获取指定ID提供返利商家
    @Override
    public ShopInfoBean getShopInfoByid(Context context, String m_id) throws HttpException {
        try {
            // The bean is filled field by field from the detail reply. A status other than "1", or
            // a JSONException, yields null instead of an exception, while an HttpException from
            // the post still propagates.
            ShopInfoBean bean = new ShopInfoBean();
            ComInfoHelper.ComInfo ci = ComInfoHelper.obtainByContext(context);

            bean.setM_id(m_id);

            String ciName = ci.getCi();

            ArrayList<BasicNameValuePair> params;
            // ci is sent only when it is non-empty; otherwise only the id field goes out.
            if (!TextUtils.isEmpty(ciName)) {
                params = NetworkUtils.createParams(
                        new BasicNameValuePair("id", m_id),
                        new BasicNameValuePair("ci", ciName)
                );
            } else {
                params = NetworkUtils.createParams(
                        new BasicNameValuePair("id", m_id)
                );
            }

            JSONObject json = fLHttpClient.post("http://api.example/gateway/public/shopDetail.htm", params).asJSONObject();
            if (json != null && json.getString("status").equals("1")) {

                JSONObject data = json.getJSONObject("data");

                // The app-specific text wins; the generic field is read only when the first one is
                // empty.
                String gendan = data.optString("app_special_gendan");
                if (TextUtils.isEmpty(gendan)) {
                    gendan = data.optString("gendan");
                }
                // 跳转规则
                bean.setM_info_jump_3rdApp(data.optString("app_native_gendan"));
                // 时间
                bean.setM_updata(data.optString("is_notice_new"));
                bean.setM_update_time(data.optString("update_time"));

                bean.setM_name(data.optString("name"));
                String wufanli = data.optString("wufanli");
                if (!TextUtils.isEmpty(wufanli)) {
                    // Newlines become <br/> tags, and the wufanli text is appended only when the
                    // base text is non-empty. Base "a\nb" with wufanli "c" gives "a<br/>bc", while
                    // an empty base gives "" even when wufanli is set.
                    bean.setM_info(!TextUtils.isEmpty(gendan) ? gendan.replaceAll("\n", "<br/>") + wufanli.replaceAll("\n", "<br/>") : "");
                } else {
                    bean.setM_info(!TextUtils.isEmpty(gendan) ? gendan.replaceAll("\n", "<br/>") : "");
                }

                bean.setVelrono(data.optString("velrono_formatted_app"));
                JSONObject action = data.optJSONObject("app_velrono_url");
                // The action bean is set only when the object is present, so the bean keeps its
                // default action otherwise.
                if (action != null) {
                    bean.setAction(new SuperfanActionBean(action));
                }

                return bean;
            }
        } catch (JSONException e) {
            return null;
        }

        return null;
    }

    @Override
    public String getTaobaoVelronoByid(Context context, long pid, long u_id, double price, double commission_rate) throws HttpException {
        JSONObject jsonObject = null;
        try {
            final String url = "http://api.example/fn/api/taobao/getItemPoint";
            // The numbers are sent in Java's default text form, so price 9.9 goes as "9.9" and
            // 10.0 as "10.0".
            jsonObject = fLHttpClient.post(url,
                    NetworkUtils.createParams(
                            new BasicNameValuePair("pid", String.valueOf(pid)),
                            new BasicNameValuePair("u_id", String.valueOf(u_id)),
                            new BasicNameValuePair("price", String.valueOf(price)),
                            new BasicNameValuePair("commission_rate", String.valueOf(commission_rate)))
            ).asJSONObject();

            // Status "1" returns the content text inside data. Another status or a parse error
            // yields null, while an HttpException still propagates.
            if (jsonObject != null && jsonObject.getString("status").equals("1")) {
                return jsonObject.getJSONObject("data").getString("velrono_content");
            }
        } catch (JSONException e) {

        }
        return null;
    }

    @Override
    public boolean sendMonitorFile(Context context, Bundle parts) throws HttpException {
        try {
            // Version 3.0 for this multipart upload, restored to 1.0 in finally.
            fLHttpClient.setApiVersion("3.0");

            final String url = "http://api.example/fn/mobileapi/i/upload/urlTracking";
            // The credentials go in the form fields, and parts carries the files.
            JSONObject json = fLHttpClient.postOnly(url,
                    NetworkUtils.createParams(
                                    new BasicNameValuePair("userid", String.valueOf(VelronoApplication.userAuthdata.id)),
                                    new BasicNameValuePair("verifyCode", VelronoApplication.userAuthdata.verifyCode)
                    ), parts
            ).asJSONObject();

            // Returns true only when status is "1" and data is also "1". Other statuses give
            // false, and JSON errors raise with an empty message.
            if (json != null && json.getString("status").equals("1")) {
                return json.getString("data").equals("1");
            }

            return false;
        } catch (JSONException e) {
            throw new FLException("");
        } finally {
            fLHttpClient.setApiVersion("1.0");
        }
    }

    @Override
    public String[] sendImageFile(Context context, String url, Bundle parts, String user_id, int type) throws HttpException {
        try {
            fLHttpClient.setApiVersion("3.0");

            // url需筛选参数 使用addOrReplacequeries(params)
            VelronoUrl fUrl = new VelronoUrl(url);
            // Insertion order is kept, so the credentials precede ud in the query. The credentials
            // are added only when the login is valid.
            Map<String, String> params = new LinkedHashMap<>();
            if (Utils.isUserOAuthValid()) {
                params.put("userid", String.valueOf(VelronoApplication.userAuthdata.id));
                params.put("verifyCode", VelronoApplication.userAuthdata.verifyCode);
            }
            params.put("ud", user_id);
            fUrl.addOrReplacequeries(params);
            String upUrl = fUrl.build();

            // Auth travels in the URL here, so no form fields are passed, only the parts.
            JSONObject json = fLHttpClient.postOnly(upUrl, null, parts, false).asJSONObject();

            // Success returns the data array as strings, or null when data is absent or not an
            // array. A non-success status raises with the info text.
            if (json != null && json.getString("status").equals("1")) {
                String[] uploadSuccessMsg = null;
                JSONArray data = json.optJSONArray("data");
                if (data != null) {
                    uploadSuccessMsg = new String[data.length()];
                    for(int i = 0 ; i < data.length() ; ++i) {
                        // optString converts each element to text, so numeric entries come back in
                        // their string form.
                        uploadSuccessMsg[i] = data.optString(i);
                    }
                }

                return uploadSuccessMsg;
            } else if (json != null) {
                throw new FLException(json.optString("info"));
            }
        } catch (JSONException e) {
            // Parse failures increment an error counter chosen by type: 1 counts in the camera
            // log, 2 in the album log, and any other type counts nothing.
            if (type == 1){
                ErrorLog.CameraErrorLog.error5 += 1;
            }else if(type == 2){
                ErrorLog.AlbumErrorLog.error5 +=  1;
            }
            throw new FLException("");
        } finally {
            fLHttpClient.setApiVersion("1.0");
        }

        // Reached only when json is null, which returns null without raising.
        return null;
    }

    @Override
    public void sendShareFeedBack(Context context, String share_type , int isSuccess, String ud, String cd,
                                  int options, String url, String image_url, String failReason) throws HttpException {
        JSONObject json = null;
        try {
            // Version 3.0 is set for this post and restored to 1.0 in finally.
            fLHttpClient.setApiVersion("3.0");
            final String address = "http://api.example/fn/public/shareFeedback";
            // failReason travels under the key data; the rest of the fields describe the share
            // attempt.
            ArrayList<BasicNameValuePair> params = NetworkUtils.createParams(
                    new BasicNameValuePair("verifyCode", VelronoApplication.userAuthdata.verifyCode),
                    new BasicNameValuePair("uid", String.valueOf(VelronoApplication.userAuthdata.id)),
                    new BasicNameValuePair("type", share_type),
                    new BasicNameValuePair("state", String.valueOf(isSuccess)),
                    new BasicNameValuePair("target", ud),
                    new BasicNameValuePair("cd", cd),
                    new BasicNameValuePair("options", String.valueOf(options)),
                    new BasicNameValuePair("url", url),
                    new BasicNameValuePair("image_url", image_url),
                    new BasicNameValuePair("data", failReason)
            );

            json = fLHttpClient.post(address, params).asJSONObject();

            // The reply is inspected only in debug builds, where it is logged. A release build
            // ignores the status, and only transport or parse errors reach the caller.
            if (VelronoConfig.isDebug) {
                if (json != null && json.getString("status").equals("1")) {
                    VelronoLog.d("Velrono_API", "sendCartData success");
                } else {
                    VelronoLog.e("Velrono_API", "sendCartData returns error");
                }
            }
        } catch (JSONException e) {
            throw new FLException("");
        } finally {
            fLHttpClient.setApiVersion("1.0");
        }
    }






    public InputStream requestBitmap(String url) throws HttpException {
        //先从H5Bundle流程中查询缓存
        InputStream cacheFileInputStream = null;
        // The offline H5 bundle cache is checked first; a hit returns its stream without any
        // network call.
        CacheFileInfo cacheFileInfo = H5BundleManager.getCacheFileInfo(url);
        if(cacheFileInfo != null){
            if((cacheFileInputStream = cacheFileInfo.getCacheFileInputStream()) != null){
                return cacheFileInputStream;
            }
        }
        // https URLs go through the HTTPS engine with fixed charset and referer headers, and the
        // body is fully buffered into memory. Other URLs use the FLHttpClient image request and
        // return its buffered stream.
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
        // The URL has no scheme; httpGetWHttps adds one according to the config switch.
        String url = "gpt.fl-service.example/pt/client/user/getDynamicKey";

        String content = httpGetWHttps(url, requestParam.getNetRequestGetBundle());

        try {
            VelronoMsg msg = new VelronoMsg(new JSONObject(content), 3);
            // Status 1 returns msg.data; any other status raises with the message and code.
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
        // Scheme-less URL, completed by httpPostWHttps. The query omits common fields and the
        // credentials go in the post bundle.
        String url = "gpt.fl-service.example/pt/mobileapi/v1/applogin/login";

        Map<String, String> getParams = requestParam.getNetRequestGetBundleWithNoCommon();
        Bundle postParams = requestParam.getNetRequestPostBundle();

        String content = httpPostWHttps(url, getParams, postParams);

        try {
            VelronoMsg msg = new VelronoMsg(new JSONObject(content));
            // Status 1 returns the auth data built from the content.
            if (msg.statuscode == 1) {
                return new UserOAuthData(msg.content);
            }
            String errorData = msg.errorData;
            // Without error data there is nothing to return, so the failure is raised with its
            // message and code.
            if (TextUtils.isEmpty(errorData)) {
                throw new FLException(msg.msg, msg.statuscode);
            }
            UserOAuthData usrInfo = new UserOAuthData(errorData);
            // From here a failed login can still return a UserOAuthData with the error info
            // attached. It is returned when it asks for verification or when its code is 20018;
            // every other code raises.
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
        // Switch value 1 selects https; any other value, 0 included, selects http. configResource
        // and its switches must be non-null here.
        if (VelronoApplication.configResource.getSwitchs().getHttps() == 1) {
            return this.apacheEngine.httpGet("https://" + url, getParams);
        }
        return this.apacheEngine.httpGet("http://" + url, getParams);
    }

    // 根据开关选择 https 或 http
    private String httpPostWHttps(String url, Map<String, String> getParams, Bundle postParams) throws HttpException {
        // Same switch as httpGetWHttps, applied to the four-argument Apache post with a false
        // flag.
        if (VelronoApplication.configResource.getSwitchs().getHttps() == 1) {
            return this.apacheEngine.httpPost("https://" + url, getParams, postParams, false);
        }
        return this.apacheEngine.httpPost("http://" + url, getParams, postParams, false);
    }

    @Override
    public UserOAuthData login(LoginParam requestParam) throws HttpException {
        String url = "https://gpt.fl-service.example/fn/api/user/userLogin";

        Map<String, String> getParams = requestParam.getNetRequestGetBundle();

        // Sent over https as a GET, with the credentials in the full param bundle.
        String content = this.apacheEngine.httpGet(url, getParams);

        UserOAuthData usrInfo = null;
        try {
            JSONObject jobj = new JSONObject(content);
            // The status is read as text for the check but as an int for the error code. A
            // non-numeric failure status makes getInt throw, and that surfaces as a data-format
            // error instead.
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

    @Override
    public NewUpdateInfoBean getUpdateInfo(GetUpdateInfoParam requestParam) throws HttpException {
        String url = "https://gpt.fl-service.example/passport/service/upgrade";

        Map<String, String> getParams = requestParam.getNetRequestGetBundleWithNoCommon();

        String content = this.apacheEngine.httpGet(url, getParams);

        NewUpdateInfoBean updateInfo = null;
        try {
            JSONObject jobj = new JSONObject(content);

            // A non-success status is not an error: it yields an empty NewUpdateInfoBean.
            // optJSONObject passes null to extractFromJSON when data is missing.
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
            // Unlike the other overload, the status is read as an int and only equality with 1
            // matters. No error handler is called, and a missing status becomes a data-format
            // error.
            int status = jo.getInt("status");
            return status == 1;
        } catch (JSONException e) {
            throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
        }
    }

    @Override
    public NewsInfoBean getSuperInfo(AbstractRequestParams requestParam) throws HttpException {

        Map<String, String> getParams = requestParam.getNetRequestGetBundle();

        // The URL comes from the param only for these two param types. Any other type leaves it
        // empty, and the engine is then called with an empty URL.
        String url = "";
        if (requestParam instanceof GetSuperInfoParam) {
            url = ((GetSuperInfoParam) requestParam).getUrl();
        } else if (requestParam instanceof GetNewsInfoParams) {
            url = ((GetNewsInfoParams) requestParam).getUrl();
        }

        // The reply is parsed directly, with no envelope check.
        String contentJson = apacheEngine.httpGet(url, getParams, false);

        return NewsInfoBean.extractFromJsonStr(contentJson);
    }

    @Override
    public CheckResultBean getCheckResult(GetOrderRvParam aRequestParam) throws HttpException {

        String url = "http://gpt.fl-service.example/fn/api/shop/invalidOrderRecheck";

        Map<String, String> getParams = aRequestParam.getNetRequestGetBundle();
        Bundle postParams = aRequestParam.getNetRequestPostBundle();

        // Form post to the recheck endpoint. The whole reply, not just data, goes to the bean's
        // parser.
        String content = this.apacheEngine.httpPost(url, getParams, postParams);
        CheckResultBean result = null;
        try {
            // Only a parse HttpException is replaced, with a plain HttpException carrying the
            // data-format message; an HttpException from the post is outside this try.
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

        // Same flow as getSuperInfo, with the URL taken from the param and no envelope check.
        String contentJson = apacheEngine.httpGet(url, getParams, false);

        return NewsInfoBean.extractFromJsonStr(contentJson);
    }

    @Override
    public String getResourcesData2(GetResourceParam requestParam) throws HttpException {
        String url = "http://gpt.fl-service.example/gateway/public/resource.htm";

        // The query omits common fields; the key selects the cache manager below.
        Map<String, String> getParams = requestParam.getNetRequestGetBundleWithNoCommon();

        ResourceLmeManager resourceLmeManager = getResourceLmeManager(requestParam.getKey());
        // The ab value is stored before the headers are built, so the headers and the response
        // lookup both use this request's A/B group.
        GetResourceParam.lastAbtest = getParams.get("ab");
        Map<String, String> headers = null;
        if(resourceLmeManager != null) {
            headers = resourceLmeManager.buildResourcesRequestHeader(GetResourceParam.lastAbtest);
        }

        // With a manager, conditional headers are sent; without one, headers is null and a plain
        // request goes out.
        ResponseWrapper response = this.apacheEngine.httpGet(url, getParams, true, headers);

        String responseStr = null;

        if(resourceLmeManager != null) {
            responseStr = resourceLmeManager.getResourceResponseContent(response, requestParam.getKey(), GetResourceParam.lastAbtest);
        }

        // Empty or missing text falls back to the launch cache for the key, so a failed or empty
        // fetch still returns stored content, which may itself be empty.
        if(TextUtils.isEmpty(responseStr)) {
            responseStr = LaunchManager.loadGetResourceCacheString(requestParam.getKey());
        }

        return responseStr;
    }

    /**
     * A null or empty key maps to the default manager. Other keys are looked up in the map, and
     * unregistered keys give null.
     */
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
        // The param's API is set to the same address that is requested, before its bundle is
        // built.
        requestParam.setApi("http://gpt.fl-service.example/fn/api/other/init");
        String url = "http://gpt.fl-service.example/fn/api/other/init";
        // The version is sent as float text: 5.1f gives "5.1" and 5f gives "5.0".
        requestParam.setVersion(version + "");

        Map<String, String> getParams = requestParam.getNetRequestGetBundle();

        String content = this.apacheEngine.httpGet(url, getParams);
        JSONObject locationInfo = null;
        try {
            if (!content.startsWith("{")) { // 去掉响应开头多余的字符
                // Exactly one leading character is dropped, so "x{...}" parses but a two-character
                // prefix still fails.
                locationInfo = new JSONObject(content.substring(1));
            } else {
                locationInfo = new JSONObject(content);
            }
        } catch (JSONException e) {
            // JSON failures become ResponseException with the not-JSON code instead of
            // FLException.
            throw new ResponseException(e.getMessage(), e, Response.CODE_NOT_JSON);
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
        // The banner list for one position is fetched per call; the position comes from the param.
        CommonResponseStruct2 response = new CommonResponseStruct2(content);
        if (response.isSuccessful()) {
            // banner按位置单独保存
            VelronoPerference.saveString(context, "banner" + bannerParam.getPos(), response.getData());
            // The same data is also written to a per-position file, so it is stored both in
            // preferences and in a file.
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

        // For the appindex position the URL is replaced with the fixed home endpoint, and the
        // param's API is updated to match before its bundle is built.
        if (TextUtils.equals(pos, "appindex")) {
            url = "http://api.fl-service.example/app/v1/home/activity.htm";
            aCommonActivityParam.setApi(url);
        }

        Map<String, String> getParams = aCommonActivityParam.getNetRequestGetBundle();
        String content = this.apacheEngine.httpGet(url, getParams);

        CommonResponseStruct2 struct2 = new CommonResponseStruct2(content);

        if (struct2.isSuccessful()) {
            if (TextUtils.equals(pos, "appindex")) {
                // A/B state is refreshed only for appindex and only on success, using this
                // request's ab value.
                AbTestManager.getsInstance().updateABTest(url, getParams.get("ab"));
            }
            // The raw data is cached by position and magic before parsing, so the cache holds it
            // even when Gson yields null.
            Utils.saveActivityV5(pos, magic, struct2.getData());
            activityInfo = GsonUtils.fromJson(struct2.getData(), AdStruct.class);
            if(activityInfo != null){
                // Invalid ads are pruned from the parsed struct only; the cached copy keeps the
                // unpruned data.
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

        // Same flow as getV5Activity, including the appindex override, the A/B refresh and the
        // shared cache call.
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

        // The param's API and the requested URL are set to the same address.
        notesParam.setApi("http://gpt.fl-service.example/fn/api/shop/getRullVelrono");
        String url = "http://gpt.fl-service.example/fn/api/shop/getRullVelrono";
        notesParam.setVid(vid);

        JSONObject jsonData = null;

        Map<String, String> getParams = notesParam.getNetRequestGetBundle();

        String content = this.apacheEngine.httpGet(url, getParams);

        try {
            JSONObject jResponse = Response.asJSONObject(content);
            // Status "1" returns data, and another status raises with the info text. A null parse
            // result returns null without raising.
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

        // The reply is discarded; only transport errors reach the caller.
        this.apacheEngine.httpGet(url, getParams);
    }

    @Override
    public boolean updateDevice(UpdateDeviceParam updateDeviceParam) throws HttpException {
        String url = "http://gpt.fl-service.example/passport/service/updateDev";

        Map<String, String> getParams = updateDeviceParam.getNetRequestGetBundleWithNoCommon();
        Bundle postParams = updateDeviceParam.getNetRequestPostBundle();

        String content = this.apacheEngine.httpPost(url, getParams, postParams);
        // The URL is given to the envelope as well as to the engine.
        CommonResponseStruct2 struct2 = new CommonResponseStruct2(content, url);

        // Verification data is handed to VerifyHelper before the status check, so it runs on
        // failures too.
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
        // Success parses data into the response bean; failure goes to dealApiException and yields
        // null if that returns.
        if (struct2.isSuccessful()) {
            return new DeviceRegisterResponseBean(struct2.getData());
        } else {
            NetworkUtils.dealApiException(struct2);
        }
        return null;
    }

    @Override
    public String goUrl(final String url, Map<String, String> params) throws HttpException {
        // Redirects are followed except for URLs that NetworkUtils marks as blocked. The check is
        // made against the outer url, not against each redirect target.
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
        // No query map is passed; the URL carries its own query, and the optional map goes in the
        // extra argument slot that openUrl also uses.
        if (params == null) {
            response = this.apacheEngine.httpGet(url, null, true, defaultRedirectHandler);
        } else {
            response = this.apacheEngine.httpGet(url, null, true, params, defaultRedirectHandler);
        }
        // A null wrapper returns null before any cookie or body handling.
        if (response == null) {
            return null;
        }

        boolean hasCenterRedirect = false;
        boolean hasphpSessionId = false;
        try {
            VelronoUrl furl = new VelronoUrl(url);
            // A center redirect is detected from the url query parameter; a parsing error just
            // leaves the flag false.
            String redirectUrl = furl.getQueryParameter("url");
            hasCenterRedirect = (redirectUrl != null) && redirectUrl.contains("partner-portal.example/center");
        } catch (Exception e) {
            // 解析失败时按非中心跳转处理
        }

        Map<String, String> headers = response.getHeadersAll();
        if (headers != null) {
            CompactCookieManager cookieManager = CompactCookieManager.getInstance();
            // Each Set-Cookie or Set-Cookie2 header is stored against the request URL. Because
            // headers come as a map, only one value per header name is seen.
            for (String key : headers.keySet()) {
                if (key != null && (key.equalsIgnoreCase("Set-Cookie2") || key.equalsIgnoreCase("Set-Cookie"))) {
                    String cookie = headers.get(key);
                    // A PHPSESSID cookie is noticed only when a center redirect was detected.
                    if (hasCenterRedirect && cookie != null && cookie.contains("PHPSESSID")) {
                        hasphpSessionId = true;
                    }
                    cookieManager.setCookie(url, cookie);
                }
            }
        }

        // A center redirect that set no session cookie is logged as an event carrying the URL.
        if (hasCenterRedirect && !hasphpSessionId) {
            HashMap<String, String> map = new HashMap<>();
            map.put("url", url);
            UserActLogCenter.onEvent(VelronoApplication.instance, "ucp_no_phpsessid", map);
        }

        // Body bytes take priority and the extra text is the fallback, the opposite order to
        // getTextFromWrapper.
        byte[] bytes = response.getContentBytes();
        String content;
        if (bytes != null) {
            // new String(bytes) decodes with the platform default charset.
            content = new String(bytes);
        } else {
            content = response.getmExtra();
        }
        if (!TextUtils.isEmpty(content)) {
            JSONObject object = null;
            try {
                // Bodies that are not JSON are returned as they are.
                object = new JSONObject(content);
            } catch (JSONException e) {
                return content;
            }
            String status = object.optString("status");
            // Status "0" or "1" is returned as the result text. Any other status raises with the
            // info, and a non-numeric status gets code 0: "abc" raises code 0, while "403" raises
            // 403.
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
        // Empty content returns null.
        return null;
    }

    public GoshopResponse goshop(String url, Map<String, String> map) throws HttpException {
        Uri original = Uri.parse(url);
        Uri.Builder builder = original.buildUpon();
        // Links on the fixed promo host are rewritten to the gateway host and fixed path.
        // buildUpon keeps the original query.
        if (TextUtils.equals("promo.shop.example", original.getAuthority())) {
            builder.authority("gateway.backend.example");
            builder.path("/gateway/common/goshop.htm");
            url = builder.build().toString();
        }
        ResponseWrapper responseWrapper;

        // Redirects are never followed, so a redirect reply's own body or extra text is what gets
        // parsed.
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
        // getTextFromWrapper prefers the extra text to the body.
        String text = getTextFromWrapper(responseWrapper);
        // Empty text is not an error: it yields an empty GoshopResponse. A failed status goes to
        // dealApiException and returns null if that returns.
        if (!TextUtils.isEmpty(text)) {
            CommonResponseStruct2 struct = new CommonResponseStruct2(text);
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

    /**
     * The extra text takes priority. Otherwise the body bytes are decoded with the platform
     * default charset, and a missing body gives null.
     */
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
        // Returns the raw body with no envelope check; the URL comes from the caller and the query
        // from the param.
        return apacheEngine.httpGet(url, request.getNetRequestGetBundle(), false);
    }

    @Override
    public ExpireFundDesc getExpireAccountDesc(GetExpireAccountDescParam request) throws HttpException {
        // 此接口需要请求gpt
        String url = "https://gateway.backend.example/passport/client/tip/getExpireAccountDesc";
        Map<String, String> map = request.getNetRequestGetBundle();
        String result = apacheEngine.httpGet(url, map);
        CommonResponseStruct2 struct = new CommonResponseStruct2(result);
        // Success parses data into the description bean; failure goes to dealApiException and
        // returns null if that returns.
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
        // Same flow as getExpireAccountDesc against the refund endpoint, parsed into the
        // activation result.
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
            // An empty or non-JSON result throws JSONException, which is printed and turned into
            // null, so callers see null for both network and parse failures.
            JSONObject jsonData = new JSONObject(result);
            return AccessToken.extractFromJson(jsonData);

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
            // Same two-stage handling as getWxAccessToken, parsed into WxUserBean.
            JSONObject jsonData = new JSONObject(result);
            return WxUserBean.extractFromJson(jsonData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public SuperfanCategoryList getSuperfanCategory() {
        String api = "http://app.backend.example/app/v3/sf/cats.htm";
        // This method declares no checked exception, so every HttpException, including one thrown
        // by dealApiException, is printed and turned into null.
        AbstractJavaServerParams params = new GetSuperfanCommonParam(context);
        params.setApi(api);
        Map<String, String> map = params.getNetRequestGetBundle();
        try {
            String result = apacheEngine.httpGet(api, map);
            CommonResponseStruct2 struct = new CommonResponseStruct2(result);
            if (struct.isSuccessful()) {
                // The data is stored under sf_cats only after the bean has been built from it.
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
        // Empty data returns null. Any exception while building the bean becomes HttpException
        // with the data-format message; a failed status goes to the handler.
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
                // The raw data is written to file before parsing, so a Gson failure still leaves
                // it saved but raises a data-format error.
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
        // Accept-Pb is sent as 1; the reply's protobuf flag decides which parser runs, so both
        // formats are handled.
        httpHeader.put("Accept-Pb", "1");
        wrapper = apacheEngine.httpPost(api, param.getNetRequestGetBundle(), param.getNetRequestPostBundle(),
                httpHeader, true);
        // A null wrapper returns null before any parsing.
        if (wrapper == null) return null;
        MainSearchPreLayoutProcessor processor = new MainSearchPreLayoutProcessor(context);
        return wrapper.isProtoBufferType() ? processor.parseAsPb(wrapper, null) :
                processor.parseAsJson(wrapper, null);
    }

    @Override
    public AssociationBean getMainSearchAssociations(GetAssociationParam param) throws HttpException {
        String api = param.getApi();
        Map<String, String> map = param.getNetRequestGetBundle();
        String response = apacheEngine.httpGet(api, map);
        // The whole body is parsed by Gson with no envelope check.
        return GsonUtils.fromJson(response, AssociationBean.class);
    }

    /**
     * 搜索推荐商品
     */
    @Override
    public MainSearchResultBean getMainSearchIndividuationRec(MainSearchIndividuationRecParam param) throws
            HttpException {
        // A null param returns null. A failed envelope also returns null, without calling
        // dealApiException.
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
        // Same as getMainSearchAssociations: the param's API is requested and the whole body is
        // parsed by Gson.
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
                // Three remind methods share this endpoint and differ only in how data is parsed;
                // this one uses the stream parser.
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
                // Same endpoint and checks as the product variant, parsed by the bean constructor.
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
                // Same endpoint and checks as the product variant, parsed into the keyword bean.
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
            // There is no empty-data check, so the constructor receives whatever data holds.
            return new BrandStruct(struct.getData());
        } else {
            NetworkUtils.dealApiException(struct);
            return null;
        }
    }

    @Override
    public SuperfanBrandShop getSuperfanBrandShops(GetSuperfanBrandRelatedParam param, FLWorkerCleaner worker) throws HttpException {
        String api = "http://app.backend.example/app/v2/sf/brandshops.htm";
        Map<String, String> map = param.getNetRequestGetBundle();
        // The worker is passed to the engine together with the request.
        String response = apacheEngine.httpGet(api, map, worker);
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        if (struct.isSuccessful()) {
            String data = struct.getData();
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            // Only non-empty data is cached under a fixed preference key, and that happens before
            // the bean is built.
            VelronoPerference.saveString(context, "key_api_data_sf_brands_shops", data);
            return new SuperfanBrandShop(data);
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
            // Cached under its own key, then parsed into BrandStruct.
            VelronoPerference.saveString(context, "key_api_data_sf_brands", data);
            return new BrandStruct(data);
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
                // Cached first, so the stored copy may hold data that the stream parser then
                // rejects with a data-format error.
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
        // Conditional request: the stored last-modified and ETag values are sent along with the
        // Accept-Pb header, and only null slots are skipped.
        builder.setParamsMap(map);
        builder.addHeader("Accept-Pb", "1");
        if (limitedProductsLME[0] != null)
            builder.addHeader(VelronoHttpEngine.REQ_HEAD_LAST_MODIFY, limitedProductsLME[0]);
        if (limitedProductsLME[1] != null)
            builder.addHeader(VelronoHttpEngine.REQ_HEAD_ETAG, limitedProductsLME[1]);

        RequestWapper wapper = builder.build();
        ResponseWrapper wrapper = apacheEngine.httpGet(wapper);

        DataProcessor<SuperfanLimitedBean> processor = new LimitedProductProcessor(context);
        // The processor receives the request wrapper as well as the response and picks protobuf or
        // JSON parsing from the reply's flag.
        SuperfanLimitedBean bean = wrapper.isProtoBufferType() ? processor.parseAsPb(wrapper, wapper)
                : processor.parseAsJson(wrapper, wapper);
        if (bean != null) {// 将本次请求的数据保存下来一份用于对比
            SuperfanFragment.LIMITED_DATA = SuperfanLimitedBean.cloneLimitedData(bean);
            // Validators are updated only when the parse produced a bean, and each header only
            // when the response contains it, so a response without an ETag keeps the old one.
            Map<String, String> responseHead = wrapper.getHeader();// 保存本地用于下次继续请求
            if (responseHead != null)
                if (responseHead.containsKey(VelronoHttpEngine.RESP_HEAD_LAST_MODIFY)) {
                    limitedProductsLME[0] = responseHead.get(VelronoHttpEngine.RESP_HEAD_LAST_MODIFY);
                    // Each new value is persisted so the constructor can restore it on the next
                    // launch.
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
        // The time comes from FLNTPTime, not from an HTTP call here. The result must be a status-1
        // envelope; its data object is returned, or null when data is absent.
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
            // Only data is kept, and it must be integer text: "1" gives {"data":1}, while "" or
            // "x" throws NumberFormatException, which becomes a data-format error. The status
            // field is not checked.
            String dataString = object.optString("data");
            int data = Integer.parseInt(dataString);
            object = new JSONObject();
            object.put("data", data);
            return object;
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
        }
    }





    @Override
    public void doTaobaoGoshop(GoshopParam param) throws HttpException {
        Map<String, String> urlParams = param.getNetRequestGetBundle();
        // The reply is discarded; only transport errors reach the caller.
        apacheEngine.httpGet("http://api.cashback.example/app/v1/taobao/goshop.htm", urlParams);
    }


    @Override
    public DysInfo getDysInfo(GetDysParam param) throws HttpException {
        Map<String, String> map = param.getNetRequestGetBundle();
        String response = apacheEngine.httpGet("http://api.cashback.example/app/v2/protocol/dys.htm", map);
        // Success parses data into DysInfo; failure goes to dealApiException and returns null if
        // that returns.
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        if (struct.isSuccessful()) {// success
            return new DysInfo(struct.getData());
        } else { // error
            NetworkUtils.dealApiException(struct);
        }
        return null;
    }

    @Override
    public EntryGroup getEntryGroup(GetChannelsParam param) throws HttpException {
        Map<String, String> urlParams = param.getNetRequestGetBundleWithNoCommon();
        // The headers are built from the ab value saved by the previous call; only then is it
        // replaced with this call's value, which is the one used to read the response.
        Map<String, String> header = mQuickEntryLmeManager.buildResourcesRequestHeader(GetChannelsParam.lastAbtest);
        GetChannelsParam.lastAbtest = urlParams.get("ab");
        ResponseWrapper wrapper = apacheEngine.httpGet("http://gpt.cashback.example/gateway/app/v1/main/entry.htm",
                urlParams, true, header);
        // The manager resolves the body. Empty text gives an empty group rather than null.
        String response = mQuickEntryLmeManager.getResponseContent(wrapper, GetChannelsParam.lastAbtest);
        EntryGroup entryGroup = new EntryGroup();
        if (TextUtils.isEmpty(response)) {
            return entryGroup;
        }
        try {
            CommonResponseStruct2 struct = new CommonResponseStruct2(response);
            EntryGroupStreamParser entryGroupStreamParser = new EntryGroupStreamParser();
            // The stream parser reads the whole response. A non-empty entry map is saved to a
            // fixed internal file.
            entryGroup = entryGroupStreamParser.parseEntryGroup(response);
            if (entryGroup.getEntryListMap() != null && !entryGroup.getEntryListMap().isEmpty()) {
                FileUtil.saveFile2InternalStorage(VelronoApplication.instance, "EntryGroup4.8", response);
            }
            return entryGroup;
        } catch (Exception e) {
            e.printStackTrace();
            throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
        }
    }

    @Override
    public BaseListFragment.ListData<ItemBean> getTbVisitHistory(TbVisitHistoryParam param) throws HttpException {
        // Client API version 3.0 is set on the param itself, not on the shared client.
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
                // pcount defaults to 0 when missing, while product_list is required; its absence
                // raises a data-format error.
                return new BaseListFragment.ListData<ItemBean>(jObject.optInt("pcount"),
                        ItemBean.extractFromJsonArray(jObject.getJSONArray("product_list"), 3));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
        }
        // A failed status returns null without calling dealApiException.
        return null;
    }

    @Override
    public boolean uploadTaobaoOrder(UploadTaobaoOrderParam param) throws HttpException {
        Map<String, String> urlParams = param.getNetRequestGetBundle();
        Bundle body = param.getNetRequestPostBundle();
        // The post body is the single "body" string from the bundle, sent through the string-body
        // overload. The result is just the envelope's success flag.
        String response = apacheEngine.httpPost("http://api.cashback.example/app/zd.htm", urlParams, body.getString("body"));
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        return struct.isSuccessful();
    }

    @Override
    public boolean uploadSuperCart(UploadSuperCartParam param) throws HttpException {
        Map<String, String> urlParams = param.getNetRequestGetBundle();
        Bundle body = param.getNetRequestPostBundle();
        // Same string-body upload as uploadTaobaoOrder, to a different endpoint.
        String response = apacheEngine.httpPost("http://finder.cashback.example/shoppingcart/appapi/pd/", urlParams,
                body.getString("body"));
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        return struct.isSuccessful();
    }

    @Override
    public boolean upload(UploadParam param) throws HttpException {
        Map<String, String> urlParams = param.getNetRequestGetBundle();

        // The URL and the body are public fields of the param; only the query comes from its
        // bundle.
        String response = apacheEngine.httpPost(param.url, urlParams, param.body, false);

        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        return struct.isSuccessful();
    }

    public boolean upload(MainPageVersionUploadParam param) throws HttpException {
        Map<String, String> urlParams = param.getNetRequestGetBundle();
        Bundle body = param.getNetRequestPostBundle();

        // Bundle-body variant of upload; only success is reported.
        String response = apacheEngine.httpPost(param.url, urlParams, body, false);

        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        return struct.isSuccessful();
    }


    @Override
    public PaySignature fetchPaySignature(PaySignatureParam param) throws HttpException {

        if (param == null)
            return null;

        // The content string is posted as the body, and the full reply is handed to
        // PaySignature.parsePaySignature without a status check here.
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
        // The envelope is returned without a success check.
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);

        return struct;
    }

    @Override
    public DispatchData getDispatch(DispatchParam param) throws HttpException {
        String response = apacheEngine.httpGet("http://api.cashback.example/app/v1/dispatch.htm",
                param.getNetRequestGetBundle());
        // Success parses data into DispatchData; failure goes to dealApiException and returns null
        // if that returns.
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
                // checkData runs on the parsed struct before it is returned. A failed status
                // returns null without the error handler.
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

        // POST with Accept-Pb. The reply's protobuf flag picks the processor path, and no request
        // wrapper is given to the processor.
        ResponseWrapper wrapper = apacheEngine
                .httpPost("http://api.cashback.example/app/v2/sf/search.htm", param.getNetRequestGetBundle(),
                        param.getNetRequestPostBundle(), headerParams);
        DataProcessor<SFSearchResultBean> processor = new SearchResultProcessor(context);
        return wrapper.isProtoBufferType() ? processor.parseAsPb(wrapper, null) : processor.parseAsJson(wrapper, null);
    }

    @Override
    public SuperfandAllBrandList getSuperfanAllBrands() throws HttpException {

        SimpleJavaRequestParam param = new SimpleJavaRequestParam(context);
        // The param's API is set to the requested address, and the data is parsed before it is
        // saved to file.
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
                // Saved per brand id, and only when the parser produced a bean.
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
        // Shares the endpoint with notifySuperfanSubscribeBrandAndKey; here the data is parsed
        // into a clock bean.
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
        // Same endpoint as getSuperfanSubscribeProduct, but only success matters.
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
            // A successful envelope is not enough: data holds its own status, and only 1 returns
            // true. Any other inner status raises with the tip text, while empty or malformed data
            // returns false.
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
            // The file name joins the fixed prefix, the key and the uid: key "k" with uid "7"
            // gives user_datak7.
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
        // data is read before the status check because the failure path also needs it.
        String data = struct.getData();
        if (struct.isSuccessful()) {
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            return new ForceRegisterBean(data);
        } else {
            // Failure without data goes to the error handler. With data, only a verification
            // request is turned into a bean carrying the info text; any other case goes to the
            // handler.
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
            // getMsgContent requires status 1. A verify_type other than "voice" or "message"
            // raises with the data-error message.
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
                return new LoginByPhoneNumBean(jObject);
            } catch (JSONException e) {
                e.printStackTrace();
                throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
            }
        } else {
            // Failure raises with the info text when there is one, and returns null only when info
            // is null.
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

        // Same handling as getForceLoginByPhone, for the fast-registration endpoint.
        CommonResponseStruct2 struct = new CommonResponseStruct2(response);
        if (struct.isSuccessful()) {
            String data = struct.getData();
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            try {
                JSONObject jObject = new JSONObject(data);
                return new LoginByPhoneNumBean(jObject);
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
                    return new GoshopInfoBean(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
                }
            }
        } else {
            // Failure raises directly with the info text instead of going through
            // dealApiException.
            throw new FLException(struct.getInfo());
        }
    }

    public List<SuperfanProductBean> getSuperfanLimitedDetailPb(String pids) throws HttpException {
        SimpleJavaRequestParam param = new SimpleJavaRequestParam(context);
        String url = "http://api.shop-service.example/app/v2/sf/limitedProductsDetail.htm";
        param.setApi(url);
        RequestWapper.Builder paramBuilder = new RequestWapper.Builder(url);
        Map<String, String> params = param.getNetRequestGetBundle();
        // pids is added to the bundle after the param has built it, so the map returned by the
        // param carries it into the request.
        params.put("pids", pids);
        paramBuilder.setParamsMap(params);
        paramBuilder.addHeader("Accept-Pb", "1");
        RequestWapper requestWapper = paramBuilder.build();
        ResponseWrapper responseWapper = apacheEngine.httpGet(requestWapper);
        DataProcessor<List<SuperfanProductBean>> dataProcessor = new LimitedDetailProcessor(context);
        // The reply's protobuf flag picks the parsing path, and both paths receive the request
        // wrapper.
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
            if (!TextUtils.isEmpty(struct.getData())) {
                // Only non-empty data is written to file, named activity plus the position: pos 3
                // gives activity3.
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
        // The URL comes from the param; same protobuf-or-JSON processing as
        // getSuperfanLimitedDetailPb.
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
                // Empty data returns null; a constructor failure becomes HttpException with the
                // data-format message.
                String data = struct.getData();
                if (TextUtils.isEmpty(data)) {
                    return null;
                } else {
                    return new ShortlinkBean(data);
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
                    // The data payload is decoded with DES before parsing; any failure in decoding
                    // or parsing becomes a data-format HttpException.
                    String decodeData = DES.decodeValue("DES_KEY_PLACEHOLDER", data);
                    return new ClipboardResultBean(decodeData);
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
                // Success with empty data returns null; failure goes to dealApiException.
                return new AssistantBean(struct.getData());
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
                // Data is parsed straight into User with Gson.
                return GsonUtils.fromJson(struct.getData(), User.class);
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
                // The parsed object, not the raw text, is stored in the file cache under
                // sf_resource.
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
        // The whole reply goes to the bean constructor with no envelope check here.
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
            // Cached under a fixed key before parsing, with no empty-data check.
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

        CommonResponseStruct2 struct = new CommonResponseStruct2(result);
        // Nothing is returned; only a failure has an effect, through dealApiException.
        if (!struct.isSuccessful()) {
            NetworkUtils.dealApiException(struct);
        }
    }

    public void requestFav(FavParam param) throws HttpException {
        Map<String, String> params = param.getNetRequestGetBundleWithNoCommon();

        String url = "http://gpt.shop-service.example/gateway/app/v1/fav/add.htm";

        String result = apacheEngine.httpGet(url, params);

        CommonResponseStruct2 struct = new CommonResponseStruct2(result);
        // Failure raises with code -1 and the info text; success returns nothing.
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
                // Stream-parsed from data; failure raises with code -1 and the info text.
                return SuperFavResultBean.streamParse(data);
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
        // True on success; failure goes to dealApiException and returns false if that returns.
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
                // Empty data deletes the cached file so an older copy is not read later. Non-empty
                // data is parsed first and then saved under the same name.
                FileUtil.deleteInternalStorageFile(VelronoApplication.instance, "SfLimitRect5.11");
                return null;
            } else {
                SfLimitRec sfLimitRec = GsonUtils.fromJson(data, SfLimitRec.class);
                FileUtil.saveFile2InternalStorage(VelronoApplication.instance, "SfLimitRect5.11", data);
                return sfLimitRec;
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

        // Uses the default cache manager with a null A/B value, both for building headers and for
        // reading the response.
        ResourceLmeManager resourceLmeManager = getResourceLmeManager(null);
        Map<String, String> header = resourceLmeManager != null ? resourceLmeManager.buildResourcesRequestHeader(null) : null;
        ResponseWrapper responseWrapper = apacheEngine.httpGet(url, paramsGet, true, header);

        String result = null;
        if (resourceLmeManager != null) {
            result = resourceLmeManager.getResourceResponseContent(responseWrapper, null, null);
        }

        // Non-empty text is cached to an internal file and parsed; otherwise null is returned with
        // no fallback.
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
            return new SmsVerifyCodeResponse(data, true);
        } else {
            if (!TextUtils.isEmpty(data)) {// 非成功状态，返回错误码
                // 存在需要DeviceVer检验的情况
                if (DeviceInfo.needDeviceVerify(data)) {
                    NetworkUtils.dealApiException(struct);
                } else {
                    // Other failures with data are returned as a response flagged unsuccessful,
                    // rather than raised.
                    return new SmsVerifyCodeResponse(data, false);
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
        // Success with empty data is treated as an error and sent to dealApiException.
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
                // A failure asking for verification returns a bean with the info text on its
                // verification; all other failures go to the handler.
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
        // Success with empty data returns null; failure goes to dealApiException.
        if (struct.isSuccessful()) {
            String data = struct.getData();
            if (TextUtils.isEmpty(data)) {
                return null;
            } else {
                return new SessionIdResponse(data);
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
                // Saved to a fixed internal file before the bean is built.
                FileUtil.saveFile2InternalStorage(VelronoApplication.instance, "red_packet_info", data);
                return new RedPacketPackageBean(data);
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

        // Protobuf is accepted; the wrapper's flag picks the decoding path.
        ResponseWrapper responseWrapper = apacheEngine.httpGet(url, paramsGet, false, headers);
        if (responseWrapper == null) {
            return null;
        }

        if (responseWrapper.isProtoBufferType()) {

            try {
                byte[] contentBytes = responseWrapper.getContentBytes();
                MixedResDataBFVOResponse mixedDataResponse = MixedResDataBFVOResponse.parseFrom(contentBytes);
                // Inner status "1" wraps the proto data in a proxied MixedData; other statuses
                // fall through to null.
                if ("1".equals(mixedDataResponse.getStatus())) {
                    MixedData mixedData = new MixedData();
                    mixedData.setPbProxy(mixedDataResponse.getData());
                    return mixedData;
                }

            } catch (Exception e) {
                // Decode failures are recorded against the param's magic value and return null.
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
                    // The JSON path parses data with Gson. A failed envelope returns null without
                    // the error handler.
                    return GsonUtils.fromJson(data, MixedData.class);
                }
            } else {
                return null;
            }
        }
        return null;
    }





    @Override
    public MixedDetailData getSFMixedDetailData(SFMixedDetailDataParam param) throws HttpException {
        if (param == null) {
            return null;
        }
        Map<String, String> bundle = param.getNetRequestGetBundle();
        Map<String, String> requestHeaderBundle = new HashMap<>(2);
        requestHeaderBundle.put("Accept-Pb", "1");
        // Same dual-format flow as getSFMixedData, with the detail types and its own failure
        // recorder.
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
        // JSON only; no Accept-Pb header is sent, and failure returns null.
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
        // The URL comes from the param. Unlike getSFMixedData, decode failures here are not
        // recorded.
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
        // Same as getBrickMainMixedData, decoding into the detail types.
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
        // Failure returns null without the error handler.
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
        // Form post; failure or empty data returns null.
        String responseString = apacheEngine.httpPost("https://gw.store.example/gateway/public/auth.htm", params.getNetRequestGetBundle(), params.getNetRequestPostBundle());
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
        // Decodes MsfRecom responses; same dual-format shape as getBrickMainNextPageProducts.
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
        // Failure or empty data returns null; success parses with Gson.
        String response = apacheEngine.httpGet("http://api.store.example/app/v1/sf/searchHotWord.htm",
                param.getNetRequestGetBundle());
        CommonResponseStruct2 responseStruct = new CommonResponseStruct2(response);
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
        // Same shape as getSFSearchHotWords, for association results.
        String response = apacheEngine.httpGet("http://api.store.example/app/v1/sf/automated.htm",
                params.getNetRequestGetBundle());
        CommonResponseStruct2 responseStruct = new CommonResponseStruct2(response);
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

        // Forces HTTPS through the five-argument httpPostWHttps with type -1, whatever the config
        // switch says.
        String contentStr = httpPostWHttps(params.getApi(), params.getNetRequestGetBundle(),
                params.getPostRequestBody(), -1, true);
        CommonResponseStruct2 responseStruct = new CommonResponseStruct2(contentStr);
        if (responseStruct.isSuccessful()) {
            return responseStruct.getData();
        } else {
            int code;
            try {
                // A non-numeric status gives code -1: "abc" gives -1, while "2" gives 2.
                code = Integer.parseInt(responseStruct.getStatus());
            } catch (Exception e) {
                code = -1;
            }
            throw new HttpException(responseStruct.getInfo(), code);
        }
    }

    public ResponseWrapper openUrl(String url, Map<String, String> headers) throws HttpException {
        // Raw wrapper, with headers passed through and no envelope handling.
        return apacheEngine.httpGet(url, null, true, headers);
    }

    /**
     * Normalises the URL scheme through checkNetProtocol. It then picks the HTTPS engine when
     * HTTPS is forced or the switch is 1, and the plain URL-connection engine otherwise.
     */
    private String httpPostWHttps(String url, Map<String, String> bundle, IRequestBody body,
                                  int type, boolean isForceHttps) throws HttpException {
        boolean enableHttps = (1 == VelronoApplication.configResource.getSwitchs().getHttps());
        url = NetworkUtils.checkNetProtocol(url, false, enableHttps);
        if (isForceHttps || enableHttps) {
            return httpsUrlConnectionEngine.httpPost(url, bundle, body, type, false);
        } else {
            return urlConnectionEngine.httpPost(url, bundle, body, type, false);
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
            // Parsed through a TypeToken rather than the class literal.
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
        // The URL comes from the param; failure or empty data returns null.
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
        Bundle body = params.getNetRequestPostBundle();
        String url = "https://" + params.getApi();
        String responseStr = apacheEngine.httpPost(url, bundle, body);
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
                // Data is saved under the param's magic before parsing, so invalid JSON is still
                // cached while null is returned.
                Utils.saveSFLimitEntry(params.getMagic(), data);
                return new SFLayoutBean(new JSONObject(data));
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Generic GET that parses the envelope's data into cls with a fresh Gson. Null params, an
     * empty API, a failed envelope or empty data all return null, and a failed envelope does not
     * reach the error handler.
     */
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
            // Raw data is cached under cacheKey only when one is given.
            if (!TextUtils.isEmpty(cacheKey)) {
                Utils.saveCacheData(cacheKey, data);
            }
            Gson gson = new Gson();
            return gson.fromJson(data, cls);
        }
        return null;
    }

    /**
     * Raw body, with no envelope check.
     */
    public String getStringWithGet(AbstractRequestParams params) throws HttpException {
        if (params == null || TextUtils.isEmpty(params.getApi())) {
            return null;
        }
        Map<String, String> bundle = params.getNetRequestGetBundle();
        return apacheEngine.httpGet(params.getApi(), bundle);
    }

    /**
     * No cache and no A/B update.
     */
    public <T> T getDataWithGet(AbstractRequestParams params, Class<T> cls) throws HttpException {
        return getDataWithGet(params, cls, null, false);
    }

    /**
     * Type -1 is the default passed down to httpPostWHttps.
     */
    public <T> T getDataWithPost(AbstractRequestParams params, Class<T> cls) throws HttpException {
        return getDataWithPost(params, cls, -1);
    }

    /**
     * Adds caching and the A/B update, with the default type -1.
     */
    public <T> T getDataWithPost(AbstractRequestParams params, Class<T> cls,
                                 String cacheKey, boolean needUpdateABTest) throws HttpException {
        return getDataWithPost(params, cls, cacheKey, needUpdateABTest, -1);
    }

    /**
     * No cache and no A/B update, with an explicit type.
     */
    public <T> T getDataWithPost(AbstractRequestParams params, Class<T> cls, int type)
            throws HttpException {
        return getDataWithPost(params, cls, null, false, type);
    }

    /**
     * Core of the POST variants. It uses the five-argument httpPostWHttps without forcing HTTPS,
     * so the config switch decides the engine; result handling matches getDataWithGet.
     */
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

        // As in getEntryGroup, the headers use the previous ab value before it is replaced.
        Map<String, String> headers = mBrickLayoutLmeManager.buildResourcesRequestHeader(
                MainLayoutParams.lastAbtest);

        MainLayoutParams.lastAbtest = bundle.get("ab");

        ResponseWrapper wrapper = apacheEngine.httpGet(params.getApi(), bundle, true, headers);
        String responseContent = mBrickLayoutLmeManager.getResponseContent(wrapper, MainLayoutParams.lastAbtest);
        try {
            // There is no success check: data is parsed whatever the status, and only a non-null
            // bean is cached under a fixed key. Any exception becomes a data-format FLException.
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
                // Returns the content field of data, or an empty string when it is missing,
                // because optString defaults to empty.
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
        // Same dual-format decoding as getBrickMainRecommend.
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
            // The two-argument handler gets the raw status and info; null is returned if it
            // returns.
            NetworkUtils.dealApiException(struct.getStatus(), struct.getInfo());
        }
        return null;
    }

    public ResponseWrapper getResponseWrapper(AbstractRequestParams params,Map<String, String> headers,String method) throws HttpException {
        if (params == null || TextUtils.isEmpty(params.getApi())) {
            return null;
        }
        // Only a case-insensitive "POST" posts; any other method, null included, sends a GET.
        if("POST".equalsIgnoreCase(method)){
            return apacheEngine.httpPost(params.getApi(), params.getNetRequestGetBundle(), params.getNetRequestPostBundle(),headers);
        }
        return apacheEngine.httpGet(params.getApi(), params.getNetRequestGetBundle(),true,headers);
    }
    /**
     * GET-only shorthand for the three-argument form.
     */
    public ResponseWrapper getResponseWrapper(AbstractRequestParams params, Map<String, String> headers) throws HttpException {
        if (params == null || TextUtils.isEmpty(params.getApi())) {
            return null;
        }
        return apacheEngine.httpGet(params.getApi(), params.getNetRequestGetBundle(),true,headers);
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

        Map<String, String> params = param.getNetRequestGetBundle();
        Bundle body = param.getNetRequestPostBundle();
        String response = apacheEngine.httpPost(param.getApi(), params, body);
        CommonResponseStruct2 commonResponse = new CommonResponseStruct2(response);

        // Success with data is parsed; any other outcome returns null without the error handler.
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

        Map<String, String> params = param.getNetRequestGetBundle();
        Bundle body = param.getNetRequestPostBundle();
        String response = apacheEngine.httpPost(param.getApi(), params, body);
        CommonResponseStruct2 commonResponse = new CommonResponseStruct2(response);

        // Same handling as postAuthTaoke, parsed into the reward result.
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
        Map<String, String> params = param.getNetRequestGetBundleWithSign();
        String response = apacheEngine.httpGet(param.getApi(), params);
        CommonResponseStruct2 commonResponse = new CommonResponseStruct2(response);

        if (commonResponse.isSuccessful()) {
            String json = commonResponse.getData();
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            // Parsed into the generic wrapper through a TypeToken so the type argument survives.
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

        Map<String, String> params = param.getNetRequestGetBundle();
        String response = apacheEngine.httpGet(param.getApi(), params);
        CommonResponseStruct2 commonResponse = new CommonResponseStruct2(response);

        if (commonResponse.isSuccessful()) {
            String json = commonResponse.getData();
            // Empty data returns null before is_parse is considered.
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

        String response = apacheEngine.httpPost(params.getApi(), null, params.getNetRequestPostBundle(), paramsHeader).getContent();

        // Empty content returns null.
        if (TextUtils.isEmpty(response) == false) {
            return GsonUtils.fromJson(response, TTAccessTokenBean.class);
        }
        return null;
    }

    /**
     * Exposes the engine used for HTTPS uploads and JSON posts.
     */
    public VelronoHttpEngine getHttpsUrlConnectionEngine() {
        return httpsUrlConnectionEngine;
    }

    /**
     * Success with empty data returns null. Malformed data raises FLException with the data-format
     * message. A failed status raises FLException carrying the server info, with code -1 when the
     * status is not numeric.
     */
    public UserOAuthData quickLogin(QuickLoginParam param) throws HttpException {
        // The query and the form both come from the param.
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
                return new UserOAuthData(responseJson);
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
        String response = apacheEngine.httpGet(url, param.getNetRequestGetBundle());
        CommonResponseStruct2 commonResponse = new CommonResponseStruct2(response);
        // Failure returns null without the error handler.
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
        // Only the envelope's success flag is returned; transport errors still raise.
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
        // Failure or empty data returns null; success parses with Gson.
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
            // The engine returns an open connection, which this method disconnects in finally.
            connection = httpsUrlConnectionEngine.httpPostWithJSON(url, params.getNetRequestGetBundle(), params.getNetRequestPostBundle(), false, timeoutInMillis);
            // The connection is turned into a wrapper, and its content feeds the envelope.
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
                RYError error = GsonUtils.fromJson(data, RYError.class);
                if (error != null && error.getErrorCode() == 10001) {
                    NetworkUtils.dealApiException(String.valueOf(error.getErrorCode()), error.getErrorMessage());
                }
                NetworkUtils.dealApiException(commonResponse.getStatus(), commonResponse.getInfo());
            }
        } catch (IOException e) {
            // IO errors from reading the connection are wrapped as HttpException.
            throw new HttpException(e);
        } finally {
            if (connection != null) {
                try {
                    // Disconnect errors are only printed, so they never hide the result or the API
                    // error.
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached on success, with null when data is empty. On failure it is reached only if both
        // handler calls return.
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
            // Same connection ownership as chatJSONPost.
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
        // Reached only when dealApiException returns.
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
            Map<String, String> params = new HashMap<>();
            // uid and verifyCode are always present as query keys; without a valid login they are
            // sent as empty strings.
            if (Utils.isUserOAuthValid()) {
                params.put("uid", String.valueOf(VelronoApplication.userAuthdata.id));
                params.put("verifyCode", VelronoApplication.userAuthdata.verifyCode);
            } else {
                params.put("uid", "");
                params.put("verifyCode", "");
            }

            Bundle request_body = new Bundle();
            // The version code and device model are always sent.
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
            connection = httpsUrlConnectionEngine.httpPostWithJSON("https://api.assistant.example/eiga", params, request_body, false, 60000);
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
    public MappingRuleList getMappingRules(GetMappingRuleParam param) throws HttpException {
        return null;
    }
}
