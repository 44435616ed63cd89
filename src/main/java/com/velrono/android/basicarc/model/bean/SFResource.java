package com.velrono.android.basicarc.model.bean;

import java.io.Serializable;

/**
 * Gson target for the superfan resources (data of resource.htm); kept in FileCache.
 */
public class SFResource implements Serializable {
    private static final long serialVersionUID = 1L;
    private String devid;

    public String getDevid() {
        return devid;
    }
}
