package com.velrono.android.basicarc.model.bean;

import java.io.Serializable;

/**
 * An image of a promotion frame (Gson).
 */
public class ImageBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
