package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the gift onboarding step; it holds the root and one message text.
 */
public final class FragmentOnboardingV2GiftBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView messageText;

    public FragmentOnboardingV2GiftBinding(ConstraintLayout rootView,
            TextView messageText) {
        this.rootView = rootView;
        this.messageText = messageText;
    }

    /**
     * Returns the ConstraintLayout given to the constructor.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
