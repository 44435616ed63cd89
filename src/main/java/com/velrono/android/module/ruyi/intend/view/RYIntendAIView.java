/*
 * Displays one AI reply bound to an RYIntendAIBean and keeps it in step with the bean's LiveData
 * for state, displayed text, like state, button flags and guide scenes. Each observer stores the
 * new value or re-reads it, then calls updateView, which rebuilds the whole styled text from
 * mText. That text passes through createProcessedStringBuilder, then the tag colouring, then
 * markdown bold stripping. The thinking state shows an animated image, typing adds a blinking
 * cursor image, and finished shows plain styled text. observeData hands mLifecycleOwner to
 * LiveData.observe, so setLifecycleOwner has to come before bind.
 */
package com.velrono.android.module.ruyi.intend.view;

import android.animation.ValueAnimator;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrono.android.basicarc.util.BaseClickableSpan;
import com.velrono.android.basicarc.util.CollectionUtils;
import com.velrono.android.basicarc.util.VelronoLog;
import com.velrono.android.basicarc.util.IOUtils;
import com.velrono.android.basicarc.util.Utils;
import com.velrono.android.lib.R;
import com.velrono.android.module.ruyi.bean.intend.RYIntendAIBean;
import com.velrono.android.module.ruyi.bean.response.RYTag;
import com.velrono.android.module.ruyi.chat.chatlist.view.RYChatCursorDrawable;
import com.velrono.android.module.ruyi.chat.chatlist.view.RYHourglassDrawable;
import com.velrono.widget.apng.ApngDrawable;

import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

public class RYIntendAIView extends LinearLayout {
  public static final String TAG = RYIntendAIView.class.getSimpleName();

  /**
   * Full-width corner brackets mark a clickable segment in the streamed text; the brackets
   * themselves never reach the builder, and each closing one is replaced by an hourglass image.
   */
  public static final char START_INDICATOR = '「';
  public static final char END_INDICATOR = '」';

  public static final String MD_BOLD_START = "**";
  public static final String MD_BOLD_END = "**";

  /**
   * Last non-null state from the bean; stays at 0 until a bean with a state value is bound.
   */
  private int mState;
  private String mText;
  private LifecycleOwner mLifecycleOwner;
  private RYIntendAIBean mData;
  private View mThinkImageContainer;
  private ImageView mThinkingImageView;
  private TextView textView;
  /**
   * Scratch stack shared by createProcessedStringBuilder (open-bracket positions) and
   * setupForegroundMarkDownBold (marker positions); each clears it first, so the two must not run
   * interleaved.
   */
  private final LinkedList<Integer> mTempStack = new LinkedList<>();
  private final RYHourglassDrawable mHourglassDrawable;
  private final RYChatCursorDrawable mChatCursorDrawable = new RYChatCursorDrawable();
  private ValueAnimator mAnimator;
  private OnTextClickListener mOnTextClickListener;
  private ApngDrawable mThinkingDrawable;
  private View mLikeContainer, mThreeButtons, mSeparator, mSceneContainer;
  private RYScenesView mScenesView;
  private OnThreeButtonsClickListener mOnThreeButtonsClickListener;
  private OnSceneClickListener mOnSceneClickListener;
  private final ProcessLifecycleObserver mLifecycleObserver = new ProcessLifecycleObserver();
  private ImageView mLikeImageView, mDisLikeImageView;

  public RYIntendAIView(Context context) {
    this(context, null);
  }

