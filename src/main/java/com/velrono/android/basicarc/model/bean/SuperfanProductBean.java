package com.velrono.android.basicarc.model.bean;

/**
 * A superfan product, built by LimitedDetailProcessor. No field is read yet.
 */
public class SuperfanProductBean {
}
