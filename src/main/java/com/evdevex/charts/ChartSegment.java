/*
 * Base for one drawn shape: subclasses lay themselves out, draw and hit-test.
 * ChartSeries.onColorChanged pushes the series' colour into the fill paint and its stroke colour
 * and width into these fields.
 */
package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One drawn shape of a series. The series hands it the colours and stroke width.
 */
public abstract class ChartSegment {
    float mStrokeWidth;
    int mStrokeColor;
    private final Paint mFillPaint = new Paint();
    private final Paint mStrokePaint = new Paint();

    public abstract void onLayout();

    public abstract void onDraw(Canvas canvas);

    protected abstract int hitTest(float x, float y);

    Paint getFillPaint() {
        return mFillPaint;
    }

    /**
     * The stroke paint is restyled on every call, so the latest stroke fields always apply.
     */
    Paint getStrokePaint() {
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setColor(mStrokeColor);
        mStrokePaint.setStrokeWidth(mStrokeWidth);
        return mStrokePaint;
    }

    boolean isRectContains(float left, float top, float right, float bottom, float x, float y) {
        return x >= left && x <= right && y >= top && y <= bottom;
    }
}
