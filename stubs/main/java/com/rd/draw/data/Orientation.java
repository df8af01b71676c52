// Stand-in for PageIndicatorView's com.rd.draw.data.Orientation (not served by any registry here).
package com.rd.draw.data;

public enum Orientation {HORIZONTAL, VERTICAL}
