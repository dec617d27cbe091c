package com.velrefen.draletra.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding for the onboarding email step; it holds the root and the email input field.
 */
public final class FragmentOnboardingEmailBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextInputEditText emailInput;

    public FragmentOnboardingEmailBinding(ConstraintLayout rootView,
            TextInputEditText emailInput) {
        this.rootView = rootView;
        this.emailInput = emailInput;
    }

    /**
     * Returns the ConstraintLayout passed to the constructor.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
