/*
 * Binds a layout whose root is a single TextView, so the binding holds only that view.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class AddBookOptionsItemBinding implements ViewBinding {
    public final TextView rootView;

    public AddBookOptionsItemBinding(TextView textView) {
        this.rootView = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final TextView getRoot() {
        return this.rootView;
    }

    @androidx.annotation.NonNull
    public static AddBookOptionsItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Shorthand with no parent and no attaching; without a parent the root's XML layout
        // parameters are ignored.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static AddBookOptionsItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies layout parameters; attaching, when
        // asked, is done by addView.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.add_book_options_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static AddBookOptionsItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A root that is not a TextView fails here with ClassCastException.
        return new AddBookOptionsItemBinding((android.widget.TextView) rootView);
    }
}
