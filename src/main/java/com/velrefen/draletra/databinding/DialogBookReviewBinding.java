/*
 * Holds the views of the book-review dialog layout: the book cover, the review text input, the
 * close icon and two action buttons. inflate creates the tree and passes its root to bind. bind
 * looks up each required view in a fixed order and throws a NullPointerException naming the first
 * one it cannot find. Once all are found, it builds the binding. The constructor stores the save
 * button under two field names, so code using either name works on the same widget.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_book_review.xml (written from its callers: the views they read).
 */
public final class DialogBookReviewBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of the tree; bind's cast requires the inflated root to be a ConstraintLayout.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * RoundedImageView from the rounded-image library; the lookup's generic return is checked
     * against this type at assignment, so a different view type under that id throws
     * ClassCastException in bind.
     */
    @androidx.annotation.NonNull
    public final com.makeramen.roundedimageview.RoundedImageView bookCoverImg;

    @androidx.annotation.NonNull
    public final android.widget.EditText bookReviewInput;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView closeImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView doLaterBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView saveReviewBtn;

    /** The save button under the name the review's text watcher recolours (the same view as saveReviewBtn). */
    @androidx.annotation.NonNull
    public final android.widget.TextView saveButton;

    /**
     * Performs no lookups and no null checks of its own, so the views should come from one tree;
     * bind guarantees this by finding them all under the same root.
     */
    public DialogBookReviewBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull com.makeramen.roundedimageview.RoundedImageView bookCoverImg, @androidx.annotation.NonNull android.widget.EditText bookReviewInput, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView closeImg, @androidx.annotation.NonNull android.widget.TextView doLaterBtn, @androidx.annotation.NonNull android.widget.TextView saveReviewBtn) {
        this.rootView = rootView;
        this.bookCoverImg = bookCoverImg;
        this.bookReviewInput = bookReviewInput;
        this.closeImg = closeImg;
        this.doLaterBtn = doLaterBtn;
        this.saveReviewBtn = saveReviewBtn;
        // Both fields end up as one object, so a listener, colour or enabled state set through one
        // name is seen through the other.
        this.saveButton = saveReviewBtn;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogBookReviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Convenience form with no parent and no attaching; the root comes back unattached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogBookReviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout root itself and bind
        // receives the view it expects.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_book_review, parent, false);
        // parent must not be null when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogBookReviewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Holds the id of the lookup currently running, which is what the throw reports if that
        // lookup fails.
        int id;
        missingId: {
            // Lookups run in order: cover, input, close icon, later button, save button. The first
            // null ends the search, so only the earliest missing view is reported even if several
            // are absent.
            id = com.twodoor.draletra.R.id.book_cover_img;
            com.makeramen.roundedimageview.RoundedImageView bookCoverImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bookCoverImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.book_review_input;
            android.widget.EditText bookReviewInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bookReviewInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.close_img;
            androidx.appcompat.widget.AppCompatImageView closeImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.do_later_btn;
            android.widget.TextView doLaterBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (doLaterBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.save_review_btn;
            android.widget.TextView saveReviewBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (saveReviewBtn == null) {
                break missingId;
            }
            // Reached only when all five lookups returned views.
            return new DialogBookReviewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, bookCoverImg, bookReviewInput, closeImg, doLaterBtn, saveReviewBtn);
        }
        // The message uses the resource name of the id left in id; if, say, only do_later_btn is
        // absent, the first three lookups pass and the message names do_later_btn.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
