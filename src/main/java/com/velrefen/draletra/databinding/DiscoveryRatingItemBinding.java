package com.velrefen.draletra.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class DiscoveryRatingItemBinding implements ViewBinding {

    @Override
    public View getRoot() {
        return null;
    }
}
