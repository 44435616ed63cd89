package com.velrono.android.module.ruyi.bean.response;

/**
 * One delivery of the streamed answer. The content is the whole answer received so far, not the
 * increment.
 */
public class RYConversationDataBean {

    private final String mContent;

    public RYConversationDataBean(String content) {
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }
}
