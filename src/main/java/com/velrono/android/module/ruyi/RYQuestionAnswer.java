/*
 * Runs one streamed question-and-answer exchange and writes the answer into an RYIntendAIBean as
 * it arrives. startQuestionAnswerTask builds the request headers and parameters, starts an
 * RYStreamTask and keeps it so that cancel() can stop it. Stream events go to
 * RYStreamOnEventListener, which grows the bean's text chunk by chunk and marks it complete at the
 * end. The listener also records success and the message id in a ShareData object supplied by the
 * caller.
 */
package com.velrono.android.module.ruyi;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrono.android.application.VelronoApplication;
import com.velrono.android.basicarc.util.VelronoConfig;
import com.velrono.android.basicarc.util.VelronoLog;
import com.velrono.android.basicarc.util.Utils;
import com.velrono.android.basicarc.util.exlibs.VelronoApiHelper;
import com.velrono.android.module.ruyi.bean.JSONBundleString;
import com.velrono.android.module.ruyi.bean.intend.RYIntendAIBean;
import com.velrono.android.module.ruyi.bean.response.RYConversationDataBean;
import com.velrono.android.module.ruyi.request.RYStreamTask;

import java.util.HashMap;
import java.util.Map;

public class RYQuestionAnswer {
    public static final String TAG = RYQuestionAnswer.class.getSimpleName();

    /**
     * Only the latest task is kept; a second start replaces this reference without cancelling the
     * earlier task.
     */
    private RYStreamTask mRYConversationTask;

    public void startQuestionAnswerTask(Context context, String url, RYIntendAIBean ryIntendAIBean,
                                        String conversationId,
                                        String input,
                                        String ori,
                                        String oriParam,
                                        String inputExpand,
                                        ShareData shareData
    ) {
        VelronoLog.d(TAG, "startQuestionAnswerTask: ");
        // A new listener is made for each request, so each task writes only to its own bean and
        // ShareData.
        mRYConversationTask = startStreamTask(context, url, conversationId, input, ori, oriParam, inputExpand, new RYStreamOnEventListener(ryIntendAIBean, shareData));
    }

    /**
     * Result holder shared between the caller and the listener. The listener sets the success flag
     * and the message id, and the callback given at construction receives this same object when
     * the stream finishes.
     */
    public static class ShareData {
        private OnDoneCallback mOnDoneCallback;
        private boolean mSuccess;
        private String mMessageId;

        public ShareData(OnDoneCallback onDoneCallback) {
            this.mOnDoneCallback = onDoneCallback;
        }

        public boolean isSuccess() {
            return mSuccess;
        }

        public void setSuccess(boolean success) {
            mSuccess = success;
        }

        public String getMessageId() {
            return mMessageId;
        }

        public void setMessageId(String mMessageId) {
            this.mMessageId = mMessageId;
        }

        /**
         * Does nothing when no callback was given.
         */
        public void dispatchDoneEvent() {
            if (mOnDoneCallback != null) {
                mOnDoneCallback.onDone(this);
            }
        }


        public interface OnDoneCallback {
            void onDone(ShareData shareData);
        }
    }

    private RYStreamTask startStreamTask(Context context,
                                         String url,
                                         String conversationId,
                                         String input,
                                         String ori,
                                         String oriParams,
                                         String inputExpand,
                                         RYStreamTask.OnEventListener onEventListener) {
        // init headers
        Map<String, String> headers = new HashMap<>();
        // Without a valid login the uid and verifyCode headers are still sent, as empty strings.
        if (Utils.isUserOAuthValid()) {
            headers.put("uid", String.valueOf(VelronoApplication.userAuthdata.id));
            headers.put("verifyCode", VelronoApplication.userAuthdata.verifyCode);
        } else {
            headers.put("uid", "");
            headers.put("verifyCode", "");
        }
        headers.put("source", String.valueOf(VelronoConfig.FLAG_SRC_ANDROID));
        headers.put("version", VelronoConfig.APP_VERSION_CODE);
        headers.put("devid", VelronoApiHelper.getInstance().getDeviceId());

        // params
        Bundle params = new Bundle();
        params.putString("conversation_id", conversationId);
        // Optional fields are added only when non-empty, while conversation_id and input are
        // always put, even when null.
        if (!TextUtils.isEmpty(inputExpand)) {
            params.putString("input_expand", inputExpand);
        }
        params.putString("input", input);
        if (!TextUtils.isEmpty(ori)) {
            params.putString("ori", ori);
        }
        if (!TextUtils.isEmpty(oriParams)) {
            // ori_params is wrapped in JSONBundleString and stored as a Serializable, unlike the
            // plain string fields.
            params.putSerializable("ori_params", new JSONBundleString(oriParams));
        }
        // Requests incremental output, which fits the listener's chunk-by-chunk handling in
        // onData.
        params.putBoolean("incremental_output", true);

        RYStreamTask task = new RYStreamTask(context, url, headers, params, onEventListener);
        // The task is already running when it is returned.
        task.start();
        return task;
    }

    public void cancel() {
        cancelConversationTask();
    }

    private void cancelConversationTask() {
        // Clearing the field makes repeated calls do nothing after the first.
        if (mRYConversationTask != null) {
            mRYConversationTask.cancel();
            mRYConversationTask = null;
        }
    }

    private static class RYStreamOnEventListener implements RYStreamTask.OnEventListener {
        private final RYIntendAIBean aiBean;
        private ShareData mShareData;

        RYStreamOnEventListener(RYIntendAIBean aiBean, ShareData shareData) {
            this.aiBean = aiBean;
            this.mShareData = shareData;
        }

        @Override
        public void onData(RYConversationDataBean data, boolean isFirstChar) {
            if (data == null) {
                return;
            }

            String dataStr = data.getContent();
            if (!TextUtils.isEmpty(dataStr)) {
                if (isFirstChar) {
                    aiBean.setText(dataStr);
                } else {
                    aiBean.changeText(dataStr);
                }
            }
        }

        @Override
        public void onDone(String messageId) {
            VelronoLog.d(TAG, "onDone: messageId = " + messageId);
            // ShareData is filled before dispatch, so the callback sees the success flag and the
            // id; the bean is marked complete after that.
            mShareData.setSuccess(true);
            mShareData.setMessageId(messageId);
            mShareData.dispatchDoneEvent();
            aiBean.setTextComplete();
        }

        @Override
        public void onError(String errorText, String messageId) {
            VelronoLog.d(TAG, "onError: errorString = " + errorText);
            // The apology text is applied only while the bean is still in the thinking state. The
            // null check runs first, so the comparison only sees a set value.
            if (aiBean.getState().getValue() != null && aiBean.getState().getValue() == RYIntendAIBean.STATE_THINKING) {
                aiBean.changeText("很抱歉，网络出现了问题，请再试一次");
            }
            // Records failure and the id, then completes the bean; the done callback is not
            // invoked on this path.
            mShareData.setSuccess(false);
            mShareData.setMessageId(messageId);
            aiBean.setTextComplete();
        }

    }
}
