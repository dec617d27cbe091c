/*
 * Binds the carousel's empty-state layout: two AppCompat images and a text view under a
 * ConstraintLayout root. inflate creates the root from the layout resource, optionally adds it to
 * a parent, and passes it to bind. bind looks up every required child and only then calls the
 * constructor, so a binding returned by bind holds all three views. If a child is missing, bind
 * throws instead of returning a partial binding.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/main_carousel_fragment.xml (written from its callers: the views they read).
 */
public final class MainCarouselEmptyStateBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView emptyStateImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView emptyStateTv;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView mascotImg;

    /**
     * Receives views that bind has already found, and does no lookup of its own. A caller using
     * this constructor directly must pass the matching children itself.
     */
    public MainCarouselEmptyStateBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView emptyStateImg, @androidx.annotation.NonNull android.widget.TextView emptyStateTv, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView mascotImg) {
        this.rootView = rootView;
        this.emptyStateImg = emptyStateImg;
        this.emptyStateTv = emptyStateTv;
        this.mascotImg = mascotImg;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static MainCarouselEmptyStateBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static MainCarouselEmptyStateBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing the parent without attaching lets the inflater use the parent's layout params
        // for the root. addView below does the attaching when it is asked for.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.main_carousel_empty_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static MainCarouselEmptyStateBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id is declared outside the labelled block so that, after a break, it still holds the
        // lookup that failed and the message can name it.
        int id;
        // Lookups run in a fixed order, and the first null breaks out of the block. Only the first
        // missing view is reported, even if later ones are also absent.
        missingId: {
            id = com.twodoor.draletra.R.id.empty_state_img;
            androidx.appcompat.widget.AppCompatImageView emptyStateImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (emptyStateImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.empty_state_tv;
            android.widget.TextView emptyStateTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (emptyStateTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.mascot_img;
            androidx.appcompat.widget.AppCompatImageView mascotImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (mascotImg == null) {
                break missingId;
            }
            // Reached only when all three lookups succeed; returning here skips the throw below.
            return new MainCarouselEmptyStateBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, emptyStateImg, emptyStateTv, mascotImg);
        }
        // getResourceName turns the numeric id into its full resource name. For example, a missing
        // empty_state_tv gives a message ending in id/empty_state_tv.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
