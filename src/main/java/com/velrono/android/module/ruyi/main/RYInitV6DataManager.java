package com.velrono.android.module.ruyi.main;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

import com.velrono.android.application.VelronoApplication;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.io.VelronoApi;
import com.velrono.android.basicarc.ui.activity.task.FLGenericTask;
import com.velrono.android.basicarc.util.VelronoLog;
import com.velrono.android.basicarc.util.gson.GsonUtils;
import com.velrono.android.module.ruyi.bean.params.RYGuidesParams;
import com.velrono.android.module.ruyi.bean.params.RYInitV6Params;
import com.velrono.android.module.ruyi.bean.response.RYGuideScene;
import com.velrono.android.module.ruyi.bean.response.RYInitV6ResponseBean;
import com.velrono.android.module.ruyi.bean.response.RYInitV6ResponseWrapper;

import java.util.List;

/**
 * Holds the chat's init data (v6/init): conversation id, welcome, guide scenes and typing speeds.
 * refresh() loads it and posts a new wrapper; the host starts the first load and watches
 * getInitData(). A failed load posts a wrapper with a null bean.
 */
public class RYInitV6DataManager {

    public static final String TAG = RYInitV6DataManager.class.getSimpleName();

    private static final RYInitV6DataManager sInstance = new RYInitV6DataManager();

    private final MutableLiveData<RYInitV6ResponseWrapper> mInitData = new MutableLiveData<>();
    private FLGenericTask mInitTask;

    public static RYInitV6DataManager getInstance() {
        return sInstance;
    }

    public LiveData<RYInitV6ResponseWrapper> getInitData() {
        return mInitData;
    }

    /**
     * Loads v6/init again; a load still running is cancelled. Call on the main thread.
     */
    public void refresh() {
        VelronoLog.d(TAG, "refresh: ");
        if (mInitTask != null) {
            mInitTask.cancelAndClean();
        }
        // The screen waits for this load: the data of an earlier start is dropped.
        mInitData.setValue(null);
        mInitTask = new FLGenericTask(VelronoApplication.instance) {
            @Override
            protected Object getContent() throws HttpException {
                VelronoApi api = VelronoApi.getInstance(ctx);
                RYInitV6ResponseBean bean = GsonUtils.fromJson(api.chatGetWithStringResponse(new RYInitV6Params(ctx)), RYInitV6ResponseBean.class);
                if (bean != null) {
                    // The guide scenes of this conversation come from v6/guides.
                    String guides = api.chatGetWithStringResponse(new RYGuidesParams(ctx, bean.getConversationId(), null, null));
                    bean.setGuides(GsonUtils.fromJson(guides, new TypeToken<List<RYGuideScene>>() {}.getType()));
                }
                return bean;
            }

            @Override
            protected void onSuccess(Object result) {
                mInitData.setValue(new RYInitV6ResponseWrapper((RYInitV6ResponseBean) result));
            }

            @Override
            protected void onAnyError(int errType, String statusCode) {
                VelronoLog.d(TAG, "refresh onAnyError: errType = " + errType + ", msg = " + statusCode);
                mInitData.setValue(new RYInitV6ResponseWrapper(null));
            }
        };
        mInitTask.execute2();
    }

    /**
     * The conversation id of the last successful load, or null.
     */
    public String getConversationId() {
        RYInitV6ResponseWrapper wrapper = mInitData.getValue();
        if (wrapper != null && wrapper.getResponseBean() != null) {
            return wrapper.getResponseBean().getConversationId();
        }
        return null;
    }
}
