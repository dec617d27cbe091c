/*
 * Binds grid_item_infog: a ConstraintLayout Group, a text for the number of times, a book image,
 * an mvImage view and a ScaleRatingBar. Both inflate overloads pass the inflated root to bind.
 * bind casts the root to ConstraintLayout, and the constructor resolves every field once with
 * findViewById.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/grid_item_infog.xml (written from its callers: the views they read).
 */
public final class GridItemInfogBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Group readTimesGroup;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvNumOfTimes;

    @androidx.annotation.NonNull
    public final android.widget.ImageView bookView;

    @androidx.annotation.NonNull
    public final android.view.View mvImage;

    @androidx.annotation.NonNull
    public final com.willy.ratingbar.ScaleRatingBar rvBar;

    /**
     * readTimesGroup is a ConstraintLayout Group. Visibility set on it applies to the views it
     * references, not to a container around them.
     */
    public GridItemInfogBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.readTimesGroup = rootView.findViewById(com.twodoor.draletra.R.id.readTimesGroup);
        this.tvNumOfTimes = rootView.findViewById(com.twodoor.draletra.R.id.tvNumOfTimes);
        this.bookView = rootView.findViewById(com.twodoor.draletra.R.id.bookView);
        this.mvImage = rootView.findViewById(com.twodoor.draletra.R.id.mvImage);
        this.rvBar = rootView.findViewById(com.twodoor.draletra.R.id.rvBar);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static GridItemInfogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static GridItemInfogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates against parent so the layout params fit, and leaves attaching to the flag. A
        // true flag with a null parent throws NullPointerException at addView.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.grid_item_infog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static GridItemInfogBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Cast to ConstraintLayout; any other root class throws ClassCastException before a lookup
        // runs.
        return new GridItemInfogBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
