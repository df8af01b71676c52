// Stand-in for PageIndicatorView's com.rd.animation.type.AnimationType (not served by any registry
// here).
package com.rd.animation.type;

public enum AnimationType {NONE, DROP}
