/*
 * Binds include_add_book_details, whose root is a LinearLayout, and exposes its showMoreText view.
 * Here rootView is public, unlike in most sibling bindings. As there, inflate passes the root to
 * bind, which casts it, and the constructor resolves the single field by id.
 */
package com.velrefen.draletra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** Binds the views of layout include_add_book_details that the code looks up. */
public final class IncludeAddBookDetailsBinding implements ViewBinding {
    @NonNull
    public final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.TextView showMoreText;

    /**
     * showMoreText is looked up once here, in the subtree of rootView.
     */
    public IncludeAddBookDetailsBinding(@NonNull android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.showMoreText = rootView.findViewById(com.twodoor.draletra.R.id.showMoreText);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeAddBookDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeAddBookDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the layout params during inflation. Attaching is done below and needs
        // a non-null parent when the flag is true.
        View root = inflater.inflate(com.twodoor.draletra.R.layout.include_add_book_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeAddBookDetailsBinding bind(@NonNull View rootView) {
        // Requires a LinearLayout root; any other class throws ClassCastException.
        return new IncludeAddBookDetailsBinding((android.widget.LinearLayout) rootView);
    }
}
