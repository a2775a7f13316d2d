package com.evdevex.charts;

/**
 * A width and a height in pixels.
 */
public class Size {
    float mWidth, mHeight;

    public Size(float width, float height) {
        mWidth = width;
        mHeight = height;
    }
}
