package com.velrono.android.basicarc.model.bean.mixed;

import com.velrono.protobuf.sf.vo.MsfRecomDataBFVO;

import java.util.List;
import java.util.Map;

/**
 * Recommended mixed data (Gson from msfRecom.htm data, or the protobuf answer through setPbProxy).
 */
public class MixedRecommendData {
    /** Not mapped by Gson. */
    private transient MsfRecomDataBFVO pbProxy;
    private String floor;
    private List<Map<String, String>> items;

    public void setPbProxy(MsfRecomDataBFVO pbProxy) {
        this.pbProxy = pbProxy;
    }

    /** The protobuf data, or null when the answer was JSON. */
    public MsfRecomDataBFVO getPbProxy() {
        return pbProxy;
    }

    public String getFloor() {
        return floor;
    }

    public List<Map<String, String>> getItems() {
        return items;
    }
}
