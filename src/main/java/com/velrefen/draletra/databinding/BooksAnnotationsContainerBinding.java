/*
 * Holds the three annotation text views and their three background views from
 * R.layout.books_annotations_container. bind does not check any view: it only casts the root. The
 * constructor then fills all six fields with findViewById, so an absent id leaves its field null
 * instead of making bind throw.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/books_annotations_container.xml (written from its callers: the views they read).
 */
public final class BooksAnnotationsContainerBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView quotesView;

    @androidx.annotation.NonNull
    public final android.widget.TextView thoughtsView;

    @androidx.annotation.NonNull
    public final android.widget.TextView wordsView;

    @androidx.annotation.NonNull
    public final android.view.View quoteViewBg;

    @androidx.annotation.NonNull
    public final android.view.View thoughtViewBg;

    @androidx.annotation.NonNull
    public final android.view.View wordViewBg;

    public BooksAnnotationsContainerBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        // Each lookup searches under the given root once. Because the fields are final, a view
        // added later under one of these ids does not replace the stored reference.
        this.rootView = rootView;
        this.quotesView = rootView.findViewById(com.twodoor.draletra.R.id.quotesView);
        this.thoughtsView = rootView.findViewById(com.twodoor.draletra.R.id.thoughtsView);
        this.wordsView = rootView.findViewById(com.twodoor.draletra.R.id.wordsView);
        this.quoteViewBg = rootView.findViewById(com.twodoor.draletra.R.id.quoteViewBg);
        this.thoughtViewBg = rootView.findViewById(com.twodoor.draletra.R.id.thoughtViewBg);
        this.wordViewBg = rootView.findViewById(com.twodoor.draletra.R.id.wordViewBg);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static BooksAnnotationsContainerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static BooksAnnotationsContainerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and then adds the root to the parent by hand, so
        // parent must be non-null when attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.books_annotations_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static BooksAnnotationsContainerBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A root that is not a ConstraintLayout fails at this cast with ClassCastException. Beyond
        // the cast, no view is checked.
        return new BooksAnnotationsContainerBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
