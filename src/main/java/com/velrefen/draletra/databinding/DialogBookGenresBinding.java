/*
 * Binds dialog_book_genres, a ConstraintLayout root holding two FrameLayouts, a plain View, a
 * close ImageView, a RecyclerView and a submit TextView. inflate builds the views from the layout
 * resource and passes the root to bind. bind checks every required child in turn, then either
 * builds the binding through the constructor or throws, naming the first absent id. The fields are
 * final, so a binding stays tied to the one view tree it was made from.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_book_genres.xml (written from its callers: the views they read).
 */
public final class DialogBookGenresBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout blueRegion;

    @androidx.annotation.NonNull
    public final android.view.View centerPiece;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeBtn;

    /**
     * Only the RecyclerView itself is exposed. Nothing here sets its adapter or layout manager.
     */
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView genresRv;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout headerTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView submitBtn;

    public DialogBookGenresBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.FrameLayout blueRegion, @androidx.annotation.NonNull android.view.View centerPiece, @androidx.annotation.NonNull android.widget.ImageView closeBtn, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView genresRv, @androidx.annotation.NonNull android.widget.FrameLayout headerTv, @androidx.annotation.NonNull android.widget.TextView submitBtn) {
        this.rootView = rootView;
        this.blueRegion = blueRegion;
        this.centerPiece = centerPiece;
        this.closeBtn = closeBtn;
        this.genresRv = genresRv;
        this.headerTv = headerTv;
        this.submitBtn = submitBtn;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // Narrows the ViewBinding return type from View to ConstraintLayout, so callers get the
        // root without casting.
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogBookGenresBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogBookGenresBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // parent may be null here, which is what the one-argument inflate passes. parent only
        // matters for layout params and for the addView below, where attachToParent true needs it
        // to be non-null.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_book_genres, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogBookGenresBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        missingId: {
            // Lookups run in declaration order, blueRegion first and submitBtn last. id is
            // overwritten before each one, so after a break it still holds the failing id. With
            // blueRegion and submitBtn both absent, only blueRegion is reported.
            id = com.twodoor.draletra.R.id.blueRegion;
            android.widget.FrameLayout blueRegion = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (blueRegion == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.centerPiece;
            android.view.View centerPiece = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (centerPiece == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.closeBtn;
            android.widget.ImageView closeBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.genres_rv;
            // The RecyclerView type is inferred from the variable. A different widget under
            // genres_rv throws ClassCastException instead of breaking out.
            androidx.recyclerview.widget.RecyclerView genresRv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (genresRv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.header_tv;
            android.widget.FrameLayout headerTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.submitBtn;
            android.widget.TextView submitBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (submitBtn == null) {
                break missingId;
            }
            // Reached only when all six lookups succeeded. The root is cast to ConstraintLayout,
            // so a layout with another root type fails here with ClassCastException.
            return new DialogBookGenresBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, blueRegion, centerPiece, closeBtn, genresRv, headerTv, submitBtn);
        }
        // getResourceName turns the stored int id into a readable name, such as the entry for
        // header_tv, so the message shows which child was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
