// Stand-in for PageIndicatorView's com.rd.draw.data.Indicator (com.romandanylyk:pageindicatorview,
// not served by any registry here): the indicator's sizes, count, orientation and animation type,
// read by the coordinate helpers in ads.core.AppUtils.
package com.rd.draw.data;

import com.rd.animation.type.AnimationType;

public class Indicator {
    private int radius;
    private int padding;
    private int paddingLeft;
    private int paddingTop;
    private int stroke;
    private int count;
    private Orientation orientation = Orientation.HORIZONTAL;
    private AnimationType animationType = AnimationType.NONE;

    public int getRadius() {
        return radius;
    }

    public int getPadding() {
        return padding;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getStroke() {
        return stroke;
    }

    public int getCount() {
        return count;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public AnimationType getAnimationType() {
        return animationType;
    }
}
