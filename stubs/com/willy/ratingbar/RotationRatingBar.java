// Stand-in for com.willy.ratingbar.RotationRatingBar of SimpleRatingBar 1.4 (JitPack only): the library's
// animated variant of BaseRatingBar; here it keeps the base behaviour without the animation.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class RotationRatingBar extends BaseRatingBar {
    public RotationRatingBar(Context context) {
        super(context);
    }

    public RotationRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotationRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
