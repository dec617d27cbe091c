/*
 * Wraps layout fragment_onboarding_losemoney, whose root must be a ConstraintLayout, and exposes
 * only that root. inflate builds the tree and passes it to bind. bind only casts the root and
 * looks up no children, so it fails only with ClassCastException when the top view has another
 * type.
 */
package com.velrefen.draletra.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentOnboardingLosemoneyBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public FragmentOnboardingLosemoneyBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingLosemoneyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingLosemoneyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflated root is returned and bound, while a non-null parent
        // still supplies layout params; parent must be non-null when attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_onboarding_losemoney, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static FragmentOnboardingLosemoneyBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new FragmentOnboardingLosemoneyBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
