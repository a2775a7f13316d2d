/*
 * Holds how a series' value labels look: a label style with text and box paints and a position
 * choice, and a connector style whose height decides whether a line is drawn.
 * ChartSeries.setDataMarker links the marker back to its series, and invalidate then asks that
 * series' renderer view to redraw; before the series is in a chart, nothing is redrawn.
 */
package com.evdevex.charts;

import android.graphics.Color;
import android.graphics.Paint;

import com.evdevex.charts.enums.DataMarkerLabelPosition;

/**
 * Draws each point's value of its series as a label.
 */
public class ChartDataMarker {
    /**
     * Set by ChartSeries.setDataMarker and null until then, which invalidate checks before
     * reaching the renderer.
     */
    ChartSeries mSeries;
    LabelStyle labelStyle = new LabelStyle();
    private final ConnectorLineStyle mConnectorLineStyle = new ConnectorLineStyle();

    public LabelStyle getLabelStyle() {
        return labelStyle;
    }

    public ConnectorLineStyle getConnectorLineStyle() {
        return mConnectorLineStyle;
    }

    /**
     * Redraws the series, once it is in a chart.
     */
    void invalidate() {
        if (mSeries != null && mSeries.mSeriesRenderer != null)
            mSeries.mSeriesRenderer.getView().invalidate();
    }

    public static class LabelStyle {
        DataMarkerLabelPosition labelPosition = DataMarkerLabelPosition.Auto;
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint fillPaint = new Paint();

        /**
         * White text of size 14 on a dark box.
         */
        LabelStyle() {
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(14);
            fillPaint.setColor(Color.rgb(23, 23, 23));
        }

        public void setLabelPosition(DataMarkerLabelPosition position) {
            labelPosition = position;
        }
    }

    /**
     * The line from a marker to its label. A height of 0 draws none.
     */
    public static class ConnectorLineStyle {
        private float mConnectorHeight;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ConnectorLineStyle() {
            paint.setColor(Color.rgb(23, 23, 23));
            paint.setStrokeWidth(2);
        }

        public float getConnectorHeight() {
            return mConnectorHeight;
        }

        /**
         * XyDataSeries.onDraw reads this at each draw, so a change shows at the next redraw;
         * nothing here requests one.
         */
        public void setConnectorHeight(float height) {
            mConnectorHeight = height;
        }
    }
}
