/*
 * Turns the chat's item list into rows: each item's own type is its view type, onCreateViewHolder
 * maps that type to a layout, and onBindViewHolder picks the binding by the item's class. AI
 * answer rows get the lifecycle owner, a scroll-to-bottom callback and click listeners, and the
 * bean is bound last. User text, history text, time stamps, follow-up questions and product cards
 * are filled into plain views. Questions, clicked texts and scenes, and "answer again" all go
 * through sendInput to the OnInputListener. Like and dislike clicks write a new state back into
 * the live bean.
 */
package com.velrono.android.module.ruyi.intend;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velrono.android.lib.R;
import com.velrono.android.module.ruyi.bean.intend.RYAskBean;
import com.velrono.android.module.ruyi.bean.intend.RYIntendAIBean;
import com.velrono.android.module.ruyi.bean.intend.RYIntendAIHistoryBean;
import com.velrono.android.module.ruyi.bean.intend.RYIntendTimeBean;
import com.velrono.android.module.ruyi.bean.intend.RYIntendTimeSeparatorBean;
import com.velrono.android.module.ruyi.bean.intend.RYIntendUserBean;
import com.velrono.android.module.ruyi.bean.intend.RYIntendUserHistoryBean;
import com.velrono.android.module.ruyi.bean.intend.RYLoadingProductsBean;
import com.velrono.android.module.ruyi.bean.intend.RYSpacingBean;
import com.velrono.android.module.ruyi.bean.response.RYCardItemTagsResponseBean;
import com.velrono.android.module.ruyi.bean.response.RYCardProductsResponseBean;
import com.velrono.android.module.ruyi.bean.response.RYItemsRecommendResponseBean;
import com.velrono.android.module.ruyi.bean.response.RYTag;
import com.velrono.android.module.ruyi.intend.view.RYIntendAIView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The chat list adapter: one view type per item type. AI answers (type 1) are RYIntendAIView
 * items bound to their live RYIntendAIBean; a scene, a follow-up question, a 「…」 text or "answer
 * again" is sent back through the input listener.
 */
public class RYIntendAdapter extends BaseQuickAdapter<MultiItemEntity, RecyclerView.ViewHolder> {

    /**
     * The cast in onBindViewHolder requires the root of item_ry_intend_ai to be an RYIntendAIView.
     */
    private static final int TYPE_AI = 1;

    public interface OnInputListener {
        void onInput(String input);
    }

    /**
     * Asked each time an AI row requests a scroll to the bottom; while it returns true, the list
     * is not moved.
     */
    public interface UserTouchingSupplier {
        boolean isUserTouching();
    }

    private final LayoutInflater mInflater;
    private final LifecycleOwner mLifecycleOwner;
    private final OnInputListener mOnInputListener;
    private final UserTouchingSupplier mUserTouchingSupplier;

    /**
     * @param lifecycleOwner the owner the AI items observe their beans with; when null the items
     *                       observe for as long as the adapter lives
     */
    public RYIntendAdapter(Context context, List<MultiItemEntity> data, LifecycleOwner lifecycleOwner,
                           OnInputListener onInputListener, UserTouchingSupplier userTouchingSupplier) {
        super(data);
        mInflater = LayoutInflater.from(context);
        // With a null owner, a ResumedLifecycleOwner is used instead; it is never moved out of
        // RESUMED, so observers added through it stay active for as long as the adapter lives.
        mLifecycleOwner = lifecycleOwner != null ? lifecycleOwner : new ResumedLifecycleOwner();
        mOnInputListener = onInputListener;
        mUserTouchingSupplier = userTouchingSupplier;
    }

