package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the shelf reading dialog; only the root LinearLayout and the shelf RecyclerView are
 * exposed.
 */
public final class DialogShelfReadingBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final RecyclerView shelfList;

    // The image view is required by the layout but not kept as a field
    public DialogShelfReadingBinding(LinearLayout rootView,
            RecyclerView shelfList, ImageView iconView) {
        this.rootView = rootView;
        this.shelfList = shelfList;
    }

    /**
     * Returns the LinearLayout given to the constructor.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
