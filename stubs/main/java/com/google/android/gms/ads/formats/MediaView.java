// Stand-in for com.google.android.gms.ads.formats.MediaView of Google Mobile Ads (ad service, not
// rebuilt): the media area of a native ad layout, a plain frame.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
