/*
 * Decides whether a shop page described by a UrlBean may be preloaded, and builds that UrlBean
 * from launch parameters in a Bundle. canPreloadGoShop runs early-return checks against global
 * config, login state, the URL kind and Bundle flags, and returns true only when none of them
 * refuses. buildUrlBean copies Bundle values into a new UrlBean, falling back to values parsed
 * from the URL. Both read shared state from VelronoApplication statics.
 */
package com.velrono.android.module.goshop;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrono.android.application.VelronoApplication;
import com.velrono.android.basicarc.manager.AppSettings;
import com.velrono.android.basicarc.model.bean.ConfigTaobao;
import com.velrono.android.basicarc.util.ComInfoHelper;
import com.velrono.android.basicarc.util.UrlUtils;
import com.velrono.android.basicarc.util.Utils;
import com.velrono.android.basicarc.util.WebUtils;
import com.velrono.android.module.webview.model.bean.UrlBean;

public class ShowWebUtil {

    /**
     * 能否预加载goshop
     */
    public static boolean canPreloadGoShop(Context context, Bundle params, UrlBean data) {
        String url = data.getUrl();
        // When the id is "712" and Utils.canOpenTaobao reports false, a Taobao open type of 2
        // refuses preloading; any other type falls through to the remaining checks.
        if ("712".equals(data.getId()) && !Utils.canOpenTaobao(VelronoApplication.instance)) {
            int type = getTbOpenType();
            if (type == 2) {
                return false;
            }
        }

        // 判断预加载开关
        if (VelronoApplication.configResource.getSwitchs().getGoShopPreloadClose() == 1) {
            return false;
        }
        boolean ths = params.getInt("ths", 0) == 1;
        // Guest mode, a valid OAuth login or ths equal to 1 each lets this check pass; preloading
        // is refused only when all three are absent.
        if (!AppSettings.getInstance().isGuestMode() && !Utils.isUserOAuthValid() && !ths) {
            // 判断是否登录
            return false;
        }
        if (!WebUtils.isGoshop(url)) {
            return false;
        }
        String fgs = params.getString("fgs");
        if ("1".equals(fgs)) {
            return false;
        }
        String fpp = params.getString("fpp");
        if ("1".equals(fpp)) {
            return false;
        }
        // A null ComInfo skips the gso check instead of refusing.
        ComInfoHelper.ComInfo comInfo = ComInfoHelper.buildComInfo(context, params);
        if (comInfo != null) {
            String gso = comInfo.getGso();
            if (GoShopUtil.isGsoEnabled(data.getId(), url, gso)) {
                return false;
            }
        }
        // getBoolean returns false for an absent key, so a Bundle without open_by_show_page allows
        // preloading once every earlier check has passed.
        return !params.getBoolean("open_by_show_page");
    }

    private static int getTbOpenType() {
        ConfigTaobao tb = VelronoApplication.configResource.getTaobao();
        // Returns 0 when no Taobao config is loaded, which never matches the type-2 refusal.
        return tb != null ? tb.getTbOpenType() : 0;
    }

    /**
     * 从参数中构建出UrlBean
     */
    public static UrlBean buildUrlBean(Bundle params) {
        UrlBean urlBean = new UrlBean();
        String lc = params.getString("lc");
        String url = params.getString("url");
        String shopId = params.getString("shop_id");
        boolean original = params.getBoolean("original", false);
        String numId = params.getString("num_id");
        int defUid = params.getInt("default_id", 0); // 默认uid值

        urlBean.setUrl(url);
        urlBean.setNologin(params.getString("nologin"));
        // An empty or absent lc falls back to the value UrlUtils extracts from the url.
        urlBean.setLcOutside(TextUtils.isEmpty(lc)
                ? UrlUtils.getLcFromUrl(url)
                : lc);
        // shop_id wins; otherwise the id query parameter of the url is used.
        if (!TextUtils.isEmpty(shopId)) {
            urlBean.setId(shopId);
        } else {
            urlBean.setId(GoShopUtil.getParamFromUrl(urlBean.getUrl(), "id"));
        }
        urlBean.setPid(numId);
        urlBean.setKeepOriginal(original);
        // A logged-in user's id takes precedence over default_id; a default_id of 0 or less leaves
        // uid unset.
        if (Utils.isUserOAuthValid()) {
            urlBean.setUid("" + VelronoApplication.userAuthdata.id);
        } else if (defUid > 0) {
            urlBean.setUid(String.valueOf(defUid));
        }
        return urlBean;
    }
}
