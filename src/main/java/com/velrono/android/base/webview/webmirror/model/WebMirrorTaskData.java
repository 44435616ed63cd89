package com.velrono.android.base.webview.webmirror.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A web mirror task: the page to open, how long to wait for it, the data keys the page must yield
 * (required), the keys the app fills in itself (predefined) and the scripts to run in the page
 * (actions). Immutable; made with the Builder. Serializable: it travels in an intent.
 */
public class WebMirrorTaskData implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String key;
    private final String url;
    private final long timeout;
    private final ArrayList<String> requiredKeyList;
    private final ArrayList<String> predefinedKeyList;
    private final ArrayList<String> actionList;

    private WebMirrorTaskData(Builder builder) {
        key = builder.key;
        url = builder.url;
        timeout = builder.timeout;
        requiredKeyList = copy(builder.requiredKeyList);
        predefinedKeyList = copy(builder.predefinedKeyList);
        actionList = copy(builder.actionList);
    }

    private static ArrayList<String> copy(List<String> list) {
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    /** Milliseconds to wait for the page's data. */
    public long getTimeout() {
        return timeout;
    }

    public List<String> getRequiredKeyList() {
        return requiredKeyList;
    }

    public List<String> getPredefinedKeyList() {
        return predefinedKeyList;
    }

    public List<String> getActionList() {
        return actionList;
    }

    public static class Builder {
        private String key;
        private String url;
        private long timeout;
        private List<String> requiredKeyList;
        private List<String> predefinedKeyList;
        private List<String> actionList;

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder timeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder requiredKeyList(List<String> requiredKeyList) {
            this.requiredKeyList = requiredKeyList;
            return this;
        }

        public Builder predefinedKeyList(List<String> predefinedKeyList) {
            this.predefinedKeyList = predefinedKeyList;
            return this;
        }

        public Builder actionList(List<String> actionList) {
            this.actionList = actionList;
            return this;
        }

        /** Lists not set are empty. */
        public WebMirrorTaskData build() {
            return new WebMirrorTaskData(this);
        }
    }
}
