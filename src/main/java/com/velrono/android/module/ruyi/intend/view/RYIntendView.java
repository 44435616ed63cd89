/*
 * A chat panel that shows the shared conversation held by RYConversationDataManager in a
 * RecyclerView and passes user actions on to a host Callback. After building the view, the host
 * must call setupInMain or setupInNonMain. Both reach setup, which registers a data listener and a
 * view callback with the manager, copies the manager's current items into mChatList and binds a
 * new RYIntendAdapter. From then on, manager events add or remove adapter rows and may scroll to
 * the bottom, but only while the list is idle. destroy unregisters both listeners, and the
 * manager's thinking LiveData shows or hides the stop button only when the context is a
 * LifecycleOwner.
 */
package com.velrono.android.module.ruyi.intend.view;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SmoothLinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velrono.android.basicarc.manager.AppSettings;
import com.velrono.android.basicarc.util.CollectionUtils;
import com.velrono.android.basicarc.util.VelronoLog;
import com.velrono.android.basicarc.util.VelronoUtils;
import com.velrono.android.basicarc.util.Utils;
import com.velrono.android.lib.R;
import com.velrono.android.module.ruyi.RYConversationDataManager;
import com.velrono.android.module.ruyi.bean.intend.RYAskBean;
import com.velrono.android.module.ruyi.bean.intend.RYIntendUserBean;
import com.velrono.android.module.ruyi.bean.intend.RYLoadingProductsBean;
import com.velrono.android.module.ruyi.bean.response.RYCardProductsResponseBean;
import com.velrono.android.module.ruyi.bean.response.RYGuideScene;
import com.velrono.android.module.ruyi.bean.response.RYInitV6ResponseBean;
import com.velrono.android.module.ruyi.intend.RYIntendAdapter;
import com.velrono.android.module.ruyi.main.RYInitV6DataManager;
import com.velrono.android.module.ruyi.utils.RYUtils;

import java.util.ArrayList;
import java.util.List;

