/*
 * Robolectric tests of the trackball behaviour on a chart built from two arrays of y values, whose
 * points the tests address at x 0 to 3. Touches go through dispatchTouchEvent with one shared down
 * time. A long press is made by idling the main looper after ACTION_DOWN so the gesture detector's
 * timer fires. The tests then draw the chart and check pixels, the texts drawn with the label
 * paints, and the trackball's recorded x.
 */
package com.evdevex.charts;

import static com.evdevex.charts.TestCharts.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartTrackballBehaviorTest {
    private final SfChart chart = chart(new double[]{10, -5, 20, 15}, new double[]{5, 12, 8, 3});
    private final ChartTrackballBehavior trackball = new ChartTrackballBehavior();
    private final long downTime = SystemClock.uptimeMillis();

    {
        chart.addBehavior(trackball);
        chart.getPrimaryAxis().setShowTrackBallInfo(true);
    }

    /**
     * The chart x of the slot of the given x value.
     */
    private float slotX(double x) {
        // Chart coordinates: the axis strip plus the clip-rect pixel that valueToPoint gives.
        return SfChart.AXIS_STRIP_SIZE + chart.valueToPoint(chart.mPrimaryAxis, x);
    }

    private void touch(int action, float x) {
        chart.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, 100, 0));
    }

    private void longPress(float x) {
        touch(MotionEvent.ACTION_DOWN, x);
        // A second on the main looper passes the long-press timeout, so the detector fires
        // onLongPress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void longPressThenDragDrawsTheTrackballAtTheNearestPoint() {
        trackball.getTrackballLineStyle().setColor(Color.RED);
        trackball.getTrackballLineStyle().setStrokeWidth(3);
        trackball.getTrackballStyle().setColor(Color.GREEN);
        trackball.getTrackballStyle().setRadius(10);
        trackball.getTrackballLabelStyle().setLabelFillColor(Color.BLUE);
        longPress(slotX(1));
        // After the long press, this move is forwarded as a scroll and takes the trackball to x 3.
        touch(MotionEvent.ACTION_MOVE, slotX(3));
        RecordingCanvas canvas = draw(chart);
        Bitmap bitmap = canvas.bitmap;
        int x = Math.round(slotX(3));
        assertEquals(Color.RED, bitmap.getPixel(x, 350));
        // The guide line is red on the column it moved to, while near the top the long-pressed
        // column stays white, so the line followed the drag.
        assertEquals(Color.WHITE, bitmap.getPixel(Math.round(slotX(1)), 20));
        // Each series gets a green circle at its point for x 3, values 15 and 3.
        assertEquals(Color.GREEN, bitmap.getPixel(x, Math.round(chart.valueToPoint(chart.mSecondaryAxis, 15))));
        assertEquals(Color.GREEN, bitmap.getPixel(x, Math.round(chart.valueToPoint(chart.mSecondaryAxis, 3))));
        List<Call> labels = canvas.calls(trackball.getTrackballLabelStyle().getTextPaint());
        assertEquals("15.0", labels.get(0).text());
        assertEquals("3.0", labels.get(1).text());
        Call box = canvas.calls(trackball.getTrackballLabelStyle().getFillPaint()).get(0);
        assertEquals(Color.BLUE, bitmap.getPixel(Math.round(box.values()[0]) + 1, Math.round(box.values()[1]) + 1));
        Call axisLabel = canvas.calls(chart.mPrimaryAxis.mTrackballLabelStyle.getTextPaint()).get(0);
        // The primary axis label reads 3 in the 0.## format and sits inside that axis' bottom
        // strip; the secondary axis, not switched on, draws none.
        assertEquals("3", axisLabel.text());
        assertTrue(chart.mPrimaryAxis.mArrangeRect.contains(axisLabel.values()[0], axisLabel.values()[1]));
        assertTrue(canvas.calls(chart.mSecondaryAxis.mTrackballLabelStyle.getTextPaint()).isEmpty());
    }

    @Test
    public void dragBeforeALongPressDrawsNothing() {
        touch(MotionEvent.ACTION_DOWN, slotX(1));
        // Moving past the touch slop before the timeout cancels the pending long press, so idling
        // afterwards fires nothing and the later move is not forwarded.
        touch(MotionEvent.ACTION_MOVE, slotX(3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(MotionEvent.ACTION_MOVE, slotX(2));
        assertEquals(Color.WHITE, draw(chart).bitmap.getPixel(Math.round(slotX(3)), 20));
        assertFalse(trackball.isActivated);
    }

    @Test
    public void snapsToTheNearestPointAndLabelsOnlyShownAxes() {
        chart.getPrimaryAxis().setShowTrackBallInfo(false);
        chart.getSecondaryAxis().setShowTrackBallInfo(true);
        // x 1.6 lies nearer slot 2 than slot 1, so the trackball snaps to x 2; the later move to
        // 0.4 snaps to 0.
        longPress(slotX(1.6));
        assertEquals(2, trackball.xVal, 0);
        RecordingCanvas canvas = draw(chart);
        assertTrue(canvas.calls(chart.mPrimaryAxis.mTrackballLabelStyle.getTextPaint()).isEmpty());
        assertEquals("2", canvas.calls(chart.mSecondaryAxis.mTrackballLabelStyle.getTextPaint()).get(0).text());
        touch(MotionEvent.ACTION_MOVE, slotX(0.4));
        assertEquals(0, trackball.xVal, 0);
    }

    @Test
    public void stackingSeriesShowsTheTopOfItsNearestPoint() {
        StackingSeriesBase stacked = new StackingSeriesBase() {
            protected void createSegments() {}
            protected ChartSegment createSegment() { return null; }
            void animate() {}
            void drawAutoLabel(int i, Canvas c, String t, float x, float y, float w, float h, double v, float p) {}
            void drawInnerLabel(int i, Canvas c, String t, float x, float y, float w, float h, double v, float p) {}
            void drawOuterLabel(int i, Canvas c, String t, float x, float y, float w, float h, double v, float p) {}
            float getConnectorLineEndPointX(int i, float x, double v, float a, float h) { return x; }
            float getConnectorLineEndPointY(int i, float y, double v, float a, float h) { return y; }
        };
        stacked.setXValues(new double[]{1, 2, 3});
        stacked.setYValues(new double[]{1, 1, 1});
        // The trackball label for this series is expected to show its top value 6 rather than its
        // y value 1.
        stacked.topValues = new double[]{4, 5, 6};
        chart.addSeries(stacked);
        // Laid out before the press so the added series takes part in the axis ranges.
        layout(chart);
        longPress(slotX(3));
        assertEquals("6.0", draw(chart).calls(trackball.getTrackballLabelStyle().getTextPaint()).get(2).text());
    }
}
