/*
 * Collects static helpers: showing and hiding the soft keyboard, mapping a point from a view up to
 * an ancestor, converting sp to pixels, building openBrowser route URLs around an encoded page
 * URL, loading an animated PNG from assets, parsing and reformatting date strings, clamping,
 * reading a typing interval from init data, and sizing a spacer view. The methods share no state.
 * Several catch their own exceptions, print the stack trace and return null or -1 instead of
 * throwing.
 */
package com.velrono.android.module.ruyi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.velrono.android.application.VelronoApplication;
import com.velrono.android.basicarc.util.VelronoConfig;
import com.velrono.android.basicarc.util.IOUtils;
import com.velrono.android.basicarc.util.Utils;
import com.velrono.android.module.ruyi.bean.response.RYInitV6ResponseBean;
import com.velrono.android.module.ruyi.bean.response.RYInitV6ResponseWrapper;
import com.velrono.android.module.ruyi.main.RYInitV6DataManager;
import com.velrono.widget.apng.ApngDrawable;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RYUtils {

    public static void hideInputMethod(View fromView) {
        try {
            View curView = fromView;
            // Any failure, such as a null view, is caught and printed, so this method never
            // throws.
            InputMethodManager inputMethodManager = (InputMethodManager) curView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null)
                inputMethodManager.hideSoftInputFromWindow(
                        curView.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showInputMethod(View view) {
        final Context context = view.getContext();
        // Only views whose context is an Activity get the keyboard; for any other view the call
        // does nothing. The request is posted through the view with a 30 ms delay instead of
        // running at once.
        if (view.getContext() instanceof Activity) {
            view.postDelayed(() -> {
                InputMethodManager inputMethodManager = (InputMethodManager) ((Activity) context)
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null)
                    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }, 30);
        }
    }

    /**
     * Converts coord from the descendant's local space in place and returns the product of the
     * scaleX values along the chain. It climbs parents until it reaches ancestor or runs out of
     * parents, then applies each view's scroll, transform matrix and left/top offset in turn. The
     * ancestor is appended even if it was never reached, and its own offset is applied too, so the
     * result is in the space of the ancestor's parent.
     */
    public static float getDescendantCoordRelativeToParent(View descendant,
                                                           View ancestor, int[] coord, boolean includeRootScroll) {
        ArrayList<View> ancestorChain = new ArrayList<View>();

        float[] pt = {coord[0], coord[1]};

        View v = descendant;
        while (v != ancestor && v != null) {
            ancestorChain.add(v);
            v = (View) v.getParent();
        }
        ancestorChain.add(ancestor);

        final int count = ancestorChain.size();
        float scale = 1f;
        for (int i = 0; i < count; i++) {
            View v1 = ancestorChain.get(i);
            // The descendant's own scroll is only applied when includeRootScroll is set
            if (v1 != descendant || includeRootScroll) {
                pt[0] -= v1.getScrollX();
                pt[1] -= v1.getScrollY();
            }

            // Only scaleX goes into the returned scale; for example, scales of 2 and 0.5 along the
            // chain return 1.
            scale *= v1.getScaleX();

            // The matrix carries the view's rotation, scale and translation, and it is applied
            // before the layout offset is added.
            v1.getMatrix().mapPoints(pt);
            pt[0] += v1.getLeft();
            pt[1] += v1.getTop();
        }

        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);
        return scale;
    }

    public static int spToPx(float sp) {
        final float scale = VelronoApplication.instance.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds to nearest for positive values: 13 sp at
        // scaledDensity 2.75 gives 35.75 + 0.5 = 36.25, so 36, where plain truncation would give
        // 35.
        return (int) (sp * scale + 0.5f);
    }

    /**
     * The page URL is UTF-8 encoded so that its own query string stays inside the url parameter. A
     * null url makes URLEncoder.encode throw a NullPointerException, which this catch does not
     * handle.
     */
    public static String buildInnerShowWeb(String url) {
        String externUrl = null;

        try {
            externUrl = VelronoConfig.VELRONO_SCHEME1 + "://m.shop.example/app/openBrowser?url="
                    + URLEncoder.encode(url, "UTF-8") + "&wb=2&nologin=0"
                    + "&nonav=1&noback=0&wvc=1&adjustStatus=1";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return externUrl;
    }

    /**
     * Unlike buildInnerShowWeb, this adds rf=32, omits wvc, and catches every exception, so a null
     * url returns null instead of throwing.
     */
    public static String buildUserCenterShowWeb(String url) {
        String externUrl = null;
        try {
            externUrl = VelronoConfig.VELRONO_SCHEME1 + "://m.shop.example/app/openBrowser?url="
                    + URLEncoder.encode(url, "UTF-8") + "&wb=2&nologin=0"
                    + "&nonav=1&noback=0&adjustStatus=1&rf=32";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return externUrl;
    }

    /**
     * Same parameters as buildInnerShowWeb except nonav=0.
     */
    public static String buildInnerShowWebWithTitle(String url) {
        String externUrl = null;
        try {
            externUrl = VelronoConfig.VELRONO_SCHEME1 + "://m.shop.example/app/openBrowser?url="
                    + URLEncoder.encode(url, "UTF-8") + "&wb=2&nologin=0"
                    + "&nonav=0&noback=0&wvc=1&adjustStatus=1";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return externUrl;
    }

    /**
     * Unlike the other builders, this omits wb=2 while keeping nonav=0.
     */
    public static String buildShowWebWithTitle(String url) {
        String externUrl = null;
        try {
            externUrl = VelronoConfig.VELRONO_SCHEME1 + "://m.shop.example"
                    + "/app/openBrowser?url="
                    + URLEncoder.encode(url, "UTF-8") + "&"
                    + "nologin=0&nonav=0&noback=0&wvc=1&adjustStatus=1";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return externUrl;
    }

    public static ApngDrawable loadAPNG(Resources resources, String name) {
        ApngDrawable apngDrawable = null;
        // The whole asset is read into memory before decoding. Any failure, a missing asset
        // included, yields null, and try-with-resources closes the stream on both paths.
        try (InputStream inputStream = resources.getAssets().open(name)) {
            byte[] bytes = IOUtils.toByteArray(inputStream);
            apngDrawable = new ApngDrawable(bytes);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return apngDrawable;
    }

    public static long getDateMilliseconds(String dateStr) {
        // The pattern is parsed in the default time zone. Unparsable or null input is caught and
        // gives -1.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ENGLISH);
        try {
            return sdf.parse(dateStr).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * On API 26 and above, this tries ISO offset parsing and reformats using the string's own
     * offset, with no conversion to local time. If that path is unavailable or fails, the regex
     * fallback takes over, so strings without an offset still work. The method returns null when
     * neither path matches or the input is null.
     */
    public static String getDateStr(String dateStr) {
        String formatDate = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                OffsetDateTime odt = OffsetDateTime.parse(dateStr, DateTimeFormatter.ISO_OFFSET_DATE_TIME);
                formatDate = odt.format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(formatDate)) {
            // 低版本或解析失败时进行正则表达式处理
            try {
                formatDate = getDateStrWithPattern(dateStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return formatDate;
    }

    private static String getDateStrWithPattern(String dateStr) {
        String patternStr = "(\\d{4})-(\\d{2})-(\\d{2})T(\\d{2}):(\\d{2})";
        Pattern r = Pattern.compile(patternStr);

        Matcher m = r.matcher(dateStr);
        // find() accepts the pattern anywhere in the string, so seconds, fractions and offsets
        // after the minutes are dropped.
        if (m.find()) {
            String year = m.group(1);
            String month = m.group(2);
            String day = m.group(3);
            String hour = m.group(4);
            String minute = m.group(5);
            return year + "/" + month + "/" + day + " " + hour + ":" + minute;
        } else {
            return null;
        }
    }

    public static int clamp(int value, int start, int end) {
        // Limits value to [start, end]. When start > end, start wins because max is applied last:
        // clamp(5, 10, 3) gives min(3, 5) = 3, then max(3, 10) = 10.
        return Math.max(Math.min(end, value), start);
    }

    /**
     * Uses typeSpeed from the current init data only when it is positive; missing data or a zero
     * or negative value gives the default of 50.
     */
    public static long getTypeInterval() {
        RYInitV6ResponseWrapper initV6ResponseWrapper = RYInitV6DataManager.getInstance().getInitData().getValue();
        if (initV6ResponseWrapper != null) {
            RYInitV6ResponseBean initV6ResponseBean = initV6ResponseWrapper.getResponseBean();
            if (initV6ResponseBean != null) {
                long typeInterval = initV6ResponseBean.getTypeSpeed();
                if (typeInterval > 0) {
                    return typeInterval;
                }
            }
        }
        return 50L;
    }

    /**
     * Sets the view's height to the status bar height plus 42 dp converted to pixels.
     */
    public static void setupRYSpace(View ryspace) {
        // 高度为状态栏高度加上固定的42dp
        if (ryspace == null) {
            return;
        }

        // If the view has no layout params yet, nothing is changed.
        ViewGroup.LayoutParams layoutParams = ryspace.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = Utils.getStatusBarHeight(ryspace.getContext()) + Utils.dip2px(42);
            ryspace.setLayoutParams(layoutParams);
        }
    }

}
