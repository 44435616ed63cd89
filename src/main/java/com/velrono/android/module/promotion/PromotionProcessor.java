/*
 * Acts on a promotion. doPromotion checks the promotion's availability and, by its type, shows its
 * first available frame as a popup, opens that frame's link, or posts an update event on the event
 * bus. A frame is shown only if it is available now, and its id is first saved through
 * VelronoLocalEngine with a cap of MAX_PROMOTION_SAVE_ID_NUM. Links in the app's own scheme are
 * opened directly, while http and https links are wrapped into an in-app web page address. The
 * popup itself is requested by broadcast, with the frame's data packed into an InterstitialBean.
 */
package com.velrono.android.module.promotion;

import android.content.Context;
import android.content.Intent;

import com.velrono.android.base.general.util.VelronoUrl;
import com.velrono.android.basicarc.manager.EventBusManager;
import com.velrono.android.basicarc.model.bean.PromotionBean;
import com.velrono.android.basicarc.model.bean.PromotionFrame;
import com.velrono.android.basicarc.model.bean.event.PromotionUpdateEvent;
import com.velrono.android.basicarc.model.provider.VelronoLocalEngine;
import com.velrono.android.basicarc.util.VelronoConfig;
import com.velrono.android.basicarc.util.Utils;
import com.velrono.android.basicarc.util.ifanli.IfanliUtils;
import com.velrono.android.module.actionscene.bean.InterstitialBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PromotionProcessor {
    /**
     * This value is passed as the limit on saved frame ids each time a frame is shown.
     */
    private static final int MAX_PROMOTION_SAVE_ID_NUM = 100;

    public static void doPromotion(Context context, PromotionBean promotionBean) {
        // A null promotion, or one that fails isAvailable2(), is ignored.
        if (promotionBean == null || !promotionBean.isAvailable2()) {
            return;
        }
        // Types other than 1, 2 and 5 fall through and do nothing.
        switch (promotionBean.getPromotionType()) {
            case 1://层帧类型，显示第一个可用帧
                doLayerPromotion(context, promotionBean);
                break;
            case 2://链接类型，显示第一个可用帧
                doUrlPromotion(context, promotionBean);
                break;
            case 5://延迟通知类型
                sendDelayedPromotionBroadcast(promotionBean);
                break;
        }
    }

    /**
     * Only posts the promotion and its position; what happens next is left to the event's
     * subscribers.
     */
    public static void sendDelayedPromotionBroadcast(PromotionBean promotionBean) {
        PromotionUpdateEvent updateEvent = new PromotionUpdateEvent();
        updateEvent.pos = promotionBean.getPos();
        updateEvent.pb = promotionBean;
        EventBusManager.getInstance().post(updateEvent);
    }

    public static boolean doUrlPromotion(Context context, PromotionBean bean) {
        // A request code of -1 is passed when the caller expects no result.
        return doUrlPromotion(context, bean, -1);
    }

    public static boolean doLayerPromotion(Context context, PromotionBean bean) {
        // Returns false when no frame is available, without saving or showing anything.
        PromotionFrame frame = bean.getFirstAvailableFrame();
        if (frame == null) {
            return false;
        }
        return showImgPromotionFrame(context, frame);
    }

    public static boolean doUrlPromotion(Context context, PromotionBean bean, int requestCode) {
        PromotionFrame frame = bean.getFirstAvailableFrame();
        if (frame == null) {
            return false;
        }
        return showUrlFrame(context, frame, requestCode);
    }

    public static boolean showUrlFrame(Context context, PromotionFrame frame) {
        return showUrlFrame(context, frame, -1);
    }

    public static boolean showUrlFrame(Context context, PromotionFrame frame, int requestCode) {
        if (frame == null || !frame.isAvailableNow()) {
            return false;
        }
        // The id is saved before the action and link are checked, so a frame with no link is still
        // recorded even though the method returns false.
        VelronoLocalEngine.getInstance(context).savePromotionDataWithMaxLimits(frame.getId(), MAX_PROMOTION_SAVE_ID_NUM);

        if (frame.getAction() == null || frame.getAction().getLink() == null) {
            return false;
        }
        VelronoUrl velronoUrl = new VelronoUrl(frame.getAction().getLink());
        if (IfanliUtils.isVelronoScheme(velronoUrl)) {
            // Velrono-scheme links are always opened with launch_mode=normal, replacing any value
            // already present.
            velronoUrl.addOrReplaceQuery("launch_mode", "normal");
            Utils.openVelronoScheme(context, velronoUrl.getUrl(), requestCode, null);
            return true;
        }

        if (Utils.isHttpOrHttpsScheme(velronoUrl.getScheme())) {
            try {
                Utils.openVelronoScheme(context, VelronoConfig.VELRONO_SCHEME + "://m.shop.example/app/show/web?url=" + URLEncoder.encode(velronoUrl.getUrl(), "UTF-8"), requestCode, null);
                return true;
            } catch (UnsupportedEncodingException e) {
                // On an encoding failure the method falls through and returns false.
                e.printStackTrace();
            }
        }
        // Links in any other scheme are not opened.
        return false;
    }

    public static boolean showImgPromotionFrame(Context context, PromotionFrame frame) {
        if (frame == null || !frame.isAvailableNow()) {
            return false;
        }
        VelronoLocalEngine.getInstance(context).savePromotionDataWithMaxLimits(frame.getId(), MAX_PROMOTION_SAVE_ID_NUM);
        InterstitialBean data = new InterstitialBean();
        data.setId(String.valueOf(frame.getId()));
        // Takes the first image, so the frame must carry at least one image.
        data.setImageBean(frame.getImages().get(0));
        // The action and the start and end times are copied only when present and otherwise keep
        // the bean's defaults.
        if (frame.getAction() != null) {
            data.setAction(frame.getAction());
        }
        if (frame.getTimeInfo() != null) {
            data.setTimeOfBegin(frame.getTimeInfo().getStartTime());
            data.setTimeOfEnd(frame.getTimeInfo().getEndTime());
        }
        data.setCallbacks(frame.getCallbacks());
        showPopupWindow(context, data);
        // Returns true once the broadcast is sent, not once the popup is actually shown.
        return true;
    }

    /**
     * 通过广播弹出广告弹框
     *
     * @param data 弹框广告数据
     */
    public static void showPopupWindow(Context context, InterstitialBean data) {
        if (data == null) {
            return;
        }
        //通过广播，显示原生广告弹框
        Intent intent = new Intent("com.velrono.android.apps.interstitial_pop");
        intent.putExtra("extra_interstitial_data", data);
        context.sendBroadcast(intent);
    }

    /**
     * 该方法已废弃
     */
    @Deprecated
    public static void handleAfterPromotion(Context context, PromotionBean bean) {
    }
}
