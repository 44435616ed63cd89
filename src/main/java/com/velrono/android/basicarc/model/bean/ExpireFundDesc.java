package com.velrono.android.basicarc.model.bean;

/**
 * Description of expiring funds (data of getExpireAccountDesc). No field is read yet.
 */
public class ExpireFundDesc {

    public ExpireFundDesc(String json) {
    }
}
