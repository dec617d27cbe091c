/*
 * Binds layout dialog_language_selector: a ConstraintLayout root holding a RecyclerView with id
 * languageList. inflate builds the tree and passes it to bind, which looks the list up among the
 * root's descendants. It throws NullPointerException naming the id when the list is absent, so a
 * returned binding always carries a non-null list.
 */
package com.velrefen.draletra.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DialogLanguageSelectorBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final RecyclerView languageList;

    public DialogLanguageSelectorBinding(ConstraintLayout rootView,
            RecyclerView languageList) {
        this.rootView = rootView;
        this.languageList = languageList;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogLanguageSelectorBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogLanguageSelectorBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflated root, not parent, is returned and bound; parent
        // must be non-null when attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_language_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogLanguageSelectorBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // The labeled block lets a failed lookup jump to the single throw below; id holds the id
        // being tried, so the message ends in id/languageList when the list is missing.
        missingId: {
            id = com.twodoor.draletra.R.id.languageList;
            androidx.recyclerview.widget.RecyclerView languageList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (languageList == null) {
                break missingId;
            }
            // The root cast throws ClassCastException if the layout's top view is not a
            // ConstraintLayout.
            return new DialogLanguageSelectorBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, languageList);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
