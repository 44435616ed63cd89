/*
 * Wraps its single XML child as the content view and inserts a header text view with zero height
 * above it. onInterceptTouchEvent takes over a downward drag once it passes the touch slop,
 * provided the content cannot scroll further up. onTouchEvent then sets the header to half the
 * drag distance, and on release either opens it at the threshold and calls the update handle, or
 * animates it closed. While an update is running, mUpdating blocks new drags until endUpdate
 * closes the header. Heights are set through setHeaderHeight and animateHeaderTo, and each cancels
 * the running animation first.
 */
package com.velrono.android.module.ruyi.intend.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrono.android.lib.R;

/**
 * Pull-down-to-load container for the chat list (its one XML child). Pulling the list down while
 * it is at its top opens a header; releasing past the threshold keeps the header open and calls
 * the update handle, until endUpdate closes it again.
 */
public class RYIntendPullDownView extends LinearLayout {

    /**
     * This is also the height the header stays at while loading; at density 3 it becomes 144 px.
     */
    private static final int HEADER_HEIGHT_DP = 48;

    public interface UpdateHandle {
        void onUpdate();
    }

    private final int mTouchSlop;
    private final int mThreshold;
    private TextView mHeader;
    private View mContent;
    private UpdateHandle mUpdateHandle;
    /**
     * Set once a downward move passes the slop with the content at its top; cleared on down, up
     * and cancel.
     */
    private boolean mDragging;
    /**
     * True from a release past the threshold until endUpdate, and while true no new drag can
     * start.
     */
    private boolean mUpdating;
    private float mDownY;
    private String mLastUpdate;
    private ValueAnimator mAnimator;

    public RYIntendPullDownView(Context context) {
        this(context, null);
    }

    public RYIntendPullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = Math.round(HEADER_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content is taken before the header is inserted, so index 0 is still the XML child
        // here. Afterwards the header is index 0 and the content is index 1.
        mContent = getChildAt(0);
        mHeader = new TextView(getContext());
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setTextColor(getResources().getColor(R.color.ry_text_secondary));
        mHeader.setTextSize(12);
        // Zero height keeps the header hidden until a pull.
        addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setUpdateHandle(UpdateHandle updateHandle) {
        mUpdateHandle = updateHandle;
    }

    /**
     * Closes the header after a load; lastUpdate is shown as the last update time on the next pull.
     */
    public void endUpdate(Object lastUpdate) {
        mUpdating = false;
        // Any object is shown through String.valueOf; null removes the last-update line from the
        // next pull.
        mLastUpdate = lastUpdate == null ? null : String.valueOf(lastUpdate);
        animateHeaderTo(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true steals the rest of the gesture from the list, and mDragging is
                // already set, so the next move in onTouchEvent resizes the header at once.
                if (!mUpdating && ev.getY() - mDownY > mTouchSlop && !canContentScrollUp()) {
                    mDragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                // Returning true on down keeps the gesture here when no child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Starting the drag here covers gestures that reach this view directly, without
                // going through interception.
                if (!mDragging && !mUpdating && ev.getY() - mDownY > mTouchSlop && !canContentScrollUp()) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Half of the finger's travel, so the header follows with some resistance.
                    int height = (int) Math.max(0, (ev.getY() - mDownY - mTouchSlop) / 2);
                    setHeaderHeight(height);
                    mHeader.setText(withLastUpdate(getResources().getString(
                            height >= mThreshold ? R.string.ry_pull_release : R.string.ry_pull_down)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // The check uses the last height set by a move. The header animates to the
                    // threshold rather than to 0, so it stays open with the loading text until
                    // endUpdate.
                    if (mHeader.getLayoutParams().height >= mThreshold) {
                        mUpdating = true;
                        mHeader.setText(R.string.ry_pull_loading);
                        animateHeaderTo(mThreshold);
                        if (mUpdateHandle != null) {
                            mUpdateHandle.onUpdate();
                        }
                    } else {
                        animateHeaderTo(0);
                    }
                }
                // Up and cancel are consumed even when no drag took place.
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private String withLastUpdate(String text) {
        if (mLastUpdate == null) {
            return text;
        }
        // The last update time goes on a second line under the pull text.
        return text + "\n" + getResources().getString(R.string.ry_pull_last_update, mLastUpdate);
    }

    private boolean canContentScrollUp() {
        // canScrollVertically(-1) is true while the content can still scroll toward its top; with
        // no content, the list counts as being at the top.
        return mContent != null && mContent.canScrollVertically(-1);
    }

    private void setHeaderHeight(int height) {
        // Cancelling first stops a running open or close animation from overwriting the height the
        // finger sets.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
        lp.height = height;
        mHeader.setLayoutParams(lp);
    }

    private void animateHeaderTo(int height) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        final LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
        // The animation starts from the header's current height, so closing mid-animation or
        // mid-drag continues from where the header is.
        mAnimator = ValueAnimator.ofInt(lp.height, height);
        mAnimator.setDuration(200L);
        mAnimator.addUpdateListener(animation -> {
            // The same params object is changed on every frame; setLayoutParams is called again so
            // that the new height triggers a layout.
            lp.height = (Integer) animation.getAnimatedValue();
            mHeader.setLayoutParams(lp);
        });
        mAnimator.start();
    }
}
