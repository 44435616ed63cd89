package com.velrono.android.basicarc.model.bean.mixed;

import com.velrono.protobuf.sf.vo.MixedResDataBFVO;

import java.util.List;
import java.util.Map;

/**
 * Superfan / brick main mixed data (Gson from msf.htm data, or the protobuf answer through setPbProxy).
 */
public class MixedData {
    /** Not mapped by Gson. */
    private transient MixedResDataBFVO pbProxy;
    private String floor;
    private List<Map<String, String>> items;

    public void setPbProxy(MixedResDataBFVO pbProxy) {
        this.pbProxy = pbProxy;
    }

    /** The protobuf data, or null when the answer was JSON. */
    public MixedResDataBFVO getPbProxy() {
        return pbProxy;
    }

    public String getFloor() {
        return floor;
    }

    public List<Map<String, String>> getItems() {
        return items;
    }
}
