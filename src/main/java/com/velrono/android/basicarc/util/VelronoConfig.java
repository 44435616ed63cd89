/*
 * Central table of the app's settings: service roots, endpoint addresses, sign-in tags, cache and
 * database names, and a few runtime flags. Each endpoint is a string joined from a small set of
 * root constants when the class is initialised. Fields that take a value from another field (the
 * decoded credentials, the cache folder, the tracking code) get it once, in declaration order,
 * during that initialisation. Two methods add runtime logic. UA_DEFAULT builds the default user
 * agent on first use and caches it. getGoShopUrl picks the shop redirect address from the
 * server-driven config and falls back to a gateway root.
 */
package com.velrono.android.basicarc.util;

import android.text.TextUtils;

import com.velrono.android.application.VelronoApplication;

/**
 * Holds only static members and is never instantiated here. Most fields are final constants, but
 * several public flags and names are plain static fields that any caller can reassign while the
 * app runs.
 */
public class VelronoConfig {

    /**
     * Each credential in this block is the result of one DES.decodeValue call. That call runs
     * once, while the class is being initialised. If it throws, initialisation of VelronoConfig
     * fails, and so does every later access to any of its fields, including the plain URL
     * constants.
     */
    public static final String QQ_APP_ID = DES.decodeValue("", "");
    public static final String QQ_APP_KEY = DES.decodeValue("", "");
    public static final String WEIBO_APP_ID = DES.decodeValue("", "");
    public static final String WEIBO_REDIRECT_URL = "http://login.partnersite.example/passport/Oauth/callback/type/sina";
    public static final String WERBO_APP_SECRET = "";
    public static final String WEIXIN_LOGIN_APPID = DES.decodeValue("", "");
    public static final String WEIXIN_LOGIN_SECRET = DES.decodeValue("", "");
    public static final String ALIPAY_APP_ID = "";
    public static final String TAOBAO_APP_ID = DES.decodeValue("", "");
    public static final String TAOBAO_APP_ID_UNION_LOGIN = DES.decodeValue("", "");
    public static final String TAOBAO_SECRET = DES.decodeValue("", "");
    public static final String DIDI_APP_ID = DES.decodeValue("", "");
    public static final String DIDI_SECRET = DES.decodeValue("", "");
    public static final String UMENG_MESSAGE_SECRET = "";
    public static final String CODE_KEY = "";
    public static final String H5_CODE_KEY = "";
    public static final String DES_MONITOR_KEY = "";
    public static final String ADS_SDK_APP_SID = ""; // 亿欧广告
    public static final String ADS_SDK_PLACE_ID = "YOUR_ADS_SDK_PLACE_ID"; // 亿欧广告
    /**
     * Like the block above, this value comes from DES.decodeValue at class initialisation. It
     * stays fixed for the life of the process because the field is final.
     */
    public static final String TT_SECURE_KEY = DES.decodeValue("", ""); // 问大家
    public static final String TT_PARTNER = DES.decodeValue("", ""); // 问大家


    /**
     * API version string, kept separately from the app version fields below.
     */
    public static final String CURRENT_VER_API = "1.0";
    public static final String UNION_TYPE_VELRONO = "velrono";
    public static final String UNION_TYPE_WEIBO = "sina";
    public static final String UNION_TYPE_QQ = "qq";
    public static final String UNION_TYPE_WEIXIN = "wechat";
    public static final String UNION_TYPE_TAOBAO = "taobao";
    public final static int DEFAULT_STYLE = 2;
    /**
     * Not final, so code anywhere can switch it at runtime. Readers see whatever value was last
     * written, not one fixed at class load.
     */
    public static boolean isDebug = false;
    public static boolean removeAdwall = false;
    public static final int vercode = 1000;
    public final static String LOGIN_CALLBACK = "";
    public final static String TAOBAO_CALLBACK = "fanliapp://";
    /**
     * App version as a dotted string. It is independent of the int vercode above, and unlike
     * vercode it can be reassigned at runtime.
     */
    public static String APP_VERSION_CODE = "3.5.0.0";
    public static String APP_MARKET_NAME = "";
    public static String APP_MARKET_ID = "1";
    public static int FLAG_SRC_ANDROID = 22;
    /**
     * Both scheme names are mutable statics, so code that compares incoming links against them
     * uses whatever value they hold at that moment.
     */
    public static String VELRONO_SCHEME = "flvippro";
    public static String VELRONO_SCHEME1 = "rychat";
    public static final String VELRONO_HOST = "m.memberhub.example";
    public static final String VELRONO_HOST1 = "m.memberhub.example";
    public static final String VELRONO_HOST_OPTION = "";
    /**
     * These roots are the base for nearly every endpoint below. Changing one root moves every
     * constant built from it, but not the few endpoints that are written out in full.
     */
    public static final String VELRONO_M_ROOT = "http://gpt.shopbot.example";
    public static final String VELRONO_MAPI_API_ROOT = "http://api.shopbot.example";
    public static final String VELRONO_PASSPORT_API_ROOT = "https://gpt.shopbot.example/passport";
    public static final String VELRONO_PASSPORT_API_HOST = "gpt.shopbot.example/pt";
    /**
     * Private root, so only this class uses it. The login, registration, order-info and
     * jump-record endpoints below append their paths to it.
     */
    private static final String VELRONO_USER_API_ROOT = "https://gpt.shopbot.example/fn/api/user";
    /**
     * Private root used only by the offline-shop record endpoint further down.
     */
    private static final String VELRONO_SHOP_API_ROOT = "http://gpt.shopbot.example/fn/api/shop";
    public static final String VELRONO_FUN_API_ROOT = "http://gpt.shopbot.example/fn";
    public static final String VELRONO_GPT_API = "https://gptapi.shopbot.example";
    /**
     * The plain and HTTPS gateway roots differ only in scheme. getGoShopUrl chooses between them
     * using the server's https switch.
     */
    public static final String VELRONO_GW_API = "http://gpt.shopbot.example/gateway";
    public static final String VELRONO_GW_API_WITH_HTTPS = "https://gpt.shopbot.example/gateway";

