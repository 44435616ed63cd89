package com.velrono.android.basicarc.model.bean.mixed;

import com.velrono.protobuf.sf.vo.MsfRecomDataBFVO;

/**
 * Recommended mixed data (Gson from msfRecom.htm data, or the protobuf answer through setPbProxy).
 * No field is read yet.
 */
public class MixedRecommendData {
    /** Not mapped by Gson. */
    private transient MsfRecomDataBFVO pbProxy;

    public void setPbProxy(MsfRecomDataBFVO pbProxy) {
        this.pbProxy = pbProxy;
    }

    /** The protobuf data, or null when the answer was JSON. */
    public MsfRecomDataBFVO getPbProxy() {
        return pbProxy;
    }
}
