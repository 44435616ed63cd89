package com.velrono.android.basicarc.biometryauth.model;

import com.google.gson.annotations.SerializedName;

/**
 * Result of the biometry authentication API, parsed with Gson from the envelope's data.
 */
public class BiometryAuthResponseBean {
    @SerializedName("biometry_key")
    private String biometryKey;

    public String getBiometryKey() {
        return biometryKey;
    }
}