    /**
     * A bare host with no scheme, unlike the roots above.
     */
    public static final String STPETROL_HOST = "gpt.shopbot.example";
    /**
     * Despite its name, this value has no scheme: it is STPETROL_HOST followed by /gateway. Every
     * endpoint built on it is therefore scheme-less as well.
     */
    public static final String VELRONO_GW_HTTPS_API = STPETROL_HOST + "/gateway";
    public static final String VELRONO_SWM_API = "http://gw.cashback.example";

    /**
     * Built on VELRONO_PASSPORT_API_HOST, so the result has no scheme, and its path starts with
     * /pt instead of /passport. The session endpoint on the next line uses the full HTTPS passport
     * root instead.
     */
    public static final String API_GET_DYNAMIC_KEY_PATH = VELRONO_PASSPORT_API_HOST + "/client/user/getDynamicKey";
    /**
     * Joined from the HTTPS passport root, so the value is an absolute https address ending in
     * /client/user/session.
     */
    public static final String API_GET_SESSION_ID = VELRONO_PASSPORT_API_ROOT + "/client/user/session"; // 获得SessionID

    /**
     * Union sign-in endpoints live under /client/oauth on the passport root. The mobile sign-in
     * endpoints that follow live under /mobileapi.
     */
    public static final String API_LOGIN_UNION_API_PATH = VELRONO_PASSPORT_API_ROOT + "/client/oauth/unionLogin";// 登陆-联合登陆
    public static final String API_LOGIN_FORGET_PASSWORD = VELRONO_M_ROOT + "/loginreg/forgetpwdphone";//这个是H5,直接从详情拿的数据
    public static final String API_USER_CENTER = VELRONO_M_ROOT + "/usercenter";// 我的 (H5)
    public static final String API_LOGIN_UNION_NOMAIL_API_PATH = VELRONO_PASSPORT_API_ROOT + "/client/oauth/authorize";// 登陆-联合登陆(无需邮箱)
    /**
     * Built on the private user root rather than the passport root, so it changes with
     * VELRONO_USER_API_ROOT.
     */
    public static final String API_LOGIN_API_PATH = VELRONO_USER_API_ROOT + "/userLogin";// 登陆
    // 手机强制登陆
    public static final String API_FORCE_REGISTER_ROOT = VELRONO_PASSPORT_API_ROOT + "/mobileapi/i";
    // 检查绑定
    public static final String API_FORCE_REGISTER_CHECK_BIND = API_FORCE_REGISTER_ROOT + "/user/checkMobileAccount";
    // 获取通行证服务端发送验证码
    public static final String API_FORCE_REGISTER_SEND_VERIFY_CODE = API_FORCE_REGISTER_ROOT + "/mobile/sendVerifyMessage";
    // 校验短信验证码
    public static final String API_FORCE_REGISTER_VERIFY = VELRONO_PASSPORT_API_ROOT + "/mobileapi/v1/applogin/register";
    // 重置密码
    public static final String API_RESET_PWD = API_FORCE_REGISTER_ROOT + "/user/resetPassword";
    // 通过手机号＋密码注册
    public static final String API_FORCE_REGISTER_BY_PHONE = API_FORCE_REGISTER_ROOT + "/user/mobileFastReg";
    // 通过手机号＋短信验证码登陆
    public static final String API_FORCE_REGISTER_LOGIN_BY_PHONE_NUM = API_FORCE_REGISTER_ROOT + "/user/mobileLogin";
    // 通过手机号＋密码注册(新)
    public static final String API_FORCE_REGISTER_SET_PWD_BY_PHONE = VELRONO_PASSPORT_API_ROOT + "/mobileapi/v1/applogin/loginReg";
    // 获取行政区划信息
    public static final String API_FORCE_REGISTER_GET_COUNTRY = VELRONO_PASSPORT_API_ROOT + "/mobileapi/v1/account/getConfig";
    // 获取短信验证码
    public static final String API_FORCE_REGISTER_GET_SMS_VERIFY_CODE = VELRONO_PASSPORT_API_ROOT + "/mobileapi/v1/applogin/sendVerifyCode";
    // 一键登录
    public static final String API_QUICK_LOGIN = VELRONO_PASSPORT_API_ROOT + "/mobileapi/v1/applogin/quickLogin";
    // 账号登陆
    public static final String API_LOGIN = VELRONO_PASSPORT_API_ROOT + "/mobileapi/v1/applogin/un";
    // 生物认证
    public static final String API_BIOMETRY_AUTH = VELRONO_PASSPORT_API_ROOT + "/mobileapi/v1/applogin/biometryAuth";

    /**
     * Passport root plus the v1 user activity path.
     */
    public static final String API_RED_PACKET_STRATEGY = VELRONO_PASSPORT_API_ROOT + "/mobileapi/v1/user/activity";

    /**
     * Built on the scheme-less VELRONO_GW_HTTPS_API, so the value has no scheme prefix. The search
     * recommend endpoint on the next line uses the full http gateway root instead.
     */
    public static final String API_GET_MAIN_LAYOUT = VELRONO_GW_HTTPS_API + "/public/main/layout.htm";
    public static final String API_GET_MAIN_SEARCH_ITEM_RECOMMEND = VELRONO_GW_API + "/public/search/recommend.htm";

    /**
     * Gateway search endpoints share the /public/search prefix under VELRONO_GW_API.
     */
    public static final String API_HOME_SEARCH_HOT_WORDS = VELRONO_GW_API + "/public/search/hotwords.htm";
    //1.0首页搜索框以及商城activity提醒接口
    public static final String API_MAIN_SEARCH_LAYOUT = VELRONO_GW_API + "/public/search/inputLayout.htm";
    //1.1搜索联想接口
    public static final String API_MAIN_SEARCH_SUG = VELRONO_GW_API + "/public/search/suggestions.htm";
    //1.2搜索联想左提示(合作店铺数，购物攻略，人工客服，hao123等)
    public static final String API_MAIN_SEARCH_PROMOTION_SUG = VELRONO_GW_API + "/public/search/promt.htm";
    //1.3 orlp接口
    public static final String API_MAIN_SEARCH_URL = VELRONO_GW_API + "/public/search.htm?keyword={?}";

