/*
 * Stacked series drawn as horizontal bars, with the axes swapped.
 */
package com.evdevex.charts;

/**
 * Stacked horizontal bars.
 */
abstract class StackingBarSeries extends StackingSeriesBase {

    @Override
    boolean isTransposed() {
        return true;
    }
}
