package com.velrono.android.module.superfan.model.bean;

/**
 * Recommendations of the limited-offer page, parsed with Gson from the envelope's data.
 */
public class SfLimitRec {
}
