package com.evdevex.charts;

import static com.evdevex.charts.TestCharts.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColumnSeriesTest {

    @Test
    public void picture() throws Exception {
        SfChart chart = chart(new double[]{10, -5, 20, 15}, new double[]{5, 12, 8, 3});
        series(chart, 0).setXValues(new double[]{0, 1, 2, 3});
        series(chart, 0).setColor(Color.RED);
        series(chart, 0).setDataMarker(new ChartDataMarker());
        RecordingCanvas canvas = draw(chart);
        try (FileOutputStream out = new FileOutputStream("/tmp/chart.png")) {
            canvas.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
