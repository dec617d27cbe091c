/*
 * Gives typed access to the eight views of the dialog_achi layout under a ConstraintLayout root:
 * two FrameLayouts, a plain view, two ImageViews and three TextViews. The inflate overloads build
 * the view tree and then defer to bind. bind resolves every child by id in declaration order and
 * returns a binding only when none is missing; otherwise it throws NullPointerException naming the
 * first absent id. All fields are final and set once by the constructor, so a binding keeps
 * pointing at the tree it was built from.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_achi.xml (written from its callers: the views they read).
 */
public final class DialogAchiBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Returned by getRoot. bind casts its argument to ConstraintLayout while building the
     * constructor call, so a different root type fails with ClassCastException before any field is
     * set.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout blueRegion;

    @androidx.annotation.NonNull
    public final android.view.View centerPiece;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeBtn;

    /**
     * headerTv holds a FrameLayout found with R.id.header_tv, not a TextView, so text cannot be
     * set on it directly.
     */
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout headerTv;

    @androidx.annotation.NonNull
    public final android.widget.ImageView ivErrorIcon;

    @androidx.annotation.NonNull
    public final android.widget.TextView submitBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvErrorMessage;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvErrorTitle;

    /**
     * rootView is the first parameter here; the constructor copies references only and relies on
     * bind for the presence checks.
     */
    public DialogAchiBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.FrameLayout blueRegion, @androidx.annotation.NonNull android.view.View centerPiece, @androidx.annotation.NonNull android.widget.ImageView closeBtn, @androidx.annotation.NonNull android.widget.FrameLayout headerTv, @androidx.annotation.NonNull android.widget.ImageView ivErrorIcon, @androidx.annotation.NonNull android.widget.TextView submitBtn, @androidx.annotation.NonNull android.widget.TextView tvErrorMessage, @androidx.annotation.NonNull android.widget.TextView tvErrorTitle) {
        this.rootView = rootView;
        this.blueRegion = blueRegion;
        this.centerPiece = centerPiece;
        this.closeBtn = closeBtn;
        this.headerTv = headerTv;
        this.ivErrorIcon = ivErrorIcon;
        this.submitBtn = submitBtn;
        this.tvErrorMessage = tvErrorMessage;
        this.tvErrorTitle = tvErrorTitle;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogAchiBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Builds the tree with no parent and no attachment, leaving it to the caller to place
        // getRoot.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogAchiBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The false here is fixed. When attachToParent is true the root is added afterwards by
        // addView, which requires parent to be non-null.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_achi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogAchiBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Carries the last id attempted, so after a break it names the view that could not be
        // found.
        int id;
        // Lookups stop at the first gap. If closeBtn is missing, blueRegion and centerPiece are
        // found first, id becomes R.id.closeBtn, and the break skips the five later lookups and
        // goes straight to the throw.
        missingId: {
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
            id = com.twodoor.draletra.R.id.header_tv;
            android.widget.FrameLayout headerTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.ivErrorIcon;
            android.widget.ImageView ivErrorIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivErrorIcon == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.submitBtn;
            android.widget.TextView submitBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (submitBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.tvErrorMessage;
            android.widget.TextView tvErrorMessage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvErrorMessage == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.tvErrorTitle;
            android.widget.TextView tvErrorTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvErrorTitle == null) {
                break missingId;
            }
            // Reached only after all eight children were found. The root cast is the last check,
            // so a correct set of children under a non-ConstraintLayout root still fails here.
            return new DialogAchiBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, blueRegion, centerPiece, closeBtn, headerTv, ivErrorIcon, submitBtn, tvErrorMessage, tvErrorTitle);
        }
        // The message uses the resource name of the failing id, giving the readable id entry
        // instead of its integer value.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
