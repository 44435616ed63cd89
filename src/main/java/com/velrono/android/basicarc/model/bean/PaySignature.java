package com.velrono.android.basicarc.model.bean;

/**
 * A payment signature, read from the whole response body of ps.htm. No field is read yet.
 */
public class PaySignature {

    /** A bean when the envelope's status is 1, else null (also for a body that is not an envelope). */
    public static PaySignature parsePaySignature(String raw) {
        CommonResponseStruct2 struct = new CommonResponseStruct2(raw);
        return struct.isSuccessful() ? new PaySignature() : null;
    }
}
