/*
 * Wraps a ConstraintLayout root from book_details_action_item and exposes one text child, which
 * the constructor finds once by id. bind is the only factory, so the caller inflates the item
 * first.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/book_details_action_item.xml (written from its callers: the views they read).
 */
public final class BookDetailsActionItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView textView;

    public BookDetailsActionItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        // findViewById also checks the root's own id, then searches its descendants. The field is
        // null if nothing matches.
        this.textView = rootView.findViewById(com.twodoor.draletra.R.id.textView);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static BookDetailsActionItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new BookDetailsActionItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
