package com.velrefen.draletra.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the help onboarding fragment; it holds the root ConstraintLayout and the help
 * RecyclerView.
 */
public final class FragmentBooklyhelpOnboardingBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final RecyclerView helpList;

    public FragmentBooklyhelpOnboardingBinding(ConstraintLayout rootView,
            RecyclerView helpList) {
        this.rootView = rootView;
        this.helpList = helpList;
    }

    /**
     * Returns the ConstraintLayout passed in, not the list.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