  public RYIntendAIView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mHourglassDrawable = new RYHourglassDrawable(context);
  }

  /**
   * Line count recorded at the previous layout pass, compared in handleLineCountChanged to detect
   * growth.
   */
  private int mLineCount;

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    textView = findViewById(R.id.text);
    textView.setMovementMethod(LinkMovementMethod.getInstance());
    textView.setHighlightColor(Color.TRANSPARENT);
    mThinkingImageView = findViewById(R.id.thinkingImg);
    mThinkImageContainer = findViewById(R.id.thinkImgContainer);
    mSeparator = findViewById(R.id.separator);
    mThreeButtons = findViewById(R.id.threeButtons);
    mLikeImageView = findViewById(R.id.likeImage);
    mDisLikeImageView = findViewById(R.id.dislikeImage);
    mLikeContainer = findViewById(R.id.likeContainer);
    mSceneContainer = findViewById(R.id.scenesContainer);
    mScenesView = findViewById(R.id.scenesView);
    // Must run after mThinkingImageView is found, since it installs the drawable on that view.
    prepareThinkingDrawable();

    findViewById(R.id.answerAgain)
        .setOnClickListener(
            v -> {
              VelronoLog.d(TAG, "onClick: ");
              if (mOnThreeButtonsClickListener != null) {
                mOnThreeButtonsClickListener.onAnswerAgainClick();
              }
            });

    View likeView = findViewById(R.id.likeView);
    View dislikeView = findViewById(R.id.dislikeView);
    likeView.setOnClickListener(v -> {
      if (mOnThreeButtonsClickListener != null) {
        mOnThreeButtonsClickListener.onLikeCLick();
      }
    });

    dislikeView.setOnClickListener(v -> {
      if (mOnThreeButtonsClickListener != null) {
        mOnThreeButtonsClickListener.onDislikeClick();
      }
    });

    mScenesView.setOnQuestionClickListener(question -> {
      if (mOnSceneClickListener != null) {
        mOnSceneClickListener.onSceneClick(question);
      }
    });
  }

  /**
   * Picks the like/dislike icon pair from the bean's like state; a null bean or null value returns
   * early, and any value outside the three constants leaves the icons as they were.
   */
  private void setupLikeView() {
    if (mData == null) return;
    Integer state = mData.getLikeState().getValue();
    if (state == null) {
      return;
    }
    // 0: not rated, 1: liked, -1: disliked
    if (state == RYIntendAIBean.LIKE_STATE_NONE) {
      mLikeImageView.setImageResource(R.drawable.ic_ry_like_not_click);
      mDisLikeImageView.setImageResource(R.drawable.ic_ry_dislike_not_click);
    } else if (state == RYIntendAIBean.LIKE_STATE_LIKE) {
      mLikeImageView.setImageResource(R.drawable.ic_ry_like_click);
      mDisLikeImageView.setImageResource(R.drawable.ic_ry_dislike_not_click);
    } else if (state == RYIntendAIBean.LIKE_STATE_DISLIKE) {
      mLikeImageView.setImageResource(R.drawable.ic_ry_like_not_click);
      mDisLikeImageView.setImageResource(R.drawable.ic_ry_dislike_click);
    }
  }

  /**
   * Reads the whole asset into memory for the ApngDrawable; any failure is only printed, leaving
   * mThinkingDrawable null and the image view without a drawable.
   */
  private void prepareThinkingDrawable() {
    try (InputStream is = getResources().getAssets().open("ic_ry_thinking.png")) {
      byte[] bytes = IOUtils.toByteArray(is);
      mThinkingDrawable = new ApngDrawable(bytes);
      mThinkingImageView.setImageDrawable(mThinkingDrawable);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  /**
   * Rebinding the same bean reference is ignored so observers are not added twice; otherwise old
   * observers go first, the view paints from current values at once, then new observers are
   * attached.
   */
  public void bind(RYIntendAIBean data) {
    if (mData == data) {
      return;
    }
    unbind();
    mData = data;
    syncViewWithData();
    observeData();
  }

  /**
   * When set, the next layout pass scrolls once more and clears it, so each growth of the line
   * count produces scroll requests on two consecutive layouts.
   */
  private boolean mLastLineCountChanged;

  /**
   * Example: typing, mLineCount 3, layout sees 4 lines, so it scrolls and sets the flag; the next
   * layout still sees 4, scrolls once for the flag and clears it. Returns whether any scroll was
   * requested.
   */
  private boolean handleLineCountChanged() {
    int lineCount = textView.getLineCount();
    boolean executed = false;
    if (mLastLineCountChanged) {
      scrollToBottom();
      mLastLineCountChanged = false;
      executed = true;
    }
    // state 1: text is still being output
    if (mData != null && mState == RYIntendAIBean.STATE_TYPING && lineCount - mLineCount > 0) {
      VelronoLog.d(TAG, "handleLineCountChanged: line count changed, scroll to bottom");
      scrollToBottom();
      mLastLineCountChanged = true;
      executed = true;
    }
    mLineCount = lineCount;
    return executed;
  }

  /**
   * Removes all six observers from the current bean; mData itself is only replaced by bind.
   */
  private void unbind() {
    if (mData != null) {
      mData.getState().removeObserver(mStateObserver);
      mData.getDisplayingText().removeObserver(mTextObserver);
      mData.getLikeState().removeObserver(mLikeStateObserver);
      mData.getShow3Buttons().removeObserver(mShow3ButtonsObserver);
      mData.getShowAnswerAgainButton().removeObserver(mShowAnswerAgainObserver);
      mData.getShowGuideScenes().removeObserver(mShowGuideScenesObserver);
    }
  }

  /**
   * Reads current values directly so the view is correct without waiting for observer delivery; a
   * null state keeps the previous mState.
   */
  private void syncViewWithData() {
    if (mData == null) {
      return;
    }
    Integer state = mData.getState().getValue();
    mText = mData.getDisplayingText().getValue();
    if (state != null) {
      mState = state;
    }
    updateView();
  }

  private void observeData() {
    mData.getState().observe(mLifecycleOwner, mStateObserver);
    mData.getDisplayingText().observe(mLifecycleOwner, mTextObserver);
    mData.getShow3Buttons().observe(mLifecycleOwner, mShow3ButtonsObserver);
    mData.getLikeState().observe(mLifecycleOwner, mLikeStateObserver);
    mData.getShowAnswerAgainButton().observe(mLifecycleOwner, mShowAnswerAgainObserver);
    mData.getShowGuideScenes().observe(mLifecycleOwner, mShowGuideScenesObserver);
  }

  private void scrollToBottom() {
    if (mScrollToBottomContainer != null) {
      mScrollToBottomContainer.scrollToBottom(this);
    }
  }

  private ScrollToBottomContainer mScrollToBottomContainer;

  public interface ScrollToBottomContainer {
    void scrollToBottom(RYIntendAIView intendAIView);
  }

  /**
   * isGuidePlayed is read before it is set to true, so only the first showing of a bean's guides
   * gets false; later calls report a replay. A null flag hides the scenes.
   */
  private void setGuideVisibility(Boolean show) {
    if (Boolean.TRUE.equals(show)) {
      mSceneContainer.setVisibility(View.VISIBLE);
      mScenesView.setSpeed(mData.getGuideSpeed());
      mScenesView.showGuides(mData.getGuideScenes(), mData.isGuidePlayed());
      mData.setGuidePlayed(true);
    } else {
      mSceneContainer.setVisibility(View.GONE);
    }
  }

  private final Observer<Boolean> mShowGuideScenesObserver =
      show -> {
        setGuideVisibility(show);
      };

  /**
   * Rebuilds visibility and all spans from scratch on every observed change; it does nothing
   * before inflation, when textView is still null.
   */
  private void updateView() {
    if (mData == null || textView == null) {
      return;
    }
    setGuideVisibility(mData.getShowGuideScenes().getValue());
    // Show3Buttons takes priority over the answer-again flag; only the answer-again branch hides
    // the like container, the last branch leaves its visibility as is.
    if (Boolean.TRUE.equals(mData.getShow3Buttons().getValue())) {
      mLikeContainer.setVisibility(View.VISIBLE);
      mThreeButtons.setVisibility(View.VISIBLE);
      mSeparator.setVisibility(View.GONE);
      setupLikeView();
    } else if (Boolean.TRUE.equals(mData.getShowAnswerAgainButton().getValue())) {
      mThreeButtons.setVisibility(View.VISIBLE);
      mSeparator.setVisibility(View.GONE);
      mLikeContainer.setVisibility(View.GONE);
    } else {
      mThreeButtons.setVisibility(View.GONE);
      mSeparator.setVisibility(View.VISIBLE);
    }
    // A state outside the three cases matches nothing and leaves the text unchanged.
    switch (mState) {
      // waiting: show the thinking animation
      case RYIntendAIBean.STATE_THINKING: {
        textView.setText("");
        textView.setVisibility(View.GONE);
        mThinkingImageView.setVisibility(View.VISIBLE);
        mThinkImageContainer.setVisibility(View.VISIBLE);
        stopBlinkCursor();
        break;
      }
      // outputting text
      case RYIntendAIBean.STATE_TYPING: {
        mThinkingImageView.setVisibility(View.GONE);
        mThinkImageContainer.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        // Brackets are resolved first, then tags are coloured, then markdown markers are removed;
        // the builder shifts existing spans when markers are deleted.
        SpannableStringBuilder builder = createProcessedStringBuilder(mText);
        setupForegroundTags(
            builder, mData.getCompleteText(), builder.toString(), mData.getTagList());
        setupForegroundBoldTags(
            builder, mData.getCompleteText(), builder.toString(), mData.getBoldTagList());
        // true lets a lone trailing '*' from a half-streamed marker be dropped before the cursor
        // is appended.
        setupForegroundMarkDownBold(builder, true);

        // 在最后添加闪动的光标
        builder.append(" i");

        // The 'i' is only a placeholder character drawn as the cursor image; the space keeps it
        // apart from the last word.
        ImageSpan imageSpan = buildImageSpan(mChatCursorDrawable);
        builder.setSpan(imageSpan, builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder);
        startBlinkCursor();
        break;
      }
      // finished
      case RYIntendAIBean.STATE_FINISHED: {
        mThinkingImageView.setVisibility(View.GONE);
        mThinkImageContainer.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        SpannableStringBuilder builder = createProcessedStringBuilder(mText);

        setupForegroundTags(
            builder, mData.getCompleteText(), builder.toString(), mData.getTagList());
        setupForegroundBoldTags(
            builder, mData.getCompleteText(), builder.toString(), mData.getBoldTagList());
        setupForegroundMarkDownBold(builder, false);
        textView.setText(builder);
        stopBlinkCursor();
        break;
      }
    }
  }

  /**
   * Example "a**b**c": pos 1, secPos 4, bold span 1..4, both pushed; removal pops 4 then 1, giving
   * "abc" with "b" bold. Popping in descending order keeps the earlier indices valid. An unclosed
   * opener, as in "a**b" while typing, is still pushed and removed, giving "ab". secPos starts at
   * minus the marker length so the first search begins at 0.
   */
  private void setupForegroundMarkDownBold(SpannableStringBuilder builder, boolean lastAppendChar) {
    String origText = builder.toString();

    int pos = -1, secPos = -MD_BOLD_START.length();
    mTempStack.clear();
    while ((pos = origText.indexOf(MD_BOLD_START, secPos + MD_BOLD_START.length())) != -1
        && (secPos = origText.indexOf(MD_BOLD_END, pos + MD_BOLD_START.length())) != -1) {
      StyleSpan span = new StyleSpan(Typeface.BOLD);
      builder.setSpan(span, pos, secPos, 0);
      mTempStack.push(pos);
      mTempStack.push(secPos);
    }
    if (pos != -1) {
      mTempStack.push(pos);
    }

    while (!mTempStack.isEmpty()) {
      try {
        Integer index = mTempStack.pop();
        builder.replace(index, index + MD_BOLD_START.length(), "");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // Only a single trailing '*' is removed, so a half-arrived marker does not flash on screen.
    if (lastAppendChar) {
      int replaceIndex = builder.length() - 1;
      if (replaceIndex >= 0 && builder.charAt(builder.length() - 1) == '*') {
        builder.replace(replaceIndex, replaceIndex + 1, "");
      }
    }
  }

  /**
   * Example "go 「A」 x": '「' pushes 3, 'A' is appended, '」' pops 3 and makes "A" (3..4) clickable,
   * then an hourglass placeholder follows. Nesting works because the innermost opener pops first;
   * a closing bracket with no opener still gets an hourglass.
   */
  private SpannableStringBuilder createProcessedStringBuilder(String origText) {
    origText = Utils.nullToBlank(origText);
    mTempStack.clear();

    SpannableStringBuilder builder = new SpannableStringBuilder();
    char[] chars = origText.toCharArray();
    for (char c : chars) {
      switch (c) {
        case START_INDICATOR: {
          mTempStack.push(builder.length());
          break;
        }
        case END_INDICATOR: {
          int end = builder.length();
          if (!mTempStack.isEmpty()) {
            int start = mTempStack.pop();
            if (end >= start) {
              String clickText = builder.subSequence(start, end).toString();

              // 把**xxx**的粗体markdown语法去掉，点击的时候不需要携带这个markdown标识
              clickText = removeBoldSymbol(clickText);

              setupClickForegroundSpan(builder, start, end, clickText);
            }
          }

          // 追加等待中的沙漏
          builder.append('i');
          ImageSpan imageSpan = buildImageSpan(mHourglassDrawable);
          builder.setSpan(imageSpan, builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          break;
        }
        default: {
          builder.append(c);
          break;
        }
      }
    }

    return builder;
  }

  /**
   * The start and end markers are the same string, so this removes every "**" in the text.
   */
  private String removeBoldSymbol(String origText) {
    if (origText == null) {
      return null;
    }
    origText = origText.replace(MD_BOLD_START, "");
    origText = origText.replace(MD_BOLD_END, "");
    return origText;
  }

  /**
   * The span colours the text blue without underline and reports the marker-free text; clicks
   * reach it through the LinkMovementMethod set in onFinishInflate, with the press highlight made
   * transparent.
   */
  public void setupClickForegroundSpan(
      SpannableStringBuilder builder, int start, int end, final String clickText) {
    builder.setSpan(
        new BaseClickableSpan() {
          @Override
          public void onClick(View widget) {
            VelronoLog.d(TAG, "onClick: clickText = " + clickText);

            if (clickText != null && mOnTextClickListener != null) {
              mOnTextClickListener.onTextClick(clickText);
            }
          }

          @Override
          public void updateDrawState(TextPaint ds) {
            ds.setColor(0xff1677fe);
            ds.setUnderlineText(false);
          }
        },
        start,
        end,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  }

  /**
   * Each tag is found by its first occurrence in completeText, and the end is clamped to the
   * displayed length so a partly streamed tag is coloured up to what is shown. Example: display
   * length 10, tag at 8 with length 5 gives span 8..10; a tag starting at 10 or later is skipped.
   */
  public static void setupForegroundTags(
      SpannableStringBuilder builder,
      String completeText,
      String displayText,
      List<RYTag> tagList) {
    if (CollectionUtils.isEmpty(tagList) || displayText == null) {
      return;
    }
    int displayTextLength = displayText.length();
    for (RYTag tag : tagList) {
      if (tag == null) {
        continue;
      }
      String tagValue = tag.getValue();
      if (tagValue == null) {
        continue;
      }
      int start = completeText.indexOf(tagValue);
      if (start == -1) {
        continue;
      }
      int end = start + tagValue.length();
      if (start >= displayTextLength) {
        continue;
      }
      setForegroundColor(0xff1677fe, builder, start, Math.min(displayTextLength, end));
    }
  }

  /**
   * Same lookup and clamping as setupForegroundTags, but applies black colour plus bold.
   */
  public static void setupForegroundBoldTags(
      SpannableStringBuilder builder,
      String completeText,
      String displayText,
      List<RYTag> tagList) {
    if (CollectionUtils.isEmpty(tagList) || displayText == null) {
      return;
    }
    int displayTextLength = displayText.length();
    for (RYTag tag : tagList) {
      if (tag == null) {
        continue;
      }
      String tagValue = tag.getValue();
      if (tagValue == null) {
        continue;
      }
      int start = completeText.indexOf(tagValue);
      if (start == -1) {
        continue;
      }
      int end = start + tagValue.length();
      if (start >= displayTextLength) {
        continue;
      }
      setForegroundColor(0xff000000, builder, start, Math.min(displayTextLength, end));
      setForegroundBold(builder, start, Math.min(displayTextLength, end));
    }
  }

  /**
   * A failing setSpan, such as out-of-range indices, is printed and ignored, so one bad tag does
   * not stop the rest.
   */
  private static void setForegroundColor(
      int color, SpannableStringBuilder builder, int start, int end) {
    ForegroundColorSpan span = new ForegroundColorSpan(color);
    try {
      builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static void setForegroundBold(SpannableStringBuilder builder, int start, int end) {
    StyleSpan span = new StyleSpan(Typeface.BOLD);
    try {
      builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Centres the drawable on the text line: midpoint of baseline+ascent and baseline+descent, minus
   * half the drawable height. Example: y 100, ascent -30, descent 8, bottom 20 gives (108+70)/2 -
   * 10 = 79.
   */
  public static ImageSpan buildImageSpan(
      final android.graphics.drawable.Drawable drawable) {
    return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM) {
      @Override
      public void draw(
          Canvas canvas,
          CharSequence text,
          int start,
          int end,
          float x,
          int top,
          int y,
          int bottom,
          Paint paint) {
        android.graphics.drawable.Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int transY = ((y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2);
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
      }
    };
  }

  /**
   * Moves the destroy observer from the old owner to the new one; bean observers already attached
   * keep using the owner they were registered with.
   */
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    if (mLifecycleOwner == lifecycleOwner) {
      return;
    }
    if (mLifecycleOwner != null) {
      mLifecycleOwner.getLifecycle().removeObserver(mLifecycleObserver);
    }
    mLifecycleOwner = lifecycleOwner;
    if (mLifecycleOwner != null) {
      mLifecycleOwner.getLifecycle().addObserver(mLifecycleObserver);
    }
  }

  /**
   * Cancels the cursor animator when the owner is destroyed so it stops invalidating the text
   * view.
   */
  private class ProcessLifecycleObserver implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
      stopBlinkCursor();
    }
  }

  /**
   * Fades the cursor alpha from 0 to 255 in 500 ms and back, forever; an animator that is still
   * running is reused, so repeated typing updates do not stack animators.
   */
  private void startBlinkCursor() {
    if (mAnimator != null && mAnimator.isRunning()) {
      return;
    }
    mAnimator = ValueAnimator.ofInt(0, 255);
    mAnimator.addUpdateListener(
        animation -> {
          Integer value = (Integer) animation.getAnimatedValue();
          mChatCursorDrawable.setAlpha(value);
          textView.invalidate();
        });
    mAnimator.setDuration(500L);
    mAnimator.setRepeatCount(ValueAnimator.INFINITE);
    mAnimator.setRepeatMode(ValueAnimator.REVERSE);
    mAnimator.start();
  }

  /**
   * Cancel leaves the cursor at its last alpha; the animator is kept and replaced on the next
   * start.
   */
  private void stopBlinkCursor() {
    if (mAnimator != null) {
      mAnimator.cancel();
    }
  }

  /**
   * A view reattached while still typing had its cursor stopped on detach, so a full update
   * restarts it.
   */
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // 如果当前消息还在loading的状态，需要开始播放动画
    updateView();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stopBlinkCursor();
  }

  public void setScrollToBottomContainer(ScrollToBottomContainer scrollToBottomContainer) {
    mScrollToBottomContainer = scrollToBottomContainer;
  }

  public void setOnTextClickListener(OnTextClickListener onTextClickListener) {
    mOnTextClickListener = onTextClickListener;
  }

  public void setOnThreeButtonsClickListener(
      OnThreeButtonsClickListener onThreeButtonsClickListener) {
    mOnThreeButtonsClickListener = onThreeButtonsClickListener;
  }

  public void setOnSceneClickListener(OnSceneClickListener onSceneClickListener) {
    mOnSceneClickListener = onSceneClickListener;
  }

  public interface OnSceneClickListener {
    void onSceneClick(String question);
  }

  public interface OnTextClickListener {
    void onTextClick(String clickText);
  }

  /**
   * Null states are ignored, keeping the last known state.
   */
  private final Observer<Integer> mStateObserver =
      newState -> {
        VelronoLog.d(TAG, "newState changed: newState = " + newState);
        if (newState != null) {
          mState = newState;
          updateView();
        }
      };
  /**
   * A null text is accepted and rendered as blank by the processing step.
   */
  private final Observer<String> mTextObserver =
      text -> {
        mText = text;
        updateView();
      };

  /**
   * The flag value is not used; updateView re-reads both button flags from the bean.
   */
  private final Observer<Boolean> mShow3ButtonsObserver =
      show -> {
        updateView();
      };

  /**
   * Only the like icons change, so no full rebuild is needed.
   */
  private final Observer<Integer> mLikeStateObserver =
      state -> {
        setupLikeView();
      };

  private final Observer<Boolean> mShowAnswerAgainObserver =
      show -> {
        updateView();
      };

  private int mLastHeight = -1;

  /**
   * Every layout checks whether the text gained lines so the container can keep the newest output
   * in view.
   */
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);

    handleLineCountChanged();

    mLastHeight = b - t;
  }

  public interface OnThreeButtonsClickListener {
    void onAnswerAgainClick();
    void onLikeCLick();
    void onDislikeClick();
  }
}
