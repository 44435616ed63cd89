package com.velrono.android.basicarc.model.bean;

/**
 * Gson target for the data of ud.htm. No field is read yet.
 */
public class CaptureInfoData {
}
