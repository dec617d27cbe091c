/*
 * Binds layout dialog_shelf_reading, whose root is a LinearLayout. bind requires the children with
 * ids books and close and throws NullPointerException naming the first absent one. The constructor
 * then fills books and close again with findViewById on the root. recyclerView is the same object
 * as shelfList.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DialogShelfReadingBinding implements ViewBinding {
    public final androidx.recyclerview.widget.RecyclerView books;

    public final android.view.View close;

    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public final LinearLayout rootView;

    public final RecyclerView shelfList;

    // The image view is required by the layout but not kept as a field
    public DialogShelfReadingBinding(LinearLayout rootView,
            RecyclerView shelfList, ImageView iconView) {
        this.rootView = rootView;
        this.shelfList = shelfList;
        // findViewById also matches the root itself and, with unique ids, returns the same books
        // view that bind already found and passed as shelfList.
        this.books = this.rootView.findViewById(com.twodoor.draletra.R.id.books);
        // Typed as plain View, so this holds the close ImageView without a narrower type.
        this.close = this.rootView.findViewById(com.twodoor.draletra.R.id.close);
        // recyclerView and shelfList are aliases: both refer to the list bound from id books.
        this.recyclerView = shelfList;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogShelfReadingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogShelfReadingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The inflated root, not parent, is what gets bound; parent must be non-null when
        // attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_shelf_reading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogShelfReadingBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // Lookups run books then close, and id is updated before each, so the message names the
        // first missing one: with only close absent it ends in id/close.
        missingId: {
            id = com.twodoor.draletra.R.id.books;
            androidx.recyclerview.widget.RecyclerView shelfList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (shelfList == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.close;
            android.widget.ImageView iconView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }
            // The root cast throws ClassCastException unless the layout's top view is a
            // LinearLayout.
            return new DialogShelfReadingBinding((android.widget.LinearLayout) rootView, shelfList, iconView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