    /*
     * 以下返利META信息数据
     */
    public static String VELRONO_CACHE_NAME = "com.songshuvip.ruyi.android.apps";
    /**
     * Computed once at class initialisation as a slash, the cache name, and a trailing slash.
     * Reassigning VELRONO_CACHE_NAME later does not change this value.
     */
    public static String VELRONO_CACHE_DIR = "/" + VELRONO_CACHE_NAME + "/";
    /**
     * Starts with a slash but has no trailing slash, unlike VELRONO_CACHE_DIR.
     */
    public static String VELRONO_IMAGE_CACHE_DIR = "/images";
    /**
     * The same text as VELRONO_CACHE_NAME, but kept as a separate mutable field, so the two can
     * drift apart if either is reassigned.
     */
    public static String VELRONO_PACKAGE_NAME = "com.songshuvip.ruyi.android.apps";

    /**
     * fanli数据库
     */
    public static String VELRONO_DB_NAME = "velrono.db";
    /**
     * velrono 数据库密码
     */

    public static String VELRONO_DB_PASS = "velrono";
    /**
     * velrono 上报
     */

    public static String VELRONO_MONITOR_DB_NAME = "fanlidb_";

    /**
     * velrono assit code android
     */

    public static String VELRONO_LC = "and";
    public static int FIX_EXE_TYPE = 0;
    /**
     * Built at class initialisation from VELRONO_LC. With the default "and" it becomes
     * "and_fav_all_tao". Changing VELRONO_LC afterwards leaves this value as it is.
     */
    public static String TRACK_CODE_ANDROID_FAV = VELRONO_LC + "_fav_all_tao";

    /*
     * 是否展示引导界面
     */
    public static boolean NEED_SHOW_GUIDE = false;

    /**
     * sd卡证书名称
     */
    public static String CERT_NAME = "c_card";
    /**
     * sd卡证书路径
     */

    public static String CERT_FILE_PATH = "/Android/data/c_vippro";

    /**
     * Fourteen days in milliseconds: 14 × 24 × 60 × 60 × 1000 = 1,209,600,000. The long suffix
     * makes the constant a long value.
     */
    public static final long MILLISECONDS_VERIFY_CODE_EXPIRING = 1209600000L;// 2周
    public static final String EMPTY_DYNAMIC_VERSION = "empty_version";

    /**
     * The withdrawal and payment-account endpoints below are all on the HTTPS passport root.
     */
    public static final String API_GET_CI = VELRONO_PASSPORT_API_ROOT + "/mobileapi/v1/payaccount/gtci"; // 获取提现代码
    /**
     * Several paths in this group use a capitalised /Mobileapi segment. URL paths are
     * case-sensitive, so keep each segment exactly as written rather than matching it to the
     * lowercase /mobileapi used elsewhere.
     */
    public static final String API_GET_VERIFY_CODE = VELRONO_PASSPORT_API_ROOT + "/Mobileapi/i/mobile/sendVerifyMessage"; // 获取验证码
    public static final String API_SEND_VERIFY_CODE = VELRONO_PASSPORT_API_ROOT + "/Mobileapi/i/mobile/checkVerifyMessage";// 检验验证码
    public static final String API_BIND_ACCOUNT = VELRONO_PASSPORT_API_ROOT + "/mobileapi/i/payaccount/bindPayaccount"; // 绑定提现账户
    public static final String API_WITHDRAW_CHECK_PASSCODE = VELRONO_PASSPORT_API_ROOT + "/Mobileapi/i/payaccount/prepareCash"; // 校验短信
    public static final String API_CASH_DUIXIAN = VELRONO_PASSPORT_API_ROOT + "/mobileapi/i/payaccount/autoCashDuixian"; // 余额提现
    public static final String API_FB_DUIXIAN = VELRONO_PASSPORT_API_ROOT + "/mobileapi/i/payaccount/autoCashAlipayJifen"; // 积分提现
    public static final String API_TAOTAL_COUNT_DRAW = VELRONO_PASSPORT_API_ROOT + "/mobileapi/i/payaccount/getDuixianCountByUserid"; // 获取提现总数
    /**
     * Passport root plus /service/upgrade, outside the /mobileapi tree.
     */
    public static final String API_GET_UPDATE = VELRONO_PASSPORT_API_ROOT + "/service/upgrade"; // 版本升级的

    /**
     * A v2 path, while the mail counterpart on the next line stays under the unversioned
     * /mobileapi/i prefix.
     */
    public static final String API_PHONE_RETRIEVE_PWD = VELRONO_PASSPORT_API_ROOT + "/mobileapi/v2/mobile/sendVerifyCodeForReset";
    public static final String API_MAIL_RETRIEVE_PWD = VELRONO_PASSPORT_API_ROOT + "/mobileapi/i/email/sendVerifyCodeForReset";
    public static final String API_USER_CASH_LIST = VELRONO_PASSPORT_API_ROOT + "/Mobileapi/i/user/getUserTakeCashList"; // 提现列表数据API
    public static final String API_FB_VELRONO_LIST = VELRONO_PASSPORT_API_ROOT + "/Mobileapi/i/user/getUserFbiList"; // 购物返利积分列表数据API

    /**
     * Versioned passport endpoints: the user sync uses v1 and the account info uses v4.
     */
    public static final String API_SYNC_USER = VELRONO_PASSPORT_API_ROOT + "/mobileapi/v1/sync/userData"; // 同步用户数据
    public static final String API_USER_INFO_LIST = VELRONO_PASSPORT_API_ROOT + "/mobileapi/v4/user/getUserInfo"; // 获取用户账户信息
    public static final String API_USER_VELRONO_LIST = VELRONO_PASSPORT_API_ROOT + "/Mobileapi/i/user/getUserVelronoList"; // 获取用户账户返利订单列表
    /**
     * Lowercase /mobileapi, unlike the capitalised user list endpoints just above it.
     */
    public static final String API_LOGOUT = VELRONO_PASSPORT_API_ROOT + "/mobileapi/i/user/logout";

