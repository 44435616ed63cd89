package com.velrono.android.basicarc.model.bean;

/** The app's remote configuration; defaults until the server sends one. */
public class ConfigResource {

    private Switchs switchs = new Switchs();
    private General general = new General();

    public Switchs getSwitchs() {
        return switchs;
    }

    public General getGeneral() {
        return general;
    }

    public static class Switchs {
        private int https;

        public int getHttps() {
            return https;
        }

        /** 1 turns the preloading of goshop pages off. */
        private int goShopPreloadClose;

        public int getGoShopPreloadClose() {
            return goShopPreloadClose;
        }
    }

    public static class General {
        public String goshopUrl;
    }

    /** Taobao settings; null until the server sends them. */
    private ConfigTaobao taobao;

    public ConfigTaobao getTaobao() {
        return taobao;
    }
}
