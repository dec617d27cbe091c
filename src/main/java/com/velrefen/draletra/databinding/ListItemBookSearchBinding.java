/*
 * Binds the five views of the list_item_book_search layout, with the lookups done inside the
 * constructor rather than in bind. bind only casts the root to ConstraintLayout and constructs,
 * and the inflate overloads funnel into bind. No lookup is checked, so an id absent from the
 * layout leaves its field null.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/list_item_book_search.xml (written from its callers: the views they read).
 */
public final class ListItemBookSearchBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView nameTextView;

    @androidx.annotation.NonNull
    public final android.widget.TextView authorTextView;

    @androidx.annotation.NonNull
    public final android.widget.TextView pagesCountTextView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView bookCoverImage;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout bookContainer;

    /**
     * Each findViewById searches the root and its descendants and casts its result to the field's
     * type, so a view of another class throws ClassCastException here.
     */
    public ListItemBookSearchBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        // Lookups are independent and unchecked, so their order has no effect on the result.
        this.nameTextView = rootView.findViewById(com.twodoor.draletra.R.id.nameTextView);
        this.authorTextView = rootView.findViewById(com.twodoor.draletra.R.id.authorTextView);
        this.pagesCountTextView = rootView.findViewById(com.twodoor.draletra.R.id.pagesCountTextView);
        this.bookCoverImage = rootView.findViewById(com.twodoor.draletra.R.id.bookCoverImage);
        this.bookContainer = rootView.findViewById(com.twodoor.draletra.R.id.bookContainer);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ListItemBookSearchBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ListItemBookSearchBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.list_item_book_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static ListItemBookSearchBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Casting is the only check; a root that is not a ConstraintLayout throws
        // ClassCastException before the constructor runs.
        return new ListItemBookSearchBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
