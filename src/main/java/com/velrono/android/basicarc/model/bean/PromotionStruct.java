package com.velrono.android.basicarc.model.bean;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.velrono.android.application.VelronoApplication;
import com.velrono.android.basicarc.constants.Const;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.io.VelronoApi;
import com.velrono.android.basicarc.network.requestParam.PromotionParam;
import com.velrono.android.basicarc.ui.activity.task.FLGenericTask;
import com.velrono.android.basicarc.util.VelronoLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The promotions of every position (data of promotion.htm; Gson). The last checked answer is kept in a
 * global cache keyed by position.
 */
public class PromotionStruct {
    private static final String TAG = "PromotionStruct";
    private static final String POS_LOGIN = "login";
    private static final Map<String, PromotionBean> GLOBAL_CACHE = new HashMap<String, PromotionBean>();

    private List<PromotionBean> list;

    /** Drops entries without a position and makes the rest the global cache's content. */
    public void checkData() {
        if (list == null) {
            return;
        }
        Iterator<PromotionBean> it = list.iterator();
        while (it.hasNext()) {
            PromotionBean bean = it.next();
            if (bean == null || TextUtils.isEmpty(bean.getPos())) {
                it.remove();
            }
        }
        synchronized (GLOBAL_CACHE) {
            GLOBAL_CACHE.clear();
            for (PromotionBean bean : list) {
                GLOBAL_CACHE.put(bean.getPos(), bean);
            }
        }
    }

    /** The cached promotion of pos, or null. */
    public static PromotionBean getPromotionFromGlobalCache(String pos) {
        synchronized (GLOBAL_CACHE) {
            return GLOBAL_CACHE.get(pos);
        }
    }

    /** Fetches the promotions in the background (at the app's start); the answer becomes the global cache. */
    public static void requestGlobalCache(Context context) {
        new FLGenericTask(context) {
            @Override
            protected Object getContent() throws HttpException {
                return VelronoApi.getInstance(ctx).getPromotion(new PromotionParam(ctx));
            }
        }.execute2();
    }

    /**
     * Fetches the promotions again in the background. For the login position the fresh promotion (null when
     * the fetch failed or has none) is then sent with the in-app (LocalBroadcastManager) broadcast Const.ACTION_PROMOTION_LOGIN, extra "data".
     */
    public static void requestUpdateGlobalCache(final PromotionBean bean) {
        final Context context = VelronoApplication.instance;
        final String pos = bean.getPos();
        new Thread(new Runnable() {
            @Override
            public void run() {
                PromotionBean fresh = null;
                try {
                    PromotionStruct struct = VelronoApi.getInstance(context).getPromotion(new PromotionParam(context));
                    if (struct != null) {
                        fresh = getPromotionFromGlobalCache(pos);
                    }
                } catch (HttpException e) {
                    VelronoLog.e(TAG, "promotion refresh failed: " + e);
                }
                if (POS_LOGIN.equals(pos)) {
                    Intent intent = new Intent(Const.ACTION_PROMOTION_LOGIN);
                    intent.putExtra("data", fresh);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            }
        }, "promotion-refresh").start();
    }
}
