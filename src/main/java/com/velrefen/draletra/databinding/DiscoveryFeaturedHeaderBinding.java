/*
 * Binds layout discovery_featured_header, whose root is a FrameLayout. bind requires a
 * RecyclerView with id featuredList and throws NullPointerException naming it when absent. The
 * constructor also fills featuredLists with a separate findViewById for the id featuredLists.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DiscoveryFeaturedHeaderBinding implements ViewBinding {
    /**
     * Set by plain findViewById in the constructor, not by bind, so it is null when the layout has
     * no view with id featuredLists. It and featuredList are looked up under different ids.
     */
    public final RecyclerView featuredLists;

    public final FrameLayout rootView;

    public final RecyclerView featuredList;

    public DiscoveryFeaturedHeaderBinding(FrameLayout rootView,
            RecyclerView featuredList) {
        this.rootView = rootView;
        this.featuredList = featuredList;
        this.featuredLists = this.rootView.findViewById(com.twodoor.draletra.R.id.featuredLists);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DiscoveryFeaturedHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DiscoveryFeaturedHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The inflated root, not parent, is returned with attachToRoot false and then bound;
        // parent must be non-null when attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.discovery_featured_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DiscoveryFeaturedHeaderBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // id records the lookup in progress for the throw below; here it can only be featuredList,
        // the single required id.
        missingId: {
            id = com.twodoor.draletra.R.id.featuredList;
            androidx.recyclerview.widget.RecyclerView featuredList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (featuredList == null) {
                break missingId;
            }
            // The root cast throws ClassCastException unless the layout's top view is a
            // FrameLayout.
            return new DiscoveryFeaturedHeaderBinding((android.widget.FrameLayout) rootView, featuredList);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
