package com.velrono.android.basicarc.biometryauth.model;

/**
 * Result of the biometry authentication API, parsed with Gson from the envelope's data.
 */
public class BiometryAuthResponseBean {
}
