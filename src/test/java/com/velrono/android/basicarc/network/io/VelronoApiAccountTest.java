/*
 * Runs VelronoApi's account calls end to end against a live backend and checks returned ids,
 * status codes and messages. The helpers make a fresh name or mobile from a shared counter for
 * each account, so tests never reuse one another's accounts. code(id) computes the verification
 * code the backend expects for an id, so tests can send a code and answer it without reading it
 * from anywhere. refused(...) turns an expected HttpException into a value to inspect. The @After
 * method clears the global and API auth data, so every test starts logged out.
 */
package com.velrono.android.basicarc.network.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import com.velrono.android.application.VelronoApplication;
import com.velrono.android.basicarc.biometryauth.model.BiometryAuthParam;
import com.velrono.android.basicarc.model.bean.AccessToken;
import com.velrono.android.basicarc.model.bean.CashAccountBean;
import com.velrono.android.basicarc.model.bean.RegisterBean;
import com.velrono.android.basicarc.model.bean.UserOAuthData;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.requestParam.AccountApiParam;
import com.velrono.android.basicarc.network.requestParam.BindUnionParam;
import com.velrono.android.basicarc.network.requestParam.GetCiParam;
import com.velrono.android.basicarc.network.requestParam.GetDynamicKeyParam;
import com.velrono.android.basicarc.network.requestParam.GetExpireAccountDescParam;
import com.velrono.android.basicarc.network.requestParam.GetForceRegisterCheckPhoneNumParam;
import com.velrono.android.basicarc.network.requestParam.GetForceRegisterPhoneLoginParam;
import com.velrono.android.basicarc.network.requestParam.GetForceRegisterPhoneRegParam;
import com.velrono.android.basicarc.network.requestParam.GetForceRegisterSendVerifyCode2PhoneParam;
import com.velrono.android.basicarc.network.requestParam.GetUserInfoParam;
import com.velrono.android.basicarc.network.requestParam.LoginByDynamicKeyParam;
import com.velrono.android.basicarc.network.requestParam.LoginParam;
import com.velrono.android.basicarc.network.requestParam.LoginUnionParam;
import com.velrono.android.basicarc.network.requestParam.LogoutParam;
import com.velrono.android.basicarc.network.requestParam.PaySignatureParam;
import com.velrono.android.basicarc.network.requestParam.ReFundExpireAccountParam;
import com.velrono.android.basicarc.network.requestParam.RenewParam;
import com.velrono.android.basicarc.network.requestParam.RenewVerifycodeParam;
import com.velrono.android.basicarc.network.requestParam.SetPasswordParam;
import com.velrono.android.basicarc.network.requestParam.UserRegisterParam;
import com.velrono.android.basicarc.network.requestParam.UserSyncParam;
import com.velrono.android.basicarc.util.VelronoConfig;
import com.velrono.android.module.flt.model.UpdateUshopsParam;
import com.velrono.android.module.login.model.param.CountryRegionRequest;
import com.velrono.android.module.login.model.param.RegisterRequest;
import com.velrono.android.module.login.model.param.SmsVerifyCodeRequest;
import com.velrono.android.module.miitmdid.UploadIdParam;
import com.velrono.android.testing.AppTestRunner;
import java.util.concurrent.atomic.AtomicLong;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The account jobs of VelronoApi (login, registration, phone, password reset, union login, user info,
 * cash) against the stand-in backend. A code the stand-in sends to an id is {@link #code(String)}.
 */
@RunWith(AppTestRunner.class)
public class VelronoApiAccountTest {
    /**
     * Seeded from the clock modulo 100000000, so runs started at different times draw different
     * names and mobiles. It is static, so all tests in a run share one sequence and never repeat a
     * value.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 100000000L);
    /**
     * Robolectric's application serves as the context for every request param.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final VelronoApi api = VelronoApi.getInstance(ctx);

    @After
    public void logOut() {
        // Both the global auth data and the API's own auth must be cleared. Tests such as
        // phoneVerificationAndForcedRegistration and cashWithdrawalWithinTheBalanceToABoundAccount
        // set them, and a later test would otherwise run logged in.
        VelronoApplication.userAuthdata = new UserOAuthData();
        api.setAuthData(null);
    }

    /**
     * Unlike Runnable, this allows lambdas that throw checked exceptions, which every api call
     * does.
     */
    interface Call {
        void run() throws Exception;
    }

    /**
     * Only an HttpException is caught and returned; any other exception propagates and fails the
     * test.
     */
    private static HttpException refused(Call call) throws Exception {
        try {
            call.run();
        } catch (HttpException e) {
            return e;
        }
        // fail throws an AssertionError, so the return after it is never reached; it is there only
        // so the method compiles.
        fail("not refused");
        return null;
    }

    private static String unique(String prefix) {
        return prefix + SEQ.incrementAndGet();
    }

    private static String mobile() {
        // Gives an 11-digit number from 13900000000 to 13999999999; the modulo keeps it in that
        // range. For example, sequence value 12345678 gives 13912345678.
        return String.valueOf(13900000000L + SEQ.incrementAndGet() % 100000000L);
    }

    /** The stand-in's code for an id: six digits from its hash. */
    private static String code(String id) {
        // floorMod keeps the result non-negative where % would not: hash 42 gives "000042", and
        // hash -7 gives 999993, so "999993".
        return String.format("%06d", Math.floorMod(id.hashCode(), 1000000));
    }

    /**
     * Logs in by name and password. The tests call it with names never used before and expect an
     * id back.
     */
    private UserOAuthData login(String name, String password) throws Exception {
        LoginParam p = new LoginParam(ctx);
        p.setUsername(name);
        p.setUserpassword(password);
        return api.login(p);
    }

    private void sendSms(String mobile) throws Exception {
        SmsVerifyCodeRequest p = new SmsVerifyCodeRequest(ctx);
        p.setMobile(mobile);
        // The SMS must be sent before the code is used, so the helpers below always call this
        // first.
        assertTrue(api.getSMSVerifyCode(p).isSuccess());
    }

    private RegisterBean registerMobile(String mobile) throws Exception {
        // The code passed is code(mobile), the value the backend issued for the SMS just sent.
        sendSms(mobile);
        RegisterRequest p = new RegisterRequest(ctx);
        p.setMobile(mobile);
        p.setCode(code(mobile));
        return api.verifyRegister(p);
    }

    private static UserOAuthData result(RegisterBean bean) throws Exception {
        return bean.getResult();
    }

    @Test
    public void loginSessionAndRenewal() throws Exception {
        // A fresh name logs in successfully, so a first login needs no earlier registration here.
        String name = unique("ann");
        UserOAuthData user = login(name, "pw1");
        assertTrue(user.id > 0);
        // A second login under the same name with another password is expected to give the same
        // user id.
        assertEquals(user.id, login(name, "pw2").id);
        AccountApiParam un = new AccountApiParam(ctx);
        un.setUsername(name);
        un.setUserpassword("pw1");
        // loginUn with the same name and password answers with the same id, in its userid field.
        assertEquals(user.id, api.loginUn(un).getUserid());
        String key = api.getDynamicKey(new GetDynamicKeyParam(ctx));
        // Each dynamic key is 16 characters, and two calls in a row give different keys.
        assertEquals(16, key.length());
        assertNotEquals(key, api.getDynamicKey(new GetDynamicKeyParam(ctx)));
        BiometryAuthParam bio = new BiometryAuthParam(ctx);
        bio.setApi(VelronoConfig.API_BIOMETRY_AUTH);
        // The biometric key is expected to be 12 characters long.
        assertEquals(12, api.biometryAuth(bio).getBiometryKey().length());
        RenewParam renew = new RenewParam(ctx);
        // Both renew param types are accepted for the real user's auth data.
        renew.setAuth(user);
        assertTrue(api.renewVerifyCode(renew));
        RenewVerifycodeParam renew2 = new RenewVerifycodeParam(ctx);
        renew2.setAuth(user);
        assertTrue(api.renewVerifyCode(renew2));
        // Logout reports success.
        assertTrue(api.logout(new LogoutParam(ctx)));

        // The real user id with a made-up verifyCode is refused as false, not thrown as an
        // exception.
        UserOAuthData forged = new UserOAuthData();
        forged.id = user.id;
        forged.verifyCode = "forged";
        renew.setAuth(forged);
        assertFalse(api.renewVerifyCode(renew));
    }

    @Test
    public void registrationSmsCodeAndCountries() throws Exception {
        String name = unique("reg");
        UserRegisterParam reg = new UserRegisterParam(ctx);
        reg.setUsername(name);
        reg.setUserpassword("pw");
        // Registering and then logging in with the same password give the same account id.
        assertEquals(login(name, "pw").id, result(api.userRegister(reg)).id);
        // A second registration of the same name throws status 10001 with the server's message.
        HttpException taken = refused(() -> api.userRegister(reg));
        assertEquals("username is taken", taken.getMessage());
        assertEquals(10001, taken.getStatusCode());

        String mobile = mobile();
        // Registration by mobile goes through sendSms and code(mobile) in registerMobile.
        long id = result(registerMobile(mobile)).id;
        SetPasswordParam setPassword = new SetPasswordParam(ctx);
        setPassword.setMobile(mobile);
        setPassword.setUserpassword("pw2");
        // setPassword finds the account by mobile; afterwards the mobile works as a login name
        // with the new password.
        assertEquals(id, result(api.setPassword(setPassword)).id);
        assertEquals(id, login(mobile, "pw2").id);

        String countries = api.getCountryRegionCode(new CountryRegionRequest(ctx)).getJson();
        // Matches the exact JSON text, so extra whitespace or a different key order in the answer
        // would fail it.
        assertTrue(countries.contains("{\"code\":\"FR\",\"name\":\"France\"}"));
    }

    @Test
    public void phoneVerificationAndForcedRegistration() throws Exception {
        String mobile = mobile();
        GetForceRegisterCheckPhoneNumParam check = new GetForceRegisterCheckPhoneNumParam(ctx);
        check.setMobile(mobile);
        // The check answer echoes the mobile somewhere in its JSON.
        assertTrue(api.getForceRegisterCheckPhoneNum(check).getJson().contains(mobile));
        GetForceRegisterSendVerifyCode2PhoneParam send = new GetForceRegisterSendVerifyCode2PhoneParam(ctx);
        send.setMobile(mobile);
        // The send call is expected to return 2.
        assertEquals(2, (int) api.getForceRegisterSendVerifyCode2Phone(send));
        GetForceRegisterPhoneLoginParam phoneLogin = new GetForceRegisterPhoneLoginParam(ctx);
        phoneLogin.setMobile(mobile);
        phoneLogin.setCode(code(mobile));
        // Phone login with a valid code is refused while the mobile has no account.
        assertEquals("mobile is not registered", refused(() -> api.getForceLoginByPhone(phoneLogin)).getMessage());
        GetForceRegisterPhoneRegParam phoneReg = new GetForceRegisterPhoneRegParam(ctx);
        phoneReg.setMobile(mobile);
        phoneReg.setCode(code(mobile));
        assertEquals(mobile, api.getForceRegByPhone(phoneReg).getJson().getString("mobile"));
        // The code is sent again before the phone login; its value stays the same because code()
        // depends only on the mobile.
        api.getForceRegisterSendVerifyCode2Phone(send);
        assertEquals(mobile, api.getForceLoginByPhone(phoneLogin).getJson().getString("mobile"));

        String other = mobile();
        // An empty mobile gives false rather than an exception.
        assertFalse(api.getVerifyCode(ctx, "", 1));
        assertTrue(api.getVerifyCode(ctx, other, 1));
        assertTrue(api.sendVerifyCode(ctx, other, code(other)));
        // Binding needs the API's auth data, so a fresh user is logged in and set first.
        api.setAuthData(login(unique("bea"), "pw"));
        assertTrue(api.bindPhone(ctx, other));
        api.setAuthData(login(unique("cid"), "pw"));
        // A second user binding the same number is refused, so a bound mobile belongs to one
        // account only.
        assertEquals("mobile is taken", refused(() -> api.bindPhone(ctx, other)).getMessage());
    }

    @Test
    public void passwordResetByMobileNameAndMail() throws Exception {
        String mobile = mobile();
        long id = result(registerMobile(mobile)).id;
        // Mode 1 answers with the mobile masked, keeping the first three and last four digits:
        // 13912345678 becomes "139****5678".
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), api.sendRetrievePwdMail(ctx, mobile, 1));
        // The reset code is code(mobile), the same function the SMS codes use.
        assertTrue(api.sendNewPassword(ctx, mobile, code(mobile), "new1", 1));
        assertEquals(id, login(mobile, "new1").id);

        String name = unique("dan");
        String email = name + "@mail.example";
        // Registers the name with an email, so both modes below can find the account.
        api.regUnion(ctx, unique("o"), "token", "wx", name, email, "pw");
        assertEquals(email, api.sendRetrievePwdMail(ctx, name, 3));
        assertTrue(api.sendNewPassword(ctx, name, code(name), "new3", 3));
        assertEquals(email, api.sendRetrievePwdMail(ctx, email, 2));
        assertTrue(api.sendNewPassword(ctx, email, code(email), "new2", 2));
        // Mode 3 set new3 and mode 2 then set new2; the last reset wins, and new3 is refused with
        // 20003.
        assertEquals(20003, refused(() -> login(name, "new3")).getStatusCode());
        assertTrue(login(name, "new2").id > 0);
        // a refusal comes back as the server's info, not as an exception
        assertEquals("username is not registered", api.sendRetrievePwdMail(ctx, unique("nobody"), 3));
    }

    @Test
    public void unionLoginWithOutsideTokens() throws Exception {
        // A unique code in the URL gives a fresh token on each run; the openid is expected to
        // start with "o".
        AccessToken token = api.getWxAccessToken("https://api.weixin.qq.com/sns/oauth2/access_token?appid=wxa"
                + "&secret=s&code=" + unique("c") + "&grant_type=authorization_code");
        assertTrue(token.openId.startsWith("o"));
        assertEquals(token.openId, api.getWxUserInfo("https://api.weixin.qq.com/sns/userinfo?access_token="
                + token.token + "&openid=" + token.openId).getJson().optString("openid"));
        // Without the code and grant parameters, the token comes back as an empty string rather
        // than an exception.
        assertEquals("", api.getWxAccessToken("https://api.weixin.qq.com/sns/oauth2/access_token?appid=wxa").token);

        LoginUnionParam union = new LoginUnionParam(ctx);
        union.setOpenid(token.openId);
        union.setOauthToken(token.token);
        // A union login for an openid no account has registered is refused with 40007.
        assertEquals(40007, refused(() -> api.loginUnion(union)).getStatusCode());
        String name = unique("eve");
        RegisterBean reg = api.regUnion(ctx, token.openId, token.token, "wx", name, name + "@mail.example", "pw");
        // A new union registration sets the welcome flag to 1.
        assertEquals(1, reg.getShowWelcom());
        assertEquals(result(reg).id, api.loginUnion(union).id);
        // regUnionNobindMail with an email that already has an account returns that account, the
        // same id as logging in by the email.
        assertEquals(login(name + "@mail.example", "pw").id,
                api.regUnionNobindMail(ctx, name + "@mail.example", unique("o"), "token", "qq").id);
    }

    @Test
    public void userInfoAndSync() throws Exception {
        // A fresh user; its auth data goes into the param rather than the API.
        UserOAuthData user = login(unique("fay"), "pw");
        GetUserInfoParam info = new GetUserInfoParam(ctx);
        info.setAuth(user);
        assertTrue(api.getUserInfo(info).getJson().contains("\"userid\":" + user.id));
        // getUserInfo also stores the answer under the preference key "user_info_v4".
        assertTrue(VelronoPerference.getString(api.context, "user_info_v4", "").contains("\"userid\":" + user.id));
        info.setAuth(new UserOAuthData());
        // Empty auth data is refused with 10010.
        assertEquals(10010, refused(() -> api.getUserInfo(info)).getStatusCode());
        // Runs logged out; its result is not checked, only that it does not throw.
        api.syncUser(new UserSyncParam(ctx));
        api.setAuthData(user);
        // The jump record starts empty for the new user, and each goshop call adds an entry.
        assertTrue(api.getJumpRecord().isEmpty());
        // The inner url is percent-encoded, so only id, uid and url are query parameters of the
        // goshop URL.
        api.goshop("http://promo.shop.example/go?id=s9&uid=" + user.id + "&url=http%3A%2F%2Fm.shop.example%2Fs9", null);
        assertEquals("s9", api.getJumpRecord().get(0).getJson().getString("id"));
        UpdateUshopsParam ushops = new UpdateUshopsParam(ctx);
        // The shops are given as one comma-separated string.
        ushops.setUshops("12,34");
        assertTrue(api.updateUshops(ushops));
        UploadIdParam upload = new UploadIdParam(ctx);
        upload.setApi(VelronoConfig.API_UPLOAD_ID);
        // The uploaded id answer is expected to be 40 characters.
        assertEquals(40, api.uploadSyncInfo(upload).length());
    }

    @Test
    public void cashWithdrawalWithinTheBalanceToABoundAccount() throws Exception {
        UserOAuthData user = login(unique("gus"), "pw");
        // Set in both places because the cash calls take only the context and use the logged-in
        // user.
        VelronoApplication.userAuthdata = user;
        api.setAuthData(user);
        assertTrue(api.bindedName(ctx, "Gus"));
        assertTrue(api.bindedID(ctx, "110101199001011234"));
        String account = unique("gus") + "@pay.example";
        // The bean is built through its own JSON parser, with pay method "2" and a unique account.
        CashAccountBean alipay = CashAccountBean.extractFromJsonArray(
                new JSONArray("[{\"pay_method\":\"2\",\"pay_account\":\"" + account + "\"}]")).get(0);
        assertTrue(api.bindedAccount(ctx, alipay));
        assertEquals(account, api.getBindedAccount(ctx).get(0).getPayaccount());

        // The full balance is checked first; the answer only has to be non-null.
        double amount = api.countToatalQuery().getJson().optDouble("amount");
        assertNotNull(api.checkNeedPassCode(ctx, "2", account, String.valueOf(amount), "1"));
        // The pass code depends on the user id: for id 7, "7".hashCode() is 55, giving "000055".
        String code = code(String.valueOf(user.id));
        assertTrue(api.autoCashDuixian(ctx, 1f, account, "2", code));
        // The check before the second withdrawal is repeated with amount "1" and last argument
        // "2"; its answer is not used.
        api.checkNeedPassCode(ctx, "2", account, "1", "2");
        assertTrue(api.autoCashAlipayJifen(ctx, 1, code));

        // getCi answers with JSON text whose "ci" is 12 characters.
        assertEquals(12, new JSONObject(api.getCi(new GetCiParam(ctx)).getJson()).getString("ci").length());
        // The expire description and the refund answer are expected to be the same JSON.
        assertEquals(api.getExpireAccountDesc(new GetExpireAccountDescParam(ctx)).getJson(),
                api.reFundExpireAccount(new ReFundExpireAccountParam(ctx)).getJson());
        PaySignatureParam pay = new PaySignatureParam(ctx);
        pay.setContent("order=1&amount=2");
        // The signature of the given content is 40 characters.
        assertEquals(40, new JSONObject(api.fetchPaySignature(pay).getJson()).getString("sign").length());
    }

    @Test
    public void loginFailureDataGivesVerificationOrWeakPasswordOrError() throws Exception {
        String name = unique("hal");
        UserRegisterParam reg = new UserRegisterParam(ctx);
        reg.setUsername(name);
        reg.setUserpassword("right");
        api.userRegister(reg);
        LoginByDynamicKeyParam p = new LoginByDynamicKeyParam(ctx);
        p.setUsername(name);
        p.setUserpassword("wrong");
        // A wrong password does not throw: the answer asks for verification, carries the server's
        // info, and leaves id 0.
        UserOAuthData verify = api.loginByDm(p);
        assertEquals(1, verify.getShowVerification());
        assertEquals("password is wrong", verify.getVerification().getInfo());
        assertEquals(0, verify.id);
        String weakName = unique("ivy");
        p.setUsername(weakName);
        p.setUserpassword(weakName);
        // A password equal to the name still logs in, with id above 0, but is flagged with code
        // 20018.
        UserOAuthData weak = api.loginByDm(p);
        assertEquals(20018, weak.getCode());
        assertTrue(weak.id > 0);
        // Only a null password throws, with 20002, which separates a plain error from the two soft
        // answers above.
        p.setUserpassword(null);
        HttpException error = refused(() -> api.loginByDm(p));
        assertEquals("password is empty", error.getMessage());
        assertEquals(20002, error.getStatusCode());
    }

    @Test
    public void bindUnionReturnsTheBindedBeanInsteadOfThrowing() throws Exception {
        String mobile = mobile();
        BindUnionParam bind = new BindUnionParam(ctx);
        bind.setOpenid(unique("o"));
        bind.setMobile(mobile);
        bind.setCode(code(mobile));
        sendSms(mobile);
        // The first bind for a mobile creates its account with password "pw" and returns it with
        // binded 0.
        RegisterBean first = api.bindUnion(bind);
        assertEquals(0, first.getBinded());
        assertEquals(login(mobile, "pw").id, result(first).id);
        // A new SMS and a new openid for the same mobile return binded 1 and no account, without
        // throwing.
        sendSms(mobile);
        bind.setOpenid(unique("o"));
        RegisterBean binded = api.bindUnion(bind);
        assertEquals(1, binded.getBinded());
        assertNull(result(binded));
        // Appending a digit makes the code wrong, which is refused with 30002.
        bind.setCode(code(mobile) + "0");
        assertEquals(30002, refused(() -> api.bindUnion(bind)).getStatusCode());
    }
}
