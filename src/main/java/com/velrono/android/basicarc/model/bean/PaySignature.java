package com.velrono.android.basicarc.model.bean;

/**
 * A payment signature, read from the whole response body of ps.htm; keeps its data text.
 */
public class PaySignature {
    private final String json;

    private PaySignature(String json) {
        this.json = json;
    }

    /** A bean when the envelope's status is 1, else null (also for a body that is not an envelope). */
    public static PaySignature parsePaySignature(String raw) {
        CommonResponseStruct2 struct = new CommonResponseStruct2(raw);
        return struct.isSuccessful() ? new PaySignature(struct.getData()) : null;
    }

    public String getJson() {
        return json;
    }
}
