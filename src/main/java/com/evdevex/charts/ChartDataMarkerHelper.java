package com.evdevex.charts;

import android.graphics.Canvas;

import com.evdevex.charts.enums.DataMarkerPosition;

/**
 * Places column labels on the side of the marker that ColumnSeries.getConnectorLineEndPointY
 * points to.
 */
class ChartDataMarkerHelper {

    /**
     * Inside the column: below a Top or Center marker of a positive value, above a Bottom one; a
     * negative value flips both.
     */
    static void drawColumnInnerPosition(XyDataSeries series, int pointIndex, Canvas canvas, String text, float markerXpos, float markerYPos, float heightToCalculate, double y, float padding, DataMarkerPosition position) {
        drawColumnLabel(series, pointIndex, canvas, text, markerXpos, markerYPos, heightToCalculate, padding, (position == DataMarkerPosition.Bottom) == (y > 0));
    }

    /**
     * Beyond the marker, on the other side from an inner label.
     */
    static void drawColumnOuterPosition(XyDataSeries series, int pointIndex, Canvas canvas, String text, float markerXpos, float markerYPos, float heightToCalculate, double y, float padding, DataMarkerPosition position) {
        drawColumnLabel(series, pointIndex, canvas, text, markerXpos, markerYPos, heightToCalculate, padding, (position == DataMarkerPosition.Bottom) != (y > 0));
    }

    private static void drawColumnLabel(XyDataSeries series, int pointIndex, Canvas canvas, String text, float markerXpos, float markerYPos, float heightToCalculate, float padding, boolean above) {
        float offset = heightToCalculate / 2 + padding;
        series.drawDataMarkerLabel(pointIndex, canvas, text, markerXpos, above ? markerYPos - offset : markerYPos + offset);
    }
}
