/*
 * Binds the goal_finished_books_view layout: a clickable area, three card views with their image
 * views, and a sortByDescending view. Unlike the plain lookups in the other bindings, bind checks
 * seven required children in turn with ViewBindings.findChildViewById and throws as soon as one is
 * absent. When all seven are found, it passes them to the constructor. The constructor resolves
 * only sortByDescending itself, with findViewById. Both inflate overloads go through bind, so
 * every way of creating this binding runs the same checks.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_goals_period.xml (written from its callers: the views they read).
 */
public final class GoalFinishedBooksViewBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.view.View finishedBooksClickableView;

    @androidx.annotation.NonNull
    public final androidx.cardview.widget.CardView finishedBooksFirstBook;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView finishedBooksFirstBookImg;

    @androidx.annotation.NonNull
    public final androidx.cardview.widget.CardView finishedBooksSecondBook;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView finishedBooksSecondBookImg;

    @androidx.annotation.NonNull
    public final androidx.cardview.widget.CardView finishedBooksThirdBook;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView finishedBooksThirdBookImg;

    @androidx.annotation.NonNull
    public final android.view.View sortByDescending;

    /**
     * Receives the seven children that bind has already found, so it repeats no lookups for them;
     * sortByDescending is the one view resolved here, from the subtree of rootView.
     */
    public GoalFinishedBooksViewBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.view.View finishedBooksClickableView, @androidx.annotation.NonNull androidx.cardview.widget.CardView finishedBooksFirstBook, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView finishedBooksFirstBookImg, @androidx.annotation.NonNull androidx.cardview.widget.CardView finishedBooksSecondBook, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView finishedBooksSecondBookImg, @androidx.annotation.NonNull androidx.cardview.widget.CardView finishedBooksThirdBook, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView finishedBooksThirdBookImg) {
        this.rootView = rootView;
        this.finishedBooksClickableView = finishedBooksClickableView;
        this.finishedBooksFirstBook = finishedBooksFirstBook;
        this.finishedBooksFirstBookImg = finishedBooksFirstBookImg;
        this.finishedBooksSecondBook = finishedBooksSecondBook;
        this.finishedBooksSecondBookImg = finishedBooksSecondBookImg;
        this.finishedBooksThirdBook = finishedBooksThirdBook;
        this.finishedBooksThirdBookImg = finishedBooksThirdBookImg;
        this.sortByDescending = rootView.findViewById(com.twodoor.draletra.R.id.sortByDescending);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static GoalFinishedBooksViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static GoalFinishedBooksViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates with parent but without attaching, so the root gets layout params suited to
        // parent. A true attachToParent then needs a non-null parent, or addView throws
        // NullPointerException.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.goal_finished_books_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static GoalFinishedBooksViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id is declared outside the labeled block so that, after a break, the throw below can
        // still read the id of the lookup that failed.
        int id;
        // Each step stores the id first and then searches. A null result breaks out of the block,
        // which skips the return and lands on the throw.
        missingId: {
            id = com.twodoor.draletra.R.id.finished_books_clickable_view;
            android.view.View finishedBooksClickableView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (finishedBooksClickableView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.finished_books_first_book;
            androidx.cardview.widget.CardView finishedBooksFirstBook = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            // Lookups stop at the first miss. For example, if the clickable view is found but
            // finished_books_first_book is not, id still holds finished_books_first_book at the
            // break, so the error names that view and the last five are never searched.
            if (finishedBooksFirstBook == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.finished_books_first_book_img;
            androidx.appcompat.widget.AppCompatImageView finishedBooksFirstBookImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (finishedBooksFirstBookImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.finished_books_second_book;
            androidx.cardview.widget.CardView finishedBooksSecondBook = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (finishedBooksSecondBook == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.finished_books_second_book_img;
            androidx.appcompat.widget.AppCompatImageView finishedBooksSecondBookImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (finishedBooksSecondBookImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.finished_books_third_book;
            androidx.cardview.widget.CardView finishedBooksThirdBook = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (finishedBooksThirdBook == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.finished_books_third_book_img;
            androidx.appcompat.widget.AppCompatImageView finishedBooksThirdBookImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (finishedBooksThirdBookImg == null) {
                break missingId;
            }
            // Reached only when all seven lookups succeed. The cast also requires the root itself
            // to be a ConstraintLayout, or it throws ClassCastException.
            return new GoalFinishedBooksViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, finishedBooksClickableView, finishedBooksFirstBook, finishedBooksFirstBookImg, finishedBooksSecondBook, finishedBooksSecondBookImg, finishedBooksThirdBook, finishedBooksThirdBookImg);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message names the missing view instead of printing a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
