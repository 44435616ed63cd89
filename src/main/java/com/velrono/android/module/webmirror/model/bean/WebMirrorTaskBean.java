package com.velrono.android.module.webmirror.model.bean;

import java.util.List;

/**
 * A web mirror (page capture) task, parsed with Gson from the envelope's data.
 */
public class WebMirrorTaskBean {

    public String key;
    /** The page to open. */
    public String url;
    /** Milliseconds to wait for the page's data. */
    public long timeout;
    /** Data keys the page must yield. */
    public List<String> requiredKeys;
    /** Data keys the app fills in itself. */
    public List<String> predefinedKeys;
    /** Scripts to run in the page. */
    public List<String> actions;
}
