package com.velrono.android.module.ruyi.webview;

import android.content.Context;

import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.io.VelronoApi;
import com.velrono.android.basicarc.ui.activity.task.FLGenericTask;
import com.velrono.android.basicarc.util.VelronoLog;
import com.velrono.android.module.ruyi.bean.params.RYItemRecommendsParams;
import com.velrono.android.module.ruyi.bean.response.RYItemsRecommendResponseBean;
import com.velrono.android.module.ruyi.bean.response.RYTag;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the products of the chat's product tags (v6/itemsrecommend0922) and tells the chat when
 * they have arrived. The last products are kept for the screen that lists them.
 */
public class RYItemRecommendsManager {

    public static final String TAG = RYItemRecommendsManager.class.getSimpleName();

    private static final int TIMEOUT_MILLIS = 15000;

    private static final RYItemRecommendsManager sInstance = new RYItemRecommendsManager();

    private final List<OnItemRecommendsFinishListener> mListeners = new ArrayList<>();
    private FLGenericTask mTask;
    private RYItemsRecommendResponseBean mProducts;

    public interface OnItemRecommendsFinishListener {

        void onItemRecommendsFinish();
    }

    public static RYItemRecommendsManager getInstance() {
        return sInstance;
    }

    public void registerItemRecommendsFinishListener(OnItemRecommendsFinishListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * Starts the products request of the tags; a request still running is cancelled and the last
     * products are dropped. On success the products are kept and the listeners are told; on an
     * error nothing is told (the chat shows its list after its own timeout). Returns the started
     * task, to cancel it. Call on the main thread.
     */
    public FLGenericTask requestItemRecommends(Context context, final List<RYTag> tags, final String input,
                                               final String conversationId, final String ori, final String oriParams) {
        if (mTask != null) {
            mTask.cancelAndClean();
        }
        mProducts = null;
        mTask = new FLGenericTask(context) {
            @Override
            protected Object getContent() throws HttpException {
                RYItemRecommendsParams params = new RYItemRecommendsParams(ctx, tags, input, conversationId, null, ori, oriParams);
                return VelronoApi.getInstance(ctx).chatJSONPost(params, RYItemsRecommendResponseBean.class, TIMEOUT_MILLIS);
            }

            @Override
            protected void onSuccess(Object result) {
                notifyItemRecommendsFinish((RYItemsRecommendResponseBean) result);
            }

            @Override
            protected void onAnyError(int errType, String statusCode) {
                VelronoLog.d(TAG, "requestItemRecommends onAnyError: errType = " + errType + ", msg = " + statusCode);
            }
        };
        mTask.execute2();
        return mTask;
    }

    /**
     * The products of the last finished request, or null.
     */
    public RYItemsRecommendResponseBean getProducts() {
        return mProducts;
    }

    private void notifyItemRecommendsFinish(RYItemsRecommendResponseBean products) {
        mProducts = products;
        for (OnItemRecommendsFinishListener listener : new ArrayList<>(mListeners)) {
            listener.onItemRecommendsFinish();
        }
    }
}