    @Override
    public int getItemViewType(int position) {
        // Holders are recycled only between items that report the same type, so each layout below
        // serves exactly one set of types.
        return getData().get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        // Any type not listed falls through to the spacing layout, just as RYSpacingBean does.
        // User and user-history items share one layout because both fill only userText.
        switch (viewType) {
            case TYPE_AI:
                layout = R.layout.item_ry_intend_ai;
                break;
            case RYIntendUserBean.ITEM_TYPE:
            case RYIntendUserHistoryBean.ITEM_TYPE:
                layout = R.layout.item_ry_intend_user;
                break;
            case RYIntendAIHistoryBean.ITEM_TYPE:
                layout = R.layout.item_ry_intend_ai_history;
                break;
            case RYIntendTimeBean.ITEM_TYPE:
                layout = R.layout.item_ry_intend_time;
                break;
            case RYAskBean.ITEM_TYPE:
                layout = R.layout.item_ry_intend_ask;
                break;
            case RYIntendTimeSeparatorBean.ITEM_TYPE:
                layout = R.layout.item_ry_intend_separator;
                break;
            case RYLoadingProductsBean.ITEM_TYPE:
                layout = R.layout.item_ry_intend_loading;
                break;
            case RYCardProductsResponseBean.ITEM_TYPE:
                layout = R.layout.item_ry_intend_card;
                break;
            case RYSpacingBean.ITEM_TYPE:
            default:
                layout = R.layout.item_ry_intend_spacing;
                break;
        }
        // Holder only wraps the view; the binding looks up child views by id on each bind and
        // keeps no references.
        return new Holder(mInflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is chosen by the item's class, not by its view type. Items that match none of
        // the branches (spacing, separator and loading rows) are shown as inflated, with nothing
        // bound.
        MultiItemEntity item = getData().get(position);
        View view = holder.itemView;
        if (item instanceof RYIntendAIBean) {
            bindAI((RYIntendAIView) view, (RYIntendAIBean) item);
        } else if (item instanceof RYIntendUserBean) {
            ((TextView) view.findViewById(R.id.userText)).setText(((RYIntendUserBean) item).getInput());
        } else if (item instanceof RYIntendUserHistoryBean) {
            ((TextView) view.findViewById(R.id.userText)).setText(((RYIntendUserHistoryBean) item).getInput());
        } else if (item instanceof RYIntendAIHistoryBean) {
            // History text keeps its tag colouring but loses the 「」 and bold markers through
            // buildTaggedText.
            RYIntendAIHistoryBean historyBean = (RYIntendAIHistoryBean) item;
            ((TextView) view.findViewById(R.id.aiHistoryText)).setText(buildTaggedText(historyBean.getText(), historyBean.getTagList()));
        } else if (item instanceof RYIntendTimeBean) {
            ((TextView) view.findViewById(R.id.timeText)).setText(formatTime(((RYIntendTimeBean) item).getTime()));
        } else if (item instanceof RYAskBean) {
            // bindAsk rebuilds the question rows on every bind.
            bindAsk((LinearLayout) view.findViewById(R.id.askContainer), (RYAskBean) item);
        } else if (item instanceof RYCardProductsResponseBean) {
            // bindCard rebuilds the title and the product rows on every bind.
            bindCard(view, (RYCardProductsResponseBean) item);
        }
    }

    /**
     * The listeners are set again on every bind because the view may be recycled from another
     * answer; the callbacks capture this bean, so each click acts on the answer currently shown.
     * bind(bean) comes after them, so the view already holds this bean's listeners when it starts
     * showing it.
     */
    private void bindAI(RYIntendAIView aiView, final RYIntendAIBean bean) {
        aiView.setLifecycleOwner(mLifecycleOwner);
        aiView.setScrollToBottomContainer(intendAIView -> {
            RecyclerView recyclerView = getRecyclerView();
            // The list follows the typing only while the user is not touching it.
            if (recyclerView != null && !mUserTouchingSupplier.isUserTouching() && getItemCount() > 0) {
                // The item count is read when the callback runs, not when it was set, so the list
                // goes to whatever is last at that moment.
                recyclerView.scrollToPosition(getItemCount() - 1);
            }
        });
        // Text and scene clicks go through sendInput, which drops empty strings.
        aiView.setOnTextClickListener(this::sendInput);
        aiView.setOnSceneClickListener(this::sendInput);
        aiView.setOnThreeButtonsClickListener(new RYIntendAIView.OnThreeButtonsClickListener() {
            @Override
            public void onAnswerAgainClick() {
                // Answer again sends this answer's original input as a new input.
                sendInput(bean.getInput());
            }

            @Override
            public void onLikeCLick() {
                toggleLikeState(bean, RYIntendAIBean.LIKE_STATE_LIKE);
            }

            @Override
            public void onDislikeClick() {
                toggleLikeState(bean, RYIntendAIBean.LIKE_STATE_DISLIKE);
            }
        });
        aiView.bind(bean);
    }

    /**
     * Clicking the state already chosen takes the vote back.
     */
    private void toggleLikeState(RYIntendAIBean bean, int likeState) {
        // Worked cases for a like click: a current value of LIKE becomes NONE; DISLIKE becomes
        // LIKE; a null value (never set) becomes LIKE. Dislike clicks work the same way with the
        // roles swapped.
        Integer current = bean.getLikeState().getValue();
        bean.setLikeState(current != null && current == likeState ? RYIntendAIBean.LIKE_STATE_NONE : likeState);
    }

    private void sendInput(String input) {
        // Null or empty input is dropped, and nothing happens without a listener.
        if (!TextUtils.isEmpty(input) && mOnInputListener != null) {
            mOnInputListener.onInput(input);
        }
    }

    private void bindAsk(LinearLayout container, RYAskBean askBean) {
        // Old rows are removed first so that a recycled view does not keep the questions of an
        // earlier bean; a null list leaves the container empty.
        container.removeAllViews();
        List<String> questions = askBean.getQuestions();
        if (questions == null) {
            return;
        }
        for (final String question : questions) {
            TextView questionView = (TextView) mInflater.inflate(R.layout.item_ry_intend_ask_question, container, false);
            questionView.setText(question);
            // Each row's listener captures its own question, so a click sends that row's text.
            questionView.setOnClickListener(v -> sendInput(question));
            container.addView(questionView);
        }
    }

    /**
     * Without a tags bean, the title is cleared so that a recycled view does not show an earlier
     * card's title.
     */
    private void bindCard(View view, RYCardProductsResponseBean cardBean) {
        RYCardItemTagsResponseBean tagsBean = cardBean.getTagsResponseBean();
        TextView titleView = view.findViewById(R.id.cardTitle);
        if (tagsBean != null) {
            titleView.setText(buildTaggedText(tagsBean.getFormatTagString(), tagsBean.getTagList()));
        } else {
            titleView.setText(null);
        }

        LinearLayout productsView = view.findViewById(R.id.cardProducts);
        // Rows are rebuilt from scratch. A null items list leaves the card without products, and
        // entries that are null or have no value are skipped, so the number of rows can be lower
        // than the number of items.
        productsView.removeAllViews();
        RYItemsRecommendResponseBean recommendBean = cardBean.getRecommendResponseBean();
        if (recommendBean == null || recommendBean.getItems() == null) {
            return;
        }
        for (RYItemsRecommendResponseBean.RYRecommendItemsBean itemsBean : recommendBean.getItems()) {
            if (itemsBean == null || itemsBean.getValue() == null) {
                continue;
            }
            View productView = mInflater.inflate(R.layout.item_ry_intend_product, productsView, false);
            ((TextView) productView.findViewById(R.id.productTitle)).setText(itemsBean.getValue().getTitle());
            ((TextView) productView.findViewById(R.id.productPrice)).setText(itemsBean.getValue().getPrice());
            productsView.addView(productView);
        }
    }

    /**
     * The text without its 「」 and ** markers, with the tag values coloured.
     */
    private static CharSequence buildTaggedText(String text, List<RYTag> tags) {
        if (text == null) {
            return null;
        }
        // The bold start marker and both indicator characters are removed before the builder is
        // made. The builder and both text arguments of setupForegroundTags are then the same
        // marker-free string, so a position in one is the same position in the others.
        String plain = text.replace(RYIntendAIView.MD_BOLD_START, "")
                .replace(String.valueOf(RYIntendAIView.START_INDICATOR), "")
                .replace(String.valueOf(RYIntendAIView.END_INDICATOR), "");
        SpannableStringBuilder builder = new SpannableStringBuilder(plain);
        RYIntendAIView.setupForegroundTags(builder, plain, plain, tags);
        return builder;
    }

    /**
     * "HH:mm" for today, "yyyy/MM/dd HH:mm" otherwise.
     */
    private static String formatTime(long millis) {
        // DateUtils.isToday compares against today in the device's time zone, so a time from any
        // earlier day also shows its year, month and day.
        String pattern = DateUtils.isToday(millis) ? "HH:mm" : "yyyy/MM/dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    private static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Stands in when the host is no LifecycleOwner: always resumed, so LiveData observers stay
     * active.
     */
    private static class ResumedLifecycleOwner implements LifecycleOwner {
        /**
         * The registry observes this owner itself, and that owner's lifecycle is the registry.
         */
        private final LifecycleRegistry mRegistry = new LifecycleRegistry(this);

        ResumedLifecycleOwner() {
            // The state is set once here and never changed, so observers added through this owner
            // are never stopped or removed by the lifecycle.
            mRegistry.markState(Lifecycle.State.RESUMED);
        }

        @Override
        public Lifecycle getLifecycle() {
            return mRegistry;
        }
    }
}
