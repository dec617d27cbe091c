/*
 * Holds the views of one month-wrap-up book row: a cover image, author and name text, and a rating
 * bar. inflate builds the tree from the layout resource and passes the root to bind, which wraps
 * it with no checks. The constructor then finds each child by id under the root, once, and the
 * final fields never change afterwards.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/month_wrap_up_book_item.xml (written from its callers: the views they read).
 */
public final class MonthWrapUpBookItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView bookCover;

    @androidx.annotation.NonNull
    public final android.widget.TextView bookAuthor;

    @androidx.annotation.NonNull
    public final android.widget.TextView bookName;

    @androidx.annotation.NonNull
    public final com.willy.ratingbar.ScaleRatingBar ratingBar;

    /**
     * The lookups happen here rather than in bind, so no view's presence is verified. Each field
     * is whatever findViewById returns for its id within the root's subtree.
     */
    public MonthWrapUpBookItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.bookCover = rootView.findViewById(com.twodoor.draletra.R.id.bookCover);
        this.bookAuthor = rootView.findViewById(com.twodoor.draletra.R.id.bookAuthor);
        this.bookName = rootView.findViewById(com.twodoor.draletra.R.id.bookName);
        this.ratingBar = rootView.findViewById(com.twodoor.draletra.R.id.ratingBar);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static MonthWrapUpBookItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static MonthWrapUpBookItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. A true attachToParent with a null parent
        // fails at addView below.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.month_wrap_up_book_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static MonthWrapUpBookItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The cast requires the layout's root to be a ConstraintLayout; another root type throws
        // ClassCastException.
        return new MonthWrapUpBookItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
