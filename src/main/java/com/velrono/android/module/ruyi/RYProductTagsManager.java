package com.velrono.android.module.ruyi;

import android.content.Context;

import com.velrono.android.basicarc.controller.IAdapterHelper;
import com.velrono.android.module.ruyi.bean.response.RYItemTagsResponseBean;
import com.velrono.android.module.ruyi.request.RYItemTagsTask;

/**
 * Makes the product tags request (v6/itemtags) of one user input.
 */
public class RYProductTagsManager {

    private static final RYProductTagsManager sInstance = new RYProductTagsManager();

    public static RYProductTagsManager getInstance() {
        return sInstance;
    }

    /**
     * Returns the task unstarted: the caller keeps it (to cancel it) and starts it with execute2().
     */
    public RYItemTagsTask requestItemTags(Context context, String input, String conversationId, String ori,
                                          String oriParams, IAdapterHelper<RYItemTagsResponseBean> adapter) {
        return new RYItemTagsTask(context, input, conversationId, ori, oriParams, adapter);
    }
}
