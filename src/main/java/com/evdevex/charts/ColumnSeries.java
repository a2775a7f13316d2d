/*
 * Draws each data point as a column placed side by side with other side-by-side series.
 * createSegments builds one ColumnSegment per point from its x value or index, the side-by-side
 * offsets and a zero base. The y range is stretched to include zero so columns start at the
 * baseline. animate grows every segment from zero height. The data-marker overrides place labels
 * and connector lines relative to the column's top, center or bottom.
 */
package com.evdevex.charts;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.view.animation.DecelerateInterpolator;

import com.evdevex.charts.enums.DataMarkerLabelPosition;
import com.evdevex.charts.enums.DataMarkerPosition;

import java.util.ArrayList;

public class ColumnSeries extends XyDataSeries {

    public void setStrokeColor(int color) {
        // Fires the color callback only on a real change.
        if (strokeColor != color) {
            this.strokeColor = color;
            onColorChanged();
        }
    }

    public int getStrokeColor() {
        return this.strokeColor;
    }

    /**
     * Spacing used for the side-by-side segments (default is 0.2).
     */
    private double mSpacing = 0.2;

    public double getSpacing() {
        return mSpacing;
    }

    public void setSpacing(double value) {
        // Clearing mSegmentsCreated before updateArea forces the segments to be rebuilt with the
        // new spacing offsets.
        if (mSpacing != value) {
            mSpacing = value;
            mSegmentsCreated = false;
            updateArea();
        }
    }

    @Override
    double getActualSpacing() {
        return mSpacing;
    }

    @Override
    boolean isSideBySide() {
        return true;
    }

    @Override
    void updateRange() {
        super.updateRange();
        // Example: a range of 5 to 20 becomes 0 to 20 so the columns rise from zero, while -3 to
        // 20 is kept as is.
        double start = mYRange.mStart > 0 ? 0 : mYRange.mStart;
        mYRange = new DoubleRange(start, mYRange.mEnd);
    }

    DataMarkerPosition dataMarkerPosition = DataMarkerPosition.Top;

    public DataMarkerPosition getDataMarkerPosition() {
        return dataMarkerPosition;
    }

    public void setDataMarkerPosition(DataMarkerPosition position) {
        if (dataMarkerPosition != position) {
            dataMarkerPosition = position;
            if (dataMarker != null)
                dataMarker.invalidate();
        }
    }

    @Override
    protected void createSegments() {
        double[] X = getXValues();
        double[] Y = getYValues();
        int length = mDataCount;
        DoubleRange sideBySideInfo = getSideBySideInfo();
        // Indexed data, or data without x values, uses the point index as x. Example: index 2 with
        // side-by-side offsets -0.4 and -0.1 spans 1.6 to 1.9. Every column's base is 0.
        if (isIndexed() || X == null) {
            for (int i = 0; i < length; i++) {
                createColumnSegment(i + sideBySideInfo.mStart, Y[i], i + sideBySideInfo.mEnd, 0);
            }
        } else {
            for (int i = 0; i < length; i++) {
                createColumnSegment(X[i] + sideBySideInfo.mStart, Y[i], X[i] + sideBySideInfo.mEnd, 0);
            }
        }

    }

    private void createColumnSegment(double x1, double y1, double x2, double y2) {
        ColumnSegment segment = (ColumnSegment) createSegment();
        // The series must be set before setData, because setData updates this series' axis minimum
        // and maximum through it.
        segment.columnSeries = this;
        segment.setData(new double[]{x1, y1, x2, y2});
        mChartSegments.add(segment);
    }

    @Override
    protected ChartSegment createSegment() {
        return new ColumnSegment();
    }

    @Override
    protected float getMarkerYPos(int pointIndex, double yValue) {
        // Bottom anchors the marker to the zero-line pixel and Center to half the value. Example:
        // a value of 10 puts the marker at the pixel for 5.
        if (dataMarkerPosition == DataMarkerPosition.Bottom)
            return getActualYAxis().valueToPoint(0);
        else if (dataMarkerPosition == DataMarkerPosition.Center)
            return getActualYAxis().valueToPoint(yValue / 2);
        return super.getMarkerYPos(pointIndex, yValue);
    }

