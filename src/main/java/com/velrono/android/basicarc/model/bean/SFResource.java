package com.velrono.android.basicarc.model.bean;

import java.io.Serializable;

/**
 * Gson target for the superfan resources (data of resource.htm); kept in FileCache. No field is read yet.
 */
public class SFResource implements Serializable {
    private static final long serialVersionUID = 1L;
}
