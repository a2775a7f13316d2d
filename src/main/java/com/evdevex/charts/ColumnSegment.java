/*
 * Holds one column's data corners and its pixel rectangle. setData records the corners and widens
 * the owning series' axis bounds. onLayout maps the corners to pixels and either normalizes the
 * rectangle or marks it hidden. For an animating series it starts the column at zero height, which
 * updateHeight later grows. onDraw and hitTest then use that rectangle.
 */
package com.evdevex.charts;

import android.graphics.Canvas;

public class ColumnSegment extends ChartSegment {
    XyDataSeries columnSeries;
    /**
     * x1 and x2 are the column's left and right x values, y1 its value and y2 its base, in the
     * order of the array passed to setData.
     */
    double x1, y1, x2, y2;

    double center;
    float mLeft, mRight, mTop, mBottom;
    /**
     * Pixel height from base to value, recorded only when the series animates. It is negative when
     * the value's pixel lies below the base's pixel.
     */
    double actualHeight;

    public float getLeft() {
        return mLeft;
    }

    public float getRight() {
        return mRight;
    }

    public float getBottom() {
        return mBottom;
    }

    public float getTop() {
        return mTop;
    }

    /**
     * The column grows upward from its fixed bottom; a negative height grows it downward from its
     * fixed top, the zero line.
     */
    void updateHeight(float height) {
        if (height < 0)
            mBottom = mTop - height;
        else
            mTop = mBottom - height;
    }

    public void setData(double[] data) {
        this.x1 = data[0];
        this.y2 = data[3];
        this.y1 = data[1];
        this.x2 = data[2];

        // Example: x1 0.6 and x2 0.9 give center 0.75, which the series uses to place data
        // markers.
        this.center = x1 + (x2 - x1) / 2;

        updateMinMax();
    }

    private void updateMinMax() {
        // Writes into the series' fields, so columnSeries must be set before setData. y1 is
        // checked against both bounds because a value can lie below its base.
        if (x1 < columnSeries.xAxisMin) {
            columnSeries.xAxisMin = x1;
        }
        if (x2 > columnSeries.xAxisMax) {
            columnSeries.xAxisMax = x2;
        }

        if (y2 < columnSeries.yAxisMin) {
            columnSeries.yAxisMin = y2;
        }
        if (y1 > columnSeries.yAxisMax) {
            columnSeries.yAxisMax = y1;
        }
        if (y1 < columnSeries.yAxisMin) {
            columnSeries.yAxisMin = y1;
        }
    }

    @Override
    public void onLayout() {
        ChartAxis xAxis, yAxis;

        xAxis = columnSeries.getActualXAxis();
        yAxis = columnSeries.getActualYAxis();

        // Example: a visible range of 2.3 to 5.7 widens to 2 to 6. The column is laid out if
        // either edge lies inside it or the range starts within the column.
        double start = Math.floor(xAxis.mVisibleRange.mStart);
        double end = Math.ceil(xAxis.mVisibleRange.mEnd);

        if ((x1 >= start && x1 <= end) || (x2 >= start && x2 <= end) || (start >= x1 && start <= x2)) {
            float left = xAxis.valueToPoint(x1);
            float top = yAxis.valueToPoint(y1);
            float right = xAxis.valueToPoint(x2);
            float bottom = yAxis.valueToPoint(y2);

            mBottom = bottom;

            if (columnSeries.canAnimate()) {
                actualHeight = bottom - top;
                mTop = bottom;
            } else {
                mTop = top;
            }

            // Normalized so that left <= right and top <= bottom, which keeps reversed axes and
            // negative values drawable. An animating negative column keeps zero height at the zero
            // line until updateHeight grows it.
            if (left > right) {
                mLeft = right;
                mRight = left;
            } else {
                mRight = right;
                mLeft = left;
            }

            if (top > bottom && !columnSeries.canAnimate()) {
                mTop = bottom;
                mBottom = top;
            }

        } else {
            // A NaN left edge marks the column as outside the visible range for this layout.
            mLeft = Float.NaN;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        canvas.drawRect(mLeft, mTop, mRight, mBottom, getFillPaint());
        if (mStrokeWidth > 0 && mStrokeColor != 0) {
            // Example: a stroke width of 4 insets the outline by 2 on each side, so the stroke
            // stays inside the fill.
            float strokeOffset = mStrokeWidth / 2f;
            canvas.drawRect(mLeft + strokeOffset, mTop + strokeOffset, mRight - strokeOffset, mBottom - strokeOffset, getStrokePaint());
        }


    }

    @Override
    protected int hitTest(float xPos, float yPos) {
        if (isRectContains(mLeft, mTop, mRight, mBottom, xPos, yPos)) {
            // Returns this segment's index in the series' segment list, or -1 when the point lies
            // outside the rectangle.
            return columnSeries.getChartSegments().indexOf(this);
        } else
            return -1;
    }

}
