/*
 * Shows a trackball on a chart. A long press turns it on, unless the first visible series is an
 * AccumulationSeries, and later scrolls move it. Each touch position is snapped to the nearest
 * data point of the first visible series. That point's x value and pixel position are kept in
 * fields, which onDraw then reads. onDraw draws one guide line across the plot area, then a
 * circle, a value label and axis labels for every visible series at its nearest point. Every
 * visible series is cast to CartesianSeries, and the first series decides bar orientation and
 * transposition for all labels.
 */
package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;

import com.evdevex.charts.utils.ChartLayoutUtils;

public class ChartTrackballBehavior extends ChartBehavior
{
    /**
     * The constructor creates these styles and gives them dark-fill, white-text defaults. The
     * getters return these same objects, so callers change the look by editing them.
     */
    TrackballLineStyle mTrackballLineStyle;
    TrackballStyle mTrackballStyle;
    TrackballLabelStyle mTrackballLabelStyle;
    /**
     * Gates both onScroll and onDraw. onLongPress is the only method here that sets it.
     */
    boolean isActivated = false;

    /**
     * The last touch position, reused by every move instead of being reallocated. onDraw queries
     * each series with it again.
     */
    PointF point = new PointF();
    /**
     * onDraw rewrites labelYValue for each series before drawTrackballLabel reads it, so that
     * assignment must stay ahead of the draw calls.
     */
    String  labelXValue,labelYValue;
    public ChartTrackballBehavior()
    {
        mTrackballLineStyle = new TrackballLineStyle();
        mTrackballStyle = new TrackballStyle();
        mTrackballLabelStyle = new TrackballLabelStyle();
        //label
        mTrackballLabelStyle.setLabelColor(Color.WHITE);
        mTrackballLabelStyle.setLabelFontSize(14);
        mTrackballLabelStyle.setLabelStrokeWidth(0);
        mTrackballLabelStyle.setLabelFillColor(Color.rgb(23, 23, 23));
        //line
        mTrackballLineStyle.setColor(Color.rgb(23, 23, 23));
        mTrackballLineStyle.setStrokeWidth(1);
        //circle
        mTrackballStyle.setRadius(8);
        mTrackballStyle.setColor(Color.rgb(23, 23, 23));

    }
    public TrackballLineStyle getTrackballLineStyle()
    {
        return mTrackballLineStyle;
    }
    public TrackballStyle getTrackballStyle()
    {
        return mTrackballStyle;
    }
    public TrackballLabelStyle getTrackballLabelStyle()
    {
        return mTrackballLabelStyle;
    }
    @Override
    protected void onLongPress(final float downX,final float downY)
    {
        // Nothing starts when the first visible series is an AccumulationSeries. Everything later
        // casts the series to CartesianSeries.
        if (!(sfChart.mVisibleSeries.get(0) instanceof AccumulationSeries))
        {
            isActivated = true;
            point.x = downX;
            point.y = downY;
            // Snaps before invalidating, so the redraw sees the new xVal, xPos and yPos.
            onPointerPositionChanged(point);
            behaviorRenderer.invalidate();
        }
    }
    @Override
    protected void onScroll(final float downX,final float downY,float dX,float dY)
    {
        // A move counts only after a long press has activated the trackball and while the
        // coordinates are below the clip rect's width and height. The check compares against
        // sizes, not against the rect's right and bottom edges.
        if(downX < sfChart.getSeriesClipRect().width() && downY < sfChart.getSeriesClipRect().height() && isActivated)
        {
            point.x = downX;
            point.y = downY;
            onPointerPositionChanged(point);
            behaviorRenderer.invalidate();
        }
    }
    /**
     * onPointerPositionChanged writes these, and onDraw and the label helpers read them. xPos and
     * yPos do not include the clip rect offset; onDraw adds it.
     */
    double xVal = 0, yVal = 0;
    float xPos, yPos;

