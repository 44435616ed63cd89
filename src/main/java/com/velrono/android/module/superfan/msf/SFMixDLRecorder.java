package com.velrono.android.module.superfan.msf;

import com.velrono.android.basicarc.util.VelronoLog;

/**
 * Records failures to read the protobuf answers of the superfan mixed-floor pages.
 */
public class SFMixDLRecorder {

    private static final String TAG = "SFMixDLRecorder";

    /** The protobuf answer of a mixed-floor page could not be read. */
    public static void recordSFMixPbConvertFail(String magic) {
        VelronoLog.e(TAG, "mixed data protobuf convert failed, magic=" + magic);
    }

    /** The protobuf answer of a mixed-floor detail page could not be read. */
    public static void recordSFMixDetailPbConvertFail(String magic) {
        VelronoLog.e(TAG, "mixed detail data protobuf convert failed, magic=" + magic);
    }
}
