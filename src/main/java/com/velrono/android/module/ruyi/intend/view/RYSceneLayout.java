/*
 * Clips the whole view, background included, to a pill shape whose corner radius is half the
 * current height.
 */
package com.velrono.android.module.ruyi.intend.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RYSceneLayout extends LinearLayout {
    Path path = new Path();
    RectF rect = new RectF(0, 0, 0, 0);

    public RYSceneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RYSceneLayout(Context context) {
        this(context, null);
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        // For example, a height of 40 gives a radius of 20, so the short ends become full
        // semicircles; an odd height rounds down by integer division.
        int radius = getHeight() / 2;
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.draw(canvas);
    }
}
