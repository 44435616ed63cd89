package com.velrono.android.module.main.brick.products.model;

/**
 * Answer to a negative product feedback, parsed with Gson from the envelope's data.
 */
public class FeedbackResponseBean {
}
