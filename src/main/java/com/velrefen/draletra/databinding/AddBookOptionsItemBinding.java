package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The single TextView is the whole layout, so getRoot returns it directly.
 */
public final class AddBookOptionsItemBinding implements ViewBinding {
    public final TextView rootView;

    public AddBookOptionsItemBinding(TextView textView) {
        this.rootView = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
