/*
 * Gives typed access to the views of the dialog_share layout so callers read them as fields
 * instead of searching the tree each time. Both inflate overloads build the tree from
 * R.layout.dialog_share and pass it to bind. bind resolves twelve child views by ID and hands
 * them, with the root cast to ConstraintLayout, to the constructor. bind throws before
 * construction if any of the twelve is absent, so a binding it returns never holds a missing view.
 * The fields are final, so they keep pointing at the views found at bind time even if the tree
 * changes later.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_share.xml (written from its callers: the views they read).
 */
public final class DialogShareBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout so
     * callers need no cast.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout blueRegion;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeBtn;

    /**
     * Resolved from R.id.header_tv, so the field name and the layout ID differ in case style.
     */
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout headerTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView submitBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvErrorMessage;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvErrorTitle;

    /**
     * The six twinkle views are checked in bind in the order Five, Four, One, Six, Three, Two, and
     * that order decides which one is reported first if several are absent.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView twinkleFive;

    @androidx.annotation.NonNull
    public final android.widget.ImageView twinkleFour;

    @androidx.annotation.NonNull
    public final android.widget.ImageView twinkleOne;

    @androidx.annotation.NonNull
    public final android.widget.ImageView twinkleSix;

    @androidx.annotation.NonNull
    public final android.widget.ImageView twinkleThree;

    @androidx.annotation.NonNull
    public final android.widget.ImageView twinkleTwo;

    /**
     * Stores the references exactly as passed and checks none of them, so the missing-view
     * guarantee holds only for instances built through bind.
     */
    public DialogShareBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.FrameLayout blueRegion, @androidx.annotation.NonNull android.widget.ImageView closeBtn, @androidx.annotation.NonNull android.widget.FrameLayout headerTv, @androidx.annotation.NonNull android.widget.TextView submitBtn, @androidx.annotation.NonNull android.widget.TextView tvErrorMessage, @androidx.annotation.NonNull android.widget.TextView tvErrorTitle, @androidx.annotation.NonNull android.widget.ImageView twinkleFive, @androidx.annotation.NonNull android.widget.ImageView twinkleFour, @androidx.annotation.NonNull android.widget.ImageView twinkleOne, @androidx.annotation.NonNull android.widget.ImageView twinkleSix, @androidx.annotation.NonNull android.widget.ImageView twinkleThree, @androidx.annotation.NonNull android.widget.ImageView twinkleTwo) {
        this.rootView = rootView;
        this.blueRegion = blueRegion;
        this.closeBtn = closeBtn;
        this.headerTv = headerTv;
        this.submitBtn = submitBtn;
        this.tvErrorMessage = tvErrorMessage;
        this.tvErrorTitle = tvErrorTitle;
        this.twinkleFive = twinkleFive;
        this.twinkleFour = twinkleFour;
        this.twinkleOne = twinkleOne;
        this.twinkleSix = twinkleSix;
        this.twinkleThree = twinkleThree;
        this.twinkleTwo = twinkleTwo;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // Returns the same root object on every call, the view that was passed to the constructor.
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogShareBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): with no parent the root's layout_ attributes get
        // no parent to resolve against, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogShareBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToRoot false so the call returns the inflated root itself
        // rather than the parent; the parent only supplies layout params, and attaching is done
        // separately below.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_share, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is then called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so if a required view is missing the exception
        // comes after the root has already been added to parent.
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogShareBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Set just before each lookup, so after a break it still holds the ID of the view that
        // came back null.
        int id;
        // Any break leaves the labelled block, skips the return and lands on the throw below;
        // falling through to the end is impossible because the block ends in return.
        missingId: {
            id = com.twodoor.draletra.R.id.blueRegion;
            android.widget.FrameLayout blueRegion = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (blueRegion == null) {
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
            id = com.twodoor.draletra.R.id.twinkleFive;
            android.widget.ImageView twinkleFive = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (twinkleFive == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.twinkleFour;
            android.widget.ImageView twinkleFour = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (twinkleFour == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.twinkleOne;
            android.widget.ImageView twinkleOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (twinkleOne == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.twinkleSix;
            android.widget.ImageView twinkleSix = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (twinkleSix == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.twinkleThree;
            android.widget.ImageView twinkleThree = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (twinkleThree == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.twinkleTwo;
            android.widget.ImageView twinkleTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (twinkleTwo == null) {
                break missingId;
            }
            // Reached only when all twelve lookups succeeded; the cast throws ClassCastException
            // if the inflated root is not a ConstraintLayout.
            return new DialogShareBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, blueRegion, closeBtn, headerTv, submitBtn, tvErrorMessage, tvErrorTitle, twinkleFive, twinkleFour, twinkleOne, twinkleSix, twinkleThree, twinkleTwo);
        }
        // getResourceName yields the package:type/entry form, so if header_tv were the first
        // missing view the message would end in ":id/header_tv".
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
