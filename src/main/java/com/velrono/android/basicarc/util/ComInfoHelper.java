package com.velrono.android.basicarc.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrono.android.base.general.util.Parameters;

/**
 * The tracking info (ci) that travels with a page.
 */
public class ComInfoHelper {

    /** The tracking info of one page. */
    public static class ComInfo {
        private String ci;

        public String getCi() {
            return ci;
        }

        /** Referrer of the page. */
        private String rf;
        /** Goshop options, an int bit mask as text (see GoShopUtil.isGsoEnabled). */
        private String gso;

        public void setCi(String ci) {
            this.ci = ci;
        }

        public String getRf() {
            return rf;
        }

        public void setRf(String rf) {
            this.rf = rf;
        }

        public String getGso() {
            return gso;
        }

        public void setGso(String gso) {
            this.gso = gso;
        }
    }

    /**
     * Returns the tracking info of the page behind the context, taken from its Activity's
     * intent extra "ci". Never null: a context without an Activity gives empty info.
     */
    public static ComInfo obtainByContext(Context context) {
        ComInfo comInfo = new ComInfo();
        if (context instanceof Activity) {
            Intent intent = ((Activity) context).getIntent();
            if (intent != null) {
                comInfo.ci = intent.getStringExtra("ci");
            }
        }
        return comInfo;
    }

    /**
     * The tracking info the page behind the context was opened with (its Activity's intent
     * extras "ci", "rf" and "gso"), or null when the context is no Activity or none is set.
     */
    public static ComInfo getComInfo(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).getIntent() == null) {
            return null;
        }
        Intent intent = ((Activity) context).getIntent();
        return merge(intent.getStringExtra("ci"), intent.getStringExtra("rf"), intent.getStringExtra("gso"), null);
    }

    /**
     * The tracking info of a page from its parameters "ci", "rf" and "gso"; what they lack is
     * taken from the page behind the context. Null when neither has any.
     */
    public static ComInfo buildComInfo(Context context, Bundle params) {
        return merge(params.getString("ci"), params.getString("rf"), params.getString("gso"), getComInfo(context));
    }

    /**
     * Passes the tracking info on to the page the intent opens, as its extras "ci", "rf" and
     * "gso": from the parameters, else from the page behind the context. params may be empty.
     */
    public static void fillComInfo(Context context, Intent intent, Parameters params) {
        ComInfo comInfo = merge(params.getParameter("ci"), params.getParameter("rf"), params.getParameter("gso"),
                getComInfo(context));
        if (comInfo == null) {
            return;
        }
        putIfSet(intent, "ci", comInfo.ci);
        putIfSet(intent, "rf", comInfo.rf);
        putIfSet(intent, "gso", comInfo.gso);
    }

    /** Each empty value falls back to the one of fallback (may be null); null when all are empty. */
    private static ComInfo merge(String ci, String rf, String gso, ComInfo fallback) {
        ComInfo comInfo = new ComInfo();
        comInfo.ci = !TextUtils.isEmpty(ci) || fallback == null ? ci : fallback.ci;
        comInfo.rf = !TextUtils.isEmpty(rf) || fallback == null ? rf : fallback.rf;
        comInfo.gso = !TextUtils.isEmpty(gso) || fallback == null ? gso : fallback.gso;
        if (TextUtils.isEmpty(comInfo.ci) && TextUtils.isEmpty(comInfo.rf) && TextUtils.isEmpty(comInfo.gso)) {
            return null;
        }
        return comInfo;
    }

    private static void putIfSet(Intent intent, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            intent.putExtra(name, value);
        }
    }
}
