package com.velrono.android.basicarc.model.bean;

/**
 * Product remind detail, built by SuperfanRemindStreamParser. No field is read yet.
 */
public class SuperFanProductRemindDetailBean {
}
