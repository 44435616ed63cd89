package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;
import android.os.Bundle;

import com.velrono.android.basicarc.network.http.body.IRequestBody;
import com.velrono.android.basicarc.util.VelronoConfig;
import com.velrono.android.basicarc.util.exlibs.VelronoApiHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of every request-parameter class. A subclass supplies its own GET params and POST bundle
 * through the two create hooks; this class adds the common params and hands out fresh copies.
 */
public abstract class AbstractRequestParams {

    protected Context context;

    private String api;

    private String cAver = "1.0";

    public AbstractRequestParams(Context context) {
        this.context = context;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getApi() {
        return api;
    }

    public void setC_aver(String cAver) {
        this.cAver = cAver;
    }

    /** The subclass's own GET params. */
    protected abstract Map<String, String> createGetRequestBundle();

    /** The subclass's POST bundle; may be null. */
    protected abstract Bundle createPostRequestBundle();

    /**
     * A new mutable map with the common params plus the subclass's own params; an own param
     * overrides a common one of the same name.
     */
    public Map<String, String> getNetRequestGetBundle() {
        Map<String, String> map = new HashMap<>();
        String src = String.valueOf(VelronoConfig.FLAG_SRC_ANDROID);
        map.put("c_aver", cAver);
        map.put("c_src", src);
        map.put("c_v", VelronoConfig.APP_VERSION_CODE);
        map.put("source", src);
        map.put("version", VelronoConfig.APP_VERSION_CODE);
        map.put("devid", VelronoApiHelper.getInstance().getDeviceId());
        map.put("t", String.valueOf(System.currentTimeMillis() / 1000));
        map.putAll(getNetRequestGetBundleWithNoCommon());
        return map;
    }

    /** A new mutable map with only the subclass's own params. */
    public Map<String, String> getNetRequestGetBundleWithNoCommon() {
        Map<String, String> map = new HashMap<>();
        Map<String, String> own = createGetRequestBundle();
        if (own != null) {
            map.putAll(own);
        }
        return map;
    }

    public Bundle getNetRequestPostBundle() {
        return createPostRequestBundle();
    }

    /** The POST bundle as a form-encoded body; an absent bundle gives an empty body. */
    public IRequestBody getPostRequestBody() {
        return new FormRequestBody(getNetRequestPostBundle());
    }

    private static class FormRequestBody implements IRequestBody {

        private final Bundle bundle;

        FormRequestBody(Bundle bundle) {
            this.bundle = bundle;
        }

        @Override
        public String getContentType() {
            return "application/x-www-form-urlencoded; charset=UTF-8";
        }

        @Override
        public void writeTo(OutputStream out) throws IOException {
            if (bundle == null) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
            }
            out.write(sb.toString().getBytes("UTF-8"));
        }
    }
}
