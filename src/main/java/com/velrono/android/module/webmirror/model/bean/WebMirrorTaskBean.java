package com.velrono.android.module.webmirror.model.bean;

/**
 * A web mirror (page capture) task, parsed with Gson from the envelope's data.
 */
public class WebMirrorTaskBean {
}
