/*
 * Base for every series: it holds its segments, colours and animation flags, plus the chart and
 * renderer that SfChart.addSeries sets. Setters that change looks push them into each segment and
 * invalidate the renderer. Data changes instead go through updateArea to a new layout, where
 * SfChart rebuilds every series whose mSegmentsCreated is false.
 */
package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;

import java.util.ArrayList;

/**
 * A series of points that a chart lays out as segments and draws.
 */
public abstract class ChartSeries {
    SfChart mArea;
    SfChart.SeriesRenderer mSeriesRenderer;
    ArrayList<ChartSegment> mChartSegments = new ArrayList<>();
    /**
     * Cleared by SfChart.addSeries and the data setters; SfChart.onLayout rebuilds segments only
     * while it is false, then sets it.
     */
    boolean mSegmentsCreated;
    int color = Color.rgb(30, 136, 229);
    int strokeColor;
    float strokeWidth;
    /**
     * mAnimated is set after the first animate call, so the entry animation runs once per series.
     */
    boolean mAnimationEnabled, mAnimated;
    ChartDataMarker dataMarker;

    public ArrayList<ChartSegment> getChartSegments() {
        return mChartSegments;
    }

    public void setColor(int color) {
        this.color = color;
        onColorChanged();
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        onColorChanged();
    }

    public void setAnimationEnabled(boolean enabled) {
        mAnimationEnabled = enabled;
    }

    public void setDataMarker(ChartDataMarker marker) {
        dataMarker = marker;
        marker.mSeries = this;
        marker.invalidate();
    }

    /**
     * Lays out and redraws the chart, once the series is in one.
     */
    void updateArea() {
        if (mArea != null)
            mArea.requestLayout();
    }

    void onColorChanged() {
        for (ChartSegment segment : mChartSegments) {
            segment.getFillPaint().setColor(color);
            segment.mStrokeColor = strokeColor;
            segment.mStrokeWidth = strokeWidth;
        }
        if (mSeriesRenderer != null)
            mSeriesRenderer.getView().invalidate();
    }

    /**
     * True while the entry animation has still to run.
     */
    boolean canAnimate() {
        return mAnimationEnabled && !mAnimated;
    }

    void onDraw(Canvas canvas) {
        for (ChartSegment segment : mChartSegments)
            segment.onDraw(canvas);
    }

    protected abstract void createSegments();

    protected abstract ChartSegment createSegment();

    abstract void animate();
}