    protected void onPointerPositionChanged(PointF point)
    {
        int x = (int) point.x;
        int y = (int) point.y;
        // Only the first visible series decides the snapped x value. Every other series reuses
        // this xVal and xPos in onDraw.
        CartesianSeries cartesianSeries = (CartesianSeries) sfChart.mVisibleSeries.get(0);
        PointF nearestChartPoint = cartesianSeries.findNearestChartPoint(new PointF(x, y));
        xVal = nearestChartPoint.x;
        yVal = nearestChartPoint.y;
        xPos = sfChart.valueToPoint(sfChart.mPrimaryAxis, xVal);
        yPos = sfChart.valueToPoint(sfChart.mSecondaryAxis, yVal);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (isActivated)
        {
            // Bar series run horizontally, so their guide line is horizontal at xPos (offset by
            // the clip top) and spans the clip width. Other series get a vertical line spanning
            // the clip height.
            if (sfChart.mVisibleSeries.get(0) instanceof BarSeries || sfChart.mVisibleSeries.get(0) instanceof StackingBarSeries)
            {
                drawTrackballLine(canvas, sfChart.getSeriesClipRect().left, sfChart.getSeriesClipRect().left + sfChart.getSeriesClipRect().width(), xPos +
                        sfChart.getSeriesClipRect().top, xPos + sfChart.getSeriesClipRect().top);
            }
            else
                drawTrackballLine(canvas, xPos + sfChart.getSeriesClipRect().left, xPos + sfChart.getSeriesClipRect().left, sfChart.getSeriesClipRect().top, sfChart.getSeriesClipRect().top + sfChart.getSeriesClipRect().height());
            for (ChartSeries series : sfChart.mVisibleSeries)
            {
                CartesianSeries cartesianSeries = (CartesianSeries) series;
                // Each series looks up its y value at the same touch point, overwriting yVal, yPos
                // and labelYValue. Only the x side stays from the first series.
                PointF nearestChartPoint = cartesianSeries.findNearestChartPoint(new PointF(point.x, point.y));
                yVal = nearestChartPoint.y;
                if (series instanceof StackingSeriesBase)
                {
                    StackingSeriesBase base = (StackingSeriesBase) series;
                    // Stacking series show the cumulative top value of this series' nearest point.
                    yVal = base.topValues[base.findNearestPointIndex(point)];
                }
                labelYValue = String.valueOf(yVal);
                yPos = sfChart.valueToPoint(sfChart.mSecondaryAxis, yVal);
                // Transposed series swap roles: the value position becomes the horizontal
                // coordinate and xPos the vertical one.
                if (cartesianSeries.isTransposed())
                {
                    drawTrackball(canvas, yPos + sfChart.getSeriesClipRect().left, xPos);
                    drawTrackballLabel(canvas, yPos + sfChart.getSeriesClipRect().left, xPos);
                    drawTrackballAxisLabel(canvas, yPos + sfChart.getSeriesClipRect().left, xPos);

                }
                else
                {
                    drawTrackball(canvas, xPos + sfChart.getSeriesClipRect().left, yPos);
                    drawTrackballLabel(canvas, xPos + sfChart.getSeriesClipRect().left, yPos);
                    drawTrackballAxisLabel(canvas, xPos + sfChart.getSeriesClipRect().left, yPos);
                }
            }
        }
    }

