/*
 * Caches the cover image and the title and progress texts of one reading-shelf row, found once
 * under its ConstraintLayout root. inflate creates the row, and bind casts its root and calls the
 * constructor.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/item_shelf_reading.xml (written from its callers: the views they read).
 */
public final class ItemShelfReadingBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView cover;

    @androidx.annotation.NonNull
    public final android.widget.TextView title;

    @androidx.annotation.NonNull
    public final android.widget.TextView progress;

    /**
     * Three independent lookups on the root. The fields are final, so pointing the binding at a
     * different row needs a new object from bind.
     */
    public ItemShelfReadingBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.cover = rootView.findViewById(com.twodoor.draletra.R.id.cover);
        this.title = rootView.findViewById(com.twodoor.draletra.R.id.title);
        this.progress = rootView.findViewById(com.twodoor.draletra.R.id.progress);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemShelfReadingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemShelfReadingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; the row is attached by the addView below when
        // attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.item_shelf_reading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static ItemShelfReadingBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Throws ClassCastException if the row's root is not a ConstraintLayout.
        return new ItemShelfReadingBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
