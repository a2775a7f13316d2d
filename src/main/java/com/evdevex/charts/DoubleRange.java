package com.evdevex.charts;

/**
 * A range of axis values from mStart to mEnd.
 */
class DoubleRange {
    double mStart, mEnd;

    DoubleRange(double start, double end) {
        mStart = start;
        mEnd = end;
    }
}
