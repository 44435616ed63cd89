/*
 * Holds a shop's detail as separate string fields plus an action object. The caller fills each
 * field through its setter after reading shop detail data, and only m_info, the HTML text, can be
 * read back. No setter checks its input, so a field keeps whatever was passed, null included, and
 * stays null until set.
 */
package com.velrono.android.basicarc.model.bean;

/**
 * A shop's detail (data of shopDetail.htm), filled field by field by the caller.
 */
public class ShopInfoBean {
    private String m_id;
    private String m_info_jump_3rdApp;
    private String m_updata;
    private String m_update_time;
    private String m_name;
    /** HTML text. */
    private String m_info;
    private String velrono;
    /**
     * The app_velrono_url object of the detail, wrapped whole in a SuperfanActionBean.
     */
    private SuperfanActionBean action;

    public void setM_id(String m_id) {
        this.m_id = m_id;
    }

    public void setM_info_jump_3rdApp(String m_info_jump_3rdApp) {
        this.m_info_jump_3rdApp = m_info_jump_3rdApp;
    }

    public void setM_updata(String m_updata) {
        this.m_updata = m_updata;
    }

    public void setM_update_time(String m_update_time) {
        this.m_update_time = m_update_time;
    }

    public void setM_name(String m_name) {
        this.m_name = m_name;
    }

    public void setM_info(String m_info) {
        this.m_info = m_info;
    }

    /**
     * Returns what setM_info last stored, or null before any call.
     */
    public String getM_info() {
        return m_info;
    }

    public void setVelrono(String velrono) {
        this.velrono = velrono;
    }

    public void setAction(SuperfanActionBean action) {
        this.action = action;
    }
}
