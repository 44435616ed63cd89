/*
 * Exchanges a user id, ticket, source and login key, plus device info, for user OAuth data through
 * VelronoApi.quickLogin. The base task's hooks forward start, success, error and end to the
 * adapter. Every call to the adapter checks for null, so once cancelAndClean clears the adapter,
 * later callbacks do nothing.
 */
package com.velrono.android.module.login.task;

import android.content.Context;

import com.velrono.android.basicarc.controller.AbstractController;
import com.velrono.android.basicarc.model.bean.UserOAuthData;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.io.VelronoApi;
import com.velrono.android.basicarc.ui.activity.task.FLGenericTask;
import com.velrono.android.module.login.DeviceInfo;
import com.velrono.android.module.login.model.param.QuickLoginParam;

public class QuickLoginTask extends FLGenericTask {

	private String userId, ticket, source, loginKey;
	private AbstractController.IAdapter<UserOAuthData> adapter;

	public QuickLoginTask(Context context, String userId, String ticket, String source, String loginKey, AbstractController.IAdapter<UserOAuthData> adapter) {
		super(context);
		this.userId = userId;
		this.ticket = ticket;
		this.source = source;
		this.loginKey = loginKey;
		this.adapter = adapter;
	}

	@Override
	protected Object getContent() throws HttpException {
		return requestQuickLogin();
	}

	@Override
	protected void onSuccess(Object result) {
		deliverResult((UserOAuthData) result);
	}

	protected UserOAuthData requestQuickLogin() throws HttpException {
		QuickLoginParam params = new QuickLoginParam(ctx);
		params.setUserId(userId);
		params.setSource(source);

		params.setTicket(ticket);
		params.setLoginKey(loginKey);
		params.setDi(DeviceInfo.getDi(ctx));

		params.setApi("https://app.example/passport/mobileapi/v1/applogin/quickLogin");
		return VelronoApi.getInstance(ctx).quickLogin(params);
	}

	/**
	 * A null response counts as a failure: the adapter gets requestError with type -1 and a null
	 * status code instead of a success.
	 */
	protected void deliverResult(UserOAuthData model) {
		if(adapter != null){
			if(model != null){
				adapter.requestSuccess(model);
			}else{
				adapter.requestError(-1, null);
			}
		}
	}

	@Override
	protected void onAnyError(int errType, String statusCode) {
		if (adapter != null)
			adapter.requestError(errType, statusCode);
	}

	@Override
	protected void onTaskBegin() {
		if (adapter != null)
			adapter.requestStart();
	}

	@Override
	protected void onTaskFinished() {
		if (adapter != null)
			adapter.requestEnd();
	}

	@Override
	public void cancelAndClean() {
		super.cancelAndClean();
		// Dropping the adapter means a result that arrives after cancellation reaches no one.
		adapter = null;
	}

}
