package com.velrono.android.module.ruyi.chat.chatlist.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The blinking cursor at the end of an answer being typed: a thin rounded bar. Its bounds are set
 * here, since the ImageSpan that shows it sizes itself from getBounds(); setAlpha makes it blink.
 */
public class RYChatCursorDrawable extends Drawable {

    private static final int COLOR = 0xff1677fe;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mRadius;

    public RYChatCursorDrawable() {
        float density = Resources.getSystem().getDisplayMetrics().density;
        mPaint.setColor(COLOR);
        mRadius = density;
        setBounds(0, 0, Math.round(2 * density), Math.round(16 * density));
    }

    @Override
    public void draw(Canvas canvas) {
        mRect.set(getBounds());
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
