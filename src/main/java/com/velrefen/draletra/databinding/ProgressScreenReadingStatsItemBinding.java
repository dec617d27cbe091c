/*
 * Binds the progress_screen_reading_stats_item layout and holds an arrow image and a
 * ReadingStatsView. Whether it is reached through inflate or bind, the root is cast to
 * ConstraintLayout. The constructor then resolves both views by id once.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/progress_screen_reading_stats_item.xml (written from its callers: the views they read).
 */
public final class ProgressScreenReadingStatsItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView arrowImg;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.ReadingStatsView readingStats;

    public ProgressScreenReadingStatsItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.arrowImg = rootView.findViewById(com.twodoor.draletra.R.id.arrowImg);
        // findViewById is generic, so the found view is cast to ReadingStatsView on assignment. A
        // different view type under this id throws ClassCastException here.
        this.readingStats = rootView.findViewById(com.twodoor.draletra.R.id.readingStats);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ProgressScreenReadingStatsItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Produces a detached tree, and the caller decides where to add getRoot().
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ProgressScreenReadingStatsItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.progress_screen_reading_stats_item, parent, false);
        if (attachToParent) {
            // The root is added only when attachToParent is true, and parent must then be
            // non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ProgressScreenReadingStatsItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // rootView must be a ConstraintLayout, or this cast throws.
        return new ProgressScreenReadingStatsItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
