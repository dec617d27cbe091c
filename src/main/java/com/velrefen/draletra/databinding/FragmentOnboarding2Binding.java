package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the second onboarding step; it exposes the root and the country input field.
 */
public final class FragmentOnboarding2Binding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final AutoCompleteTextView countryInput;

    public FragmentOnboarding2Binding(ConstraintLayout rootView,
            AutoCompleteTextView countryInput) {
        this.rootView = rootView;
        this.countryInput = countryInput;
    }

    /**
     * Returns the ConstraintLayout given to the constructor.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
