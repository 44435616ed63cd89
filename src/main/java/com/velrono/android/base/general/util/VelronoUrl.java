package com.velrono.android.base.general.util;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A mutable URL: its query parameters can be read and replaced, and the result rebuilt.
 * Parameters that are not touched keep their original encoding and order.
 */
public class VelronoUrl {

    private static final Pattern SCHEME = Pattern.compile("^([A-Za-z][A-Za-z0-9+.\\-]*):");

    /** The URL up to, not including, the '?'. */
    private String base;
    /** Encoded query pairs in order; a value is null when the pair has no '='. */
    private final List<String[]> queries = new ArrayList<>();
    /** The text after '#', or null. */
    private String fragment;

    public VelronoUrl(String url) {
        String rest = url == null ? "" : url;
        int hash = rest.indexOf('#');
        if (hash >= 0) {
            fragment = rest.substring(hash + 1);
            rest = rest.substring(0, hash);
        }
        int question = rest.indexOf('?');
        if (question >= 0) {
            String query = rest.substring(question + 1);
            rest = rest.substring(0, question);
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                if (eq >= 0) {
                    queries.add(new String[]{pair.substring(0, eq), pair.substring(eq + 1)});
                } else {
                    queries.add(new String[]{pair, null});
                }
            }
        }
        base = rest;
    }

    /** The scheme as written (e.g. "https"), or null when the URL has none. */
    public String getProtocol() {
        Matcher matcher = SCHEME.matcher(base);
        return matcher.find() ? matcher.group(1) : null;
    }

    /** The decoded value of the first parameter with this name, or null when it is absent. */
    public String getQueryParameter(String name) {
        for (String[] pair : queries) {
            if (decode(pair[0]).equals(name)) {
                return pair[1] == null ? "" : decode(pair[1]);
            }
        }
        return null;
    }

    /** Sets each parameter of the map, in the map's order (see addOrReplaceQuery). */
    public void addOrReplacequeries(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            addOrReplaceQuery(entry.getKey(), entry.getValue());
        }
    }

    /** The full URL with the current parameters. */
    public String build() {
        StringBuilder sb = new StringBuilder(base);
        for (int i = 0; i < queries.size(); i++) {
            String[] pair = queries.get(i);
            sb.append(i == 0 ? '?' : '&').append(pair[0]);
            if (pair[1] != null) {
                sb.append('=').append(pair[1]);
            }
        }
        if (fragment != null) {
            sb.append('#').append(fragment);
        }
        return sb.toString();
    }

    /**
     * Sets one parameter: the value replaces the first existing one with this name (later
     * duplicates are dropped), or is appended when there is none. The value is URL-encoded.
     */
    public void addOrReplaceQuery(String name, String value) {
        String[] pair = new String[]{encode(name), encode(value == null ? "" : value)};
        int index = -1;
        for (int i = queries.size() - 1; i >= 0; i--) {
            if (decode(queries.get(i)[0]).equals(name)) {
                queries.remove(i);
                index = i;
            }
        }
        if (index >= 0) {
            queries.add(index, pair);
        } else {
            queries.add(pair);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    public VelronoUrl(Uri uri) {
        this(uri == null ? null : uri.toString());
    }

    /** The scheme as written, or null (same as getProtocol). */
    public String getScheme() {
        return getProtocol();
    }

    /** The full URL with the current parameters (same as build). */
    public String getUrl() {
        return build();
    }

    /** Removes every parameter with this name. */
    public void removeQuery(String name) {
        for (int i = queries.size() - 1; i >= 0; i--) {
            if (decode(queries.get(i)[0]).equals(name)) {
                queries.remove(i);
            }
        }
    }
}
