/*
 * Draws one bundled drawable across the full width of the view and scales its height by the same
 * factor, so the image keeps its aspect ratio. The bitmap is decoded once in the constructor and
 * reused on every draw.
 */
package com.velrono.android.module.ruyi.intend.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.velrono.android.lib.R;

public class RYCircleBGView extends View {

    private Paint mPaint;
    private Rect mSrc;
    /**
     * A single destination rectangle is reused, so onDraw allocates nothing per frame.
     */
    private final Rect mDst = new Rect();
    private Bitmap mBitmap;

    public RYCircleBGView(Context context) {
        this(context, null);
    }

    public RYCircleBGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ry_two_circles);
        if (mBitmap != null) {
            // mSrc stays null if decoding fails; the null check on mBitmap in onDraw keeps it from
            // being used then.
            mSrc = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null && mBitmap.getWidth() > 0) {
            int width = getWidth();
            // The width is 0 before layout, so nothing is drawn.
            if (width <= 0) {
                return;
            }
            float ratio = width * 1.0F / mBitmap.getWidth();
            // A 300x200 bitmap in a 600px-wide view gives a ratio of 2.0 and a height of 400; the
            // cast truncates any fractional height.
            int height = (int) (mBitmap.getHeight() * ratio);
            mDst.set(0, 0, width, height);
            canvas.drawBitmap(mBitmap, mSrc, mDst, mPaint);
        }
    }
}
