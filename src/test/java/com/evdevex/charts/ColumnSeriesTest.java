/*
 * Checks how column series turn y values into rectangles on a 600 by 400 chart: placement around
 * the zero line, sharing of x slots between series, padding of the y range, styling, clipping to a
 * zoomed range, grow-in animation and hit testing. Each test builds charts through the shared
 * helpers, which lay out (and, for pixel checks, draw) before segments are read, so segment
 * coordinates always reflect the latest layout.
 */
package com.evdevex.charts;

import static com.evdevex.charts.TestCharts.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColumnSeriesTest {

    @Test
    public void drawsEachSeriesColumnsSideBySideFromTheZeroLine() {
        SfChart chart = chart(new double[]{10, -5, 20}, new double[]{5, 12, 8});
        // Explicit x values 0, 1, 2 equal the default indices, so the two series still pair up
        // point by point.
        series(chart, 0).setXValues(new double[]{0, 1, 2});
        series(chart, 0).setColor(Color.RED);
        series(chart, 1).setColor(Color.BLUE);
        Bitmap bitmap = draw(chart).bitmap;
        float zero = chart.valueToPoint(chart.mSecondaryAxis, 0);
        for (int i = 0; i < 3; i++) {
            assertEquals(Color.RED, centerPixel(bitmap, segment(chart, 0, i)));
            assertEquals(Color.BLUE, centerPixel(bitmap, segment(chart, 1, i)));
            // Series 0 comes first in each slot, so its right edge may touch but never pass series
            // 1's left edge.
            assertTrue(segment(chart, 0, i).getRight() <= segment(chart, 1, i).getLeft());
            assertEquals(zero, segment(chart, 1, i).getBottom(), 0.01);
        }
        // The negative column hangs from the zero line.
        assertEquals(zero, segment(chart, 0, 1).getTop(), 0.01);
        // Ten pixels is a loose lower bound on the height of the -5 column on this 400-pixel
        // chart.
        assertTrue(segment(chart, 0, 1).getBottom() > zero + 10);
    }

    @Test
    public void slotsFollowXValuesOrIndexAndAreSharedInOrder() {
        SfChart chart = chart(new double[]{1, 2}, new double[]{3, 4});
        series(chart, 0).setXValues(new double[]{2, 5});
        layout(chart);
        // Two series share a 0.8-wide slot, 0.4 each, centred on x: for x = 2 the slot is 1.6 to
        // 2.4, and series 0 takes 1.6 to 2.0.
        assertEquals(1.6, segment(chart, 0, 0).x1, 1e-9);
        assertEquals(2.0, segment(chart, 0, 0).x2, 1e-9);
        assertEquals(5.0, segment(chart, 0, 1).x2, 1e-9);
        // Series 1 has no x values, so it uses index 0; its half of the slot around 0 is 0.0 to
        // 0.4.
        assertEquals(0.0, segment(chart, 1, 0).x1, 1e-9);
        assertEquals(0.4, segment(chart, 1, 0).x2, 1e-9);
        series(chart, 0).setIndexed(true);
        layout(chart);
        // Once indexed, series 0's second point moves from x = 5 to x = 1, so its left edge is 1 -
        // 0.4 = 0.6.
        assertEquals(0.6, segment(chart, 0, 1).x1, 1e-9);
    }

    @Test
    public void yRangeAlwaysIncludesZero() {
        SfChart chart = chart(new double[]{5, 20});
        assertEquals(0, chart.mSecondaryAxis.mVisibleRange.mStart, 0);
        // With the range starting at 0, the zero line is the bottom of the clip rect.
        assertEquals(chart.getSeriesClipRect().height(), segment(chart, 0, 0).getBottom(), 0.01);
        assertEquals(-5, chart(new double[]{-5, 10}).mSecondaryAxis.mVisibleRange.mStart, 0);
    }

    @Test
    public void spacingColorAndStrokeChangeTheColumns() {
        SfChart chart = chart(new double[]{10, 20});
        ColumnSeries series = series(chart, 0);
        // One series at x = 0 and 1 with 0.8-wide columns pads the x range by 0.4 on each side,
        // giving 1.8 units across.
        float slot = chart.getSeriesClipRect().width() / 1.8f;
        assertEquals(0.8f * slot, segment(chart, 0, 0).getRight() - segment(chart, 0, 0).getLeft(), 0.5);
        series.setSpacing(0.5);
        series.setColor(Color.GREEN);
        series.setStrokeColor(Color.BLACK);
        series.setStrokeWidth(6);
        Bitmap bitmap = draw(chart).bitmap;
        ColumnSegment column = segment(chart, 0, 1);
        // Spacing 0.5 makes columns 0.5 wide, so the range shrinks to 1 + 0.5 = 1.5 units.
        slot = chart.getSeriesClipRect().width() / 1.5f;
        assertEquals(0.5f * slot, column.getRight() - column.getLeft(), 0.5);
        assertEquals(Color.GREEN, centerPixel(bitmap, column));
        // Segment x values are clip-rect coordinates, so AXIS_STRIP_SIZE shifts them into bitmap
        // coordinates; 3 pixels in from the left edge falls inside the 6-pixel stroke.
        assertEquals(Color.BLACK, bitmap.getPixel((int) (SfChart.AXIS_STRIP_SIZE + column.getLeft() + 3), 300));
    }

    @Test
    public void columnsOutsideTheZoomedRangeAreNotDrawn() {
        SfChart chart = chart(new double[]{1, 2, 3, 4, 5, 6});
        chart.getPrimaryAxis().setZoomFactor(0.5);
        RecordingCanvas canvas = draw(chart);
        // A column outside the visible range gets NaN coordinates, and draw calls with a NaN left
        // edge are not counted as drawn.
        assertTrue(Float.isNaN(segment(chart, 0, 4).getLeft()));
        int drawn = 0;
        for (TestCharts.Call call : canvas.calls)
            if (call.name().equals("rect") && !Float.isNaN(call.values()[0]))
                drawn++;
        assertEquals(4, drawn);
    }

    @Test
    public void animationGrowsColumnsFromZeroToFullHeightInOneSecond() {
        SfChart chart = new SfChart(RuntimeEnvironment.getApplication());
        ColumnSeries series = new ColumnSeries();
        series.setYValues(new double[]{10, -5});
        series.setAnimationEnabled(true);
        chart.addSeries(series);
        layout(chart);
        float zero = chart.valueToPoint(chart.mSecondaryAxis, 0);
        for (ChartSegment segment : series.getChartSegments()) {
            assertEquals(zero, ((ColumnSegment) segment).getTop(), 0.01);
            assertEquals(zero, ((ColumnSegment) segment).getBottom(), 0.01);
        }
        // Idling 1100 ms runs the main looper past the one-second animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(chart.valueToPoint(chart.mSecondaryAxis, 10), segment(chart, 0, 0).getTop(), 0.01);
        assertEquals(zero, segment(chart, 0, 1).getTop(), 0.01);
        assertEquals(chart.valueToPoint(chart.mSecondaryAxis, -5), segment(chart, 0, 1).getBottom(), 0.01);
    }

    @Test
    public void hitTestGivesTheIndexOfTheColumnUnderAPoint() {
        SfChart chart = chart(new double[]{10, 20});
        ColumnSegment column = segment(chart, 0, 1);
        float x = (column.getLeft() + column.getRight()) / 2;
        assertEquals(1, column.hitTest(x, column.getBottom() - 1));
        // A y of -1 lies above the chart, outside every column.
        assertEquals(-1, column.hitTest(x, -1));
        assertEquals(-1, segment(chart, 0, 0).hitTest(x, column.getBottom() - 1));
    }
}
