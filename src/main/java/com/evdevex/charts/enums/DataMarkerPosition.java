package com.evdevex.charts.enums;

/**
 * Where a column's data marker sits: at its value, halfway up, or at the zero line.
 */
public enum DataMarkerPosition {
    Top, Center, Bottom
}
