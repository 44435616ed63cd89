package com.velrono.android.module.ruyi.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The v6/init answer: the conversation id, the welcome text, the guide scenes and the typing
 * speeds (milliseconds per character; zero or less means the default).
 */
public class RYInitV6ResponseBean {

    @SerializedName("conversation_id")
    private String conversationId;

    @SerializedName("welcome")
    private WelcomeBean welcome;

    @SerializedName("guides")
    private List<RYGuideScene> guides;

    @SerializedName("welcome_speed")
    private long welcomeSpeed;

    @SerializedName("guide_speed")
    private long guideSpeed;

    @SerializedName("type_speed")
    private long typeSpeed;

    public String getConversationId() {
        return conversationId;
    }

    public WelcomeBean getWelcome() {
        return welcome;
    }

    public List<RYGuideScene> getGuides() {
        return guides;
    }

    public void setGuides(List<RYGuideScene> guides) {
        this.guides = guides;
    }

    public long getWelcomeSpeed() {
        return welcomeSpeed;
    }

    public long getGuideSpeed() {
        return guideSpeed;
    }

    public long getTypeSpeed() {
        return typeSpeed;
    }

    /**
     * The welcome text to type, and the tags in it that are drawn bold.
     */
    public static class WelcomeBean {

        @SerializedName("format_tag_str")
        private String formatTagStr;

        @SerializedName("tag_list")
        private List<RYTag> tagList;

        public String getFormatTagStr() {
            return formatTagStr;
        }

        public List<RYTag> getTagList() {
            return tagList;
        }
    }
}
