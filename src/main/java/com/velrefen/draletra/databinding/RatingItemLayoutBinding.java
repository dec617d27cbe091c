/*
 * Holds the rating_item_layout root and two children found by id in the constructor: a
 * ScaleRatingBar and the ratingTypeTv TextView. inflate reads the layout unattached, attaches it
 * when asked and calls bind, which only casts the root. Nothing checks the lookups, so an absent
 * id leaves its field null.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/rating_item_layout.xml (written from its callers: the views they read).
 */
public final class RatingItemLayoutBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Private; callers reach it through getRoot, whose return type is narrowed to ConstraintLayout
     * so no cast is needed.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final com.willy.ratingbar.ScaleRatingBar ratingBar;

    @androidx.annotation.NonNull
    public final android.widget.TextView ratingTypeTv;

    public RatingItemLayoutBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        // findViewById searches the root and its descendants and returns null when no view has the
        // id.
        this.ratingBar = rootView.findViewById(com.twodoor.draletra.R.id.ratingBar);
        this.ratingTypeTv = rootView.findViewById(com.twodoor.draletra.R.id.ratingTypeTv);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static RatingItemLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static RatingItemLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.rating_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static RatingItemLayoutBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new RatingItemLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
