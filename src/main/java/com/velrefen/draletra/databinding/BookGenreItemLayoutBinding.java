/*
 * Wraps a ConstraintLayout root from book_genre_item_layout and exposes a genre text and an image
 * child, which the constructor finds once by id. inflate or bind can create it. bind checks only
 * the root type, so a missing id leaves that field null.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/book_genre_item_layout.xml (written from its callers: the views they read).
 */
public final class BookGenreItemLayoutBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView genreTxt;

    @androidx.annotation.NonNull
    public final android.widget.ImageView selectedImg;

    /**
     * Each lookup runs once. A row view that is reused with this binding keeps the same two
     * references.
     */
    public BookGenreItemLayoutBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.genreTxt = rootView.findViewById(com.twodoor.draletra.R.id.genreTxt);
        this.selectedImg = rootView.findViewById(com.twodoor.draletra.R.id.selectedImg);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static BookGenreItemLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static BookGenreItemLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // A non-null parent lets the root keep its layout params without being attached. Passing
        // attachToParent as true with a null parent throws NullPointerException at addView.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.book_genre_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static BookGenreItemLayoutBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The cast is the only check. Any other root type throws ClassCastException.
        return new BookGenreItemLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
