package com.velrono.android.basicarc.model.bean.mixed;

import com.velrono.protobuf.sf.vo.MixedResDetailDataBFVO;

import java.util.List;
import java.util.Map;

/**
 * Superfan / brick main mixed detail data (Gson from msfDetail.htm data, or the protobuf answer through setPbProxy).
 */
public class MixedDetailData {
    /** Not mapped by Gson. */
    private transient MixedResDetailDataBFVO pbProxy;
    private String floor;
    private List<Map<String, String>> items;

    public void setPbProxy(MixedResDetailDataBFVO pbProxy) {
        this.pbProxy = pbProxy;
    }

    /** The protobuf data, or null when the answer was JSON. */
    public MixedResDetailDataBFVO getPbProxy() {
        return pbProxy;
    }

    public String getFloor() {
        return floor;
    }

    public List<Map<String, String>> getItems() {
        return items;
    }
}
