/*
 * Logs in with a username and password plus a session id, a key, an optional verification code and
 * device identifiers. The request goes through VelronoBusiness.loginByDm. The base task runs
 * getContent for the request and hands the result to onSuccess. Start, success, error and end are
 * forwarded to the caller's adapter. onAnyError only shows the status code as a toast, through a
 * handler.
 */
package com.velrono.android.module.login.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velrono.android.basicarc.controller.AbstractController;
import com.velrono.android.basicarc.model.bean.UserOAuthData;
import com.velrono.android.basicarc.network.business.VelronoBusiness;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.requestParam.LoginByDynamicKeyParam;
import com.velrono.android.basicarc.ui.activity.task.FLGenericTask;
import com.velrono.android.basicarc.util.VelronoToast;
import com.velrono.android.basicarc.util.Utils;
import com.velrono.android.module.login.DeviceInfo;

/**
 * 登录接口
 */
public class LoginByDynamicKeyTask extends FLGenericTask {

	private String username;
	private String password;
	private String ref;
	private String sessionId;
	private String key;
	private String verificationCode;
	private Context context;
	private AbstractController.IAdapter<UserOAuthData> adapter;
	private final int defaultType = 0;
	/**
	 * Built without a Looper, so it runs on the looper of the thread that creates the task. The
	 * toast is shown there, and only for what 0 with a non-null text.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case defaultType:
				if (msg.obj != null) {
					VelronoToast
							.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT)
							.show();
				}
				break;
			}
		}
	};
	public LoginByDynamicKeyTask(Context context, String username,
			String password, String ref, String sessionId, String key,
			AbstractController.IAdapter<UserOAuthData> adapter, String verificationCode) {
		super(context);
		this.context = context;
		this.username = username;
		this.password = password;
		this.sessionId = sessionId;
		this.key = key;
		this.ref = ref;
		this.verificationCode = verificationCode;
		this.adapter = adapter;
	}

	/**
	 * The parameters come in a different order here (key before ref and sessionId) and are
	 * reordered when forwarded; the verification code is null in this case.
	 */
	public LoginByDynamicKeyTask(Context context, String username,
			String password, String key, String ref, String sessionId,
			AbstractController.IAdapter<UserOAuthData> adapter) {
		this(context, username, password, ref, sessionId, key, adapter, null);
	}

	@Override
	protected Object getContent() throws HttpException {
		return requestLogin();
	}
	
	@Override
	protected void onSuccess(Object result) {
		deliverResult((UserOAuthData) result);
	}

	protected UserOAuthData requestLogin() throws HttpException {
		LoginByDynamicKeyParam params = new LoginByDynamicKeyParam(context);
		params.setDeviceno(Utils.getIMEI(context));
		params.setFlUuid(Utils.getUUID(context));
		params.setIdfa("");
		params.setIdfv("");
		params.setSessionId(sessionId);
		params.setKey(key);
		params.setMac(Utils.getLocalMacAddress(context));
		params.setUsername(username);
		params.setUserpassword(password);
		params.setRef(ref);
		params.setDi(DeviceInfo.getDi(context));
		// The idfa and idfv are sent empty, and type and pos are fixed values on every call.
		params.setType("1");
		params.setPos("3");
		params.setVerificationCode(verificationCode);
		params.setApi("app.example/pt/mobileapi/v1/applogin/login");
		return VelronoBusiness.getInstance(context).loginByDm(params);
	}

	protected void deliverResult(UserOAuthData model) {
		// The adapter is not checked for null here, and the result is passed on without a null
		// check.
		adapter.requestSuccess(model);
	}

	@Override
	protected void onAnyError(int errType, String statusCode) {
		Message msg = handler.obtainMessage();
		msg.what = defaultType;
		msg.obj = statusCode;
		handler.sendMessage(msg);
	}

	@Override
	protected void onAnyErrorWithLog(int errType, String statusCode,
			String message) {
		// Unlike onAnyError, this passes the server message to the adapter rather than showing a
		// toast.
		adapter.requestError(errType, message);
	}

	@Override
	protected void onTaskBegin() {
		adapter.requestStart();
	}

	@Override
	protected void onTaskFinished() {
		adapter.requestEnd();
	}
}
