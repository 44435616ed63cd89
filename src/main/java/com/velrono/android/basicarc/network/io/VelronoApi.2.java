package com.velrono.android.basicarc.network.io;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrono.android.application.VelronoApplication;
import com.velrono.android.base.general.util.VelronoUrl;
import com.velrono.android.base.general.util.ParameterList;
import com.velrono.android.basicarc.model.bean.CashAccountBean;
import com.velrono.android.basicarc.model.bean.VelronoTotalCountBean;
import com.velrono.android.basicarc.model.bean.ShopInfoBean;
import com.velrono.android.basicarc.model.bean.SuperfanActionBean;
import com.velrono.android.basicarc.model.bean.VerifyCode;
import com.velrono.android.basicarc.network.api.IVelronoApi;
import com.velrono.android.basicarc.network.http.FLException;
import com.velrono.android.basicarc.network.http.FLHttpClient;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.http.NetworkUtils;
import com.velrono.android.basicarc.util.CertificationUtils;
import com.velrono.android.basicarc.util.ComInfoHelper;
import com.velrono.android.basicarc.util.ErrorLog;
import com.velrono.android.basicarc.util.VelronoConfig;
import com.velrono.android.basicarc.util.VelronoLog;
import com.velrono.android.basicarc.util.VelronoUtils;
import com.velrono.android.basicarc.util.Utils;
import com.velrono.android.basicarc.util.exlibs.VelronoApiHelper;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VelronoApi implements IVelronoApi {

    private FLHttpClient fLHttpClient = null;

    @Override
    public String sendRetrievePwdMail(Context context, String userName, int type) throws HttpException {
        try {
            JSONObject json = null;
            if(type == 3) {
                final String url = "http://api.example/passport/mobileapi/i/email/sendVerifyCodeForReset";
                ArrayList<BasicNameValuePair> params = NetworkUtils.createParams(
                        new BasicNameValuePair("deviceno", Utils.getIMEI(context)),
                        new BasicNameValuePair("flUuid", Utils.getUUID(context)),
                        new BasicNameValuePair("security_id", Utils.getSrcureId(context)),
                        new BasicNameValuePair("username", userName)
                );
                json = fLHttpClient.postPassport(url, params).asJSONObject();

            } else if(type == 2) {
                final String url = "http://api.example/passport/mobileapi/i/email/sendVerifyCodeForReset";
                ArrayList<BasicNameValuePair> params = NetworkUtils.createParams(
                        new BasicNameValuePair("deviceno", Utils.getIMEI(context)),
                        new BasicNameValuePair("flUuid", Utils.getUUID(context)),
                        new BasicNameValuePair("security_id", Utils.getSrcureId(context)),
                        new BasicNameValuePair("useremail", userName)
                );
                json = fLHttpClient.postPassport(url, params).asJSONObject();
            } else if (type == 1) {
                long currentMillis = VelronoUtils.getCurrentTimeSeconds();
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
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            if (json != null && json.getString("status").equals("1")) {
                if(type == 3) {
                    JSONObject data = json.getJSONObject("data");
                    return String.valueOf(data.getString("useremail"));
                } else if(type == 2) {
                    JSONObject data = json.getJSONObject("data");
                    return String.valueOf(data.getString("useremail"));
                } else if(type == 1) {
                    if(json != null) {
                        return String.valueOf(json.get("data"));
                    }
                }
            }
            String errorMsg = json == null ? "" : json.optString("info");
            return errorMsg;
        } catch (JSONException e) {
            throw new FLException(FLException.MSG_DATA_FORMAT_ERROR);
        } catch (Exception e) {
            throw new FLException(FLException.MSG_NETWORK_ERROR);
        }
    }

    @Override
    public Boolean sendNewPassword(Context context, String userid, String verifyCode, String newPwd, int type) throws HttpException {
        try {
            JSONObject json = null;
            if (type == 3) {
                final String url = "http://api.example/passport/mobileapi/i/user/resetPassword";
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
            } else if (type == 2) {
                final String url = "http://api.example/passport/mobileapi/i/user/resetPassword";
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
            } else if (type == 1) {
                final String url = "http://api.example/passport/mobileapi/i/user/resetPassword";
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
            fLHttpClient.setApiVersion("2.0");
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
            ArrayList<BasicNameValuePair> params = NetworkUtils.createParams(
                    new BasicNameValuePair("identify", identify)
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
    public boolean bindedName(Context context, String klname) throws HttpException {
        try {
            final String url = "http://api.example/passport/mobileapi/i/user/bindRealname";
            ArrayList<BasicNameValuePair> params = NetworkUtils.createParams(
                    new BasicNameValuePair("realname", klname)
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
            ShopInfoBean bean = new ShopInfoBean();
            ComInfoHelper.ComInfo ci = ComInfoHelper.obtainByContext(context);

            bean.setM_id(m_id);

            String ciName = ci.getCi();

            ArrayList<BasicNameValuePair> params;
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
                    bean.setM_info(!TextUtils.isEmpty(gendan) ? gendan.replaceAll("\n", "<br/>") + wufanli.replaceAll("\n", "<br/>") : "");
                } else {
                    bean.setM_info(!TextUtils.isEmpty(gendan) ? gendan.replaceAll("\n", "<br/>") : "");
                }

                bean.setVelrono(data.optString("velrono_formatted_app"));
                JSONObject action = data.optJSONObject("app_velrono_url");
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
            jsonObject = fLHttpClient.post(url,
                    NetworkUtils.createParams(
                            new BasicNameValuePair("pid", String.valueOf(pid)),
                            new BasicNameValuePair("u_id", String.valueOf(u_id)),
                            new BasicNameValuePair("price", String.valueOf(price)),
                            new BasicNameValuePair("commission_rate", String.valueOf(commission_rate)))
            ).asJSONObject();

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
            fLHttpClient.setApiVersion("3.0");

            final String url = "http://api.example/fn/mobileapi/i/upload/urlTracking";
            JSONObject json = fLHttpClient.postOnly(url,
                    NetworkUtils.createParams(
                                    new BasicNameValuePair("userid", String.valueOf(VelronoApplication.userAuthdata.id)),
                                    new BasicNameValuePair("verifyCode", VelronoApplication.userAuthdata.verifyCode)
                    ), parts
            ).asJSONObject();

            if (json != null && json.getString("status").equals("1")) {
                return json.getString("data").equals("1") ? true : false;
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
            Map<String, String> params = new LinkedHashMap<>();
            if (Utils.isUserOAuthValid()) {
                params.put("userid", String.valueOf(VelronoApplication.userAuthdata.id));
                params.put("verifyCode", VelronoApplication.userAuthdata.verifyCode);
            }
            params.put("ud", user_id);
            fUrl.addOrReplacequeries(params);
            String upUrl = fUrl.build();

            JSONObject json = fLHttpClient.postOnly(upUrl, null, parts, false).asJSONObject();

            if (json != null && json.getString("status").equals("1")) {
                String[] uploadSuccessMsg = null;
                JSONArray data = json.optJSONArray("data");
                if (data != null) {
                    uploadSuccessMsg = new String[data.length()];
                    for(int i = 0 ; i < data.length() ; ++i) {
                        uploadSuccessMsg[i] = data.optString(i);
                    }
                }

                return uploadSuccessMsg;
            } else if (json != null) {
                throw new FLException(json.optString("info"));
            }
        } catch (JSONException e) {
            if (type == 1){
                ErrorLog.CameraErrorLog.error5 += 1;
            }else if(type == 2){
                ErrorLog.AlbumErrorLog.error5 +=  1;
            }
            throw new FLException("");
        } finally {
            fLHttpClient.setApiVersion("1.0");
        }

        return null;
    }

    @Override
    public void sendShareFeedBack(Context context, String share_type , int isSuccess, String ud, String cd,
                                  int options, String url, String image_url, String failReason) throws HttpException {
        JSONObject json = null;
        try {
            fLHttpClient.setApiVersion("3.0");
            final String address = "http://api.example/fn/public/shareFeedback";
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

}