    /**
     * Union bind and union registration sit next to the union login paths under /client/oauth.
     */
    public static final String API_BIND_UNION_API_PATH = VELRONO_PASSPORT_API_ROOT + "/client/oauth/unionbind"; // 绑定联合接口
    public static final String API_REG_UNION_API_PATH = VELRONO_PASSPORT_API_ROOT + "/client/oauth/unionreg";// 新增联合注册

    /**
     * Built on the private user root, like API_LOGIN_API_PATH.
     */
    public static final String API_REG_API_PATH = VELRONO_USER_API_ROOT + "/userReg";// 注册

    /**
     * The gateway root plus a common .htm path. The next two expiry endpoints are on the passport
     * root instead.
     */
    public static final String API_RENEW_VERIFY_API_PATH = VELRONO_GW_API + "/common/user/renewal.htm";
    public static final String API_GET_EXPIRE_ACCOUNT_DESC = VELRONO_PASSPORT_API_ROOT + "/client/tip/getExpireAccountDesc";
    public static final String API_REFUND_EXPIRE_ACCOUNT = VELRONO_PASSPORT_API_ROOT + "/Mobileapi/i/payaccount/refundExpireAccount";


    /**
     * Written out in full with https instead of being built on VELRONO_MAPI_API_ROOT, which uses
     * http. Changing that root does not move this endpoint.
     */
    public static final String API_FETCH_PAY_SIGNATURE = "https://api.shopbot.example/app/v1/ps.htm";


    /**
     * The same /app/v1/pd.htm path appears under two roots. This one uses the MAPI root, and the
     * next line uses the gateway root.
     */
    public static final String API_UPLOAD = VELRONO_MAPI_API_ROOT + "/app/v1/pd.htm";
    public static final String API_MAIN_VERSION_UPLOAD = VELRONO_GW_API + "/app/v1/pd.htm";
    public static final String API_TAOBAO_ORDER_UPLOAD = VELRONO_MAPI_API_ROOT + "/app/zd.htm";
    public static final String API_UPDATE_USHOPS = VELRONO_GW_API + "/app/v1/ushops/update.htm"; //用户收藏店铺数据同步接口
    /**
     * The MAPI root plus a lockScreen path that ends in the same pd.htm name.
     */
    public static final String API_APP_VELRONO_UPLOAD = VELRONO_MAPI_API_ROOT + "/app/v1/lockScreen/pd.htm";


    /**
     * Push token registration sits under /public on the passport root.
     */
    public static final String API_PUSH_MESSAGE = VELRONO_PASSPORT_API_ROOT + "/public/regToken";
    /**
     * Built on the page root VELRONO_M_ROOT rather than on a gateway constant.
     */
    public static final String API_GET_DEBUG_JS = VELRONO_M_ROOT + "/gatewayapp/v1/js/debug.htm";
    public static final String API_ACTIVITY = VELRONO_MAPI_API_ROOT + "/app/v1/activity.htm";
    /**
     * The v1, v5 and v6 activity endpoints share a path shape and differ only in the version
     * segment.
     */
    public static final String API_V5_ACTIVITY = VELRONO_MAPI_API_ROOT + "/app/v5/activity.htm"; // V5发现页接口
    public static final String API_V6_ACTIVITY = VELRONO_MAPI_API_ROOT + "/app/v6/activity.htm"; // V6发现页接口
    public static final String API_V1_HOME = VELRONO_MAPI_API_ROOT + "/app/v1/home/activity.htm"; // 首页（钱包和购物）接口
    public static final String API_BANNER_V2 = VELRONO_MAPI_API_ROOT + "/app/v2/banner.htm"; // 首页（钱包和购物）接口
    public static final String API_SF_LIMIT_REC = VELRONO_MAPI_API_ROOT + "/app/v2/sf/limitRec.htm"; // 超返限时精选
    public static final String API_SF_LIMITED_PRODUCTS_DETAIL = VELRONO_MAPI_API_ROOT + "/app/v2/sf/limitedProductsDetail.htm"; // 超返页详情
    /**
     * The MAPI root plus a v2 protocol path.
     */
    public static final String API_DYS_V2 = VELRONO_MAPI_API_ROOT + "/app/v2/protocol/dys.htm";

    public static final String API_AUTH_TAOKE = VELRONO_GW_API + "/app/v1/auth/taoke.htm"; // 授权是否需要提示

    public static final String API_REWARD = VELRONO_GW_API + "/public/v1/award.htm"; // 激励
    /**
     * Splash and popup endpoints below share the gateway /public prefix.
     */
    public static final String API_SPLASH = VELRONO_GW_API + "/public/promtRes.htm";
    public static final String API_CAPTURE_INFO = VELRONO_GW_API + "/public/ud.htm"; // 渠道识别
    /**
     * Built on VELRONO_SWM_API, which is a separate host from the gateway, although the path ends
     * in the same ud.htm name as API_CAPTURE_INFO.
     */
    public static final String API_WEB_MIRROR_UD = VELRONO_SWM_API + "/app/v2/service/ud.htm";
    public static final String API_AUTH_FEEDBACK = VELRONO_GW_API + "/public/auth.htm"; // 渠道识别授权
    public static final String API_REPORT_POPUP = VELRONO_GW_API + "/public/report/popup.htm"; // 上报弹框事件
    public static final String API_REQUEST_NEXT_POPUP = VELRONO_GW_API + "/public/call/popup.htm"; // 请求下一个弹框

