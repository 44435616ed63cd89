package com.velrono.android.basicarc.network.http;

import android.os.Bundle;
import android.text.TextUtils;

import com.velrono.android.basicarc.model.bean.UserOAuthData;
import com.velrono.android.basicarc.util.VelronoConfig;
import com.velrono.android.basicarc.util.exlibs.VelronoApiHelper;

import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Form POSTs to the backend, on the Apache engine. Every call sends the api version ("c_aver");
 * the non-"Only" calls add the common client params, the "WithAuth" calls add the user's id and
 * verify code.
 */
public class FLHttpClient {

    private static final String DEFAULT_API_VERSION = "1.0";

    private UserOAuthData authData;
    private volatile String apiVersion = DEFAULT_API_VERSION;

    public FLHttpClient() {
    }

    public FLHttpClient(UserOAuthData authData) {
        this.authData = authData;
    }

    /** The auth data whose id and verify code the WithAuth calls send. */
    public void setVerifyCode(UserOAuthData authData) {
        this.authData = authData;
    }

    /** The api version sent as "c_aver" with every call. */
    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    /** params plus the common params. */
    public Response post(String url, List<BasicNameValuePair> params) throws HttpException {
        return postForm(url, withCommon(params, false));
    }

    /** params plus only the api version. */
    public Response postOnly(String url, List<BasicNameValuePair> params) throws HttpException {
        return postForm(url, withVersion(params));
    }

    /** A multipart upload of params plus the api version and the parts. */
    public Response postOnly(String url, List<BasicNameValuePair> params, Bundle parts) throws HttpException {
        return postOnly(url, params, parts, false);
    }

    /**
     * A multipart upload of params plus the api version and the parts. A String part naming an
     * existing file and a byte[] part are sent as files, other values as text.
     *
     * @param gzip ask for a gzip-compressed reply
     */
    public Response postOnly(String url, List<BasicNameValuePair> params, Bundle parts, boolean gzip)
            throws HttpException {
        String boundary = "----FLBoundary" + UUID.randomUUID().toString().replace("-", "");
        byte[] body;
        try {
            body = multipart(boundary, withVersion(params), parts);
        } catch (IOException e) {
            throw new HttpException(e);
        }
        return checked(VelronoHttpEngine.getApacheInstance().execute("POST", url, null, null, body,
                "multipart/form-data; boundary=" + boundary, gzip, null, -1));
    }

    /** params plus the common params and the user's id and verify code. */
    public Response postWithAuth(String url, List<BasicNameValuePair> params) throws HttpException {
        return postForm(url, withCommon(params, true));
    }

    /** A passport call: params plus the common params. */
    public Response postPassport(String url, List<BasicNameValuePair> params) throws HttpException {
        return postForm(url, withCommon(params, false));
    }

    public Response postWithAuthPassport(String url) throws HttpException {
        return postWithAuthPassport(url, null);
    }

    /** A passport call: params plus the common params and the user's id and verify code. */
    public Response postWithAuthPassport(String url, List<BasicNameValuePair> params) throws HttpException {
        return postForm(url, withCommon(params, true));
    }

    /** Fetches an image. */
    public Response postImg(String url) throws HttpException {
        return checked(VelronoHttpEngine.getApacheInstance().execute("GET", url, null, null, null, null,
                false, null, -1));
    }

    private Response postForm(String url, List<BasicNameValuePair> params) throws HttpException {
        StringBuilder form = new StringBuilder();
        for (BasicNameValuePair pair : params) {
            VelronoHttpEngine.appendPair(form, pair.getName(), pair.getValue());
        }
        return checked(VelronoHttpEngine.getApacheInstance().execute("POST", url, null, null,
                VelronoHttpEngine.utf8(form.toString()), VelronoHttpEngine.FORM_CONTENT_TYPE, false, null, -1));
    }

    /** An HTTP error without a body becomes an HttpException. */
    private static Response checked(ResponseWrapper response) throws HttpException {
        VelronoHttpEngine.text(response);
        return new Response(response);
    }

    private List<BasicNameValuePair> withVersion(List<BasicNameValuePair> params) {
        List<BasicNameValuePair> all = new ArrayList<>();
        if (params != null) {
            all.addAll(params);
        }
        all.add(new BasicNameValuePair("c_aver", apiVersion));
        return all;
    }

    private List<BasicNameValuePair> withCommon(List<BasicNameValuePair> params, boolean auth) {
        List<BasicNameValuePair> all = withVersion(params);
        String src = String.valueOf(VelronoConfig.FLAG_SRC_ANDROID);
        all.add(new BasicNameValuePair("c_src", src));
        all.add(new BasicNameValuePair("c_v", VelronoConfig.APP_VERSION_CODE));
        all.add(new BasicNameValuePair("source", src));
        all.add(new BasicNameValuePair("version", VelronoConfig.APP_VERSION_CODE));
        all.add(new BasicNameValuePair("devid", VelronoApiHelper.getInstance().getDeviceId()));
        all.add(new BasicNameValuePair("t", String.valueOf(System.currentTimeMillis() / 1000)));
        UserOAuthData data = authData;
        if (auth && data != null) {
            all.add(new BasicNameValuePair("userid", String.valueOf(data.id)));
            all.add(new BasicNameValuePair("verifyCode", data.verifyCode == null ? "" : data.verifyCode));
        }
        return all;
    }

    private static byte[] multipart(String boundary, List<BasicNameValuePair> params, Bundle parts)
            throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (BasicNameValuePair pair : params) {
            writeText(out, boundary, pair.getName(), pair.getValue());
        }
        if (parts != null) {
            for (String key : parts.keySet()) {
                Object value = parts.get(key);
                if (value instanceof byte[]) {
                    writeFile(out, boundary, key, key, (byte[]) value);
                } else if (value instanceof String && !TextUtils.isEmpty((String) value)
                        && new File((String) value).isFile()) {
                    File file = new File((String) value);
                    writeFile(out, boundary, key, file.getName(), readFile(file));
                } else if (value != null) {
                    writeText(out, boundary, key, String.valueOf(value));
                }
            }
        }
        out.write(VelronoHttpEngine.utf8("--" + boundary + "--\r\n"));
        return out.toByteArray();
    }

    private static void writeText(ByteArrayOutputStream out, String boundary, String name, String value)
            throws IOException {
        out.write(VelronoHttpEngine.utf8("--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"" + name + "\"\r\n"
                + "Content-Type: text/plain; charset=UTF-8\r\n\r\n"
                + (value == null ? "" : value) + "\r\n"));
    }

    private static void writeFile(ByteArrayOutputStream out, String boundary, String name, String fileName,
                                  byte[] content) throws IOException {
        String type = URLConnection.guessContentTypeFromName(fileName);
        out.write(VelronoHttpEngine.utf8("--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName + "\"\r\n"
                + "Content-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n\r\n"));
        out.write(content);
        out.write(VelronoHttpEngine.utf8("\r\n"));
    }

    private static byte[] readFile(File file) throws IOException {
        return HttpURLConnectionImpl.readAll(new FileInputStream(file));
    }
}
