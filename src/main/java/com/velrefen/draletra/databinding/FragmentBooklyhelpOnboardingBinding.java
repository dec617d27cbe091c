/*
 * Binds layout fragment_booklyhelp_onboarding: a ConstraintLayout root holding a RecyclerView with
 * id helpList. inflate builds the tree and hands it to bind, which throws NullPointerException
 * naming helpList if that child is absent. recyclerView and helpList refer to the same list.
 */
package com.velrefen.draletra.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentBooklyhelpOnboardingBinding implements ViewBinding {
    /**
     * Alias of helpList set in the constructor, so code using either name drives the one
     * RecyclerView.
     */
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public final ConstraintLayout rootView;

    public final RecyclerView helpList;

    public FragmentBooklyhelpOnboardingBinding(ConstraintLayout rootView,
            RecyclerView helpList) {
        this.rootView = rootView;
        this.helpList = helpList;
        this.recyclerView = helpList;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentBooklyhelpOnboardingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentBooklyhelpOnboardingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflated root is returned and bound, while a non-null parent
        // still supplies layout params; parent must be non-null when attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_booklyhelp_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentBooklyhelpOnboardingBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // A null lookup breaks to the throw, and id is the one just tried, so the message ends in
        // id/helpList.
        missingId: {
            id = com.twodoor.draletra.R.id.helpList;
            androidx.recyclerview.widget.RecyclerView helpList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (helpList == null) {
                break missingId;
            }
            // The cast throws ClassCastException unless the layout's top view is a
            // ConstraintLayout.
            return new FragmentBooklyhelpOnboardingBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, helpList);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
