/*
 * The paint for the trackball's guide line, set to stroke style so that whatever is drawn with it
 * is outlined; the setters edit it in place.
 */
package com.evdevex.charts;

import android.graphics.Paint;

/**
 * The look of the trackball's guide line.
 */
public class TrackballLineStyle {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TrackballLineStyle() {
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
    }
}
