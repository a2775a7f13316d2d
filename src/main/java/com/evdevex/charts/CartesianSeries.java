package com.evdevex.charts;

import android.graphics.PointF;

/**
 * A series on the chart's x (primary) and y (secondary) axes.
 */
public abstract class CartesianSeries extends ChartSeries {

    ChartAxis getXAxis() {
        return mArea.mPrimaryAxis;
    }

    ChartAxis getYAxis() {
        return mArea.mSecondaryAxis;
    }

    ChartAxis getActualXAxis() {
        return getXAxis();
    }

    ChartAxis getActualYAxis() {
        return getYAxis();
    }

    boolean isTransposed() {
        return false;
    }

    /**
     * The (x value, y value) of the point whose x lies nearest the pointer's, which is in chart
     * coordinates.
     */
    abstract PointF findNearestChartPoint(PointF point);
}
