/*
 * Requests a session id for this device from the passport service through VelronoApi.getSessionID.
 * The base task runs getContent and then onSuccess. Start, success, error and end reach the
 * adapter only when it is not null.
 */
package com.velrono.android.module.login.task;

import android.content.Context;

import com.velrono.android.basicarc.controller.AbstractController;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.io.VelronoApi;
import com.velrono.android.basicarc.ui.activity.task.FLGenericTask;
import com.velrono.android.basicarc.util.VelronoLog;
import com.velrono.android.module.login.DeviceInfo;
import com.velrono.android.module.login.model.bean.SessionIdResponse;
import com.velrono.android.module.login.model.param.SessionRequest;

public class SessionIdTask extends FLGenericTask {

	private AbstractController.IAdapter<SessionIdResponse> adapter;
	private Context context;

	public SessionIdTask(Context context, AbstractController.IAdapter<SessionIdResponse> adapter) {
		super(context);
		this.context = context;
		this.adapter = adapter;
	}

	@Override
	protected Object getContent() throws HttpException {
		return requestSession();
	}

	@Override
	protected void onSuccess(Object result) {
		deliverResult((SessionIdResponse) result);
	}

	protected SessionIdResponse requestSession() throws HttpException {
		SessionRequest params = new SessionRequest(context);
		params.setDi(DeviceInfo.getDi(context));
		params.setApi("https://app.example/passport/client/user/session");
		return VelronoApi.getInstance(ctx).getSessionID(params);
	}

	/**
	 * A null response is only logged. The adapter gets neither requestSuccess nor requestError
	 * from this method, so a caller waiting for one of them hears nothing from here.
	 */
	protected void deliverResult(SessionIdResponse model) {
		if (model != null) {
			if (adapter != null)
				adapter.requestSuccess(model);
		} else {
			VelronoLog.e("Velrono", "GetSessionIDTask data is null");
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
}