    protected void drawTrackballLine(Canvas canvas, float startX, float stopX, float startY, float stopY)
    {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(stopX, stopY);
        canvas.drawPath(path, mTrackballLineStyle.paint);
    }
    protected void drawTrackball(Canvas canvas, float xPos, float yPos)
    {
        canvas.drawCircle(xPos, yPos, mTrackballStyle.mRadius, mTrackballStyle.paint);
    }
    protected void drawTrackballLabel(Canvas canvas, float xPos, float yPos)
    {
        CartesianSeries cartesianSeries = (CartesianSeries) sfChart.mVisibleSeries.get(0);
        Size sizeY = ChartLayoutUtils.getDesiredSizeOfText(labelYValue, mTrackballLabelStyle.getTextPaint());
        // height puts the label box six text heights above the point, and width shifts it three
        // text widths sideways in transposed mode. Example: text 30 wide and 10 tall gives height
        // 60 and width 90.
        float height = 6 * sizeY.mHeight;
        float width = 3 * sizeY.mWidth;
        if (!cartesianSeries.isTransposed())
        {
            // Keeps the box inside the clip top. With clip top 20, a point at y 40 and height 60,
            // 40 - 60 = -20 lies above 20, so yPos becomes 80 and the box spans y 20 to 40.
            if ((yPos - height) < sfChart.getSeriesClipRect().top)
            {
                yPos = sfChart.getSeriesClipRect().top + height;
            }
            // The box is twice the text width and twice the text height, centered horizontally on
            // the point. Fill comes before the border so the border stays visible. The text starts
            // half a text width left of center, with its baseline 1.5 text heights below the box
            // top.
            canvas.drawRect(xPos - sizeY.mWidth, yPos - height, xPos + sizeY.mWidth, yPos - height + (2 * sizeY.mHeight), mTrackballLabelStyle.getFillPaint());
            canvas.drawRect(xPos - sizeY.mWidth, yPos - height, xPos + sizeY.mWidth, yPos - height + (2 * sizeY.mHeight), mTrackballLabelStyle.getBorderPaint());
            canvas.drawText(labelYValue, xPos - (sizeY.mWidth / 2), yPos - height + sizeY.mHeight + (sizeY.mHeight / 2), mTrackballLabelStyle.getTextPaint());
        }
        else
        {          
            // The box's right edge is xPos + width + text width. Setting xPos to right - width -
            // text width therefore puts that edge exactly on the clip right.
            if ((xPos + width) > sfChart.getSeriesClipRect().right)
            {
                xPos = sfChart.getSeriesClipRect().right - width - sizeY.mWidth;
            }
            canvas.drawRect(xPos - sizeY.mWidth + width, yPos - sizeY.mHeight, xPos + sizeY.mWidth + width, yPos + sizeY.mHeight, mTrackballLabelStyle.getFillPaint());
            canvas.drawRect(xPos - sizeY.mWidth + width, yPos - sizeY.mHeight, xPos + sizeY.mWidth + width, yPos + sizeY.mHeight, mTrackballLabelStyle.getBorderPaint());
            canvas.drawText(labelYValue, (xPos + width) - (sizeY.mWidth / 2), yPos + 0.50F * sizeY.mHeight, mTrackballLabelStyle.getTextPaint());
        }
    }
    protected void drawTrackballAxisLabel(Canvas canvas, float xPos, float yPos)
    {
        CartesianSeries cartesianSeries = (CartesianSeries) sfChart.mVisibleSeries.get(0);
        // Every axis with mShowTrackBallInfo gets the label for the shared xVal. The text is
        // measured with this behavior's text paint but drawn with the axis's own trackball text
        // paint.
        for (ChartAxis axis : sfChart.mAxes)
        {
            if (axis.mShowTrackBallInfo)
            {
                labelXValue = (String) axis.getLabelContent(xVal);
                Size size = ChartLayoutUtils.getDesiredSizeOfText(labelXValue, mTrackballLabelStyle.getTextPaint());
                if (!cartesianSeries.isTransposed())
                {
                    // Placed below the axis arrange rect top, past the major tick length, and
                    // centered on xPos. In transposed mode it is right-aligned to the arrange
                    // rect's right edge less the tick length, and vertically centered on yPos.
                    canvas.drawText(labelXValue, xPos - size.mWidth / 2, axis.mArrangeRect.top + size.mHeight + axis.getMajorTickStyle().size, axis.mTrackballLabelStyle.getTextPaint());
                }
                else
                {
                    canvas.drawText(labelXValue, axis.mArrangeRect.right - size.mWidth - axis.getMajorTickStyle().size, yPos + (size.mHeight / 2), axis.mTrackballLabelStyle.getTextPaint());
                }
            }
        }
    }
}