    /**
     * Binding endpoints for name, ID and phone on the passport /mobileapi/i prefix.
     */
    public static final String API_CHECK_BIND_ACCOUNT = VELRONO_PASSPORT_API_ROOT + "/mobileapi/i/user/getUserBanks";
    public static final String API_BIND_NAME = VELRONO_PASSPORT_API_ROOT + "/mobileapi/i/user/bindRealname";
    public static final String API_BIND_ID = VELRONO_PASSPORT_API_ROOT + "/mobileapi/i/user/bindUserIdentify";
    public static final String API_CHECK_BIND_PHONE = VELRONO_PASSPORT_API_ROOT + "/mobileapi/i/mobile/bindPhone";

    /**
     * The v1 applogin bind path, unlike the /mobileapi/i binding paths above it.
     */
    public static final String API_BIND_UNION = VELRONO_PASSPORT_API_ROOT + "/mobileapi/v1/applogin/bindMobile";

    /**
     * Device registration and update sit under /service on the passport root.
     */
    public static final String API_DEVICE_REGIEST = VELRONO_PASSPORT_API_ROOT + "/service/regDev";
    public static final String API_DEVICE_UPDATE = VELRONO_PASSPORT_API_ROOT + "/service/updateDev";

    /**
     * Built on the scheme-less VELRONO_GW_HTTPS_API, as are the device-info and image upload
     * endpoints just below it.
     */
    public static final String API_UPLOAD_ID = VELRONO_GW_HTTPS_API + "/public/uploadDevInfo.htm";
    public static final String API_GET_RESOURCES = VELRONO_GW_API + "/public/resource.htm";
    public static final String API_UPLOAD_DEVICE_INFO = VELRONO_GW_HTTPS_API + "/app/v1/user/rdi.htm"; //上传设备
    public static final String API_RESOURCE2 = VELRONO_GW_API + "/app/v1/resource/bussiness.htm";// 图片资源
    public static final String API_IMAGE_UPLOAD = VELRONO_GW_HTTPS_API + "/app/v1/pd/img.htm";

    /**
     * Built on the private user root.
     */
    public static final String API_USER_ORDER_INFO_API_PATH = VELRONO_USER_API_ROOT + "/userOrdersInfo";// 剁手单http请求地址

    public static final String API_PROMOTION = VELRONO_MAPI_API_ROOT + "/app/v1/promotion.htm";
    public static final String API_IFANLI_MAPPING = VELRONO_MAPI_API_ROOT + "/app/v1/protocol/ifanlimapping.htm";

    /**
     * Gateway v1 favourite endpoint. API_COMMON_FAV further down uses a different collection path.
     */
    public static final String API_FAV = VELRONO_GW_API + "/app/v1/fav/add.htm";
    /**
     * An absolute address on its own host that ends in a slash. It is not derived from any root
     * constant.
     */
    public static final String API_SHOPPING_CART = "http://finder.cashback.example/shoppingcart/appapi/pd/";
    public static final String API_TAOBAO_GOSHOP = VELRONO_MAPI_API_ROOT + "/app/v1/taobao/goshop.htm";//淘宝重定向接口
    public static final String API_CLIPBOARD_PARSE = VELRONO_GW_API + "/public/clipboard.htm";// 剪切版解析
    public static final String API_CART_TIPS = VELRONO_GW_API + "/app/v1/cart/tips.htm";// 购物车接口
    public static final String API_OVERSEA_CARTINFO = VELRONO_GW_API + "/app/v1/overseas/cartinfo.htm";// 海外购物车接口
    public static final String API_OVERSEA = VELRONO_GW_API + "/app/v1/overseas/velrono.htm";//提交登记信息接口
    /**
     * The item_url query value is a literal {?} marker. This class does not substitute it.
     */
    public static final String API_BIG_CUSTOM_SERVICE_URL = VELRONO_GW_API + "/app/v1/overseas/service.htm?item_url={?}";// 人工客服入口

    public static final String API_GET_SHOP_INFO = VELRONO_GW_API + "/public/shopDetail.htm";//获取单个店铺信息
    /**
     * Built on VELRONO_FUN_API_ROOT, not the gateway, unlike the shop detail and shop rule
     * endpoints on either side of it.
     */
    public static final String API_GET_VELRONO_INFO = VELRONO_FUN_API_ROOT + "/api/taobao/getItemPoint";//获取最新返利规则 get
    public static final String API_GOSHOP_INFO = VELRONO_GW_API + "/public/shopRule.htm";//gourl 接口请求店铺规则 get

    /**
     * Gateway v1 main entry path.
     */
    public static final String API_SUPER_CHANNEL = VELRONO_GW_API + "/app/v1/main/entry.htm";

    public static final String API_POST_FEEDBACK = VELRONO_GW_API + "/public/img/feedback.htm";

    /**
     * MAPI root plus the v1 gyl path.
     */
    public static final String API_GUESS_LIKE = VELRONO_MAPI_API_ROOT + "/app/v1/gyl.htm";

    public static final String API_COMMON_FAV = VELRONO_GW_API + "/app/v1/collection/do.htm"; // 店铺／商品收藏API

    /**
     * Super-rebate search suggestion and hot-word endpoints share the /app/v1/sf prefix on the
     * MAPI root.
     */
    public static final String API_SFSEARCH_ASSOCIATION = VELRONO_MAPI_API_ROOT + "/app/v1/sf/automated.htm"; //超返搜索联想
    public static final String API_SFSEARCH_HOTWORDS = VELRONO_MAPI_API_ROOT + "/app/v1/sf/searchHotWord.htm";//超返搜索热词
    public static final String API_NEW_ORDER_NOTIFY = VELRONO_GW_API + "/public/notify.htm";

