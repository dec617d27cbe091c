package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the root layout and its searching text. The constructor checks neither for null.
 */
public final class TorveRenSearchingItemViewBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final TextView searchingText;

    public TorveRenSearchingItemViewBinding(LinearLayout linearLayout, TextView textView) {
        this.rootView = linearLayout;
        this.searchingText = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
