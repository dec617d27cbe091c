/*
 * Wraps a progress_readathons_item view tree and exposes its minus image, its completed label and
 * two further images as fields. inflate creates the tree and hands its root to bind, which casts
 * it and calls the constructor. The constructor looks up each of the four views by id a single
 * time.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/progress_readathons_item.xml (written from its callers: the views they read).
 */
public final class ProgressReadathonsItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView minusImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView completedTv;

    @androidx.annotation.NonNull
    public final android.widget.ImageView firstImage;

    @androidx.annotation.NonNull
    public final android.widget.ImageView secondImage;

    /**
     * The four lookups do not depend on each other, so their order does not matter. Each one
     * searches the whole tree under rootView.
     */
    public ProgressReadathonsItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.minusImg = rootView.findViewById(com.twodoor.draletra.R.id.minusImg);
        this.completedTv = rootView.findViewById(com.twodoor.draletra.R.id.completedTv);
        this.firstImage = rootView.findViewById(com.twodoor.draletra.R.id.firstImage);
        this.secondImage = rootView.findViewById(com.twodoor.draletra.R.id.secondImage);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ProgressReadathonsItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Delegates with a null parent and no attaching. The result is a standalone tree that the
        // caller must add to a container itself.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ProgressReadathonsItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.progress_readathons_item, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true. parent must then be non-null, or addView
            // is called on null.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ProgressReadathonsItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new ProgressReadathonsItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
