package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps the root layout and its message text. The constructor takes both as given, without null
 * checks.
 */
public final class BlooRecommendationsMessageItemViewBinding implements ViewBinding {

    public final TextView messageTv;

    public final ConstraintLayout rootView;

    public BlooRecommendationsMessageItemViewBinding(ConstraintLayout constraintLayout, TextView textView) {
        this.rootView = constraintLayout;
        this.messageTv = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
