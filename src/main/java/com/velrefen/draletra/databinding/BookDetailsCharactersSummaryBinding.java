/*
 * Wraps a ConstraintLayout root from book_details_characters_summary and exposes three text
 * children, which the constructor finds once by id. bind does no required-view check, so a layout
 * that lacks an id still binds and leaves that field null.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/book_details_characters_summary.xml (written from its callers: the views they read).
 */
public final class BookDetailsCharactersSummaryBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView summary;
    @androidx.annotation.NonNull
    public final android.widget.TextView totalCharacters;
    @androidx.annotation.NonNull
    public final android.widget.TextView noCharacters;

    /**
     * The constructor is public, so a caller can build the binding directly from a root. The
     * lookups are the same either way, and nothing checks them.
     */
    public BookDetailsCharactersSummaryBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.summary = rootView.findViewById(com.twodoor.draletra.R.id.summary);
        this.totalCharacters = rootView.findViewById(com.twodoor.draletra.R.id.totalCharacters);
        this.noCharacters = rootView.findViewById(com.twodoor.draletra.R.id.noCharacters);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static BookDetailsCharactersSummaryBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A root that is not a ConstraintLayout throws ClassCastException.
        return new BookDetailsCharactersSummaryBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
