/*
 * Holds the ordered item list for an assistant conversation screen and drives each turn of the
 * conversation. A user input appends a user item and an empty AI item. A recognition request then
 * returns a handler string that routes to an item-tags, app-operate, question-answer or
 * common-question request, and their callbacks type text into that AI item. Question answers can
 * later append a product card and a suggested-question item, in a fixed order. Every list change
 * goes through the add and remove helpers, which notify registered DataChangedListeners, while
 * ViewCallbacks drive the loading view and the product list. State lives in the singleton's fields
 * and two Handlers; reset() clears all of it on logout, on a new welcome and on screen
 * destruction.
 */
package com.velrono.android.module.ruyi;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velrono.android.basicarc.controller.IAdapterHelper;
import com.velrono.android.basicarc.controller.PageLoginController;
import com.velrono.android.basicarc.interfaces.ILoginStatusListener;
import com.velrono.android.basicarc.util.CollectionUtils;
import com.velrono.android.basicarc.util.VelronoLog;
import com.velrono.android.basicarc.util.Utils;
import com.velrono.android.module.appstate.AppStateManager;
import com.velrono.android.module.ruyi.bean.intend.RYAskBean;
import com.velrono.android.module.ruyi.bean.intend.RYIntendAIBean;
import com.velrono.android.module.ruyi.bean.intend.RYIntendAIHistoryBean;
import com.velrono.android.module.ruyi.bean.intend.RYIntendTimeBean;
import com.velrono.android.module.ruyi.bean.intend.RYIntendTimeSeparatorBean;
import com.velrono.android.module.ruyi.bean.intend.RYIntendUserBean;
import com.velrono.android.module.ruyi.bean.intend.RYIntendUserHistoryBean;
import com.velrono.android.module.ruyi.bean.intend.RYLoadingProductsBean;
import com.velrono.android.module.ruyi.bean.intend.RYSpacingBean;
import com.velrono.android.module.ruyi.bean.response.RYAppOperateResponseBean;
import com.velrono.android.module.ruyi.bean.response.RYCardItemTagsResponseBean;
import com.velrono.android.module.ruyi.bean.response.RYCardProductsResponseBean;
import com.velrono.android.module.ruyi.bean.response.RYGuideScene;
import com.velrono.android.module.ruyi.bean.response.RYHistoryItemBean;
import com.velrono.android.module.ruyi.bean.response.RYInitV6ResponseBean;
import com.velrono.android.module.ruyi.bean.response.RYInitV6ResponseWrapper;
import com.velrono.android.module.ruyi.bean.response.RYItemTagsResponseBean;
import com.velrono.android.module.ruyi.bean.response.RYItemsRecommendResponseBean;
import com.velrono.android.module.ruyi.bean.response.RYItemsRecommendResponseBean.RYRecommendItemsBean;
import com.velrono.android.module.ruyi.bean.response.RYQuestionAnswerCardHistoryBean;
import com.velrono.android.module.ruyi.bean.response.RYQuestionAnswerHistoryBean;
import com.velrono.android.module.ruyi.bean.response.RYRecognitionResponseBean;
import com.velrono.android.module.ruyi.interfaces.IStoppable;
import com.velrono.android.module.ruyi.main.RYInitV6DataManager;
import com.velrono.android.module.ruyi.request.RYAppOperateTask;
import com.velrono.android.module.ruyi.request.RYAskTask;
import com.velrono.android.module.ruyi.request.RYCardRecommendItemsTask;
import com.velrono.android.module.ruyi.request.RYHistoryTask;
import com.velrono.android.module.ruyi.request.RYItemTagsTask;
import com.velrono.android.module.ruyi.request.RYRecognitionTask;
import com.velrono.android.module.ruyi.utils.RYUtils;
import com.velrono.android.module.ruyi.webview.RYItemRecommendsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RYConversationDataManager {

    /**
     * Passed in for each user turn and used after typing ends: to scroll down, to go back to the
     * main page for the open-index command, or to open login when recognition fails with code
     * 10001.
     */
    public interface Callback {

        void tryToScrollToBottom();

        void showMain();

        void openLogin();
    }

    /**
     * Passed to loadHistory: openLogin runs when the history request fails with code 10001, and
     * onLoadHistoryFinish runs from the task's requestEnd hook.
     */
    public interface LoadHistoryCallback {

        void openLogin();

        void onLoadHistoryFinish();
    }

    /**
     * The loading callbacks go to every registered view callback, but showProductList goes only to
     * the one added most recently.
     */
    public interface ViewCallback {

        void onShowLoadingView();

        void onHideLoadingView();

        void showProductList();
    }

    /**
     * Mirrors each change of the item list; onItemRemoved receives the position the item had
     * before it was removed.
     */
    public interface DataChangedListener {

        void onItemRemoved(MultiItemEntity entity, int index);

        void onItemAppended(MultiItemEntity entity);

        void onItemsAppended(List<MultiItemEntity> items);

        void onItemInsertedAtFirst(MultiItemEntity entity);

        void onItemsInsertedAtFirst(List<MultiItemEntity> items);

        void onAllItemsRemoved();
    }


    /**
     * Runs when the recommendation page reports it has finished. It raises one of the two flags
     * that tryToShowProductList needs, so the list opens only once the tag text has also finished
     * typing.
     */
    private final RYItemRecommendsManager.OnItemRecommendsFinishListener mOnItemRecommendsFinishListener = new RYItemRecommendsManager.OnItemRecommendsFinishListener() {

        @Override
        public void onItemRecommendsFinish() {
            VelronoLog.d(TAG, "onItemRecommendsFinish: h5加载完成了");
            mMainGotRecommends = true;
            tryToShowProductList();
        }
    };

    /**
     * Opens the product list only when both flags are true. Each side calls this after setting its
     * own flag, so whichever of the page result and the finished tag typing comes second triggers
     * the switch.
     */
    public void tryToShowProductList() {
        VelronoLog.d(TAG, "tryToShowProductList: mMainGotRecommends = " + mMainGotRecommends + ", mTagTextCompleteDisplayed = "
                + mTagTextCompleteDisplayed);
        if (mMainGotRecommends && mTagTextCompleteDisplayed) {
            // Clears every pending post on mHandler, including the 2-second fallback from
            // handleItemTags, so the list isn't opened a second time when that timeout would fire.
            mHandler.removeCallbacksAndMessages(null);//移除mHandler中mainGotRecommends = true;
            if (mViewCallbacks.size() > 0) {
                // addViewCallback appends, so this picks the callback registered last.
                ViewCallback callback = mViewCallbacks.get(mViewCallbacks.size() - 1);
                if (callback != null) {
                    callback.showProductList();
                }
            }
            // Opening the list ends the turn: the working flag drops, the loading item goes away
            // and the spacing item returns to the end of the list.
            stopWorking();
            hideLoadingProducts();
            showSpacingView();
        }
    }

    public static final String TIPS_NETWORK_ERROR = "很抱歉，网络出现了问题，请再试一次";
    /**
     * Wait after the answer finishes typing before card and ask items may be inserted.
     */
    private static final long SHOW_CARD_ASK_DELAY = 100L;
    /**
     * 10 * 60 * 1000 = 600000 ms, which is ten minutes; a longer gap between time-stamped user
     * inputs adds a time item.
     */
    public static final long HISTORY_INTERVAL = 10 * 60 * 1000L;

    /**
     * Records which request of the current turn is in flight. stopConversation reads it to choose
     * what to cancel, and each handler's callbacks set it back to none.
     */
    public static final int PROCESS_TYPE_NONE = 0;
    public static final int PROCESS_TYPE_INTEND = 1;
    public static final int PROCESS_TYPE_APP_OPERATE = 2;
    public static final int PROCESS_TYPE_ITEM_TAGS = 3;
    public static final int PROCESS_TYPE_QUESTION_ANSWER = 4;

    /**
     * Command values an app-operate action may carry; any other command value is logged and
     * ignored.
     */
    public static final String COMMAND_OPEN_INDEX = "open_index";
    /**
     * Values of the recognition response's handler field that handleRecognitionResponse routes on;
     * any other value only shows the response tip.
     */
    public static final String HANDLER_ITEM_TAGS = "item_tags";
    public static final String HANDLER_QUESTION_ANSWER = "question_answer";
    public static final String HANDLER_APP_OPERATE = "app_operate";
    public static final String HANDLER_COMMON_QUESTION = "common_question_answer";
    public static final String COMMAND_LOGOUT = "logout";

    public static final String TAG = RYConversationDataManager.class.getSimpleName();
    /**
     * Created when the class initializes, so its Handlers bind to the Looper of the thread that
     * first uses the class, and the constructor's registrations happen once per process.
     */
    static RYConversationDataManager sInstance = new RYConversationDataManager();

    /**
     * The conversation in display order. Changes must go through appendItem, insertItem(s)AtFirst,
     * removeItem or clearItems so that listeners stay in step with it.
     */
    private final List<MultiItemEntity> mItems = new ArrayList<>();
    private final List<ViewCallback> mViewCallbacks = new ArrayList<>();
    private final List<DataChangedListener> mListeners = new ArrayList<>();
    /**
     * One reused loading item and one reused spacing item; the contains checks before appending
     * keep at most one of each in the list.
     */
    private final RYLoadingProductsBean mLoadingProductsBean = new RYLoadingProductsBean();
    private final RYSpacingBean mSpacingBean = new RYSpacingBean();
    /**
     * True from the start of recognition until a handler finishes or the turn is stopped; read
     * through isWorking.
     */
    private boolean mWorking;
    private int mCurrentProcessType = PROCESS_TYPE_NONE;
    /**
     * Next history page to request, starting at 1; it advances only when a page returns records.
     */
    private int mHistoryPage = 1;
    /**
     * Time of the most recent time item added for history, or -1 for none; history building
     * measures each record's gap from it.
     */
    private long mFirstUserInputTime = -1;
    /**
     * Latest user input time, or -1 for none. Because -1 makes the gap huge, the first input after
     * reset always gets a time item.
     */
    private long mLastUserInputTime = -1;
    /**
     * True while an answer is pending. It is written with setValue, which needs the main thread.
     */
    private final MutableLiveData<Boolean> mThinking = new MutableLiveData<>();
    /**
     * Carries the 2-second product fallback; cleared by tryToShowProductList, by each new input
     * and by reset.
     */
    private final Handler mHandler = new Handler();
    /**
     * Pending action that reveals the welcome item's guide scenes. It is nulled when a new input
     * starts, so a welcome that is still typing doesn't show them afterwards.
     */
    private Runnable mShowWelcomeAsk = null;
    private RYRecognitionTask mRYRecognitionTask;
    private RYItemTagsTask mItemTagsTask;
    private RYAppOperateTask mAppOperateTask;
    private RYQuestionAnswer mRYQuestionAnswer;
    private RYHistoryTask mHistoryTask;
    private RYAskTask mAskTask;
    private RYCardRecommendItemsTask mCardRecommendItemsTask;
    /**
     * Both flags must be true for tryToShowProductList. The first is set by the page-finished
     * listener; the second is set when the tag text finishes typing.
     */
    private boolean mMainGotRecommends;
    private boolean mTagTextCompleteDisplayed;

    /**
     * Posts the delayed release of card and ask items after an answer finishes or is stopped.
     */
    private Handler mShowCardAskHandler = new Handler();
    /**
     * Card and ask results are held here until their turn. A card may enter only after
     * mCanInsertCardData is set; an ask item needs both flags.
     */
    private RYCardProductsResponseBean mPendingCardData;
    private RYAskBean mPendingAskData;
    /**
     * Set by the delayed release after the answer text is done. It gates the card and, together
     * with mCanInsertAskData, the ask item.
     */
    boolean mCanInsertCardData;
    /**
     * Set when the card request ends, with or without data, so the ask item never lands before a
     * card that is still loading.
     */
    private boolean mCanInsertAskData;

    public RYConversationDataManager() {
        // Starts as false rather than null, so observers and setNotThinking read a definite value.
        mThinking.setValue(false);
        RYItemRecommendsManager.getInstance().registerItemRecommendsFinishListener(mOnItemRecommendsFinishListener);
        // Only logout acts here: it wipes the conversation through reset. Login and renew are
        // ignored.
        PageLoginController.registerListener(new ILoginStatusListener() {
            @Override
            public void onLoginSuccess(String loginSource) {

            }

            @Override
            public void onRenewSuccess() {

            }

            @Override
            public void onLogout() {
                VelronoLog.d(TAG, "onLogout: ");
                reset();
            }
        });
    }

    public static RYConversationDataManager getInstance() {
        return sInstance;
    }

    /**
     * Null and duplicate registrations are ignored, so each callback is notified once per event.
     */
    public void addViewCallback(ViewCallback callback) {
        if (callback != null && !mViewCallbacks.contains(callback)) {
            mViewCallbacks.add(callback);
        }
    }

    public void removeViewCallback(ViewCallback callback) {
        if (callback != null) {
            mViewCallbacks.remove(callback);
        }
    }

    /**
     * Null and duplicate registrations are ignored, so each listener gets each change once.
     */
    public void addListener(DataChangedListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(DataChangedListener listener) {
        if (listener != null) {
            mListeners.remove(listener);
        }
    }

    //circle loading的显示和消失

    private void callbackOnShowLoadingView() {
        // Iterates the live list, so callbacks must not add or remove view callbacks while being
        // notified.
        for (ViewCallback callback : mViewCallbacks) {
            callback.onShowLoadingView();
        }
    }

    private void callbackOnHideLoadingView() {
        for (ViewCallback callback : mViewCallbacks) {
            callback.onHideLoadingView();
        }
    }

    private void dispatchOnItemAppended(MultiItemEntity entity) {
        final List<DataChangedListener> listeners = new ArrayList<>(mListeners);

        //fix java.util.ConcurrentModificationException
        for (DataChangedListener listener : listeners) {
            listener.onItemAppended(entity);
        }
    }

    private void dispatchOnItemsAppended(List<MultiItemEntity> items) {
        final List<DataChangedListener> listeners = new ArrayList<>(mListeners);

        //fix java.util.ConcurrentModificationException
        for (DataChangedListener listener : listeners) {
            listener.onItemsAppended(items);
        }
    }

    private void dispatchOnItemInsertedAtFirst(MultiItemEntity entity) {
        final List<DataChangedListener> listeners = new ArrayList<>(mListeners);

        //fix java.util.ConcurrentModificationException
        for (DataChangedListener listener : listeners) {
            listener.onItemInsertedAtFirst(entity);
        }
    }

    private void dispatchOnItemsInsertedAtFirst(List<MultiItemEntity> items) {
        final List<DataChangedListener> listeners = new ArrayList<>(mListeners);

        //fix java.util.ConcurrentModificationException
        for (DataChangedListener listener : listeners) {
            listener.onItemsInsertedAtFirst(items);
        }
    }

    private void dispatchOnAllItemsRemoved() {
        final List<DataChangedListener> listeners = new ArrayList<>(mListeners);

        //fix java.util.ConcurrentModificationException
        for (DataChangedListener listener : listeners) {
            listener.onAllItemsRemoved();
        }
    }

    private void dispatchOnItemRemoved(int position, MultiItemEntity entity) {
        final List<DataChangedListener> listeners = new ArrayList<>(mListeners);

        //fix java.util.ConcurrentModificationException
        for (DataChangedListener listener : listeners) {
            listener.onItemRemoved(entity, position);
        }
    }

    /**
     * Stops every IStoppable item before the list is dropped, then sends a single all-removed
     * event instead of one event per item.
     */
    public void clearItems() {
        for (MultiItemEntity item : mItems) {
            if (item instanceof IStoppable) {
                IStoppable stoppable = (IStoppable) item;
                stoppable.stop();
            }
        }

        mItems.clear();
        dispatchOnAllItemsRemoved();
    }

    public void insertItemsAtFirst(List<MultiItemEntity> items) {
        if (items != null) {
            // The batch keeps its own order and goes in front of the current first item, so a page
            // of history loaded later ends up above pages loaded before it.
            mItems.addAll(0, items);
            dispatchOnItemsInsertedAtFirst(items);
        }
    }

    public void insertItemAtFirst(MultiItemEntity item) {
        if (item != null) {
            mItems.add(0, item);
            dispatchOnItemInsertedAtFirst(item);
        }
    }

    public void appendItem(MultiItemEntity item) {
        if (item != null) {
            mItems.add(item);
            dispatchOnItemAppended(item);
        }
    }

    public void appendItems(List<MultiItemEntity> items) {
        if (items != null) {
            mItems.addAll(items);
            dispatchOnItemsAppended(items);
        }
    }

    /**
     * Only the first occurrence is removed, and listeners get the index it had. For example,
     * removing the item at index 3 of 5 reports 3. An item that isn't in the list causes no event.
     */
    public void removeItem(MultiItemEntity item) {
        if (item != null) {
            int position = mItems.indexOf(item);
            if (position != -1) {
                mItems.remove(item);
                dispatchOnItemRemoved(position, item);
            }
        }
    }

    /**
     * Returns the live list itself; changes made through it bypass listener notification.
     */
    public List<MultiItemEntity> getItems() {
        return mItems;
    }

    //获取init接口时的tip，并开始建立新的对话。
    public void buildNewConversationList(RYInitV6ResponseBean.WelcomeBean welcomeBean, List<RYGuideScene> guideScenes) {
        // Clears earlier turns and tasks first, so even a null welcome leaves an empty
        // conversation.
        reset();

        if (welcomeBean == null) return;

        String tip = welcomeBean.getFormatTagStr();

        RYIntendAIBean aiBean = new RYIntendAIBean();
        aiBean.setGuideScenes(guideScenes);

        // Typing speeds come from the last init response; a missing or non-positive value falls
        // back to 50, so a welcome speed of 0 becomes 50.
        RYInitV6ResponseWrapper initResponseWrapper = RYInitV6DataManager.getInstance().getInitData().getValue();
        if (initResponseWrapper != null) {
            RYInitV6ResponseBean initV6ResponseBean = initResponseWrapper.getResponseBean();
            if (initV6ResponseBean != null) {
                long welcomeSpeed = initV6ResponseBean.getWelcomeSpeed();
                aiBean.setCustomSpeed(welcomeSpeed <= 0 ? 50 : welcomeSpeed);
                long guideSpeed = initV6ResponseBean.getGuideSpeed();
                aiBean.setGuideSpeed(guideSpeed <= 0 ? 50 : guideSpeed);
            }
        }

        aiBean.setUseCustomSpeed(true);

        aiBean.setBoldTagList(welcomeBean.getTagList());

        // The guide scenes appear only after the welcome tip finishes typing. The runnable runs
        // once and is then cleared, and insertUserInput or reset clearing it first keeps the
        // scenes hidden.
        mShowWelcomeAsk = () -> aiBean.setShowGuideScenes(true);//显示猜你想问。

        aiBean.playDisplayTextAnimation(tip, () -> {
            if (mShowWelcomeAsk != null) {
                mShowWelcomeAsk.run();
                mShowWelcomeAsk = null;
            }
        });

        appendItem(aiBean);
    }

    /**
     * Returns the manager to its initial state: items, pending Handler posts, input times, product
     * flags, every task, the card and ask buffers, the history page, the working and thinking
     * flags, and the process type.
     */
    private void reset() {
        VelronoLog.d(TAG, "reset: ");

        clearItems();

        mShowCardAskHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);

        mLastUserInputTime = -1;
        mFirstUserInputTime = -1;
        mMainGotRecommends = false;
        mTagTextCompleteDisplayed = false;
        mShowWelcomeAsk = null;

        cancelHistoryTask();
        cancelAskTask();
        cancelCardTask();

        resetCardAndAskData();

        cancelAppOperateTask();
        cancelItemTagsTask();
        cancelRecognitionTask();
        cancelQuestionAnswer();

        resetHistoryPage();
        stopWorking();
        setNotThinking();

        mCurrentProcessType = PROCESS_TYPE_NONE;
    }

    /**
     * Removes the trailing spacing item first, so the suggested-question item becomes the last
     * entry.
     */
    private void insertAskBean(RYAskBean askBean) {
        if (askBean == null) return;

        VelronoLog.d(TAG, "insertAskBean: ");
        hideSpacingView();
        appendItem(askBean);
    }

    /**
     * Like the ask item, the card replaces the spacing item at the end of the list.
     */
    private void insertCard(RYCardProductsResponseBean cardData) {
        if (cardData == null) return;

        VelronoLog.d(TAG, "insertCard: ");

        hideSpacingView();
        appendItem(cardData);
    }

    /**
     * Begins a turn: it clears what is left of the previous turn, may append a time item, appends
     * the user item and an empty AI item that later responses type into, then starts recognition.
     * Must run on the main thread, since it sets LiveData with setValue.
     */
    public void insertUserInput(Context context, final String conversationId, final String input,
                                final String ori, final String oriParams, Callback callback) {

        // Starts a new turn: cancels the previous turn's card and ask requests, its product
        // timeout and pending data, and removes its ask bean and product loading view. Only the
        // newest AI answer keeps its buttons.
        mShowCardAskHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        // Drops the loading item of an item-tags turn whose product list never opened.
        removeItem(mLoadingProductsBean);
        mMainGotRecommends = false;
        mTagTextCompleteDisplayed = false;
        mShowWelcomeAsk = null;

        cancelAskTask();
        cancelCardTask();
        resetCardAndAskData();
        removeAskBean();
        removeAIViewThreeButtons();
        hideSpacingView();

        //当插入userInput时，判断是否需要插入时间item。
        if (System.currentTimeMillis() - mLastUserInputTime > HISTORY_INTERVAL) {//大于时，才显示
            // With mLastUserInputTime at -1 the gap always exceeds ten minutes, so the first input
            // after reset gets a time item. An input 4 minutes after the last stamped one gets
            // none.
            RYIntendTimeBean timeBean = new RYIntendTimeBean();
            timeBean.setTime(System.currentTimeMillis());
            appendItem(timeBean);
            mLastUserInputTime = System.currentTimeMillis();
        }
        // The first stamp is kept once, so history loaded later compares its records against a
        // time already shown.
        if (mLastUserInputTime != -1 && mFirstUserInputTime == -1) {
            mFirstUserInputTime = mLastUserInputTime;
        }

        RYIntendUserBean userBean = new RYIntendUserBean(input);
        RYIntendAIBean aiBean = new RYIntendAIBean();
        aiBean.setInput(input);
        appendItem(userBean);
        appendItem(aiBean);

        // The spacing item stays at the end while the answer is pending.
        showSpacingView();

        mThinking.setValue(true);

        requestIntend(context, aiBean, conversationId, input, ori, oriParams, callback);
    }

    /**
     * Clears the action buttons on every AI item, so only the new turn's answer can show them.
     */
    private void removeAIViewThreeButtons() {
        for (int i = 0; i < mItems.size(); i++) {
            MultiItemEntity item = mItems.get(i);
            if (item instanceof RYIntendAIBean) {
                RYIntendAIBean aiBean = (RYIntendAIBean) item;
                aiBean.setShow3Buttons(false);
                aiBean.setShowAnswerAgainButton(false);
            }
        }
    }

    /**
     * Recognition decides how the input is handled. Success hands off to a handler request; a
     * failure ends the turn here with an error text and only the answer-again button.
     */
    private void requestIntend(Context context, RYIntendAIBean aiBean, final String conversationId,
                               final String input, final String ori, final String oriParams, Callback callback) {
        mRYRecognitionTask = new RYRecognitionTask(context, input, conversationId, ori, oriParams,
                new IAdapterHelper<RYRecognitionResponseBean>() {

                    @Override
                    public void requestSuccess(RYRecognitionResponseBean responseBean) {
                        VelronoLog.d(TAG, "requestIntend requestSuccess: ");
                        super.requestSuccess(responseBean);
                        mCurrentProcessType = PROCESS_TYPE_NONE;
                        if (responseBean == null) {
                            requestError(-1, "data is null!");
                            onlyShowAnswerAgain(aiBean, callback);
                        } else {
                            handleRecognitionResponse(context, aiBean, responseBean,
                                    conversationId, input, ori, oriParams, callback);
                        }
                    }

                    @Override
                    public void requestError(int code, String msg) {
                        super.requestError(code, msg);
                        VelronoLog.d(TAG, "requestIntend requestError: code = " + code + ", msg = " + msg);
                        mCurrentProcessType = PROCESS_TYPE_NONE;
                        //10001时显示服务端返回的提示，并在结束后打开登录
                        final boolean isLoginError = code == 10001;
                        String tip = isLoginError ? Utils.nullToBlank(msg) : null;
                        if (TextUtils.isEmpty(tip)) {
                            tip = TIPS_NETWORK_ERROR;
                        }
                        updateAIText(aiBean, tip, () -> {
                            onlyShowAnswerAgain(aiBean, callback);
                            if (isLoginError && callback != null) {
                                callback.openLogin();
                            }
                        });
                        stopWorking();
                        setNotThinking();
                    }
                });

        // The process type is set before execute, so stopConversation called while recognition is
        // pending cancels this task.
        startWorking();
        mCurrentProcessType = PROCESS_TYPE_INTEND;
        mRYRecognitionTask.execute2();
    }

    private void handleRecognitionResponse(Context context, RYIntendAIBean aiBean, RYRecognitionResponseBean responseBean,
                                           final String conversationId, final String input, final String ori, final String oriParams,
                                           Callback callback) {
        String handler = responseBean.getHandler();
        VelronoLog.d(TAG, "handleRecognitionResponse: handler = " + handler);
        // Working and thinking stay set here; each handler clears them when its own request
        // settles.
        switch (handler) {
            case HANDLER_ITEM_TAGS:
                handleItemTags(context, aiBean, conversationId, input, ori, oriParams, callback);
                break;
            case HANDLER_APP_OPERATE:
                handleAppOperate(context, aiBean, conversationId, input, ori, oriParams, callback);
                break;
            case HANDLER_QUESTION_ANSWER:
                handleQuestionAnswer(context, aiBean, conversationId, input, ori, oriParams, responseBean.getInputExpand(), callback);
                break;
            case HANDLER_COMMON_QUESTION:
                handleCommonQuestionAnswer(context, aiBean, conversationId, input, ori, oriParams, responseBean.getInputExpand(), callback);
                break;
            default:
                // An unknown handler ends the turn with the response's tip and no buttons.
                updateAIText(aiBean, responseBean.getTip());
                VelronoLog.d(TAG, "handleRecognitionResponse: unknown handler = " + handler);
                stopWorking();
                setNotThinking();
                break;
        }
    }

    /**
     * Item-tags flow: the tag text is typed into the AI item, then the loading item is shown until
     * the recommendation page reports or a 2-second fallback fires.
     */
    private void handleItemTags(Context context, RYIntendAIBean aiBean, final String conversationId,
                                final String input, final String ori, final String oriParams, Callback callback) {
        VelronoLog.d(TAG, "handleItemTags: ");
        mItemTagsTask = RYProductTagsManager.getInstance().requestItemTags(context, input, conversationId, ori, oriParams,
                new IAdapterHelper<RYItemTagsResponseBean>() {

                    @Override
                    public void requestSuccess(RYItemTagsResponseBean itemTagsResponseBean) {
                        super.requestSuccess(itemTagsResponseBean);
                        mCurrentProcessType = PROCESS_TYPE_NONE;
                        if (itemTagsResponseBean != null) {
                            // An empty tag list means no products: only the tip is typed and the
                            // turn ends.
                            if (CollectionUtils.isEmpty(itemTagsResponseBean.getTagList())) {
                                VelronoLog.d(TAG, "requestSuccess: tagList is empty");
                                updateAIText(aiBean, itemTagsResponseBean.getTip());
                                stopWorking();
                            } else {
                                // Once the tag text finishes typing, the loading item replaces the
                                // spacing item and this side's flag is set. If the page has
                                // already reported, the immediate tryToShowProductList opens the
                                // list and cancels the fallback.
                                aiBean.setTags(itemTagsResponseBean.getTagList());
                                updateAIText(aiBean, itemTagsResponseBean.getFormatTagString(), () -> {
                                    hideSpacingView();
                                    showLoadingProducts();
                                    VelronoLog.d(TAG, "handleItemTags onTypingFinished: ");
                                    //如果2s后，h5没有匹配上商品，则强制mainGotRecommends和tagCompleteDisplayed为true。
                                    mTagTextCompleteDisplayed = true;

                                    // Example: typing ends at time t and the page reports at t +
                                    // 0.5 s, so the listener opens the list and clears this post.
                                    // If the page never reports, both flags are forced at t + 2 s
                                    // and the list opens anyway.
                                    mHandler.postDelayed(() -> {
                                        VelronoLog.d(TAG, "handleItemTags requestSuccess: timeout");
                                        mTagTextCompleteDisplayed = true;
                                        mMainGotRecommends = true;
                                        tryToShowProductList();
                                    }, 2000);
                                    tryToShowProductList();
                                });
                            }
                        }

                        // Thinking clears as soon as the tag response arrives; on the tag path,
                        // working stays set until the product list opens.
                        setNotThinking();
                    }

                    @Override
                    public void requestError(int code, String msg) {
                        super.requestError(code, msg);
                        mCurrentProcessType = PROCESS_TYPE_NONE;
                        VelronoLog.d(TAG, "handleItemTags requestError: ");
                        updateAIText(aiBean, TIPS_NETWORK_ERROR, () -> onlyShowAnswerAgain(aiBean, callback));
                        stopWorking();
                        setNotThinking();
                    }
                });
        // Set only after the task is built; its success and error callbacks reset it to none.
        mCurrentProcessType = PROCESS_TYPE_ITEM_TAGS;
        mItemTagsTask.execute2();
    }

    /**
     * State for an error or a failed answer: no three buttons, only answer-again.
     */
    private void onlyShowAnswerAgain(RYIntendAIBean aiBean, Callback callback) {
        aiBean.setShow3Buttons(false);
        aiBean.setShowAnswerAgainButton(true);
        if (callback != null) callback.tryToScrollToBottom();
    }

    /**
     * State for a successful answer: all three buttons plus answer-again.
     */
    private void showThreeButtons(RYIntendAIBean aiBean, Callback callback) {
        aiBean.setShow3Buttons(true);
        aiBean.setShowAnswerAgainButton(true);
        if (callback != null) callback.tryToScrollToBottom();
    }

    /**
     * Question-answer flow: RYQuestionAnswer streams the answer into the AI item. When the stream
     * reports done, the card and ask requests start with the returned message id. When typing
     * finishes, the buttons are chosen by success and the card and ask release is scheduled.
     */
    private void handleQuestionAnswer(Context context, RYIntendAIBean aiBean, final String conversationId,
                                      final String input, final String ori, final String oriParams,
                                      final String inputExpand, Callback callback) {
        VelronoLog.d(TAG, "handleQuestionAnswer: conversationId = " + conversationId);

        // Only one answer stream runs at a time.
        cancelQuestionAnswer();

        // ShareData carries the message id and the success state from the stream to the typing
        // listener; its done hook starts the card and ask requests.
        RYQuestionAnswer.ShareData shareData = new RYQuestionAnswer.ShareData(shareData1 -> {
            VelronoLog.d(TAG, "handleQuestionAnswer: onDone");
            String messageId = shareData1.getMessageId();
            getCard(context, input, conversationId, messageId, ori, oriParams);
            ask(context, input, conversationId);
        });

        aiBean.setOnTypeFinishListener(() -> {
            mCurrentProcessType = PROCESS_TYPE_NONE;
            String messageId = shareData.getMessageId();
            aiBean.setMessageId(messageId);
            VelronoLog.d(TAG, "handleQuestionAnswer setOnTypeFinishListener: messageId = " + messageId + "， success = " + shareData.isSuccess());
            if (shareData.isSuccess()) {
                showThreeButtons(aiBean, callback);
            } else {
                onlyShowAnswerAgain(aiBean, callback);
            }

            // The card enters SHOW_CARD_ASK_DELAY after the answer finishes typing, or as soon as
            // it arrives if that is later. The ask item follows only after the card request has
            // ended. Example: a card that arrives before typing ends is held and inserted at
            // release; an ask result that arrives before the card request ends waits for that
            // request's callback.
            mShowCardAskHandler.postDelayed(() -> {
                mCanInsertCardData = true;
                tryToInsertCardData();
                tryToInsertAskData();
            }, SHOW_CARD_ASK_DELAY);

            setNotThinking();
            stopWorking();
        });

        final String url = "https://chat-api.example/v6/questionanswer";
        // Clears the flags and buffers before the stream starts, so results left from before can't
        // be inserted in this turn.
        resetCardAndAskData();

        startQuestionAnswerTask(context, url, aiBean, conversationId, input, ori, oriParams, inputExpand, shareData);
    }

    private void resetCardAndAskData() {
        mCanInsertCardData = false;
        mCanInsertAskData = false;
        mPendingCardData = null;
        mPendingAskData = null;
    }

    /**
     * Same as handleQuestionAnswer, except that the done hook starts no card or ask request and no
     * release is posted, so this turn adds no card or ask item.
     */
    private void handleCommonQuestionAnswer(Context context, RYIntendAIBean aiBean, final String conversationId,
                                            final String input, final String ori, final String oriParams,
                                            final String inputExpand, Callback callback) {
        VelronoLog.d(TAG, "handleCommonQuestionAnswer: conversationId = " + conversationId);

        cancelQuestionAnswer();

        RYQuestionAnswer.ShareData shareData = new RYQuestionAnswer.ShareData(shareData1 -> {
            VelronoLog.d(TAG, "handleCommonQuestionAnswer onDone: ");
        });

        aiBean.setOnTypeFinishListener(() -> {
            mCurrentProcessType = PROCESS_TYPE_NONE;
            String messageId = shareData.getMessageId();
            aiBean.setMessageId(messageId);
            VelronoLog.d(TAG, "handleCommonQuestionAnswer setOnTypeFinishListener: messageId = " + messageId + "， success = " + shareData.isSuccess());
            if (shareData.isSuccess()) {
                showThreeButtons(aiBean, callback);
            } else {
                onlyShowAnswerAgain(aiBean, callback);
            }

            setNotThinking();
            stopWorking();
        });

        final String url = "https://chat-api.example/v6/commonquestionanswer";
        startQuestionAnswerTask(context, url, aiBean, conversationId, input, ori, oriParams, inputExpand, shareData);
    }

    private void startQuestionAnswerTask(Context context, String url, RYIntendAIBean aiBean, final String conversationId,
                                         final String input, final String ori, final String oriParams,
                                         final String inputExpand, RYQuestionAnswer.ShareData shareData) {
        VelronoLog.d(TAG, "startQuestionAnswerTask: start");
        // Replaces the stored handle, so cancelQuestionAnswer and stopConversation reach this
        // stream.
        mRYQuestionAnswer = new RYQuestionAnswer();
        mCurrentProcessType = PROCESS_TYPE_QUESTION_ANSWER;
        mRYQuestionAnswer.startQuestionAnswerTask(context, url, aiBean, conversationId, input, ori, oriParams, inputExpand, shareData);
    }

    /**
     * On success the card is buffered and the ask item is allowed; on error only the ask item is
     * allowed. Both paths try to insert, and insertion still waits for mCanInsertCardData.
     */
    private void getCard(Context context, String input, final String conversationId,
                         String messageId, final String ori, final String oriParams) {
        VelronoLog.d(TAG, "getCard: ");
        cancelCardTask();
        mCardRecommendItemsTask = new RYCardRecommendItemsTask(context, input, conversationId, messageId, ori, oriParams, new IAdapterHelper<RYCardProductsResponseBean>(){

            @Override
            public void requestSuccess(RYCardProductsResponseBean data) {
                super.requestSuccess(data);
                VelronoLog.d(TAG, "getCard requestSuccess: ");
                mPendingCardData = data;
                mCanInsertAskData = true;
                // The card is tried before the ask item, so when both are released at once the
                // card goes in first.
                tryToInsertCardData();
                tryToInsertAskData();
            }

            @Override
            public void requestError(int code, String msg) {
                super.requestError(code, msg);
                VelronoLog.d(TAG, "getCard requestError: code = " + code + ", msg = " + msg);
                mCanInsertAskData = true;
                tryToInsertAskData();
            }
        });
        mCardRecommendItemsTask.execute2();
    }

    /**
     * Inserts the buffered card once and clears the buffer, so calls from both the release post
     * and the request callback can't add it twice.
     */
    final void tryToInsertCardData() {
        VelronoLog.d(TAG, "tryToInsertCardData: mCanInsertCardData = " + mCanInsertCardData);
        if (mCanInsertCardData) {
            if (mPendingCardData != null) {
                insertCard(mPendingCardData);
                mPendingCardData = null;
            }
        }
    }

    final void tryToInsertAskData() {
        VelronoLog.d(TAG, "tryToInsertAskData: mCanInsertCardData = " + mCanInsertCardData + ", mCanInsertAskData = " + mCanInsertAskData);
        // Requires both the release and a finished card request, which keeps the ask item below
        // any card of the same turn.
        if (mCanInsertCardData && mCanInsertAskData) {
            if (mPendingAskData != null) {
                insertAskBean(mPendingAskData);
                mPendingAskData = null;
            }
        }
    }

    /**
     * An empty or null suggestion list adds nothing, and errors are only logged, so a failed ask
     * request leaves no item.
     */
    private void ask(Context context, String input, final String conversationId) {
        VelronoLog.d(TAG, "ask: ");
        cancelAskTask();
        mAskTask = new RYAskTask(context, input, conversationId, new IAdapterHelper<List<String>>() {

            @Override
            public void requestSuccess(List<String> data) {
                super.requestSuccess(data);
                VelronoLog.d(TAG, "RYAskTask requestSuccess: ");
                if (!CollectionUtils.isEmpty(data)) {
                    mPendingAskData = new RYAskBean(data);
                    tryToInsertAskData();
                }
            }

            @Override
            public void requestError(int code, String msg) {
                super.requestError(code, msg);
                VelronoLog.d(TAG, "RYAskTask requestError: code = " + code + ", msg = " + msg);
            }
        });
        mAskTask.execute2();
    }

    /**
     * App-operate flow: the tip is typed first, and only when typing ends are the actions run in
     * list order.
     */
    private void handleAppOperate(Context context, final RYIntendAIBean aiBean, final String conversationId,
                                  final String input, final String ori, final String oriParams, final Callback callback) {
        VelronoLog.d(TAG, "handleAppOperate: ");
        mAppOperateTask = new RYAppOperateTask(context, input, conversationId, ori, oriParams, new IAdapterHelper<RYAppOperateResponseBean>() {

            @Override
            public void requestSuccess(RYAppOperateResponseBean data) {
                super.requestSuccess(data);
                mCurrentProcessType = PROCESS_TYPE_NONE;
                if (data != null) {
                    // Without a usable action only the tip is typed and nothing runs.
                    if (isValidActions(data.getActions())) {
                        VelronoLog.d(TAG, "requestSuccess: actions are valid");
                        updateAIText(aiBean, data.getTip(), () -> {
                            List<RYAppOperateResponseBean.Action> actions = data.getActions();
                            for (RYAppOperateResponseBean.Action action : actions) {
                                if (action == null) continue;

                                VelronoLog.d(TAG, "handleAppOperate onTypingFinished: action = " + action);
                                String type = action.getType();

                                // nullToBlank turns a null type into a blank string, so the string
                                // switch falls to default instead of throwing.
                                switch (Utils.nullToBlank(type)) {
                                    case "scheme"://调用其他页面
                                        // Opens the scheme on the top active activity in a later
                                        // message, after this typing callback has returned.
                                        new Handler().post(() ->
                                                Utils.openVelronoScheme(AppStateManager.getInstance().getTopActiveActivity(), action.getValue()));
                                        break;
                                    case "command":// 暂时只支持这两个命令
                                        String value = action.getValue();
                                        switch (Utils.nullToBlank(value)) {
                                            case COMMAND_OPEN_INDEX:
                                                VelronoLog.d(TAG, "handleAppOperate onTypingFinished: finish()");
                                                if (callback != null)
                                                    callback.showMain();
                                                break;
                                            case COMMAND_LOGOUT://退出登录
                                                VelronoLog.d(TAG, "handleAppOperate onTypingFinished: logout");
                                                PageLoginController.onLogout(context);
                                                break;
                                            default:
                                                VelronoLog.d(TAG, "requestSuccess: unsupported command = " + value);
                                                break;
                                        }
                                        break;
                                    default:
                                        VelronoLog.d(TAG, "requestSuccess: invalid type = " + type);
                                        break;
                                }
                            }
                        });
                    } else {
                        VelronoLog.d(TAG, "requestSuccess: actions are invalid");
                        updateAIText(aiBean, data.getTip());
                    }
                }
                // The turn counts as finished as soon as the response arrives, even though the
                // actions run later when typing ends.
                stopWorking();
                setNotThinking();
            }

            // True when at least one non-null action has type command or scheme and a non-empty
            // value. For example, [null, {scheme, ""}, {command, "logout"}] is valid; [{scheme,
            // ""}] is not.
            private boolean isValidActions(List<RYAppOperateResponseBean.Action> actions) {
                if (!CollectionUtils.isEmpty(actions)) {
                    for (RYAppOperateResponseBean.Action action : actions) {
                        if (action == null) continue;
                        String type = action.getType();
                        if ((TextUtils.equals(type, "command") || TextUtils.equals(type, "scheme"))
                                && !TextUtils.isEmpty(action.getValue())) return true;
                    }
                }
                return false;
            }

            @Override
            public void requestError(int code, String msg) {
                super.requestError(code, msg);
                VelronoLog.d(TAG, "handleAppOperate requestError: ");
                mCurrentProcessType = PROCESS_TYPE_NONE;
                updateAIText(aiBean, TIPS_NETWORK_ERROR, () -> onlyShowAnswerAgain(aiBean, callback));
                stopWorking();
                setNotThinking();
            }
        });
        mCurrentProcessType = PROCESS_TYPE_APP_OPERATE;
        mAppOperateTask.execute2();
    }

    private void updateAIText(RYIntendAIBean aiBean, String text) {
        updateAIText(aiBean, text, null);
    }

    /**
     * All AI text goes through the bean's typing animation, and the listener, when given, runs
     * once that animation ends.
     */
    private void updateAIText(RYIntendAIBean aiBean, String text, RYIntendAIBean.OnTypingFinishedListener listener) {
        VelronoLog.d(TAG, "updateAIText: " + "text = " + text);
        aiBean.playDisplayTextAnimation(text, listener);
    }

    /**
     * Removes the first item whose item type is the ask type; each new input runs this before
     * another ask item can be added.
     */
    public void removeAskBean() {
        MultiItemEntity askEntity = null;
        for (MultiItemEntity entity : mItems) {
            if (entity.getItemType() == RYAskBean.ITEM_TYPE) {
                askEntity = entity;
                break;
            }
        }
        if (askEntity != null) {
            removeItem(askEntity);
        }
    }

    /**
     * Each cancel helper clears its field, so a second cancel or a later reset does nothing.
     */
    private void cancelRecognitionTask() {
        if (mRYRecognitionTask != null) {
            mRYRecognitionTask.cancelAndClean();
            mRYRecognitionTask = null;
        }
    }

    private void cancelItemTagsTask() {
        if (mItemTagsTask != null) {
            mItemTagsTask.cancelAndClean();
            mItemTagsTask = null;
        }
    }

    private void cancelAppOperateTask() {
        if (mAppOperateTask != null) {
            mAppOperateTask.cancelAndClean();
            mAppOperateTask = null;
        }
    }

    private void cancelQuestionAnswer() {
        if (mRYQuestionAnswer != null) {
            mRYQuestionAnswer.cancel();
            mRYQuestionAnswer = null;
        }
    }

    private void cancelAskTask() {
        if (mAskTask != null) {
            mAskTask.cancelAndClean();
            mAskTask = null;
        }
    }

    private void cancelCardTask() {
        if (mCardRecommendItemsTask != null) {
            mCardRecommendItemsTask.cancelAndClean();
            mCardRecommendItemsTask = null;
        }
    }

    private void cancelHistoryTask() {
        if (mHistoryTask != null) {
            mHistoryTask.cancelAndClean();
            mHistoryTask = null;
        }
    }

    private void startWorking() {
        if (!mWorking) {
            VelronoLog.d(TAG, "startWorking: ");
            mWorking = true;
        }
    }

    private void stopWorking() {
        if (mWorking) {
            VelronoLog.d(TAG, "stopWorking: ");
            mWorking = false;
        }
    }

    /**
     * Writes only when the value is currently true, so observers aren't notified again with the
     * same false.
     */
    private void setNotThinking() {
        if (Boolean.TRUE.equals(mThinking.getValue())) {
            VelronoLog.d(TAG, "setNotThinking: ");
            mThinking.setValue(false);
        }
    }

    public boolean isWorking() {
        return mWorking;
    }

    private void resetHistoryPage() {
        VelronoLog.d(TAG, "resetHistoryPage: ");
        mHistoryPage = 1;
    }

    private void incrementHistoryPage() {
        mHistoryPage++;
        VelronoLog.d(TAG, "incrementHistoryPage: page = " + mHistoryPage);
    }

    /**
     * Requests page mHistoryPage and prepends the result, after cancelling any earlier history
     * request. Only a non-empty page advances the counter, so asking again after an empty page
     * repeats the same page.
     */
    public void loadHistory(Context context, final String conversationId, final LoadHistoryCallback loadHistoryCallback) {
        cancelHistoryTask();
        mHistoryTask = new RYHistoryTask(context, conversationId, mHistoryPage, new IAdapterHelper<List<RYHistoryItemBean>>() {

            @Override
            public void requestSuccess(List<RYHistoryItemBean> data) {
                super.requestSuccess(data);
                VelronoLog.d(TAG, "RYHistoryTask requestSuccess: ");
                if (CollectionUtils.isEmpty(data)) {
                    VelronoLog.d(TAG, "RYHistoryTask requestSuccess: no more histories");
                } else {
                    // Page 1 also gets the separator that divides history from the live
                    // conversation.
                    List<MultiItemEntity> historyItems = buildHistoryItems(mHistoryPage, data);
                    insertItemsAtFirst(historyItems);
                    incrementHistoryPage();
                }
            }

            @Override
            public void requestError(int code, String msg) {
                super.requestError(code, msg);
                VelronoLog.d(TAG, "RYHistoryTask requestError: code = " + code + ", msg = " + msg);

                if (code == 10001 && loadHistoryCallback != null) {
                    loadHistoryCallback.openLogin();
                }
            }

            @Override
            public void requestEnd() {
                super.requestEnd();
                if (loadHistoryCallback != null) {
                    loadHistoryCallback.onLoadHistoryFinish();
                }
            }
        });

        mHistoryTask.execute2();
    }

    /**
     * Turns one page of records into items. Records are read from last to first, and each record's
     * pieces are pushed in reverse (answers, then user, then time); the whole list is then
     * reversed. The result keeps the records' order, each shown as a time item, a user item, then
     * its answer items.
     */
    private List<MultiItemEntity> buildHistoryItems(int page, List<RYHistoryItemBean> data) {
        List<MultiItemEntity> items = new ArrayList<>();

        for (int i = data.size() - 1; i >= 0; i--) {//倒序处理数据，保证时间的正确性。
            RYHistoryItemBean historyData = data.get(i);

            // The message type decides which output field is read; other types add only the user
            // item and time.
            int messageType = historyData.getMessageType();
            RYHistoryItemBean.Output output = historyData.getOutput();

            if (output != null) {
                switch (messageType) {
                    case 0:

                        RYIntendAIHistoryBean aiHistoryBean = new RYIntendAIHistoryBean();
                        aiHistoryBean.setInput(historyData.getInput());
                        RYRecognitionResponseBean recognitionBean = output.getRecognitionResponseBean();

                        // The AI item is added even without a recognition output, in which case it
                        // has no text.
                        items.add(aiHistoryBean);

                        if (recognitionBean != null) {
                            aiHistoryBean.setText(recognitionBean.getTip());
                        }

                        break;
                    case 1:
                        aiHistoryBean = new RYIntendAIHistoryBean();
                        aiHistoryBean.setInput(historyData.getInput());
                        items.add(aiHistoryBean);

                        RYItemTagsResponseBean tagsBean = output.getItemTagsResponseBean();

                        if (tagsBean != null) {
                            if (CollectionUtils.isEmpty(tagsBean.getTagList())) {
                                aiHistoryBean.setText(tagsBean.getTip());
                            } else {
                                aiHistoryBean.setText(tagsBean.getFormatTagString());
                                aiHistoryBean.setTagList(tagsBean.getTagList());
                            }
                        }

                        break;
                    case 2:
                    case 4:
                        // The card is pushed before the answer, so after the final reversal the
                        // answer comes first and the card follows it. A card is kept only if it
                        // has tag text and at least one item.
                        RYQuestionAnswerHistoryBean questionAnswerBean = output.getRYQuestionAnswerHistoryBean();
                        RYQuestionAnswerCardHistoryBean cardBean = output.getCardBean();
                        if (cardBean != null) {
                            RYCardItemTagsResponseBean cardItemTagsResponseBean = cardBean.getTags();
                            List<RYRecommendItemsBean> recommendItemsBeans = cardBean.getItems();
                            if (cardItemTagsResponseBean != null && cardItemTagsResponseBean.getFormatTagString() != null
                                    && recommendItemsBeans != null && recommendItemsBeans.size() > 0) {
                                items.add(convertToProductsResponseBean(historyData, cardItemTagsResponseBean, recommendItemsBeans));
                            }
                        }

                        if (questionAnswerBean != null) {
                            String answer = questionAnswerBean.getAnswer();
                            if (!TextUtils.isEmpty(answer)) {
                                aiHistoryBean = new RYIntendAIHistoryBean();
                                aiHistoryBean.setText(answer);
                                aiHistoryBean.setInput(historyData.getInput());
                                items.add(aiHistoryBean);
                            }
                        }
                        break;
                    case 3:

                        RYAppOperateResponseBean appOperateResponseBean = output.getAppOperateResponseBean();

                        if (appOperateResponseBean != null) {
                            String tip = appOperateResponseBean.getTip();
                            if (!TextUtils.isEmpty(tip)) {
                                aiHistoryBean = new RYIntendAIHistoryBean();
                                aiHistoryBean.setInput(historyData.getInput());
                                aiHistoryBean.setText(tip);
                                items.add(aiHistoryBean);
                            }
                        }

                        break;
                    default:
                        break;
                }
            }

            String input = historyData.getInput();
            if (!TextUtils.isEmpty(input)) {
                RYIntendUserHistoryBean userHistoryBean = new RYIntendUserHistoryBean();

                userHistoryBean.setInput(input);
                items.add(userHistoryBean);

                // A result of -1 is treated as no time: the record gets no time item and neither
                // stamp changes.
                long time = RYUtils.getDateMilliseconds(RYUtils.getDateStr(historyData.getSentAt()));

                if (time != -1) {
                    // Keeping the latest history time here means a new input within ten minutes of
                    // it gets no time item.
                    if (time > mLastUserInputTime) {
                        mLastUserInputTime = time;
                    }

                    // A time item is added for the first stamped record, or when a record is more
                    // than ten minutes from the last stamp. Processing minutes 60, 55 and 40: 60
                    // gets one, 55 is 5 minutes away and gets none, and 40 is 20 minutes from 60
                    // and gets one. Math.abs makes this work in either time direction.
                    if (mFirstUserInputTime < 0 || Math.abs(time - mFirstUserInputTime) > HISTORY_INTERVAL) {
                        RYIntendTimeBean bean = new RYIntendTimeBean();
                        bean.setTime(time);
                        items.add(bean);
                        // The stamp moves only when a time item is added, so gaps are measured
                        // from the last shown time, not from the previous record.
                        mFirstUserInputTime = time;
                    }
                }
            }
        }

        Collections.reverse(items);//因为反向处理数据，所以在这里颠倒为正确顺序

        if (!CollectionUtils.isEmpty(items) && page == 1) {//第一次加载了历史记录，在历史记录和新的对话之间插入分隔符
            // Added after the reversal, so the separator is the page's last item and sits right
            // above the conversation already on screen.
            items.add(new RYIntendTimeSeparatorBean());
        }

        return items;
    }

    /**
     * Builds a card item from a history record. Only each recommended item's value is copied into
     * a new bean, and null entries are skipped.
     */
    private RYCardProductsResponseBean convertToProductsResponseBean(RYHistoryItemBean historyData,
                                                                     RYCardItemTagsResponseBean cardItemTagsResponseBean, List<RYRecommendItemsBean> recommendItemsBeans) {
        RYCardProductsResponseBean cardProductsResponseBean = new RYCardProductsResponseBean();
        cardProductsResponseBean.setInput(historyData.getInput());
        cardProductsResponseBean.setTagsResponseBean(cardItemTagsResponseBean);
        RYItemsRecommendResponseBean recommendResponseBean = new RYItemsRecommendResponseBean();
        List<RYRecommendItemsBean> beans = new ArrayList<>();
        if (recommendItemsBeans != null) {
            for (RYRecommendItemsBean tempBean : recommendItemsBeans) {
                if (tempBean == null) continue;
                RYRecommendItemsBean cardBean = new RYRecommendItemsBean();
                cardBean.setValue(tempBean.getValue());
                beans.add(cardBean);
            }
        }
        recommendResponseBean.setItems(beans);
        cardProductsResponseBean.setRecommendResponseBean(recommendResponseBean);
        return cardProductsResponseBean;
    }

    /**
     * The item is appended only if absent, but the view callbacks are notified on every call.
     */
    public void showLoadingProducts() {
        VelronoLog.d(TAG, "showLoadingProducts: ");
        if (!mItems.contains(mLoadingProductsBean)) {
            appendItem(mLoadingProductsBean);
        }
        callbackOnShowLoadingView();
    }

    /**
     * removeItem does nothing if the item is absent, while the hide callbacks still fire.
     */
    public void hideLoadingProducts() {
        VelronoLog.d(TAG, "hideLoadingProducts: ");
        removeItem(mLoadingProductsBean);
        callbackOnHideLoadingView();
    }

    private void showSpacingView() {
        VelronoLog.d(TAG, "showSpacingView: ");
        if (!mItems.contains(mSpacingBean)) appendItem(mSpacingBean);
    }

    private void hideSpacingView() {
        VelronoLog.d(TAG, "hideSpacingView: ");
        removeItem(mSpacingBean);
    }

    /**
     * Screen teardown resets everything, including pending posts and running tasks.
     */
    public void onMainDestroy() {
        VelronoLog.d(TAG, "onMainDestroy: ");
        reset();
    }

    /**
     * Stops the turn in progress according to mCurrentProcessType: the matching task is cancelled
     * and the newest AI item shows the stop text. With no process in flight, only the thinking and
     * working flags drop.
     */
    public void stopConversation(Callback callback) {
        VelronoLog.d(TAG, "stopConversation: ");
        mThinking.setValue(false);

        RYIntendAIBean lastAIBean = getLastAIBean();
        switch (mCurrentProcessType) {
            case PROCESS_TYPE_INTEND:
                cancelRecognitionTask();
                if (lastAIBean != null) {
                    lastAIBean.playDisplayTextAnimation("已停止回答", null);
                }
                break;
            case PROCESS_TYPE_APP_OPERATE:
                cancelAppOperateTask();
                if (lastAIBean != null) {
                    lastAIBean.playDisplayTextAnimation("已停止回答", null);
                }
                break;
            case PROCESS_TYPE_ITEM_TAGS:
                cancelItemTagsTask();
                if (lastAIBean != null) {
                    lastAIBean.playDisplayTextAnimation("已停止回答", null);
                }
                break;
            case PROCESS_TYPE_QUESTION_ANSWER:
                cancelQuestionAnswer();
                if (lastAIBean != null) {
                    // For a streamed answer: if nothing has been typed yet it is replaced by the
                    // stop text; otherwise typing halts where it is and only answer-again is
                    // offered.
                    if (TextUtils.isEmpty(lastAIBean.getDisplayingText().getValue())) {
                        lastAIBean.playDisplayTextAnimation("已停止回答", null);
                    } else {
                        lastAIBean.stopTyping();
                        onlyShowAnswerAgain(lastAIBean, callback);
                    }

                    // Replaces any pending release with a fresh one, so a card or ask item that
                    // was already received still appears after the stop; the card request itself
                    // keeps running.
                    mShowCardAskHandler.removeCallbacksAndMessages(null);
                    mShowCardAskHandler.postDelayed(() -> {
                        mCanInsertCardData = true;
                        tryToInsertCardData();
                        tryToInsertAskData();
                    }, SHOW_CARD_ASK_DELAY);
                }
                break;
            default:
                VelronoLog.d(TAG, "stopConversation: mCurrentProcessType = " + mCurrentProcessType + " don't bother");
                break;
        }
        stopWorking();
    }

    private RYIntendAIBean getLastAIBean() {
        // Scans from the end, so it returns the newest AI item, which after insertUserInput is the
        // current turn's one.
        for (int i = mItems.size() - 1; i >= 0; i--) {
            if (mItems.get(i) instanceof RYIntendAIBean) {
                return (RYIntendAIBean) mItems.get(i);
            }
        }
        return null;
    }

    /**
     * Observers see true while an answer is pending and false once it settles or is stopped.
     */
    public MutableLiveData<Boolean> getThinking() {
        return mThinking;
    }
}
