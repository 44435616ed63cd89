package com.velrono.android.module.ruyi.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * One record of v6/conversationrecord. message_type: 0 recognition, 1 item tags, 2 question
 * answer, 3 app operate, 4 common question answer. sent_at is an ISO offset date-time such as
 * 2024-05-01T10:12:00+08:00.
 */
public class RYHistoryItemBean {

    @SerializedName("message_type")
    private int messageType;

    @SerializedName("input")
    private String input;

    @SerializedName("sent_at")
    private String sentAt;

    @SerializedName("output")
    private Output output;

    public int getMessageType() {
        return messageType;
    }

    public String getInput() {
        return input;
    }

    public String getSentAt() {
        return sentAt;
    }

    public Output getOutput() {
        return output;
    }

    /**
     * The assistant's answer to the record's input; the part that matches the message type is set.
     */
    public static class Output {

        @SerializedName("recognition")
        private RYRecognitionResponseBean recognitionResponseBean;

        @SerializedName("item_tags")
        private RYItemTagsResponseBean itemTagsResponseBean;

        @SerializedName("question_answer")
        private RYQuestionAnswerHistoryBean questionAnswerHistoryBean;

        @SerializedName("card")
        private RYQuestionAnswerCardHistoryBean cardBean;

        @SerializedName("app_operate")
        private RYAppOperateResponseBean appOperateResponseBean;

        public RYRecognitionResponseBean getRecognitionResponseBean() {
            return recognitionResponseBean;
        }

        public RYItemTagsResponseBean getItemTagsResponseBean() {
            return itemTagsResponseBean;
        }

        public RYQuestionAnswerHistoryBean getRYQuestionAnswerHistoryBean() {
            return questionAnswerHistoryBean;
        }

        public RYQuestionAnswerCardHistoryBean getCardBean() {
            return cardBean;
        }

        public RYAppOperateResponseBean getAppOperateResponseBean() {
            return appOperateResponseBean;
        }
    }
}
