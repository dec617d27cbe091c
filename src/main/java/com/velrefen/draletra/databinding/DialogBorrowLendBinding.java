/*
 * Binds the borrow/lend dialog layout: a header and colour region, title and body text, a name
 * input, a close icon and a LoadingButton for submitting. bind is the single path that finds
 * views. It checks all seven in declaration order and throws a NullPointerException naming the
 * first missing id, then hands them to the constructor. The constructor only stores them. The
 * inflate overloads build the tree first and delegate to bind, so every instance they return has
 * all seven fields filled from one tree.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_borrow_lend.xml (written from its callers: the views they read).
 */
public final class DialogBorrowLendBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Layout root; getRoot returns it and bind casts to ConstraintLayout to obtain it.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout blueRegion;

    @androidx.annotation.NonNull
    public final android.widget.TextView bodyView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeBtn;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout headerTv;

    @androidx.annotation.NonNull
    public final android.widget.EditText personName;

    /**
     * Typed as the app's LoadingButton, so bind needs the view under submitBtn to be that class;
     * otherwise the implicit cast at assignment throws ClassCastException.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.LoadingButton submitBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleView;

    /**
     * Stores references without checking them; calling it directly skips the required-view checks
     * that bind makes.
     */
    public DialogBorrowLendBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.FrameLayout blueRegion, @androidx.annotation.NonNull android.widget.TextView bodyView, @androidx.annotation.NonNull android.widget.ImageView closeBtn, @androidx.annotation.NonNull android.widget.FrameLayout headerTv, @androidx.annotation.NonNull android.widget.EditText personName, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.LoadingButton submitBtn, @androidx.annotation.NonNull android.widget.TextView titleView) {
        this.rootView = rootView;
        this.blueRegion = blueRegion;
        this.bodyView = bodyView;
        this.closeBtn = closeBtn;
        this.headerTv = headerTv;
        this.personName = personName;
        this.submitBtn = submitBtn;
        this.titleView = titleView;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogBorrowLendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): no parent and nothing attached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogBorrowLendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // false is passed for attaching, so the inflated layout root is returned and layout params
        // come from parent when one is given.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_borrow_lend, parent, false);
        // Attaching happens only on request and needs a non-null parent, since addView is called
        // on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // All view discovery is left to bind, so the same checks apply to inflated and externally
        // supplied roots.
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogBorrowLendBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Assigned before every lookup so that, after a break, it identifies the view that was not
        // found.
        int id;
        // A break from anywhere inside jumps to the throw; falling through to the return needs all
        // seven views present.
        missingId: {
            id = com.twodoor.draletra.R.id.blueRegion;
            android.widget.FrameLayout blueRegion = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (blueRegion == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.bodyView;
            android.widget.TextView bodyView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bodyView == null) {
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
            id = com.twodoor.draletra.R.id.personName;
            android.widget.EditText personName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (personName == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.submitBtn;
            // The generic lookup result is cast to LoadingButton at this assignment.
            com.velrefen.draletra.ui.customViews.LoadingButton submitBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (submitBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.titleView;
            android.widget.TextView titleView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            // The root cast succeeds only for a ConstraintLayout; any other root type fails here
            // after all lookups have passed.
            return new DialogBorrowLendBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, blueRegion, bodyView, closeBtn, headerTv, personName, submitBtn, titleView);
        }
        // Reports the resource name for id; with personName missing, the lookups for blueRegion
        // through header_tv pass, id equals R.id.personName, and that name appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
