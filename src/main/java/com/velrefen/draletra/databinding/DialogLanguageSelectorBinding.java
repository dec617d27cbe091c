package com.velrefen.draletra.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the language selector dialog; it holds the root ConstraintLayout and the
 * RecyclerView of languages.
 */
public final class DialogLanguageSelectorBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final RecyclerView languageList;

    public DialogLanguageSelectorBinding(ConstraintLayout rootView,
            RecyclerView languageList) {
        this.rootView = rootView;
        this.languageList = languageList;
    }

    /**
     * Returns the ConstraintLayout passed to the constructor.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
