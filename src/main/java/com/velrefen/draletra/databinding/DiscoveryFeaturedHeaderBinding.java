package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the featured header on the discovery screen; the root is a FrameLayout that holds
 * the featured RecyclerView.
 */
public final class DiscoveryFeaturedHeaderBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final RecyclerView featuredList;

    public DiscoveryFeaturedHeaderBinding(FrameLayout rootView,
            RecyclerView featuredList) {
        this.rootView = rootView;
        this.featuredList = featuredList;
    }

    /**
     * Returns the FrameLayout root given to the constructor.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
