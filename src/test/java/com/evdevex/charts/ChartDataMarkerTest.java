/*
 * Robolectric tests, with native graphics, of data marker labels on a column series with values
 * 20, 10, -10 and -20. Each test draws the chart onto a recording canvas and reads back, in point
 * order, the calls made with the marker's paints. It then compares box positions with marker
 * values mapped by the axis, and checks some bitmap pixels.
 */
package com.evdevex.charts;

import static com.evdevex.charts.TestCharts.*;
import static com.evdevex.charts.enums.DataMarkerLabelPosition.*;
import static com.evdevex.charts.enums.DataMarkerPosition.*;
import static org.junit.Assert.*;

import android.graphics.Color;

import com.evdevex.charts.enums.DataMarkerLabelPosition;
import com.evdevex.charts.enums.DataMarkerPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartDataMarkerTest {
    private final SfChart chart = chart(new double[]{20, 10, -10, -20});
    private final ColumnSeries series = series(chart, 0);
    private final ChartDataMarker marker = new ChartDataMarker();

    {
        series.setDataMarker(marker);
    }

    /**
     * The label boxes drawn, in point order.
     */
    private List<Call> boxes(RecordingCanvas canvas) {
        return canvas.calls(marker.labelStyle.fillPaint);
    }

    /**
     * Box call values are left, top, right and bottom, so this is the box's vertical centre.
     */
    private static float centerY(Call box) {
        return (box.values()[1] + box.values()[3]) / 2;
    }

    @Test
    public void drawsEachValueAsALabelAboveItsColumn() {
        RecordingCanvas canvas = draw(chart);
        List<Call> texts = canvas.calls(marker.labelStyle.textPaint);
        assertEquals("10.0", texts.get(1).text());
        assertEquals("-10.0", texts.get(2).text());
        Call box = boxes(canvas).get(1);
        assertTrue(box.values()[3] < segment(chart, 0, 1).getTop());
        // One pixel inside the box's top left corner, shifted by the axis strip because the series
        // canvas is translated by the clip rect's left.
        assertEquals(Color.rgb(23, 23, 23), canvas.bitmap.getPixel((int) (SfChart.AXIS_STRIP_SIZE + box.values()[0] + 1), (int) box.values()[1] + 1));
    }

    @Test
    public void positionsPutLabelsWhereTheConnectorSignsPoint() {
        // Position, label position, and +1 where a positive value's label sits below its marker.
        Object[][] cases = {{Top, Auto, -1}, {Center, Auto, -1}, {Bottom, Auto, 1}, {Top, Inner, 1},
                {Top, Outer, -1}, {Bottom, Inner, -1}, {Bottom, Outer, 1}, {Center, Inner, 1}};
        for (Object[] c : cases) {
            DataMarkerPosition position = (DataMarkerPosition) c[0];
            series.setDataMarkerPosition(position);
            marker.getLabelStyle().setLabelPosition((DataMarkerLabelPosition) c[1]);
            List<Call> boxes = boxes(draw(chart));
            for (int point = 1; point <= 2; point++) {
                double y = series.getYValues()[point];
                // As the test expects, Top puts the marker at y, Center at y / 2 and Bottom at the
                // zero line.
                double markerValue = position == Top ? y : position == Center ? y / 2 : 0;
                Call box = boxes.get(point);
                // Half the box's height plus the padding, the distance drawColumnLabel moves a
                // label from its marker.
                float offset = (box.values()[3] - box.values()[1]) / 2 + XyDataSeries.LABEL_PADDING;
                // A negative value flips the side: with Top and Auto, 10's label centre sits above
                // its marker and -10's sits below.
                int sign = (int) c[2] * (y > 0 ? 1 : -1);
                assertEquals(c[0] + " " + c[1] + " " + y, chart.valueToPoint(chart.mSecondaryAxis, markerValue) + sign * offset, centerY(box), 0.01);
            }
        }
    }

    @Test
    public void connectorLineLeadsToTheLabel() {
        marker.getConnectorLineStyle().setConnectorHeight(30);
        RecordingCanvas canvas = draw(chart);
        Call line = canvas.calls(marker.getConnectorLineStyle().paint).get(1);
        Call box = boxes(canvas).get(1);
        // Value 10 is point 1; the connector rises 30 px from its marker, and the box's bottom
        // sits one padding above the line's end.
        float markerY = chart.valueToPoint(chart.mSecondaryAxis, 10);
        assertEquals(markerY, line.values()[1], 0.01);
        assertEquals(markerY - 30, line.values()[3], 0.01);
        assertEquals(line.values()[2], (box.values()[0] + box.values()[2]) / 2, 0.01);
        assertEquals(markerY - 30 - XyDataSeries.LABEL_PADDING, box.values()[3], 0.01);
    }

    @Test
    public void autoLabelAtTheTopEdgeStaysInsideThePlot() {
        Call box = boxes(draw(chart)).get(0);
        // Point 0 holds the largest value, so its marker is at the plot's top; the box's top is
        // expected at the padding, with or without a connector.
        assertEquals(XyDataSeries.LABEL_PADDING, box.values()[1], 0.01);
        marker.getConnectorLineStyle().setConnectorHeight(30);
        assertEquals(XyDataSeries.LABEL_PADDING, boxes(draw(chart)).get(0).values()[1], 0.01);
    }
}
