package com.velrono.android.basicarc.model.bean;

/**
 * Gson target for the assistant's config. No field is read yet.
 */
public class RYConfigBean {
}