    /**
     * The toutiao and visual endpoints below sit on the gateway under /public/v1, while the frog
     * endpoints use /app/v1.
     */
    public static final String API_FEEDBACK = VELRONO_GW_API + "/app/v1/product/feedback.htm";
    public static final String API_NEWS_LAYOUT = VELRONO_GW_API + "/public/v1/toutiao/layout.htm"; // 新闻布局接口
    public static final String API_NEWS_HEADER = VELRONO_GW_API + "/public/v1/toutiao/header.htm"; // 新闻头图
    public static final String API_NEWS_READ = VELRONO_GW_API + "/public/v1/toutiao/read.htm"; // 新闻上报浏览信息
    public static final String API_NEWS_VALIDATE = VELRONO_GW_API + "/public/v1/toutiao/validate.htm";
    public static final String API_VIDEO_FEED_LAYOUT = VELRONO_GW_API + "/public/v1/visual/layout.htm";
    public static final String API_VIDEO_FEED_REPORT = VELRONO_GW_API + "/public/v1/visual/report.htm";

    /**
     * Gateway /app/v1/toutiao paths, unlike the /public/v1/toutiao news endpoints above.
     */
    public static final String API_FROG_DETAIL = VELRONO_GW_API + "/app/v1/toutiao/detail.htm"; //青蛙展示落地页数据
    public static final String API_FROG_LIST = VELRONO_GW_API + "/app/v1/toutiao/list.htm"; // 获取青蛙互动列表的数据

    /**
     * The super-rebate endpoints in this block mix v1 to v4 path segments on the MAPI root. The
     * version is part of each address, not a shared setting.
     */
    public static final String API_SUPERFAN_REMIND = VELRONO_MAPI_API_ROOT + "/app/v1/subInfo.htm"; // 订阅提醒
    public static final String API_SUPERFAN_REMIND_DETAIL = VELRONO_MAPI_API_ROOT + "/app/v1/subInfoDetail.htm"; // 订阅详情
    public static final String API_SUPERFAN_RECOMMENDED_GOODS = VELRONO_MAPI_API_ROOT + "/app/v1/sf/productRecommends.htm";
    public static final String API_SUPERFAN_RECOMMENDED_BRAND = VELRONO_MAPI_API_ROOT + "/app/v3/sf/brandRecommends.htm";
    public static final String API_SUPERFAN_BRAND_SHOP = VELRONO_MAPI_API_ROOT + "/app/v2/sf/brandshops.htm";

    /**
     * Only the v4 path of the limited-products endpoint is defined.
     */
    public static final String API_SUPERFAN_LIMITED_PRODUCTS_V4 = VELRONO_MAPI_API_ROOT + "/app/v4/sf/limitedProducts.htm";
    public static final String API_SUPERFAN_SERVER_TIME = VELRONO_MAPI_API_ROOT + "/app/v1/systemTime.htm";

    /**
     * The last-day and next-days brand lists share the v1 sf prefix.
     */
    public static final String API_SUPERFAN_LASTDAYBRANDS = VELRONO_MAPI_API_ROOT + "/app/v1/sf/lastdayBrands.htm";
    public static final String API_SUPERFAN_NEXTDAYSBRANDS = VELRONO_MAPI_API_ROOT + "/app/v1/sf/nextDaysBrands.htm";

    /**
     * The v2 today-new path sits next to the v1 resource path and the v3 brands path.
     */
    public static final String API_SUPERFAN_TODAY_NEW = VELRONO_MAPI_API_ROOT + "/app/v2/sf/todayNew.htm";
    public static final String API_SF_RESOURCE  =VELRONO_MAPI_API_ROOT+"/app/v1/sf/resource.htm";//超级返利资源位接口
    public static final String API_NEW_SUPERFAN_BRANDS = VELRONO_MAPI_API_ROOT + "/app/v3/sf/brands.htm";

    /**
     * A relative path with no host. getGoShopUrl appends it to one of the two gateway roots.
     */
    public static final String API_GO_SHOP = "/common/goshop.htm";
    /**
     * Plain key string kept next to the go-shop path.
     */
    public static final String API_GO_SHOP_KEY = "android";
    public static final String API_GO_SHOP_SECURE = "";
    /**
     * Built from the page root plus /gateway rather than from VELRONO_GW_API, and spelled gourl.
     * The HTTPS variant on the next line is built from the gateway constant and spelled goUrl.
     */
    public static final String API_GO_URL_API_PATH = VELRONO_M_ROOT + "/gateway/common/gourl.htm";
    /**
     * HTTPS gateway root plus /common/goUrl.htm.
     */
    public static final String API_GO_URL_API_PATH_WITH_HTTPS = VELRONO_GW_API_WITH_HTTPS + "/common/goUrl.htm";

    /**
     * The v3 categories path differs in version from the v2 search and brand paths below it.
     */
    public static final String API_SUPERFAN_CATS = VELRONO_MAPI_API_ROOT + "/app/v3/sf/cats.htm"; // 超返品类导航
    public static final String API_SF_SEARCH = VELRONO_MAPI_API_ROOT + "/app/v2/sf/search.htm"; // 超返搜索
    public static final String API_SF_BRAND = VELRONO_MAPI_API_ROOT + "/app/v2/sf/brandDetail.htm";

    /**
     * If used as a FileProvider authority, the Android FileProvider rules require this string to
     * equal the authorities value declared for the provider in the manifest.
     */
    public static final String FILE_PROVIDER = "com.songshuvip.ruyi.android.apps.fileprovider";

    /**
     * Joined from the bare STPETROL_HOST and the /pt prefix, so the address has no scheme.
     */
    public static final String API_ACCOUNT_LOGIN = STPETROL_HOST + "/pt/mobileapi/v1/applogin/login";

