package com.velrono.android.module.ruyi.chat.chatlist.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The small hourglass drawn after each 」 in an answer. Its art is missing: it is one solid circle.
 * Its bounds (14dp square) are set here for the ImageSpan.
 */
public class RYHourglassDrawable extends Drawable {

    private static final int COLOR = 0xff1677fe;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RYHourglassDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mPaint.setColor(COLOR);
        mPaint.setStyle(Paint.Style.FILL);
        int size = Math.round(14 * density);
        setBounds(0, 0, size, size);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), b.width() * 0.4f, mPaint);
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
