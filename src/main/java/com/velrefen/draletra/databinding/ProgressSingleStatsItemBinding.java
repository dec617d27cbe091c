/*
 * Exposes the six views of a progress_single_stats_item row: a minus image, an icon, a percentage
 * label, a stats header, a stats value and a change image. inflate builds the tree and passes its
 * root to bind, which casts it to ConstraintLayout and constructs the binding. The constructor
 * looks up each view by id once and keeps the references in final fields.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/progress_single_stats_item.xml (written from its callers: the views they read).
 */
public final class ProgressSingleStatsItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView minusImg;

    @androidx.annotation.NonNull
    public final android.widget.ImageView iconImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView percentageTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView statsHeader;

    @androidx.annotation.NonNull
    public final android.widget.TextView statsValue;

    @androidx.annotation.NonNull
    public final android.widget.ImageView changeImg;

    /**
     * These are the same ids the read-books row looks up, plus minusImg. Each search covers all of
     * the descendants of rootView.
     */
    public ProgressSingleStatsItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.minusImg = rootView.findViewById(com.twodoor.draletra.R.id.minusImg);
        this.iconImg = rootView.findViewById(com.twodoor.draletra.R.id.iconImg);
        this.percentageTv = rootView.findViewById(com.twodoor.draletra.R.id.percentageTv);
        this.statsHeader = rootView.findViewById(com.twodoor.draletra.R.id.statsHeader);
        this.statsValue = rootView.findViewById(com.twodoor.draletra.R.id.statsValue);
        this.changeImg = rootView.findViewById(com.twodoor.draletra.R.id.changeImg);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ProgressSingleStatsItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ProgressSingleStatsItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the row's own root. A non-null parent still
        // lets layout params be generated for that parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.progress_single_stats_item, parent, false);
        if (attachToParent) {
            // Requires a non-null parent, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ProgressSingleStatsItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Throws ClassCastException if rootView is not a ConstraintLayout.
        return new ProgressSingleStatsItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