    /**
     * Built on the scheme-less VELRONO_GW_HTTPS_API.
     */
    public static final String API_GET_SF_LAYOUT = VELRONO_GW_HTTPS_API + "/app/v1/sp/entry.htm";//华丽蜕变超级返利框架
    public static final String API_SF_UNSUBSCRIBE = VELRONO_MAPI_API_ROOT + "/app/v1/unsub.htm";//退订品牌
    public static final String API_SF_SUBSCRIBE = VELRONO_MAPI_API_ROOT + "/app/v1/sub.htm";//订阅品牌
    /**
     * The v1 sf clockSet path, next to the sub and unsub paths.
     */
    public static final String API_SF_CLOCK_SET = VELRONO_MAPI_API_ROOT + "/app/v1/sf/clockSet.htm";//订阅品牌
    public static final String API_SF_QCODE_USE = VELRONO_MAPI_API_ROOT + "/app/v1/sf/useQcode.htm";//超返使用优惠券
    public static final String API_SF_SEARCH_BRANDS = VELRONO_MAPI_API_ROOT + "/app/v1/sf/allBrands.htm";//超返获取品牌搜索联想列表
    public static final String API_SF_SEARCH_CATS = VELRONO_MAPI_API_ROOT + "/app/v1/sf/searchCat.htm";//超返获取品牌搜索联想列表
    /**
     * A v3 sf path, while the other super-rebate endpoints in this group use v1.
     */
    public static final String API_SF_USERDATA = VELRONO_MAPI_API_ROOT + "/app/v3/sf/userdata.htm";//超返识图页面的用户数据记录


    // 荔枝相关API
    public static final String API_SHARE_FEEDBACK = VELRONO_FUN_API_ROOT + "/public/shareFeedback"; // 分享反馈数据上传
    /**
     * The dispatch endpoint is on the MAPI root, while the share-feedback and init endpoints
     * around it use VELRONO_FUN_API_ROOT.
     */
    public static final String API_DISPATCH = VELRONO_MAPI_API_ROOT + "/app/v1/dispatch.htm"; // 荔枝配置文件URL
    /**
     * FUN root plus /api/other/init.
     */
    public static final String API_INTI_API_PATH = VELRONO_FUN_API_ROOT + "/api/other/init"; // 初始化配置参数

    // 获取附加商品的详情
    public static final String API_GET_CGL = VELRONO_GW_API + "/api/v1/cgl.htm";

    /**
     * MAPI root plus a short /app/s log path.
     */
    public static final String API_SEND_ACCESS_LOG = VELRONO_MAPI_API_ROOT + "/app/s/log.htm";

    /**
     * MAPI root plus /app/public/shortLink.htm.
     */
    public static final String API_SHORLINK = VELRONO_MAPI_API_ROOT + "/app/public/shortLink.htm";//短连接生成

    /**
     * MAPI root plus the v1 mall search path.
     */
    public static final String API_MALL_SEARCH = VELRONO_MAPI_API_ROOT + "/app/v1/mall/search.htm"; // 商城下搜索接口

    /**
     * Upload and history paths under /mobileapi/i on the FUN root rather than the passport root.
     */
    public static final String API_SEND_MONITOR_DATA = VELRONO_FUN_API_ROOT + "/mobileapi/i/upload/urlTracking";
    public static final String API_TB_HISTORY = VELRONO_FUN_API_ROOT + "/mobileapi/i/item/userItemHistory";

    /**
     * The only endpoint built on the private shop root.
     */
    public static final String API_VELRONO_NOTES_API_PATH = VELRONO_SHOP_API_ROOT + "/getRullVelrono";// 线下店铺返利记录--record列表

    /**
     * FUN root plus /api/other/searchTop.
     */
    public static final String API_HOT_API_PATH = VELRONO_FUN_API_ROOT + "/api/other/searchTop";// 获取热门的店铺

    /**
     * Built on the private user root.
     */
    public static final String API_JUMP_RECORD = VELRONO_USER_API_ROOT + "/userShopTrackNotice";// 判断用户是否有跳转记录

    /**
     * The mixed super-rebate list and its detail share the v1 sf prefix.
     */
    public static final String API_MIXED_SF = VELRONO_MAPI_API_ROOT + "/app/v1/sf/msf.htm"; // 超实惠uni
    public static final String API_MIXED_SF_DETAIL = VELRONO_MAPI_API_ROOT + "/app/v1/sf/msfDetail.htm"; // 超实惠uni详情

    // 混楼层相关API
    public static final String API_MIXED_BRICK_MAIN = VELRONO_MAPI_API_ROOT + "/app/v1/mapp.htm";//混楼层一楼layout数据

    /**
     * The mixed-floor endpoints sit on the MAPI root under /app/v1, next to the mapp layout path.
     */
    public static final String API_MIXED_SF_LIMITED_RECOM = VELRONO_MAPI_API_ROOT + "/app/v1/sf/msfRecom.htm"; // 超实惠楼层数据
    /**
     * Paging endpoint for the second floor, beside the mapp layout paths.
     */
    public static final String API_NEXT_PAGE_PRODUCTS_BRICK_MAIN = VELRONO_MAPI_API_ROOT + "/app/v1/mappProducts.htm"; // 混楼层二楼分页接口
    /**
     * The recom and detail variants of the mixed-floor layout share the v1 prefix.
     */
    public static final String API_MIXED_BRICK_MAIN_RECOM = VELRONO_MAPI_API_ROOT + "/app/v1/mappRecom.htm";//混楼层非店铺楼层layout接口
    /**
     * MAPI root plus the v1 mappDetail path.
     */
    public static final String API_MIXED_BRICK_MAIN_DETAIL = VELRONO_MAPI_API_ROOT + "/app/v1/mappDetail.htm";//混楼层店铺楼层layout接口

    /**
     * FUN root plus the shop recheck path.
     */
    public static final String APT_VELRONO_RECHECK = VELRONO_FUN_API_ROOT + "/api/shop/invalidOrderRecheck";// 订单返利重查

    /**
     * 新搜索相关API
     */
    public static final String API_SCHEME_HTTP = "http://";
    /**
     * Scheme prefixes. Paired with the scheme-less constants in this class, such as those built on
     * STPETROL_HOST, they form absolute addresses.
     */
    public static final String API_SCHEME_HTTPS = "https://";

    // 问大家
    public static final String API_SETTINGS = VELRONO_GPT_API + "/app/config"; // 设置项
    /**
     * The endpoints from here on are built on VELRONO_GPT_API, a separate HTTPS host from the
     * other roots.
     */
    public static final String API_RY_LOG = VELRONO_GPT_API + "/eiga";//获取 V6 log

