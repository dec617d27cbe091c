/*
 * Wraps a ConstraintLayout root from book_details_review_item and exposes two text children,
 * review and action, which the constructor finds once by id. bind only casts the root, so missing
 * ids leave null fields instead of throwing.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/book_details_review_item.xml (written from its callers: the views they read).
 */
public final class BookDetailsReviewItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView review;
    @androidx.annotation.NonNull
    public final android.widget.TextView action;

    /**
     * The constructor is public as well as reachable through bind. Neither path checks the
     * lookups.
     */
    public BookDetailsReviewItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.review = rootView.findViewById(com.twodoor.draletra.R.id.review);
        this.action = rootView.findViewById(com.twodoor.draletra.R.id.action);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static BookDetailsReviewItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new BookDetailsReviewItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
