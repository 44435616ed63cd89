package com.velrono.android.module.ruyi.request;

import android.content.Context;

import com.velrono.android.basicarc.controller.IAdapterHelper;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.io.VelronoApi;
import com.velrono.android.basicarc.ui.activity.task.FLGenericTask;
import com.velrono.android.module.ruyi.bean.params.RYItemTagsParams;
import com.velrono.android.module.ruyi.bean.response.RYItemTagsResponseBean;
import com.velrono.android.module.ruyi.webview.RYItemRecommendsManager;

/**
 * POSTs the user input to v6/itemtags for the product tags in it. When tags arrive, the products
 * of those tags are requested through RYItemRecommendsManager.
 */
public class RYItemTagsTask extends RYAdapterTask<RYItemTagsResponseBean> {

    private final String mInput;
    private final String mConversationId;
    private final String mOri;
    private final String mOriParams;
    private FLGenericTask mRecommendsTask;

    public RYItemTagsTask(Context context, String input, String conversationId, String ori, String oriParams, IAdapterHelper<RYItemTagsResponseBean> adapter) {
        super(context, adapter);
        mInput = input;
        mConversationId = conversationId;
        mOri = ori;
        mOriParams = oriParams;
    }

    @Override
    protected Object getContent() throws HttpException {
        RYItemTagsParams params = new RYItemTagsParams(ctx, mInput, mConversationId, mOri, mOriParams);
        return VelronoApi.getInstance(ctx).chatJSONPost(params, RYItemTagsResponseBean.class, TIMEOUT_MILLIS);
    }

    @Override
    protected void onSuccess(Object result) {
        if (mAdapter != null) {
            // Empty data is reported as an error: a null success would leave the chat working.
            if (result == null) {
                mAdapter.requestError(-1, "data is null");
            } else {
                RYItemTagsResponseBean bean = (RYItemTagsResponseBean) result;
                if (bean.getTagList() != null && !bean.getTagList().isEmpty()) {
                    mRecommendsTask = RYItemRecommendsManager.getInstance().requestItemRecommends(ctx, bean.getTagList(),
                            mInput, mConversationId, mOri, mOriParams);
                }
                mAdapter.requestSuccess(bean);
            }
        }
    }

    /**
     * No callback reaches the adapter after this; the products request this task started is
     * cancelled too.
     */
    @Override
    public void cancelAndClean() {
        super.cancelAndClean();
        if (mRecommendsTask != null) {
            mRecommendsTask.cancelAndClean();
            mRecommendsTask = null;
        }
    }
}