    /**
     * v5 content and brand paths on the GPT host.
     */
    public static final String API_RY_CONTENT_WIKI_INTRO = VELRONO_GPT_API + "/v5/category/pedia/intro";
    public static final String API_RY_GET_BRANDS = VELRONO_GPT_API + "/v5/brands";

    /**
     * v6版本新增接口
     */
    public static final String API_RY_INIT_V6 = VELRONO_GPT_API + "/v6/init"; // 入口页面
    /**
     * The v6 endpoints share the /v6 prefix on the GPT host. The v5 endpoints further down stay in
     * use next to them.
     */
    public static final String API_RY_VOTE = VELRONO_GPT_API + "/v6/conversationrecord/vote"; // 投票
    public static final String API_RY_HISTORY = VELRONO_GPT_API + "/v6/conversationrecord"; // 历史记录
    public static final String API_RY_QUESTION_ANSWER = VELRONO_GPT_API + "/v6/questionanswer"; // 问题回答
    public static final String API_RY_COMMON_QUESTION_ANSWER = VELRONO_GPT_API + "/v6/commonquestionanswer"; // 常见问题
    public static final String API_RY_GUIDES = VELRONO_GPT_API + "/v6/guides"; // 购物攻略
    public static final String API_RY_ASK = VELRONO_GPT_API + "/v6/asks"; // 询问
    public static final String API_RY_CARD_TAGS = VELRONO_GPT_API + "/v6/carditemtags"; // 卡片选项词
    public static final String API_RY_ITEM_TAGS = VELRONO_GPT_API + "/v6/itemtags"; // 商品推荐标签
    /**
     * The path name carries a fixed suffix that is part of the address and has to stay exactly as
     * written.
     */
    public static final String API_RY_RECOMMEND_ITEMS = VELRONO_GPT_API + "/v6/itemsrecommend0922"; // 变异换推荐
    public static final String API_RY_APP_OPERATION = VELRONO_GPT_API + "/v6/appoperate"; // app操作记录
    /**
     * GPT host plus the v6 recognition path.
     */
    public static final String API_RY_RECOGNITION = VELRONO_GPT_API + "/v6/recognition"; // 商品搜索

    /**
     * v5 search endpoints on the GPT host, each one the /v5 prefix plus a single path word.
     */
    public static final String API_SEARCH_ANSWER = VELRONO_GPT_API + "/v5/answer";
    public static final String API_SEARCH_QUESTIONS = VELRONO_GPT_API + "/v5/questions";
    public static final String API_SEARCH_PRODUCTS = VELRONO_GPT_API + "/v5/search";
    public static final String API_SEARCH_CONVERSATION = VELRONO_GPT_API + "/v5/conversation";
    public static final String API_SEARCH_TAG = VELRONO_GPT_API + "/v5/keyword";
    /**
     * The suggest and discovery paths share the /v5/item/search prefix.
     */
    public static final String API_RY_SEARCH_SUGGESTION = VELRONO_GPT_API + "/v5/item/search/suggest"; // 对searchsuggest的替代
    public static final String API_RY_SEARCH_RECOMMEND = VELRONO_GPT_API + "/v5/item/search/discovery"; // 发现

    /**
     * GPT host plus the v5 init path.
     */
    public static final String API_SEARCH_INIT = VELRONO_GPT_API + "/v5/init"; //初始化RyChat相关接口，包含推荐关键词、猜你想问等
    public static final String API_RY_ITEM_SEARCH = VELRONO_GPT_API + "/v5/item/search"; //搜索商品
    /**
     * The content search path ends in searchv1 inside the /v5 tree.
     */
    public static final String API_RY_CONTENT_SEARCH = VELRONO_GPT_API + "/v5/content/searchv1"; //搜索icon

    /**
     * The pedia detail path, which is the intro path above minus its trailing /intro.
     */
    public static final String API_RY_CONTENT_WIKI_DETAIL = VELRONO_GPT_API + "/v5/category/pedia";


    /**
     * Returns the cached user agent when it exists. Otherwise it locks on the class, checks again,
     * and builds the value once with WebUtils.initUserAgent from VelronoApplication.instance. The
     * second check stops two threads that both saw null from building the value twice. Whatever
     * the first build returns is kept for every later call.
     */
    public static String UA_DEFAULT() {
        if (sDefaultUA != null)
            return sDefaultUA;
        synchronized (VelronoConfig.class) {
            if (sDefaultUA == null) {
                sDefaultUA = WebUtils.initUserAgent(VelronoApplication.instance);
            }
            return sDefaultUA;
        }
    }

    /**
     * Starts as null and is filled only by UA_DEFAULT. Nothing in this class clears it, so it
     * stays fixed after the first build.
     */
    private static String sDefaultUA;

    /**
     *
     * 可以做为商品或店铺页跳转使用
     * @return
     */
    public static String getGoShopUrl() {
        // A non-empty goshopUrl from the server-driven general config overrides everything.
        // TextUtils.isEmpty treats both null and zero length as absent, so either one falls
        // through to the default.
        if (!TextUtils.isEmpty(VelronoApplication.configResource.getGeneral().goshopUrl)) {
            return VelronoApplication.configResource.getGeneral().goshopUrl;
        } else {
            // Only the value 1 selects HTTPS. Any other value, such as 0 or 2, gives the http
            // gateway. For example, with https set to 1 and no goshopUrl, the result is
            // VELRONO_GW_API_WITH_HTTPS followed by /common/goshop.htm.
            boolean switchOn = VelronoApplication.configResource.getSwitchs().getHttps() == 1;
            return (switchOn ? VelronoConfig.VELRONO_GW_API_WITH_HTTPS : VELRONO_GW_API) + API_GO_SHOP;
        }
    }

    /**
     * h5跳转链接
     * @param url
     * @return
     */
    public static String getGoUrl(String url){
        // Returns API_GO_URL_API_PATH, the gourl address built on the page root.
        return API_GO_URL_API_PATH;
    }
}
