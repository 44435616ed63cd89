/*
 * Describes a GET request assembled once through Builder, which takes the url up front and keeps
 * headers in insertion order; VelronoHttpEngine.httpGet(RequestWapper) reads all three fields.
 */
package com.velrono.android.basicarc.network.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An HTTP GET request description: url, query parameters and request headers.
 */
public class RequestWapper {

    private final String url;
    private final Map<String, String> paramsMap;
    private final Map<String, String> headers;

    private RequestWapper(Builder builder) {
        this.url = builder.url;
        // The maps are stored, not copied: params stay null unless set, which the engine treats as
        // no query, and headers added to the builder after build() also appear here.
        this.paramsMap = builder.paramsMap;
        this.headers = builder.headers;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParamsMap() {
        return paramsMap;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static class Builder {

        private final String url;
        private Map<String, String> paramsMap;
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder(String url) {
            this.url = url;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Builder setParamsMap(Map<String, String> paramsMap) {
            this.paramsMap = paramsMap;
            return this;
        }

        public RequestWapper build() {
            return new RequestWapper(this);
        }
    }
}
