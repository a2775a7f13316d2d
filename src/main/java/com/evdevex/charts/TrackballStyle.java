package com.evdevex.charts;

import android.graphics.Paint;

/**
 * The look of the circle that the trackball draws on each series' point.
 */
public class TrackballStyle {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float mRadius;

    public void setRadius(float radius) {
        mRadius = radius;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }
}
