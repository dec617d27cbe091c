/*
 * Holds the views of one book-cover item layout: a cover image, a read-times group and its text.
 * inflate builds the view tree from the layout resource and hands the root to bind, which wraps it
 * without checking any child. The constructor then looks up each child by id under that root, so
 * the fields are set once and never change.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/main_book_cover_item_layout.xml (written from its callers: the views they read).
 */
public final class MainBookCoverItemLayoutBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView coverImg;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Group readTimesGroup;

    @androidx.annotation.NonNull
    public final android.widget.TextView readTimesTv;

    /**
     * Each child is found by id within the root and its descendants at construction time, and none
     * is checked for presence. The bindings that use a labelled missing-view block do check
     * theirs.
     */
    public MainBookCoverItemLayoutBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.coverImg = rootView.findViewById(com.twodoor.draletra.R.id.coverImg);
        this.readTimesGroup = rootView.findViewById(com.twodoor.draletra.R.id.readTimesGroup);
        this.readTimesTv = rootView.findViewById(com.twodoor.draletra.R.id.readTimesTv);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static MainBookCoverItemLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static MainBookCoverItemLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so its layout params shape the root, and attaching is left to
        // the next step. A true attachToParent with a null parent therefore fails at addView.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.main_book_cover_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static MainBookCoverItemLayoutBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The cast needs the layout's root to be a ConstraintLayout; any other root type throws
        // ClassCastException here.
        return new MainBookCoverItemLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
