/*
 * Clips its children to a rectangle with rounded top corners and square bottom corners; the radius
 * is 10dp by default, and setRadius changes it and redraws.
 */
package com.velrono.android.module.ruyi.intend.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.velrono.android.basicarc.util.Utils;

public class RYRoundedCornerLayout extends FrameLayout {
    private Path path = new Path();
    private RectF rect = new RectF();

    private float mRadius = Utils.dip2px(10.0f);

    public RYRoundedCornerLayout(Context context) {
        this(context, null);
    }

    public RYRoundedCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        // Radii come as x,y pairs clockwise from the top-left corner, so four mRadius values round
        // only the top-left and top-right corners; clipping in dispatchDraw affects the children
        // but not this view's own background.
        path.addRoundRect(rect, new float[]{mRadius, mRadius, mRadius, mRadius, 0f, 0f, 0f, 0f}, Path.Direction.CW);
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
    }

    public void setRadius(float radius) {
        mRadius = radius;
        invalidate();
    }
}
