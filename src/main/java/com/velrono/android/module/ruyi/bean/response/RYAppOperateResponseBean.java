package com.velrono.android.module.ruyi.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The v6/appoperate answer: a tip to type, then the actions to run in the app.
 */
public class RYAppOperateResponseBean {

    @SerializedName("tip")
    private String tip;

    @SerializedName("actions")
    private List<Action> actions;

    public String getTip() {
        return tip;
    }

    public List<Action> getActions() {
        return actions;
    }

    /**
     * type "scheme" opens the value as an app scheme; type "command" runs the value (open_index or
     * logout).
     */
    public static class Action {

        @SerializedName("type")
        private String type;

        @SerializedName("value")
        private String value;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}
