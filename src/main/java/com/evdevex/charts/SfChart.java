/*
 * A FrameLayout with two stacked child views: the series renderer draws every series inside the
 * clip rect, and the behaviour renderer above it draws each behaviour. Layout splits the view into
 * the plot and two axis strips, rebuilds stale series, merges all series ranges into both axes'
 * visible ranges, then lays out segments and runs pending animations. Touches go to a
 * GestureDetector; once a long press fires, each later move in that gesture is forwarded to every
 * behaviour as a scroll.
 */
package com.evdevex.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The chart: lays out its series on two axes and draws them, with its behaviours on top.
 */
public class SfChart extends FrameLayout {
    /**
     * Width of the secondary axis' strip on the left and height of the primary's at the bottom.
     */
    static final float AXIS_STRIP_SIZE = 40;

    /**
     * Order matters: getSideBySideInfo gives each side-by-side series its share of a slot by its
     * position in this list.
     */
    ArrayList<ChartSeries> mVisibleSeries = new ArrayList<>();
    ArrayList<ChartAxis> mAxes = new ArrayList<>();
    ArrayList<ChartBehavior> mBehaviors = new ArrayList<>();
    ChartAxis mPrimaryAxis, mSecondaryAxis;
    RectF mSeriesClipRect = new RectF();
    SeriesRenderer mSeriesRenderer;
    View mBehaviorRenderer;
    private final GestureDetector mGestureDetector;
    /**
     * True from a long press until the next ACTION_DOWN.
     */
    private boolean mLongPressed;
    /**
     * The previous event's position, for the scroll deltas.
     */
    private float mLastX, mLastY;

    public SfChart(Context context) {
        super(context);
        mPrimaryAxis = new ChartAxis(this, false);
        mSecondaryAxis = new ChartAxis(this, true);
        mAxes.add(mPrimaryAxis);
        mAxes.add(mSecondaryAxis);
        mSeriesRenderer = new SeriesRenderer(context);
        mBehaviorRenderer = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                for (ChartBehavior behavior : mBehaviors)
                    behavior.onDraw(canvas);
            }
        };
        // Added after the series renderer, so behaviours draw on top of the series.
        addView(mSeriesRenderer);
        addView(mBehaviorRenderer);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                mLongPressed = true;
                for (ChartBehavior behavior : mBehaviors)
                    behavior.onLongPress(e.getX(), e.getY());
            }
        });
    }

    public ChartAxis getPrimaryAxis() {
        return mPrimaryAxis;
    }

    public ChartAxis getSecondaryAxis() {
        return mSecondaryAxis;
    }

    public RectF getSeriesClipRect() {
        return mSeriesClipRect;
    }

    /**
     * Adding a series changes every side-by-side series' share of a slot, so all are rebuilt.
     */
    public void addSeries(ChartSeries series) {
        series.mArea = this;
        series.mSeriesRenderer = mSeriesRenderer;
        mVisibleSeries.add(series);
        for (ChartSeries chartSeries : mVisibleSeries)
            chartSeries.mSegmentsCreated = false;
        requestLayout();
    }

    public void addBehavior(ChartBehavior behavior) {
        behavior.sfChart = this;
        behavior.behaviorRenderer = mBehaviorRenderer;
        mBehaviors.add(behavior);
    }

    float valueToPoint(ChartAxis axis, double value) {
        return axis.valueToPoint(value);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left, height = bottom - top;
        // The plot fills the view except a 40 px strip on the left and one at the bottom; a 400 by
        // 300 view gives (40, 0, 400, 260).
        mSeriesClipRect.set(AXIS_STRIP_SIZE, 0, width, height - AXIS_STRIP_SIZE);
        mSecondaryAxis.mArrangeRect.set(0, 0, AXIS_STRIP_SIZE, mSeriesClipRect.bottom);
        mPrimaryAxis.mArrangeRect.set(AXIS_STRIP_SIZE, mSeriesClipRect.bottom, width, height);
        if (mVisibleSeries.isEmpty())
            return;
        // Starting from an inverted range lets the first series' range replace it.
        double xStart = Double.MAX_VALUE, xEnd = -Double.MAX_VALUE, yStart = Double.MAX_VALUE, yEnd = -Double.MAX_VALUE;
        for (ChartSeries chartSeries : mVisibleSeries) {
            // Each visible series is read as an XyDataSeries, for its ranges and its segment
            // rebuild.
            XyDataSeries series = (XyDataSeries) chartSeries;
            if (!series.mSegmentsCreated) {
                // Bounds are reset before createSegments, so updateRange copies only what that
                // call leaves in them; onColorChanged then styles the new segments.
                series.xAxisMin = series.yAxisMin = Double.MAX_VALUE;
                series.xAxisMax = series.yAxisMax = -Double.MAX_VALUE;
                series.mChartSegments.clear();
                series.createSegments();
                series.updateRange();
                series.onColorChanged();
                series.mSegmentsCreated = true;
            }
            // The axes span the union of all series: ranges 0..3 and 1..5 give 0..5.
            xStart = Math.min(xStart, series.mXRange.mStart);
            xEnd = Math.max(xEnd, series.mXRange.mEnd);
            yStart = Math.min(yStart, series.mYRange.mStart);
            yEnd = Math.max(yEnd, series.mYRange.mEnd);
        }
        // Visible ranges are set before segments lay out, since valueToPoint maps through them.
        mPrimaryAxis.calculateVisibleRange(xStart, xEnd);
        mSecondaryAxis.calculateVisibleRange(yStart, yEnd);
        for (ChartSeries series : mVisibleSeries) {
            for (ChartSegment segment : series.mChartSegments)
                segment.onLayout();
            if (series.canAnimate()) {
                series.animate();
                series.mAnimated = true;
            }
        }
        mSeriesRenderer.invalidate();
    }

    /**
     * GestureDetector reports no scrolls once a long press has fired, so every move after a long
     * press is passed on here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A new gesture clears the flag, so moves before its long press are not forwarded.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
            mLongPressed = false;
        else if (mLongPressed && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            for (ChartBehavior behavior : mBehaviors)
                behavior.onScroll(event.getX(), event.getY(), event.getX() - mLastX, event.getY() - mLastY);
        }
        // Stored after forwarding, so each delta runs from the previous event to this one.
        mLastX = event.getX();
        mLastY = event.getY();
        mGestureDetector.onTouchEvent(event);
        // Claiming every event lets the detector see the whole gesture, including the long-press
        // timing.
        return true;
    }

    /**
     * Draws the series inside the clip rect, with (0, 0) at its top left.
     */
    class SeriesRenderer extends View {

        SeriesRenderer(Context context) {
            super(context);
        }

        View getView() {
            return this;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            // Clipped and shifted so series draw in the clip-rect pixels that valueToPoint
            // returns.
            canvas.clipRect(mSeriesClipRect);
            canvas.translate(mSeriesClipRect.left, mSeriesClipRect.top);
            for (ChartSeries series : mVisibleSeries)
                series.onDraw(canvas);
            canvas.restore();
        }
    }
}
