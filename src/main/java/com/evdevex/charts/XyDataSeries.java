/*
 * Base for series of x and y values: the setters mark segments stale and ask the chart for a new
 * layout, getXValue maps an index to its x, and the axes map values to pixels in the clip rect.
 * onDraw draws the segments and then, with a data marker set, a label for each point, optionally
 * at the end of a connector line; subclasses decide where a label goes beside its marker and where
 * a connector ends. findNearestPointIndex compares pixel x distances to pick the point nearest a
 * pointer.
 */
package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.evdevex.charts.enums.DataMarkerLabelPosition;
import com.evdevex.charts.utils.ChartLayoutUtils;

/**
 * A series of y values, at their x values or, without them or when indexed, at x = 0, 1, 2...
 */
public abstract class XyDataSeries extends CartesianSeries {
    /**
     * Space between a data marker label's text and its box, and between the box and its marker.
     */
    static final float LABEL_PADDING = 5;

    /**
     * Reset by SfChart.onLayout before createSegments; updateRange copies them into mXRange and
     * mYRange.
     */
    double xAxisMin, xAxisMax, yAxisMin, yAxisMax;
    DoubleRange mXRange, mYRange;
    int mDataCount;
    private double[] mXValues, mYValues;
    private boolean mIndexed;

    public void setXValues(double[] values) {
        mXValues = values;
        mSegmentsCreated = false;
        updateArea();
    }

    public void setYValues(double[] values) {
        mYValues = values;
        // Only the y array sets the point count, so unless the series is indexed an x array must
        // be at least as long.
        mDataCount = values.length;
        mSegmentsCreated = false;
        updateArea();
    }

    public void setIndexed(boolean indexed) {
        mIndexed = indexed;
        mSegmentsCreated = false;
        updateArea();
    }

    public double[] getXValues() {
        return mXValues;
    }

    public double[] getYValues() {
        return mYValues;
    }

    public boolean isIndexed() {
        return mIndexed;
    }

    double getXValue(int index) {
        // Indexed or without x values, point 2 sits at x = 2; otherwise it sits at mXValues[2].
        return isIndexed() || mXValues == null ? index : mXValues[index];
    }

    void updateRange() {
        mXRange = new DoubleRange(xAxisMin, xAxisMax);
        mYRange = new DoubleRange(yAxisMin, yAxisMax);
    }

    double getActualSpacing() {
        return 0;
    }

    boolean isSideBySide() {
        return false;
    }

    /**
     * This series' share of a slot one x unit wide, less the spacing, split evenly among the
     * chart's side-by-side series in the order they were added.
     */
    DoubleRange getSideBySideInfo() {
        int count = 0, index = 0;
        for (ChartSeries series : mArea.mVisibleSeries) {
            // index is the number of side-by-side series before this one, taken before this series
            // itself is counted.
            if (series == this)
                index = count;
            if (((XyDataSeries) series).isSideBySide())
                count++;
        }
        // With spacing 0.2 and two side-by-side series, each gets width 0.4; the second starts at
        // -0.4 + 1 * 0.4 = 0, so it spans 0..0.4 around its x.
        double width = (1 - getActualSpacing()) / count;
        double start = -(1 - getActualSpacing()) / 2 + index * width;
        return new DoubleRange(start, start + width);
    }

    @Override
    PointF findNearestChartPoint(PointF point) {
        int nearest = findNearestPointIndex(point);
        return new PointF((float) getXValue(nearest), (float) mYValues[nearest]);
    }

