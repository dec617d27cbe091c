/*
 * Binds the views of one ratings-style infographics item: a cover with a blurred background, a
 * rating bar, book texts, two separate sets of statistic value texts with their containers, and
 * rating and review areas each paired with a placeholder view. Every lookup happens once in the
 * constructor under a ConstraintLayout root. bind casts the root and builds the binding, and the
 * inflate overloads create the layout first. Callers hold the binding and write to its public
 * final fields; the binding itself sets no view state.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/infographics_ratings_item_view.xml (written from its callers: the views they read).
 */
public final class InfographicsRatingsItemViewBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView bookCoverCard;

    @androidx.annotation.NonNull
    public final android.widget.ImageView blurBackground;

    @androidx.annotation.NonNull
    public final android.widget.RatingBar rateBar;

    @androidx.annotation.NonNull
    public final android.widget.TextView authorTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView bookTitle;

    @androidx.annotation.NonNull
    public final android.widget.TextView datesTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView mostMinutesValueTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView readPagesValueTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView totalTimeValueTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView speedValueTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView lineMostMinutesValueTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView linePagesReadValueTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView lineReadTimeValueTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView lineSpeedValueTv;

    /**
     * Typed as a plain View, so callers reach only View members such as visibility without a cast.
     * The same holds for squareStatsContainer and the two placeholder fields.
     */
    @androidx.annotation.NonNull
    public final android.view.View lineStatsContainer;

    @androidx.annotation.NonNull
    public final android.view.View squareStatsContainer;

    @androidx.annotation.NonNull
    public final android.view.View ratingsPlaceholder;

    /**
     * Typed as LinearLayout rather than View, so callers can add or remove child views through it
     * without casting.
     */
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout ratingsContainer;

    @androidx.annotation.NonNull
    public final android.widget.TextView reviewTv;

    @androidx.annotation.NonNull
    public final android.view.View reviewPlaceholder;

    /**
     * Performs twenty findViewById searches, one per field. Each searches the root independently,
     * so the order of these lines does not affect which view a field receives.
     */
    public InfographicsRatingsItemViewBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.bookCoverCard = rootView.findViewById(com.twodoor.draletra.R.id.bookCoverCard);
        this.blurBackground = rootView.findViewById(com.twodoor.draletra.R.id.blurBackground);
        this.rateBar = rootView.findViewById(com.twodoor.draletra.R.id.rateBar);
        this.authorTv = rootView.findViewById(com.twodoor.draletra.R.id.authorTv);
        this.bookTitle = rootView.findViewById(com.twodoor.draletra.R.id.bookTitle);
        this.datesTv = rootView.findViewById(com.twodoor.draletra.R.id.datesTv);
        this.mostMinutesValueTv = rootView.findViewById(com.twodoor.draletra.R.id.mostMinutesValueTv);
        this.readPagesValueTv = rootView.findViewById(com.twodoor.draletra.R.id.readPagesValueTv);
        this.totalTimeValueTv = rootView.findViewById(com.twodoor.draletra.R.id.totalTimeValueTv);
        this.speedValueTv = rootView.findViewById(com.twodoor.draletra.R.id.speedValueTv);
        this.lineMostMinutesValueTv = rootView.findViewById(com.twodoor.draletra.R.id.lineMostMinutesValueTv);
        this.linePagesReadValueTv = rootView.findViewById(com.twodoor.draletra.R.id.linePagesReadValueTv);
        this.lineReadTimeValueTv = rootView.findViewById(com.twodoor.draletra.R.id.lineReadTimeValueTv);
        this.lineSpeedValueTv = rootView.findViewById(com.twodoor.draletra.R.id.lineSpeedValueTv);
        this.lineStatsContainer = rootView.findViewById(com.twodoor.draletra.R.id.lineStatsContainer);
        this.squareStatsContainer = rootView.findViewById(com.twodoor.draletra.R.id.squareStatsContainer);
        this.ratingsPlaceholder = rootView.findViewById(com.twodoor.draletra.R.id.ratingsPlaceholder);
        this.ratingsContainer = rootView.findViewById(com.twodoor.draletra.R.id.ratingsContainer);
        this.reviewTv = rootView.findViewById(com.twodoor.draletra.R.id.reviewTv);
        this.reviewPlaceholder = rootView.findViewById(com.twodoor.draletra.R.id.reviewPlaceholder);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static InfographicsRatingsItemViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static InfographicsRatingsItemViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the view is attached by the addView below,
        // and only when attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.infographics_ratings_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static InfographicsRatingsItemViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        return new InfographicsRatingsItemViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
