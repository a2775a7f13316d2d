package com.evdevex.charts;

import android.graphics.RectF;

import java.text.DecimalFormat;

/**
 * One of the chart's two axes: the primary runs left to right, the secondary bottom to top.
 * Axes are not drawn; mArrangeRect is the strip beside the plot that belongs to the axis.
 */
public class ChartAxis {
    SfChart mArea;
    private final boolean mIsVertical;
    DoubleRange mVisibleRange;
    private double mZoomFactor = 1;
    boolean mShowTrackBallInfo;
    RectF mArrangeRect = new RectF();
    TrackballLabelStyle mTrackballLabelStyle = new TrackballLabelStyle();
    private final TickStyle mMajorTickStyle = new TickStyle();

    ChartAxis(SfChart area, boolean isVertical) {
        mArea = area;
        mIsVertical = isVertical;
    }

    public double getZoomFactor() {
        return mZoomFactor;
    }

    /**
     * A factor below 1 shows only that share of the range, from its start.
     */
    public void setZoomFactor(double zoomFactor) {
        mZoomFactor = zoomFactor;
        mArea.requestLayout();
    }

    public void setShowTrackBallInfo(boolean show) {
        mShowTrackBallInfo = show;
    }

    TickStyle getMajorTickStyle() {
        return mMajorTickStyle;
    }

    void calculateVisibleRange(double start, double end) {
        mVisibleRange = new DoubleRange(start, start + (end - start) * mZoomFactor);
    }

    /**
     * The value's pixel inside the series clip rect.
     */
    float valueToPoint(double value) {
        double ratio = (value - mVisibleRange.mStart) / (mVisibleRange.mEnd - mVisibleRange.mStart);
        if (mIsVertical)
            return (float) (mArea.mSeriesClipRect.height() * (1 - ratio));
        return (float) (mArea.mSeriesClipRect.width() * ratio);
    }

    Object getLabelContent(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    static class TickStyle {
        float size = 5;
    }
}
