package com.velrono.android.module.ruyi.request;

import android.content.Context;

import com.velrono.android.basicarc.controller.IAdapterHelper;
import com.velrono.android.basicarc.ui.activity.task.FLGenericTask;

/**
 * A chat request whose stages go to an adapter: start, success with the result of getContent()
 * or error, then end. After cancelAndClean no callback reaches the adapter.
 */
public abstract class RYAdapterTask<T> extends FLGenericTask {

    protected static final int TIMEOUT_MILLIS = 15000;

    protected IAdapterHelper<T> mAdapter;

    public RYAdapterTask(Context context, IAdapterHelper<T> adapter) {
        super(context);
        mAdapter = adapter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onSuccess(Object result) {
        if (mAdapter != null) {
            mAdapter.requestSuccess((T) result);
        }
    }

    @Override
    protected void onAnyError(int errType, String statusCode) {
        if (mAdapter != null) {
            mAdapter.requestError(errType, statusCode);
        }
    }

    @Override
    protected void onTaskBegin() {
        if (mAdapter != null) {
            mAdapter.requestStart();
        }
    }

    @Override
    protected void onTaskFinished() {
        if (mAdapter != null) {
            mAdapter.requestEnd();
        }
    }

    @Override
    public void cancelAndClean() {
        super.cancelAndClean();
        mAdapter = null;
    }
}
