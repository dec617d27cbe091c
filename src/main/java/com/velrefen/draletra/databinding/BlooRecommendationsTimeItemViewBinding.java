package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Wraps the root layout and its time text. The constructor checks neither for null.
 */
public final class BlooRecommendationsTimeItemViewBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final TextView timeTv;

    public BlooRecommendationsTimeItemViewBinding(LinearLayout linearLayout, TextView textView) {
        this.rootView = linearLayout;
        this.timeTv = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
