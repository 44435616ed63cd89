package com.velrono.android.basicarc.util.exlibs;

import com.velrono.android.application.VelronoApplication;
import com.velrono.android.basicarc.util.Utils;

/**
 * Device facts the API calls report.
 */
public class VelronoApiHelper {

    private static final VelronoApiHelper INSTANCE = new VelronoApiHelper();

    private VelronoApiHelper() {
    }

    public static VelronoApiHelper getInstance() {
        return INSTANCE;
    }

    /** A stable device id: a UUID made on first use and kept in the preferences. */
    public String getDeviceId() {
        return Utils.getUUID(VelronoApplication.instance);
    }
}