    @Override
    protected float getMarkerXPos(int pointIndex, double xStart) {
        // Ignores xStart and centers the marker on the segment's own midpoint, side-by-side offset
        // included. This needs a segment at every pointIndex.
        return super.getMarkerXPos(pointIndex, ((ColumnSegment) mChartSegments.get(pointIndex)).center);
    }

    @Override
    void animate() {
        // Runs 0 to 1 over 1000 ms, decelerating. Each frame sets every segment's height to that
        // fraction of its actualHeight: 0.5 × 200 px draws 100 px. This relies on onLayout having
        // recorded actualHeight and collapsed each column onto its base.
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                ArrayList<ChartSegment> segments = mChartSegments;
                for (int j = 0, size = segments.size(); j < size; j++) {
                    ColumnSegment segment = (ColumnSegment) segments.get(j);
                    segment.updateHeight((float) (segment.actualHeight * value));
                }
                mSeriesRenderer.getView().invalidate();
            }
        });
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator(1.3f));
        animator.start();
    }

    @Override
    void drawAutoLabel(int pointIndex, Canvas canvas, String text, float markerXpos, float markerYPos, float widthToCalcuate, float heightToCalculate, double y, float padding) {
        float yPos;
        // For Top and Center, positive values are labeled above the marker point and the rest
        // below it. When both axes' zoom factors are below 1 nothing is clamped. Otherwise x is
        // kept within the clip width and y within the clip height.
        if (getDataMarkerPosition() == DataMarkerPosition.Top || getDataMarkerPosition() == DataMarkerPosition.Center) {
            if (y > 0) {
                if (getXAxis().getZoomFactor() < 1 && getYAxis().getZoomFactor() < 1)
                    yPos = markerYPos - (heightToCalculate / 2) - padding;
                else {
                    // Example: a label 40 wide at marker x 10 gives 10 - 20 ≤ 0, so x becomes 20
                    // and the label's left edge sits at 0.
                    if ((markerXpos - (widthToCalcuate / 2)) <= 0)
                        markerXpos = widthToCalcuate / 2;
                    else if ((markerXpos + (widthToCalcuate / 2)) >= mArea.mSeriesClipRect.width())
                        markerXpos = mArea.mSeriesClipRect.width() - (widthToCalcuate / 2);
                    // If the label would cross the clip top, it sits just inside the top edge when
                    // there is a connector line. Without one, it moves below the marker.
                    if ((markerYPos - (heightToCalculate / 2) - padding) <= 0) {
                        if (dataMarker.getConnectorLineStyle().getConnectorHeight() > 0)
                            yPos = (heightToCalculate / 2) + padding;
                        else
                            yPos = (heightToCalculate / 2) + markerYPos + padding;
                    } else if ((markerYPos + (heightToCalculate / 2) + padding) >= mArea.mSeriesClipRect.height())
                        yPos = mArea.mSeriesClipRect.height() - (heightToCalculate / 2);
                    else
                        yPos = markerYPos - (heightToCalculate / 2) - padding;
                }


            } else {
                if (getXAxis().getZoomFactor() < 1 && getYAxis().getZoomFactor() < 1)
                    yPos = markerYPos + (heightToCalculate / 2) + padding;
                else {
                    if ((markerXpos - (widthToCalcuate / 2)) <= 0)
                        markerXpos = (widthToCalcuate / 2);
                    else if ((markerXpos + (widthToCalcuate / 2)) >= mArea.mSeriesClipRect.width())
                        markerXpos = mArea.mSeriesClipRect.width() - (widthToCalcuate / 2);
                    if ((markerYPos - (heightToCalculate / 2)) <= 0)
                        yPos = (heightToCalculate / 2);
                    else if ((markerYPos + (heightToCalculate / 2) + padding) >= mArea.mSeriesClipRect.height()) {
                        // A negative value's label near the clip bottom stays just above that edge
                        // when there is a connector. Without one, it flips above the marker.
                        if (dataMarker.getConnectorLineStyle().getConnectorHeight() > 0)
                            yPos = mArea.mSeriesClipRect.height() - (heightToCalculate / 2) - padding;
                        else
                            yPos = markerYPos - (heightToCalculate / 2) - padding;

                    } else
                        yPos = markerYPos + (heightToCalculate / 2) + padding;
                }


            }
        } else {
            // Bottom placement reverses the sides: positive values go below the marker and the
            // rest above it, with the same clamping unless both zoom factors are below 1.
            if (getXAxis().getZoomFactor() < 1 && getYAxis().getZoomFactor() < 1) {
                if (y > 0)
                    yPos = markerYPos + (heightToCalculate / 2) + padding;
                else
                    yPos = markerYPos - (heightToCalculate / 2) - padding;
            } else {

                if ((markerXpos - (widthToCalcuate / 2)) <= 0)
                    markerXpos = (widthToCalcuate / 2);
                else if ((markerXpos + (widthToCalcuate / 2)) >= mArea.mSeriesClipRect.width())
                    markerXpos = mArea.mSeriesClipRect.width() - (widthToCalcuate / 2);
                if ((markerYPos - (heightToCalculate / 2) - padding) <= 0)
                    yPos = (heightToCalculate / 2) + padding;
                else if ((markerYPos + (heightToCalculate / 2) + padding) >= mArea.mSeriesClipRect.height())
                    yPos = mArea.mSeriesClipRect.height() - (heightToCalculate / 2) - padding;
                else if (y > 0)
                    yPos = markerYPos + (heightToCalculate / 2) + padding;
                else
                    yPos = markerYPos - (heightToCalculate / 2) - padding;
            }
        }
        // Draws at the possibly clamped x and the chosen y.
        drawDataMarkerLabel(pointIndex, canvas, text, markerXpos, yPos);
    }

    @Override
    void drawInnerLabel(int pointIndex, Canvas canvas, String text, float markerXpos, float markerYPos, float widthToCalcuate, float heightToCalculate, double y, float padding) {
        // Inner and outer placement go to the shared helper along with the current marker position
        // setting.
        ChartDataMarkerHelper.drawColumnInnerPosition(this, pointIndex, canvas, text, markerXpos, markerYPos, heightToCalculate, y, padding, getDataMarkerPosition());
    }

    @Override
    void drawOuterLabel(int pointIndex, Canvas canvas, String text, float markerXpos, float markerYPos, float widthToCalcuate, float heightToCalculate, double y, float padding) {
        ChartDataMarkerHelper.drawColumnOuterPosition(this, pointIndex, canvas, text, markerXpos, markerYPos, heightToCalculate, y, padding, getDataMarkerPosition());
    }

    @Override
    float getConnectorLineEndPointX(int pointIndex, float markerXposition, double y, float currentAngle, float connectorLineHeight) {
        // Math.cos takes radians. Example: angle 0 gives the full connector length to the right.
        return (float) (markerXposition + (Math.cos(currentAngle) * connectorLineHeight));
    }

    @Override
    float getConnectorLineEndPointY(int pointIndex, float markerYposition, double y, float currentAngle, float connectorLineHeight) {
        // Screen y grows downward, so subtracting moves the end up. For Top and Center, an outer
        // line rises for positive values and falls for the rest, and inner lines do the opposite;
        // Bottom flips both. Example: angle π/2 and length 20 with Top, outer and a positive value
        // gives markerY - 20.
        if (getDataMarkerPosition() == DataMarkerPosition.Bottom) {
            if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Inner)
                return y > 0 ?
                        (float) (markerYposition - (Math.sin(currentAngle) * connectorLineHeight))
                        : (float) (markerYposition + (Math.sin(currentAngle) * connectorLineHeight));
            return y > 0 ?
                    (float) (markerYposition + (Math.sin(currentAngle) * connectorLineHeight))
                    : (float) (markerYposition - (Math.sin(currentAngle) * connectorLineHeight));
        } else {
            if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Inner)
                return y > 0 ?
                        (float) (markerYposition + (Math.sin(currentAngle) * connectorLineHeight))
                        : (float) (markerYposition - (Math.sin(currentAngle) * connectorLineHeight));
            return y > 0 ?
                    (float) (markerYposition - (Math.sin(currentAngle) * connectorLineHeight))
                    : (float) (markerYposition + (Math.sin(currentAngle) * connectorLineHeight));
        }

    }


}
