package com.evdevex.charts;

/**
 * Horizontal bars: a column series with its axes swapped.
 */
abstract class BarSeries extends XyDataSeries {

    @Override
    boolean isTransposed() {
        return true;
    }
}
