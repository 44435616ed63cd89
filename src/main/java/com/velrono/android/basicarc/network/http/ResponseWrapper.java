package com.velrono.android.basicarc.network.http;

import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * A raw HTTP response: status code, headers (looked up case-insensitively) and body bytes.
 */
public class ResponseWrapper {

    private final int code;
    private final byte[] contentBytes;
    private final Map<String, String> headers;
    private final String mExtra;

    /**
     * @param headers response headers; multiple values of one header are joined, Set-Cookie values with "\n"
     * @param extra   the Location of a redirect that was not followed, else null
     */
    public ResponseWrapper(int code, byte[] contentBytes, Map<String, String> headers, String extra) {
        this.code = code;
        this.contentBytes = contentBytes;
        this.headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null) {
                    this.headers.put(entry.getKey(), entry.getValue());
                }
            }
        }
        this.mExtra = extra;
    }

    public int getCode() {
        return code;
    }

    public byte[] getContentBytes() {
        return contentBytes;
    }

    /** The body decoded with the charset of the Content-Type header (UTF-8 by default); null without a body. */
    public String getContent() {
        if (contentBytes == null) {
            return null;
        }
        return new String(contentBytes, charset());
    }

    public String getmExtra() {
        return mExtra;
    }

    public Map<String, String> getHeadersAll() {
        return headers;
    }

    public Map<String, String> getHeader() {
        return headers;
    }

    public boolean isProtoBufferType() {
        String type = headers.get("Content-Type");
        return type != null && type.toLowerCase(Locale.US).contains("protobuf");
    }

    private Charset charset() {
        String type = headers.get("Content-Type");
        if (type != null) {
            for (String part : type.split(";")) {
                String p = part.trim();
                if (p.toLowerCase(Locale.US).startsWith("charset=")) {
                    try {
                        return Charset.forName(p.substring(8).trim().replace("\"", ""));
                    } catch (Exception e) {
                        break;
                    }
                }
            }
        }
        return Charset.forName("UTF-8");
    }
}
