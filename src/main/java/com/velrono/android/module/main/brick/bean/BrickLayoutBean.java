package com.velrono.android.module.main.brick.bean;

/**
 * Layout of the home brick floors, parsed with Gson from the envelope's data.
 */
public class BrickLayoutBean {
}
