/*
 * Binds a searching indicator row, a LinearLayout root with a searching TextView; both inflate
 * overloads end in bind, which throws naming searchingText when that view is absent.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TorveRenSearchingItemViewBinding implements ViewBinding {
    /**
     * Found by findViewById on the messageText ID in the constructor, null when the layout has
     * none; it is separate from searchingText.
     */
    public final android.widget.TextView messageText;


    public final LinearLayout rootView;

    public final TextView searchingText;

    public TorveRenSearchingItemViewBinding(LinearLayout linearLayout, TextView textView) {
        this.rootView = linearLayout;
        this.searchingText = textView;
        this.messageText = this.rootView.findViewById(com.twodoor.draletra.R.id.messageText);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    @androidx.annotation.NonNull
    public static TorveRenSearchingItemViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Shorthand with no parent and no attaching, so the root's XML layout parameters are
        // ignored.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static TorveRenSearchingItemViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.torve_ren_searching_item_view, parent, false);
        if (attachToParent) {
            // Attached before bind, so a failed bind leaves the root in parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static TorveRenSearchingItemViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.searchingText;
            android.widget.TextView searchingText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            // A missing view breaks out of the labelled block to the shared throw, with id still
            // naming searchingText.
            if (searchingText == null) {
                break missingId;
            }
            return new TorveRenSearchingItemViewBinding((android.widget.LinearLayout) rootView, searchingText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