public class RYIntendView extends FrameLayout {
    public static final String TAG = RYIntendView.class.getSimpleName();
    /**
     * Fixed at construction; true when the panel sits inside the main screen, which decides how
     * showProductList and showMain react.
     */
    private final boolean mIsInMain;
    private Callback mCallback;
    /**
     * Backing list handed to the adapter; cleared and refilled from the manager's items on each
     * setup call.
     */
    private final List<MultiItemEntity> mChatList = new ArrayList<>();
    /**
     * mOri and mOriParams are stored by setup and passed unchanged with every insertUserInput
     * request.
     */
    private String mOri;
    private String mOriParams;
    private RYIntendAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private View mStopButton;
    private View mFoldButton;
    private RYIntendPullDownView mPullDownView;
    /**
     * Set true on ACTION_DOWN and false on ACTION_UP or ACTION_CANCEL in dispatchTouchEvent; the
     * adapter reads it through a supplier lambda.
     */
    private boolean mUserTouching;
    /**
     * The stop button is visible only while the manager's thinking value is TRUE; null or FALSE
     * hides it.
     */
    private final Observer<Boolean> mThinkingObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean thinking) {
            if (mStopButton != null) {
                if (Boolean.TRUE.equals(thinking)) {
                    mStopButton.setVisibility(VISIBLE);
                } else {
                    mStopButton.setVisibility(GONE);
                }
            }
        }
    };
    /**
     * Reactions to loading and product-list events; registered with the manager in setup and
     * removed in destroy.
     */
    private final RYConversationDataManager.ViewCallback mViewCallback = new RYConversationDataManager.ViewCallback() {
        @Override
        public void onShowLoadingView() {
            if (canAutoScroll()) {
                scrollToBottom(true);
            }
        }

        @Override
        public void onHideLoadingView() {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            RYUtils.hideInputMethod(mRecyclerView);
        }

        // Inside main, asks the host to hide this panel and shows the fold button so it can be
        // reopened; outside main, asks the host to open main instead.
        @Override
        public void showProductList() {
            if (mIsInMain) {
                mCallback.hideIntendView();
                setFoldButtonVisibility(true);
            } else {
                openMain();
            }
        }
    };
    /**
     * Mirrors each manager list change onto the adapter; most handlers return early until setup
     * has created the adapter.
     */
    private final RYConversationDataManager.DataChangedListener mDataListener = new RYConversationDataManager.DataChangedListener() {
        @Override
        public void onItemAppended(MultiItemEntity item) {
            if (mAdapter == null) {
                return;
            }
            if (item != null) {
                mAdapter.addData(item);
                scrollToBottomIfNeeded(item);
            }
        }

        @Override
        public void onItemsAppended(List<MultiItemEntity> items) {
            if (mAdapter == null) {
                return;
            }
            if (items != null) {
                mAdapter.addData(items);
                scrollToBottomIfNeeded(items);
            }
        }

        @Override
        public void onItemInsertedAtFirst(MultiItemEntity item) {
            if (mAdapter == null) {
                return;
            }
            mAdapter.addData(0, item);
        }

        @Override
        public void onItemsInsertedAtFirst(List<MultiItemEntity> items) {
            if (mAdapter == null) {
                return;
            }
            mAdapter.addData(0, items);
        }

        @Override
        public void onItemRemoved(MultiItemEntity item, int index) {
            if (mAdapter == null) {
                return;
            }
            // Removes by position, which relies on the adapter rows staying in the same order as
            // the manager's list.
            mAdapter.remove(index);
        }

        @Override
        public void onAllItemsRemoved() {
            // Passing null clears every row from the adapter.
            mAdapter.setNewData(null);
        }

        // Stops at the first item that triggers a scroll, so a batch schedules at most one scroll;
        // for example, a batch of a card item followed by a user item jumps once, for the card,
        // without animation.
        private void scrollToBottomIfNeeded(List<MultiItemEntity> items) {
            if (!CollectionUtils.isEmpty(items)) {
                for (MultiItemEntity item : items) {
                    if (scrollToBottomIfNeeded(item)) {
                        break;
                    }
                }
            }
        }

        // Picks the scroll style by item type: user and ask items scroll smoothly, while
        // card-products and loading-products items jump. Any other type, a null item, a missing
        // list or a list that is not idle returns false, so the batch caller keeps looking.
        private boolean scrollToBottomIfNeeded(MultiItemEntity item) {
            if (item == null) {
                return false;
            }
            if (mRecyclerView == null) {
                return false;
            }
            if (!canAutoScroll()) {
                VelronoLog.d(TAG, "scrollToBottomIfNeeded: recyclerView is being dragged");
                return false;
            }
            boolean scroll = false;
            boolean smooth = false;
            if (item instanceof RYIntendUserBean) {
                scroll = true;
                smooth = true;
            }
            if (item instanceof RYAskBean) {
                scroll = true;
                smooth = true;
            }
            if (item instanceof RYCardProductsResponseBean) {
                scroll = true;
            }
            if (item instanceof RYLoadingProductsBean) {
                scroll = true;
            }
            if (scroll) {
                boolean finalSmooth = smooth;
                // The scroll is posted as a later main-thread message, so it runs after addData
                // has returned rather than inside the change notification.
                new Handler().post(() -> {
                    scrollToBottom(finalSmooth);
                });
            }
            return scroll;
        }
    };
    /**
     * Actions the manager may request while it handles stop and input requests made with this
     * callback.
     */
    private final RYConversationDataManager.Callback mConversationDataManagerCallback = new RYConversationDataManager.Callback() {
        @Override
        public void showMain() {
            // Main is opened only when this panel is not already inside it.
            if (!mIsInMain) {
                if (mCallback != null) {
                    mCallback.openMain();
                }
            }
        }

        @Override
        public void openLogin() {
            AppSettings.getInstance().openLogin(getContext());
        }

        @Override
        public void tryToScrollToBottom() {
            scrollToBottom(false);
        }
    };

    /**
     * Inflates the layout as the single full-size child and wires the controls, then observes the
     * thinking flag for the context's lifecycle. With any other context, no observer is added and
     * the stop button stays hidden.
     */
    public RYIntendView(Context context, boolean isInMain) {
        super(context);
        mIsInMain = isInMain;
        addView(LayoutInflater.from(context).inflate(R.layout.view_ry_intend, this, false), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        initView();
        final MutableLiveData<Boolean> thinking = RYConversationDataManager.getInstance().getThinking();
        if (context instanceof LifecycleOwner) {
            thinking.observe((LifecycleOwner) context, mThinkingObserver);

        } else {
            VelronoLog.d(TAG, "RYIntendView: context is not a lifecycle owner");
        }
    }

    /**
     * Finds the controls in the inflated layout and attaches their handlers; the stop button
     * starts hidden and the fold button starts visible.
     */
    private void initView() {
        final Context context = getContext();
        mPullDownView = findViewById(R.id.pulldownview);
        // Pulling down loads older history; the pull-down view is closed when the manager reports
        // that loading has finished.
        mPullDownView.setUpdateHandle(() -> {
            loadHistory();
        });
        mStopButton = findViewById(R.id.stopButton);
        mStopButton.setVisibility(GONE);
        mStopButton.setOnClickListener((v) -> {
            RYConversationDataManager.getInstance().stopConversation(mConversationDataManagerCallback);
        });
        findViewById(R.id.refreshButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VelronoLog.d(TAG, "refresh onClick: ");
                // 刷新
                RYInitV6DataManager.getInstance().refresh();
            }
        });
        // Sets the spacer to the device status bar height so that the content starts below the
        // status bar.
        View statusBar = findViewById(R.id.statusBar);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = Utils.getStatusBarHeight(context);
            statusBar.setLayoutParams(layoutParams);
        }

        findViewById(R.id.userCenterButton).setOnClickListener((v) -> {
            // ===== 点击用户中心按钮
            if (mCallback != null) {
                mCallback.openUserCenter();
            }
        });
        mFoldButton = findViewById(R.id.foldButton);
        mFoldButton.setOnClickListener(v -> {
            VelronoLog.d(TAG, "onClick: hide fold button");
            if (mCallback != null) {
                mCallback.hideIntendView();
            }
            dismissInput();

        });
        setFoldButtonVisibility(true);

        mRecyclerView = findViewById(R.id.recyclerView);
        final SmoothLinearLayoutManager layoutManager = new SmoothLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        //解决橡皮筋的效果
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // A touch on the list or on this view ends input; returning false leaves the event to
        // normal handling, so scrolling and clicks still work.
        mRecyclerView.setOnTouchListener((v, event) -> {
            dismissInput();
            return false;
        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissInput();
                return false;
            }
        });
    }

    /**
     * Asks the host to end input, then hides the soft keyboard using the list view.
     */
    private void dismissInput() {
        if (mCallback != null) {
            mCallback.endInput();
        }
        // ===== ime
        RYUtils.hideInputMethod(mRecyclerView);
    }

    private void loadHistory() {
        RYConversationDataManager.getInstance().loadHistory(getContext(), getConversationId(), new RYConversationDataManager.LoadHistoryCallback() {
            @Override
            public void onLoadHistoryFinish() {
                VelronoLog.d(TAG, "onLoadHistoryFinish: ");
                if (mPullDownView != null) {
                    // Passes the current date to the pull-down view when it finishes.
                    mPullDownView.endUpdate(VelronoUtils.getNowDate());
                }
            }

            @Override
            public void openLogin() {
                AppSettings.getInstance().openLogin(getContext());
            }
        });
    }

    /**
     * Auto-scrolling is allowed only while the list is idle, so an auto-scroll never cuts into a
     * user's drag or a running fling.
     */
    private boolean canAutoScroll() {
        return mRecyclerView != null && mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
    }

    /**
     * Must run before manager events can reach the adapter; each call registers the listeners with
     * the manager and replaces the adapter with one built over a fresh copy of the manager's
     * items.
     */
    private void setup(String ori, String oriParams) {
        mOri = ori;
        mOriParams = oriParams;
        RYConversationDataManager.getInstance().addListener(mDataListener);
        RYConversationDataManager.getInstance().addViewCallback(mViewCallback);
        mChatList.clear();
        mChatList.addAll(RYConversationDataManager.getInstance().getItems());
        LifecycleOwner owner = null;
        if (getContext() instanceof LifecycleOwner) {
            owner = (LifecycleOwner) getContext();
        }
        // The adapter uses insertUserInput as its send action and reads mUserTouching through a
        // lambda, so it always sees the touch state at the moment it asks.
        mAdapter = new RYIntendAdapter(getContext(), mChatList, owner, this::insertUserInput, () -> mUserTouching);
        mAdapter.bindToRecyclerView(mRecyclerView);
    }

    /**
     * 用在main当中，产品开场使用
     */
    public void setupInMain(RYInitV6ResponseBean.WelcomeBean welcome, List<RYGuideScene> guideSceneList, String ori, String oriParams) {
        // The manager's list is rebuilt from the welcome and guide scenes before setup copies its
        // items.
        RYConversationDataManager.getInstance().buildNewConversationList(welcome, guideSceneList);
        setup(ori, oriParams);
    }

    /**
     * Records whether a finger is down before normal dispatch; only the start and end of a gesture
     * change the flag, and moves leave it unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        //在滑动的时候，拦截滚动向底部
        if (action == (MotionEvent.ACTION_DOWN)) {
            mUserTouching = true;
        }
        if (action == (MotionEvent.ACTION_UP) || action == (MotionEvent.ACTION_CANCEL)) {
            mUserTouching = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 用在非main当中，用户跳入chat使用
     */
    public void setupInNonMain(String ori, String oriParams) {
        setup(ori, oriParams);
    }

    /**
     * While the manager is busy, the text is dropped and the host is told to show that it is
     * working. Otherwise the text goes to the manager along with the conversation id and origin,
     * and input is ended.
     */
    public void insertUserInput(String text) {
        if (RYConversationDataManager.getInstance().isWorking()) {
            if (mCallback != null) {
                mCallback.showRYWorking();
            }
        } else {
            RYConversationDataManager.getInstance().insertUserInput(getContext(), getConversationId(), text, mOri, mOriParams, mConversationDataManagerCallback);
            dismissInput();
        }
    }

    /**
     * Scrolls to the last adapter position; for example, 5 rows go to position 4. Nothing happens
     * when there is no list, no adapter or no data.
     */
    public void scrollToBottom(boolean smooth) {
        VelronoLog.d(TAG, "scrollToBottom: smooth");
        if (mRecyclerView == null) {
            return;
        }
        if (mAdapter == null) {
            return;
        }
        final List<MultiItemEntity> data = mAdapter.getData();
        if (CollectionUtils.isEmpty(data)) {
            return;
        }

        if (smooth) {
            mRecyclerView.smoothScrollToPosition(data.size() - 1);
        } else {
            mRecyclerView.scrollToPosition(data.size() - 1);
        }
    }

    private void openMain() {
        VelronoLog.d(TAG, "openMain: ");
        if (mCallback != null) {
            mCallback.openMain();
        }
    }

    /**
     * GONE, rather than INVISIBLE, also frees the space the fold button takes up.
     */
    public void setFoldButtonVisibility(boolean visible) {
        VelronoLog.d(TAG, "setFoldButtonVisibility: visible = " + visible);
        if (visible) {
            mFoldButton.setVisibility(VISIBLE);
        } else {
            mFoldButton.setVisibility(GONE);
        }
    }

    /**
     * Unregisters from the manager singleton so later conversation changes no longer reach this
     * view; the thinking observer is tied to the context's lifecycle instead.
     */
    public void destroy() {
        RYConversationDataManager.getInstance().removeListener(mDataListener);
        RYConversationDataManager.getInstance().removeViewCallback(mViewCallback);
    }

    /**
     * Read from RYInitV6DataManager on each call rather than cached, so refreshes are picked up.
     */
    String getConversationId() {
        return RYInitV6DataManager.getInstance().getConversationId();
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * Host-side actions this panel requests; set through setCallback.
     */
    public interface Callback {
        void endInput();

        void hideIntendView();

        void openMain();

        void openUserCenter();

        void showRYWorking();
    }
}
