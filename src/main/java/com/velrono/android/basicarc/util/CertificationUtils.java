/*
 * Computes a request signature. signRequest drops c_sign, sorts the remaining pairs by name, joins
 * them into a query-like string and hashes that with md5Hex. The instance holds no state, so the
 * single object from getInstance can be shared.
 */
package com.velrono.android.basicarc.util;

import android.content.Context;

import com.velrono.android.base.general.util.ParameterList;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs request parameters.
 */
public class CertificationUtils {

    private static final String SIGN_KEY = "c_sign";

    /**
     * volatile makes the double-checked null test in getInstance see a fully built instance.
     */
    private static volatile CertificationUtils sInstance;

    private CertificationUtils() {
    }

    public static CertificationUtils getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CertificationUtils.class) {
                if (sInstance == null) {
                    sInstance = new CertificationUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * The lowercase MD5 hex of "name=value" pairs sorted by name and joined by "&amp;" (any c_sign
     * is left out; a null value counts as empty).
     *
     * @throws IllegalAccessException when there is nothing to sign
     */
    public String signRequest(ParameterList params) throws IllegalAccessException {
        if (params == null || params.isEmpty()) {
            throw new IllegalAccessException("no parameters to sign");
        }
        // TreeMap orders names by String.compareTo, so "B" sorts before "a"; if a name comes
        // twice, the later value wins.
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && !SIGN_KEY.equals(entry.getKey())) {
                sorted.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Example: {b=2, a=1, c_sign=x} becomes "a=1&b=2". Values are not URL-encoded.
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return md5Hex(sb.toString());
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Gives two lowercase hex digits per byte, high nibble first. The 0xf masks drop
                // sign extension, so byte -1 gives "ff".
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform must support MD5 and UTF-8, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
