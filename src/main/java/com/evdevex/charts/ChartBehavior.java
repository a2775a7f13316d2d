package com.evdevex.charts;

import android.graphics.Canvas;
import android.view.View;

/**
 * Something a user adds to a chart that answers touches and draws on top of the series.
 * SfChart.addBehavior sets sfChart and the view that draws it.
 */
public abstract class ChartBehavior {
    SfChart sfChart;
    View behaviorRenderer;

    protected abstract void onLongPress(float x, float y);

    /**
     * x and y are the pointer's current position, dX and dY its move since the last event.
     */
    protected abstract void onScroll(float x, float y, float dX, float dY);

    protected abstract void onDraw(Canvas canvas);
}
