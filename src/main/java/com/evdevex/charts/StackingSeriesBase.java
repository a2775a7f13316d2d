package com.evdevex.charts;

/**
 * Series stacked on those before them. topValues holds each point's cumulative top.
 */
abstract class StackingSeriesBase extends XyDataSeries {
    double[] topValues;
}
