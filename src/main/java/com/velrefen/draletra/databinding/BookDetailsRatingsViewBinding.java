/*
 * Wraps the book_details_ratings_view tree and exposes its rating text, two rating bars, three
 * constraint Groups and several action views. Every field is found by id from the root when the
 * binding is built, and nothing checks them. A layout missing an id therefore still binds and
 * leaves that field null. inflate can create the tree itself, or bind can wrap one the caller
 * already inflated.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/book_details_ratings_view.xml (written from its callers: the views they read).
 */
public final class BookDetailsRatingsViewBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView ratingsCountView;
    @androidx.annotation.NonNull
    public final android.widget.TextView ratingTextView;
    /**
     * ScaleRatingBar comes from a third-party rating-bar library; this binding only stores the
     * reference.
     */
    @androidx.annotation.NonNull
    public final com.willy.ratingbar.ScaleRatingBar ratingBarView;
    @androidx.annotation.NonNull
    public final android.view.View noRatingsView;
    /**
     * A ConstraintLayout Group applies visibility to all the views it references. These three let
     * callers show or hide whole sets of views with one call each.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Group singleRatingGroup;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Group multipleRatingsGroup;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Group ratingsContentGroup;
    /**
     * This rating bar and ratingTextView2 have their own ids, separate from ratingBarView and
     * ratingTextView, so updating one pair leaves the other unchanged.
     */
    @androidx.annotation.NonNull
    public final com.willy.ratingbar.ScaleRatingBar ratingBarView2;
    @androidx.annotation.NonNull
    public final android.widget.TextView ratingTextView2;
    @androidx.annotation.NonNull
    public final android.view.View showMoreRatings;
    @androidx.annotation.NonNull
    public final android.view.View addNewReview;

    /**
     * All eleven lookups run once here. Views added to the tree later are not picked up, because
     * the fields are final.
     */
    public BookDetailsRatingsViewBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.ratingsCountView = rootView.findViewById(com.twodoor.draletra.R.id.ratingsCountView);
        this.ratingTextView = rootView.findViewById(com.twodoor.draletra.R.id.ratingTextView);
        this.ratingBarView = rootView.findViewById(com.twodoor.draletra.R.id.ratingBarView);
        this.noRatingsView = rootView.findViewById(com.twodoor.draletra.R.id.noRatingsView);
        this.singleRatingGroup = rootView.findViewById(com.twodoor.draletra.R.id.singleRatingGroup);
        this.multipleRatingsGroup = rootView.findViewById(com.twodoor.draletra.R.id.multipleRatingsGroup);
        this.ratingsContentGroup = rootView.findViewById(com.twodoor.draletra.R.id.ratingsContentGroup);
        this.ratingBarView2 = rootView.findViewById(com.twodoor.draletra.R.id.ratingBarView2);
        this.ratingTextView2 = rootView.findViewById(com.twodoor.draletra.R.id.ratingTextView2);
        this.showMoreRatings = rootView.findViewById(com.twodoor.draletra.R.id.showMoreRatings);
        this.addNewReview = rootView.findViewById(com.twodoor.draletra.R.id.addNewReview);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static BookDetailsRatingsViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static BookDetailsRatingsViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // A non-null parent supplies layout params even though attach is false. attachToParent set
        // to true with a null parent throws NullPointerException at addView.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.book_details_ratings_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static BookDetailsRatingsViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The cast is the only check. A root of another type throws ClassCastException.
        return new BookDetailsRatingsViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
