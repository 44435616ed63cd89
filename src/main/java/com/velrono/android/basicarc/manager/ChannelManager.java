package com.velrono.android.basicarc.manager;

import com.velrono.android.basicarc.util.VelronoConfig;

/**
 * The app's distribution channel.
 */
public class ChannelManager {

    /** The channel this build was released to. */
    public static class VelronoChannel {

        /** The channel name sent to the server: the market id of the build. */
        public static String getNameInfo() {
            return VelronoConfig.APP_MARKET_ID;
        }
    }
}
