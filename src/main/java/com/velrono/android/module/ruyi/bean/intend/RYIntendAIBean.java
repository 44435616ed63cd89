/*
 * Holds one AI answer item for a list adapter and plays its text out typewriter style. Text
 * arrives whole through playDisplayTextAnimation, which expands it into every prefix, or in pieces
 * through changeText, which adds streamed snapshots. Both feed mTextQueue, and a main-looper
 * Handler walks that queue one entry per tick, publishing each entry to mDisplayingText. Once the
 * last entry is shown and mContentTextIsComplete is set, a delayed finish message moves mState to
 * STATE_FINISHED and fires the one-shot listener. Like and dislike choices and button visibility
 * are also exposed as LiveData, and a like change is sent to the server through RYVoteTask.
 */
package com.velrono.android.module.ruyi.bean.intend;

import android.arch.lifecycle.MutableLiveData;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velrono.android.application.VelronoApplication;
import com.velrono.android.basicarc.controller.IAdapterHelper;
import com.velrono.android.basicarc.util.VelronoLog;
import com.velrono.android.basicarc.util.Utils;
import com.velrono.android.module.ruyi.bean.response.RYGuideScene;
import com.velrono.android.module.ruyi.bean.response.RYTag;
import com.velrono.android.module.ruyi.interfaces.IStoppable;
import com.velrono.android.module.ruyi.request.RYVoteTask;
import com.velrono.android.module.ruyi.utils.RYUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RYIntendAIBean implements MultiItemEntity, IStoppable {

    public static final String TAG = RYIntendAIBean.class.getSimpleName();

    /**
     * Values of mState: THINKING is set at construction, TYPING while queued text is being shown,
     * and FINISHED once the finish message runs, or when typing is stopped or skipped.
     */
    public static final int STATE_THINKING = 0;
    public static final int STATE_TYPING = 1;
    public static final int STATE_FINISHED = 2;

    /**
     * Values of mLikeState; setLikeState ignores any other number.
     */
    public static final int LIKE_STATE_LIKE = 1;
    public static final int LIKE_STATE_NONE = 0;
    public static final int LIKE_STATE_DISLIKE = -1;

    /**
     * Pause between showing the last queued entry and moving to STATE_FINISHED, so the final text
     * stays on screen before the finish callback runs.
     */
    public static final int FINISH_TYPING_DELAY_MILLIS = 200;

    /**
     * Handler message codes: MSG_TYPE shows the next queue entry and MSG_TYPE_FINISH ends typing.
     */
    private static final int MSG_TYPE = 1;
    private static final int MSG_TYPE_FINISH = 2;

    /**
     * Gate read by setShow3Buttons; when it is false, every request to show the buttons is turned
     * into false.
     */
    private static final boolean sCanShowThreeButtons = true;

    private final MutableLiveData<Integer> mState = new MutableLiveData<>();

    /**
     * Whether more text can still arrive. The handler schedules the finish message only when this
     * is true and the last queue entry has been shown, so a streamed answer keeps waiting for
     * changeText until setTextComplete is called.
     */
    private boolean mContentTextIsComplete = false;

    /**
     * Reset to -1 whenever the queue is cleared for new text.
     */
    private int mCurrentQueueIndex = -1;//-1 before the first entry, then 0 - size-1
    /**
     * Snapshots of the text to show, in order. The handler reads them by index and never removes
     * any, so the queue is emptied only by the clear calls in the setters and in stopTyping.
     */
    private final LinkedList<String> mTextQueue = new LinkedList<>();
    private final MutableLiveData<String> mDisplayingText = new MutableLiveData<>();
    /**
     * Latest full text passed to any setter, returned by getCompleteText no matter how much of it
     * has been displayed yet.
     */
    private String mContentText = "";
    /**
     * One-shot callback: both finish paths set it to null after calling it, so a listener runs at
     * most once per assignment.
     */
    private OnTypingFinishedListener mOnTypingFinishedListener;

    private final MutableLiveData<Integer> mLikeState = new MutableLiveData<>();

    private final MutableLiveData<Boolean> mShow3Buttons = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mShowAnswerAgainButton = new MutableLiveData<>();

    private List<RYTag> mTagList;

    private String mInput;
    private String mMessageId;

    private List<RYGuideScene> mGuideScenes;

    private List<RYTag> mBoldTagList;

    private final MutableLiveData<Boolean> mShowGuideScenes = new MutableLiveData<>();

    /**
     * 是否使用自定义速度来播放文字
     */
    private boolean mUseCustomSpeed = false;
    /**
     * 自定义打字速度
     */
    private long mCustomSpeed = 50;
    /**
     * 引导话术的速度
     */
    private long mGuideSpeed = 50;

    /**
     * 记录当前guide已经 play 过
     */
    private boolean mGuidePlayed = false;

    /**
     * All typing runs on the main looper, so queue, index and LiveData updates happen on the main
     * thread. The public setters call setValue directly, so they must be called from the main
     * thread too.
     */
    private final Handler mHandler;

    {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String text;
                switch (msg.what) {
                    case MSG_TYPE:
                        if (!mTextQueue.isEmpty()) {
                            // The index advances before the text is shown. For the queue ["a",
                            // "ab", "abc"] starting at index -1, the first tick shows "a" and the
                            // second shows "ab". With a single entry, the clamp keeps the index
                            // at 0.
                            mCurrentQueueIndex++;

                            mCurrentQueueIndex = RYUtils.clamp(mCurrentQueueIndex, 0, mTextQueue.size() - 1);

                            text = mTextQueue.get(mCurrentQueueIndex);
                            text = Utils.nullToBlank(text);

                            mDisplayingText.setValue(text);
                        }
                        // Reached the end of the queue, which also holds for an empty queue, where
                        // -1 >= -1. No further tick is scheduled here. If the text is complete,
                        // the finish message is queued after FINISH_TYPING_DELAY_MILLIS; otherwise
                        // the loop idles until changeText or setTextComplete sends a new MSG_TYPE.
                        if (mCurrentQueueIndex >= mTextQueue.size() - 1) {
                            if (mContentTextIsComplete) {
                                VelronoLog.d(TAG, "handleMessage: finished typing");
                                // Dropping the pending messages first leaves only one finish
                                // message queued, so later ticks cannot trigger the finish twice.
                                removeMessages(MSG_TYPE);
                                removeMessages(MSG_TYPE_FINISH);
                                sendEmptyMessageDelayed(MSG_TYPE_FINISH, FINISH_TYPING_DELAY_MILLIS);
                            }
                        } else {
                            // Entries remain, so the next tick is scheduled. The delay is
                            // mCustomSpeed when custom speed is on, otherwise
                            // RYUtils.getTypeInterval(); both branches overwrite the initial 50.
                            long intervalMs = 50;
                            if (mUseCustomSpeed)
                                intervalMs = mCustomSpeed;
                            else intervalMs = RYUtils.getTypeInterval();
                            sendEmptyMessageDelayed(MSG_TYPE, intervalMs);
                        }
                        break;
                    case MSG_TYPE_FINISH:
                        VelronoLog.d(TAG, "handleMessage: MSG_TYPE_FINISH");
                        // Clearing both message types ensures nothing left in the handler can run
                        // after FINISHED is published.
                        removeMessages(MSG_TYPE);
                        removeMessages(MSG_TYPE_FINISH);
                        mState.setValue(STATE_FINISHED);

                        if (mOnTypingFinishedListener != null) {
                            mOnTypingFinishedListener.onTypingFinished();
                            mOnTypingFinishedListener = null;
                        }
                        break;
                }
            }
        };

        // Initial values, so observers see THINKING, empty text and no like choice before any text
        // arrives.
        mState.setValue(STATE_THINKING);
        mDisplayingText.setValue("");
        mLikeState.setValue(LIKE_STATE_NONE);
    }

    public interface OnTypingFinishedListener {
        /**
         * 打字执行完毕，并显示最后的消息时调用
         */
        void onTypingFinished();
    }

    public MutableLiveData<String> getDisplayingText() {
        return mDisplayingText;
    }

    /**
     * 执行打字动画
     */
    public void playDisplayTextAnimation(String text, OnTypingFinishedListener listener) {
        // Cancelling every pending message first stops an earlier animation or finish from acting
        // on the new text.
        mHandler.removeCallbacksAndMessages(null);

        text = Utils.nullToBlank(text);

        mContentText = text;
        mCurrentQueueIndex = -1;
        mTextQueue.clear();

        // A custom speed of zero or less skips the animation. The full text is shown at once and
        // the listener is called right away, before mState turns FINISHED, without going through
        // the handler.
        if (mUseCustomSpeed && mCustomSpeed <= 0) {
            mDisplayingText.setValue(text);
            mContentTextIsComplete = true;
            mOnTypingFinishedListener = listener;
            if (mOnTypingFinishedListener != null)
                mOnTypingFinishedListener.onTypingFinished();
            mOnTypingFinishedListener = null;
            mState.setValue(STATE_FINISHED);
            return;
        }

        // For "abc" the queue becomes ["a", "ab", "abc"], one tick per character. An empty text
        // gives an empty queue, so the first tick goes straight to the delayed finish.
        mTextQueue.addAll(getIncreasingLengthList(text));

        mDisplayingText.setValue("");
        // The whole text is already queued, so it is marked complete, and the handler finishes
        // once it reaches the last prefix.
        mContentTextIsComplete = true;

        mOnTypingFinishedListener = listener;

        // A null state is left as it is. Otherwise the state moves to TYPING, and setValue is
        // skipped when it is already TYPING so observers are not notified again.
        if (mState.getValue() != null) {
            if (mState.getValue() != STATE_TYPING) {
                mState.setValue(STATE_TYPING);
            }
        }

        sendTypeTextMsg();
    }

    /**
     * Builds every prefix of text, shortest first: a text of length n gives n entries, and null or
     * empty text gives an empty list.
     */
    public static List<String> getIncreasingLengthList(String text) {
        List<String> list = new ArrayList<>();
        if (text != null) {
            int length = text.length();
            for (int i = 1; i <= length; i++) {
                list.add(text.substring(0, i));
            }
        }
        return list;
    }

    /**
     * 显示全部文字，不要加载动画
     */
    public void setText(String text) {
        // Shows the whole text at once and empties the queue. The MSG_TYPE sent below finds
        // nothing to show; if mContentTextIsComplete is already true, it schedules the finish.
        // This method does not change that flag.
        text = Utils.nullToBlank(text);

        mDisplayingText.setValue(text);
        mContentText = text;

        mCurrentQueueIndex = -1;
        mTextQueue.clear();

        if (mState.getValue() != null) {
            if (mState.getValue() != STATE_TYPING) {
                mState.setValue(STATE_TYPING);
            }
        }

        sendTypeTextMsg();
    }

    /**
     * 在当前的“流式语句”末尾新增一段语句
     */
    public void changeText(String subText) {
        subText = Utils.nullToBlank(subText);

        // Each queue entry replaces the displayed text rather than being appended to it, so
        // subText must hold everything shown so far. It also becomes the complete text returned by
        // getCompleteText.
        mContentText = subText;
        mTextQueue.add(subText);

        if (mState.getValue() != null) {
            if (mState.getValue() != STATE_TYPING) {
                mState.setValue(STATE_TYPING);
            }
        }

        // Restarts the tick loop if it idled at the end of the queue. sendTypeTextMsg does nothing
        // while a tick is pending, so a burst of calls adds entries without speeding up the
        // typing.
        sendTypeTextMsg();
    }

    /**
     * 配合changeText()使用，先调用changeText()修改文字，后调用setTextComplete()让打字动画结束
     */
    public void setTextComplete() {
        // The tick sent after setting the flag makes an idle loop check the end of the queue again
        // and schedule the finish.
        mContentTextIsComplete = true;
        sendTypeTextMsg();
    }

    public void setOnTypeFinishListener(OnTypingFinishedListener listener) {
        mOnTypingFinishedListener = listener;
    }

    public MutableLiveData<Integer> getState() {
        return mState;
    }

    /**
     * Posts an immediate tick only when none is pending, keeping at most one MSG_TYPE in the
     * handler queue.
     */
    private void sendTypeTextMsg() {
        if (!mHandler.hasMessages(MSG_TYPE)) {
            mHandler.sendEmptyMessage(MSG_TYPE);
        }
    }

    public String getCompleteText() {
        return mContentText;
    }

    /**
     * Cancels pending ticks and the finish without touching the state, queue or listener. The
     * state can therefore stay TYPING, and a later changeText or setTextComplete resumes from the
     * current index.
     */
    @Override
    public void stop() {
        VelronoLog.d(TAG, "stop: ");

        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Unlike stop, this empties the queue and sets FINISHED directly without calling the finish
     * listener. mCurrentQueueIndex and the listener are left as they are.
     */
    public void stopTyping() {
        VelronoLog.d(TAG, "stopTyping: ");

        mTextQueue.clear();
        mHandler.removeCallbacksAndMessages(null);
        mState.setValue(STATE_FINISHED);
    }

    public void setShow3Buttons(boolean show) {
        if (!sCanShowThreeButtons) {
            show = false;
        }
        VelronoLog.d(TAG, "setShow3Buttons: show = " + show);
        mShow3Buttons.setValue(show);
    }

    public void setShowAnswerAgainButton(boolean show) {
        VelronoLog.d(TAG, "setShowAnswerAgainButton: show = " + show);
        mShowAnswerAgainButton.setValue(show);
    }

    /**
     * 设置喜欢、不喜欢的状态
     *
     * @param likeState LIKE_STATE_LIKE 为喜欢，LIKE_STATE_DISLIKE 为不喜欢，LIKE_STATE_NONE 为未选
     */
    public void setLikeState(int likeState) {
        // Values other than the three constants are ignored, and so is a repeat of the current
        // value, so a vote request goes out only on a real change.
        if (likeState != LIKE_STATE_LIKE && likeState != LIKE_STATE_NONE && likeState != LIKE_STATE_DISLIKE) {
            return;
        }
        if (mLikeState.getValue() != null) {
            if (likeState == mLikeState.getValue()) {
                return;
            }
        }

        mLikeState.setValue(likeState);

        requestLikeState(likeState);
    }

    private void requestLikeState(int likeState) {
        VelronoLog.d(TAG, "requestLikeState: likeState = " + likeState);

        // Sends the vote for mMessageId with the app-wide context. Both outcomes are only logged,
        // so a failed request leaves mLikeState at the new value.
        new RYVoteTask(VelronoApplication.instance, mMessageId, likeState, new IAdapterHelper<Void>() {
            @Override
            public void requestSuccess(Void data) {
                super.requestSuccess(data);
                VelronoLog.d(TAG, "requestLikeState requestSuccess: ");
            }

            @Override
            public void requestError(int code, String msg) {
                super.requestError(code, msg);
                VelronoLog.d(TAG, "requestLikeState requestError: code = " + code + ", msg = " + msg);
            }
        }).execute2();
    }

    public MutableLiveData<Integer> getLikeState() {
        return mLikeState;
    }

    public MutableLiveData<Boolean> getShow3Buttons() {
        return mShow3Buttons;
    }

    public MutableLiveData<Boolean> getShowAnswerAgainButton() {
        return mShowAnswerAgainButton;
    }

    /**
     * Reports view type 1 to the adapter, the same number as MSG_TYPE.
     */
    @Override
    public int getItemType() {
        return MSG_TYPE;
    }

    public void setTags(List<RYTag> tags) {
        mTagList = tags;
    }

    public List<RYTag> getTagList() {
        return mTagList;
    }

    public String getInput() {
        return mInput;
    }

    public void setInput(String input) {
        mInput = input;
    }

    public void setMessageId(String messageId) {
        mMessageId = messageId;
    }

    public void setGuideScenes(List<RYGuideScene> guideScenes) {
        mGuideScenes = guideScenes;
    }

    public List<RYTag> getBoldTagList() {
        return mBoldTagList;
    }

    public void setBoldTagList(List<RYTag> boldTagList) {
        mBoldTagList = boldTagList;
    }

    public void setShowGuideScenes(boolean show) {
        VelronoLog.d(TAG, "setShowGuideScenes: show = " + show);
        mShowGuideScenes.setValue(show);
    }

    public List<RYGuideScene> getGuideScenes() {
        return mGuideScenes;
    }

    public void setUseCustomSpeed(boolean useCustomSpeed) {
        this.mUseCustomSpeed = useCustomSpeed;
    }

    public MutableLiveData<Boolean> getShowGuideScenes() {
        return mShowGuideScenes;
    }

    public void setCustomSpeed(long speed) {
        mCustomSpeed = speed;
    }

    public void setGuideSpeed(long guideSpeed) {
        mGuideSpeed = guideSpeed;
    }

    public long getGuideSpeed() {
        return mGuideSpeed;
    }

    public boolean isGuidePlayed() {
        return mGuidePlayed;
    }

    public void setGuidePlayed(boolean guidePlayed) {
        mGuidePlayed = guidePlayed;
    }
}
