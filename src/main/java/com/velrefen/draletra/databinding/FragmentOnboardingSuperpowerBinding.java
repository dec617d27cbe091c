/*
 * Holds only the ConstraintLayout root of the superpower onboarding step, given to the public
 * constructor and returned as is by getRoot.
 */
package com.velrefen.draletra.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentOnboardingSuperpowerBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public FragmentOnboardingSuperpowerBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
