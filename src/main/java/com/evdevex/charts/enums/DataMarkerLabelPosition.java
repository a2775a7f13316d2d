package com.evdevex.charts.enums;

/**
 * Where a data marker label sits beside its marker: placed by the series, inside the column or
 * outside it.
 */
public enum DataMarkerLabelPosition {
    Auto, Inner, Outer
}
