package com.evdevex.charts;

/**
 * Series kinds without x and y axes, such as pie charts. The trackball never turns on for them.
 */
abstract class AccumulationSeries extends ChartSeries {
}
