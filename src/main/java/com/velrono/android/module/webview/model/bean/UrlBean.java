package com.velrono.android.module.webview.model.bean;

/**
 * What a goshop URL is built from (see UrlBusiness): the target page and the shop, user and
 * tracking data that go with it.
 */
public class UrlBean {

    /** The target page. */
    private String url;
    /** Shop id. */
    private String id;
    /** "1" when the page may be shown without login. */
    private String nologin;
    /** Link code given by the opener; wins over lcInUrl. */
    private String lcOutside;
    /** Link code carried in url. */
    private String lcInUrl;
    /** Product (item) id. */
    private String pid;
    /** True when url is to be opened as it is. */
    private boolean keepOriginal;
    private String uid;
    /** Id of the page that opens the URL. */
    private String guid;
    /** Tracking info. */
    private String ci;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNologin() {
        return nologin;
    }

    public void setNologin(String nologin) {
        this.nologin = nologin;
    }

    public String getLcOutside() {
        return lcOutside;
    }

    public void setLcOutside(String lcOutside) {
        this.lcOutside = lcOutside;
    }

    public String getLcInUrl() {
        return lcInUrl;
    }

    public void setLcInUrl(String lcInUrl) {
        this.lcInUrl = lcInUrl;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public boolean isKeepOriginal() {
        return keepOriginal;
    }

    public void setKeepOriginal(boolean keepOriginal) {
        this.keepOriginal = keepOriginal;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getCi() {
        return ci;
    }

    public void setCi(String ci) {
        this.ci = ci;
    }
}
