package com.velrono.android.basicarc.model.bean.mixed;

import com.velrono.protobuf.sf.vo.MixedResDataBFVO;

/**
 * Superfan / brick main mixed data (Gson from msf.htm data, or the protobuf answer through setPbProxy).
 * No field is read yet.
 */
public class MixedData {
    /** Not mapped by Gson. */
    private transient MixedResDataBFVO pbProxy;

    public void setPbProxy(MixedResDataBFVO pbProxy) {
        this.pbProxy = pbProxy;
    }
}
