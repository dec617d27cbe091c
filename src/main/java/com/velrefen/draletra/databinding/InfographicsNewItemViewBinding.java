/*
 * Caches the cover, text, rating and statistic views of one new-style infographics item, found
 * once under a ConstraintLayout root so per-item updates read fields instead of searching the
 * tree. The two inflate overloads create the layout and pass its root to bind, which casts it and
 * calls the constructor. getRoot returns that root for the caller to add or display. The binding
 * itself sets no view state; callers write to its public fields.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/infographics_new_item_view.xml (written from its callers: the views they read).
 */
public final class InfographicsNewItemViewBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView bookCoverImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView authorTv;

    @androidx.annotation.NonNull
    public final android.widget.RatingBar ratingBar2;

    @androidx.annotation.NonNull
    public final android.widget.TextView totalTimeValueTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView pagesReadValueTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView readingSpeedValueTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView mostPagesValueTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView mostMinutesValueTv;

    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so one call on
     * this field can show or hide several streak views together.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Group streakGroup;

    @androidx.annotation.NonNull
    public final android.widget.TextView streakTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView datesTv;

    /**
     * Runs one findViewById per field, twelve in all, each searching the root's subtree
     * independently, so the order of these lines does not change the results. Building the binding
     * once per inflated view avoids repeating these searches on every update.
     */
    public InfographicsNewItemViewBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.bookCoverImg = rootView.findViewById(com.twodoor.draletra.R.id.bookCoverImg);
        this.titleTv = rootView.findViewById(com.twodoor.draletra.R.id.titleTv);
        this.authorTv = rootView.findViewById(com.twodoor.draletra.R.id.authorTv);
        this.ratingBar2 = rootView.findViewById(com.twodoor.draletra.R.id.ratingBar2);
        this.totalTimeValueTv = rootView.findViewById(com.twodoor.draletra.R.id.totalTimeValueTv);
        this.pagesReadValueTv = rootView.findViewById(com.twodoor.draletra.R.id.pagesReadValueTv);
        this.readingSpeedValueTv = rootView.findViewById(com.twodoor.draletra.R.id.readingSpeedValueTv);
        this.mostPagesValueTv = rootView.findViewById(com.twodoor.draletra.R.id.mostPagesValueTv);
        this.mostMinutesValueTv = rootView.findViewById(com.twodoor.draletra.R.id.mostMinutesValueTv);
        this.streakGroup = rootView.findViewById(com.twodoor.draletra.R.id.streakGroup);
        this.streakTv = rootView.findViewById(com.twodoor.draletra.R.id.streakTv);
        this.datesTv = rootView.findViewById(com.twodoor.draletra.R.id.datesTv);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static InfographicsNewItemViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the returned root carries no parent layout
        // params until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static InfographicsNewItemViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates with the parent only as a source of layout params and never attaches inside the
        // inflater. The following addView attaches the root only when attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.infographics_new_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static InfographicsNewItemViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The layout's root must be a ConstraintLayout; any other root type throws
        // ClassCastException at this cast.
        return new InfographicsNewItemViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
