package com.evdevex.charts.utils;

import android.graphics.Paint;
import android.graphics.Rect;

import com.evdevex.charts.Size;

public class ChartLayoutUtils {

    /**
     * The text's measured width and the height of its bounds when drawn with the paint.
     */
    public static Size getDesiredSizeOfText(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return new Size(paint.measureText(text), bounds.height());
    }
}
