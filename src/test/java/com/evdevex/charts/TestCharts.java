package com.evdevex.charts;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds charts as a user does, lays them out at 600 by 400 and draws them.
 */
final class TestCharts {
    static final int WIDTH = 600, HEIGHT = 400;

    /**
     * A chart with one column series for each array of y values.
     */
    static SfChart chart(double[]... yValues) {
        SfChart chart = new SfChart(RuntimeEnvironment.getApplication());
        for (double[] values : yValues) {
            ColumnSeries series = new ColumnSeries();
            series.setYValues(values);
            chart.addSeries(series);
        }
        layout(chart);
        return chart;
    }

    static ColumnSeries series(SfChart chart, int index) {
        return (ColumnSeries) chart.mVisibleSeries.get(index);
    }

    static ColumnSegment segment(SfChart chart, int series, int point) {
        return (ColumnSegment) series(chart, series).getChartSegments().get(point);
    }

    /**
     * The colour drawn at the middle of the column.
     */
    static int centerPixel(Bitmap bitmap, ColumnSegment segment) {
        return bitmap.getPixel((int) (SfChart.AXIS_STRIP_SIZE + (segment.getLeft() + segment.getRight()) / 2), (int) ((segment.getTop() + segment.getBottom()) / 2));
    }

    static void layout(SfChart chart) {
        chart.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, WIDTH, HEIGHT);
    }

    /**
     * Lays the chart out again and draws it over a white background.
     */
    static RecordingCanvas draw(SfChart chart) {
        layout(chart);
        RecordingCanvas canvas = new RecordingCanvas();
        canvas.bitmap.eraseColor(Color.WHITE);
        chart.draw(canvas);
        return canvas;
    }

    /**
     * One drawing call: its name, paint, text (for drawText) and coordinates as the canvas got
     * them, that is, inside the series clip rect for what the series renderer draws.
     */
    record Call(String name, Paint paint, String text, float... values) {
    }

    static final class RecordingCanvas extends Canvas {
        final Bitmap bitmap;
        final List<Call> calls = new ArrayList<>();

        RecordingCanvas() {
            this(Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888));
        }

        private RecordingCanvas(Bitmap bitmap) {
            super(bitmap);
            this.bitmap = bitmap;
        }

        List<Call> calls(Paint paint) {
            List<Call> result = new ArrayList<>();
            for (Call call : calls)
                if (call.paint() == paint)
                    result.add(call);
            return result;
        }

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            calls.add(new Call("rect", paint, null, left, top, right, bottom));
            super.drawRect(left, top, right, bottom, paint);
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            calls.add(new Call("line", paint, null, startX, startY, stopX, stopY));
            super.drawLine(startX, startY, stopX, stopY, paint);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            calls.add(new Call("text", paint, text, x, y));
            super.drawText(text, x, y, paint);
        }
    }
}
