/*
 * Paints for a trackball label: its text, the fill behind it and a border drawn as a stroke.
 * Setters edit these paints in place, and the drawing code reads them through the getters.
 */
package com.evdevex.charts;

import android.graphics.Paint;

/**
 * The look of a trackball label: its text, the box filled behind it and the box's border.
 */
public class TrackballLabelStyle {
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint();
    private final Paint mBorderPaint = new Paint();

    public TrackballLabelStyle() {
        // Only the border is a stroke; the fill paint keeps its default fill style.
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setLabelColor(int color) {
        mTextPaint.setColor(color);
    }

    public void setLabelFontSize(float size) {
        mTextPaint.setTextSize(size);
    }

    public void setLabelStrokeWidth(float width) {
        mBorderPaint.setStrokeWidth(width);
    }

    public void setLabelFillColor(int color) {
        mFillPaint.setColor(color);
    }

    Paint getTextPaint() {
        return mTextPaint;
    }

    Paint getFillPaint() {
        return mFillPaint;
    }

    Paint getBorderPaint() {
        return mBorderPaint;
    }
}
