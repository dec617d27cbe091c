package com.velrefen.draletra.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes only the root ConstraintLayout; no child views are bound.
 */
public final class FragmentOnboardingLosemoneyBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public FragmentOnboardingLosemoneyBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
