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
    }

    public static class General {
        public String goshopUrl;
    }
}
