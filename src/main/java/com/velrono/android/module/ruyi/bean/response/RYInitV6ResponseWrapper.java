package com.velrono.android.module.ruyi.bean.response;

/**
 * The value RYInitV6DataManager posts after each init request. The bean is null when the request
 * failed.
 */
public class RYInitV6ResponseWrapper {

    private final RYInitV6ResponseBean mResponseBean;

    public RYInitV6ResponseWrapper(RYInitV6ResponseBean responseBean) {
        mResponseBean = responseBean;
    }

    public RYInitV6ResponseBean getResponseBean() {
        return mResponseBean;
    }
}
