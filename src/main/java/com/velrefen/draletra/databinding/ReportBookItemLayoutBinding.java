/*
 * Holds the report_book_item_layout root and two children found by id in the constructor: the
 * cover ImageView and the book_rating BaseRatingBar. inflate reads the layout unattached, attaches
 * it when asked and calls bind, which only casts the root. Nothing checks the lookups, so an
 * absent id leaves its field null.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/report_book_item_layout.xml (written from its callers: the views they read).
 */
public final class ReportBookItemLayoutBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Private; getRoot exposes it with the return type narrowed to ConstraintLayout.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView cover;

    @androidx.annotation.NonNull
    public final com.willy.ratingbar.BaseRatingBar bookRating;

    public ReportBookItemLayoutBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.cover = rootView.findViewById(com.twodoor.draletra.R.id.cover);
        // Typed as BaseRatingBar, so a subclass in the layout is accepted; findViewById returns
        // null when book_rating is absent.
        this.bookRating = rootView.findViewById(com.twodoor.draletra.R.id.book_rating);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ReportBookItemLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ReportBookItemLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.report_book_item_layout, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static ReportBookItemLayoutBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new ReportBookItemLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