    /**
     * The index of the point whose x lies nearest the pointer's, which is in chart coordinates.
     */
    int findNearestPointIndex(PointF point) {
        // Subtracting the clip rect's left puts the pointer in the same clip-rect pixels that
        // valueToPoint returns.
        float x = point.x - mArea.mSeriesClipRect.left;
        int nearest = 0;
        float nearestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mDataCount; i++) {
            float distance = Math.abs(getActualXAxis().valueToPoint(getXValue(i)) - x);
            // Strict less-than keeps the first point on ties; with no points the loop never runs
            // and 0 comes back.
            if (distance < nearestDistance) {
                nearest = i;
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    protected float getMarkerXPos(int pointIndex, double xValue) {
        return getActualXAxis().valueToPoint(xValue);
    }

    protected float getMarkerYPos(int pointIndex, double yValue) {
        return getActualYAxis().valueToPoint(yValue);
    }

    @Override
    void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataMarker == null)
            return;
        // Each label sits by its marker or, with a connector, at the connector's end.
        float connectorHeight = dataMarker.getConnectorLineStyle().getConnectorHeight();
        // A quarter turn, passed to the subclasses' connector end point methods.
        float angle = (float) (Math.PI / 2);
        for (int i = 0; i < mDataCount; i++) {
            double y = mYValues[i];
            // Labels show the y value as Java prints a double, so 10 appears as 10.0.
            String text = String.valueOf(y);
            Size size = ChartLayoutUtils.getDesiredSizeOfText(text, dataMarker.labelStyle.textPaint);
            // The box is the text's size plus padding on each side, which the placement methods
            // use to step clear of the marker.
            float width = size.mWidth + 2 * LABEL_PADDING, height = size.mHeight + 2 * LABEL_PADDING;
            float markerX = getMarkerXPos(i, getXValue(i)), markerY = getMarkerYPos(i, y);
            if (connectorHeight > 0) {
                float endX = getConnectorLineEndPointX(i, markerX, y, angle, connectorHeight);
                float endY = getConnectorLineEndPointY(i, markerY, y, angle, connectorHeight);
                canvas.drawLine(markerX, markerY, endX, endY, dataMarker.getConnectorLineStyle().paint);
                // From here the label is placed about the connector's end rather than the marker.
                markerX = endX;
                markerY = endY;
            }
            if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Inner)
                drawInnerLabel(i, canvas, text, markerX, markerY, width, height, y, LABEL_PADDING);
            else if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Outer)
                drawOuterLabel(i, canvas, text, markerX, markerY, width, height, y, LABEL_PADDING);
            else
                drawAutoLabel(i, canvas, text, markerX, markerY, width, height, y, LABEL_PADDING);
        }
    }

    /**
     * Draws the label's box and text centred at (x, y).
     */
    void drawDataMarkerLabel(int pointIndex, Canvas canvas, String text, float x, float y) {
        Size size = ChartLayoutUtils.getDesiredSizeOfText(text, dataMarker.labelStyle.textPaint);
        // Half the text plus padding each way, matching the width and height that onDraw computes.
        float halfWidth = size.mWidth / 2 + LABEL_PADDING, halfHeight = size.mHeight / 2 + LABEL_PADDING;
        canvas.drawRect(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight, dataMarker.labelStyle.fillPaint);
        // Text is drawn from its left edge and baseline, so adding half its height puts the text's
        // centre near y.
        canvas.drawText(text, x - size.mWidth / 2, y + size.mHeight / 2, dataMarker.labelStyle.textPaint);
    }

    abstract void drawAutoLabel(int pointIndex, Canvas canvas, String text, float markerXpos, float markerYPos, float widthToCalcuate, float heightToCalculate, double y, float padding);

    abstract void drawInnerLabel(int pointIndex, Canvas canvas, String text, float markerXpos, float markerYPos, float widthToCalcuate, float heightToCalculate, double y, float padding);

    abstract void drawOuterLabel(int pointIndex, Canvas canvas, String text, float markerXpos, float markerYPos, float widthToCalcuate, float heightToCalculate, double y, float padding);

    abstract float getConnectorLineEndPointX(int pointIndex, float markerXposition, double y, float currentAngle, float connectorLineHeight);

    abstract float getConnectorLineEndPointY(int pointIndex, float markerYposition, double y, float currentAngle, float connectorLineHeight);
}
