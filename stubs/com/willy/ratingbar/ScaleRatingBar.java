// Stand-in for com.willy.ratingbar.ScaleRatingBar of SimpleRatingBar 1.4 (JitPack only): the library's
// animated variant of BaseRatingBar; here it keeps the base behaviour without the animation.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class ScaleRatingBar extends BaseRatingBar {
    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
