package com.velrono.android.basicarc.model.bean.mixed;

import com.velrono.protobuf.sf.vo.MixedResDetailDataBFVO;

/**
 * Superfan / brick main mixed detail data (Gson from msfDetail.htm data, or the protobuf answer through setPbProxy).
 * No field is read yet.
 */
public class MixedDetailData {
    /** Not mapped by Gson. */
    private transient MixedResDetailDataBFVO pbProxy;

    public void setPbProxy(MixedResDetailDataBFVO pbProxy) {
        this.pbProxy = pbProxy;
    }
}
