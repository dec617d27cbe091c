/*
 * Holds the views of one old-style infographics item, including five InfoGImageView statistic
 * views and a nested binding for the included streak layout. The constructor looks each child up
 * once under the ConstraintLayout root. bind casts a given root and builds the binding, and the
 * inflate overloads create the layout first. The nested streakLayout binding is built in the same
 * constructor, so its streak number view is ready as soon as this binding exists.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/infographics_old_item_view.xml (written from its callers: the views they read).
 */
public final class InfographicsOldItemViewBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView bookCoverView2;

    @androidx.annotation.NonNull
    public final android.widget.TextView bookNameView2;

    @androidx.annotation.NonNull
    public final android.widget.TextView bookAuthorView2;

    @androidx.annotation.NonNull
    public final android.widget.RatingBar ratingBar2;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.InfoGImageView readingTimeView2;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.InfoGImageView readingTime2;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.InfoGImageView readingSpeedView2;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.InfoGImageView mostPagesView2;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.InfoGImageView mostMinutesView2;

    @androidx.annotation.NonNull
    public final android.widget.TextView datesTv2;

    /**
     * A nested binding rather than a view: callers reach the streak number through
     * streakLayout.streakNumber2, not through a field on this class.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.InfographicsStreakLayoutBinding streakLayout;

    public InfographicsOldItemViewBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.bookCoverView2 = rootView.findViewById(com.twodoor.draletra.R.id.bookCoverView2);
        this.bookNameView2 = rootView.findViewById(com.twodoor.draletra.R.id.bookNameView2);
        this.bookAuthorView2 = rootView.findViewById(com.twodoor.draletra.R.id.bookAuthorView2);
        this.ratingBar2 = rootView.findViewById(com.twodoor.draletra.R.id.ratingBar2);
        this.readingTimeView2 = rootView.findViewById(com.twodoor.draletra.R.id.readingTimeView2);
        this.readingTime2 = rootView.findViewById(com.twodoor.draletra.R.id.readingTime2);
        this.readingSpeedView2 = rootView.findViewById(com.twodoor.draletra.R.id.readingSpeedView2);
        this.mostPagesView2 = rootView.findViewById(com.twodoor.draletra.R.id.mostPagesView2);
        this.mostMinutesView2 = rootView.findViewById(com.twodoor.draletra.R.id.mostMinutesView2);
        this.datesTv2 = rootView.findViewById(com.twodoor.draletra.R.id.datesTv2);
        // Finds the included streak layout's root by its id, then hands it to
        // InfographicsStreakLayoutBinding.bind. That call casts it to ConstraintLayout and looks
        // up the streak number inside it, so the included root must be a ConstraintLayout.
        this.streakLayout = com.velrefen.draletra.databinding.InfographicsStreakLayoutBinding.bind(rootView.findViewById(com.twodoor.draletra.R.id.streakLayout));
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static InfographicsOldItemViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static InfographicsOldItemViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching happens in the addView below, and only
        // when attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.infographics_old_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static InfographicsOldItemViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        return new InfographicsOldItemViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
