package com.velrefen.draletra.databinding;

/**
 * View binding of layout/book_details_ratings_view.xml (written from its callers: the views they read).
 */
public final class BookDetailsRatingsViewBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView ratingsCountView;

    public BookDetailsRatingsViewBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.ratingsCountView = rootView.findViewById(com.twodoor.draletra.R.id.ratingsCountView);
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
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.book_details_ratings_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static BookDetailsRatingsViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new BookDetailsRatingsViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
