package com.velrono.android.module.ruyi.chat.chatlist.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The small hourglass drawn after each 」 in an answer: two triangles meeting at the middle, with a
 * bar on top and bottom. Its bounds (14dp square) are set here for the ImageSpan.
 */
public class RYHourglassDrawable extends Drawable {

    private static final int COLOR = 0xff1677fe;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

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
        float left = b.left + b.width() * 0.2f;
        float right = b.right - b.width() * 0.2f;
        float top = b.top + b.height() * 0.1f;
        float bottom = b.bottom - b.height() * 0.1f;
        float midX = b.exactCenterX();
        float midY = b.exactCenterY();
        float bar = b.height() * 0.08f;

        mPath.reset();
        mPath.moveTo(left, top + bar);
        mPath.lineTo(right, top + bar);
        mPath.lineTo(midX, midY);
        mPath.close();
        mPath.moveTo(left, bottom - bar);
        mPath.lineTo(right, bottom - bar);
        mPath.lineTo(midX, midY);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        canvas.drawRect(left - bar, top, right + bar, top + bar, mPaint);
        canvas.drawRect(left - bar, bottom - bar, right + bar, bottom, mPaint);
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
