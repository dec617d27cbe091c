/*
 * Binds the views of one inflated rating dialog tree to typed final fields, following the same
 * path as the other bindings: inflate, then bind, then the constructor. Unlike them, bind here
 * checks no id. It looks up thirteen child views and hands each result to the constructor as
 * found, null or not. A root that is not a ConstraintLayout fails at the cast in bind.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_rate.xml (written from its callers: the views they read).
 */
public final class DialogRateBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of the inflated tree, reached by callers only through getRoot.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Held as a plain View, so callers get only View methods on it unless they cast.
     */
    @androidx.annotation.NonNull
    public final android.view.View blueRegion;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeBtn;

    @androidx.annotation.NonNull
    public final android.widget.CheckBox dontShowAgainCheckBox;

    @androidx.annotation.NonNull
    public final android.widget.TextView headerTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView likeBtn;

    /**
     * Type from the com.willy.ratingbar library. The lookup in bind casts to it, so a view of
     * another class under this id throws ClassCastException there.
     */
    @androidx.annotation.NonNull
    public final com.willy.ratingbar.BaseRatingBar ratingBar;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvErrorTitle;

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
     * Stores each argument as given. Nothing here checks for null, so each field holds exactly
     * what bind passed in.
     */
    public DialogRateBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @androidx.annotation.NonNull android.view.View blueRegion,
            @androidx.annotation.NonNull android.widget.ImageView closeBtn,
            @androidx.annotation.NonNull android.widget.CheckBox dontShowAgainCheckBox,
            @androidx.annotation.NonNull android.widget.TextView headerTv,
            @androidx.annotation.NonNull android.widget.TextView likeBtn,
            @androidx.annotation.NonNull com.willy.ratingbar.BaseRatingBar ratingBar,
            @androidx.annotation.NonNull android.widget.TextView tvErrorTitle,
            @androidx.annotation.NonNull android.widget.ImageView twinkleFive,
            @androidx.annotation.NonNull android.widget.ImageView twinkleFour,
            @androidx.annotation.NonNull android.widget.ImageView twinkleOne,
            @androidx.annotation.NonNull android.widget.ImageView twinkleSix,
            @androidx.annotation.NonNull android.widget.ImageView twinkleThree,
            @androidx.annotation.NonNull android.widget.ImageView twinkleTwo) {
        this.rootView = rootView;
        this.blueRegion = blueRegion;
        this.closeBtn = closeBtn;
        this.dontShowAgainCheckBox = dontShowAgainCheckBox;
        this.headerTv = headerTv;
        this.likeBtn = likeBtn;
        this.ratingBar = ratingBar;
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
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogRateBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogRateBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when a parent is given, then adds the root by
        // hand. The returned view is therefore always the layout's root, and the parent only
        // supplies layout params.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_rate, parent, false);
        // attachToParent true with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static DialogRateBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Each lookup searches the descendants of rootView and returns null when none has the id.
        // No check follows, so a missing view reaches its field as null instead of raising the
        // named error the other bindings throw.
        android.view.View blueRegion = androidx.viewbinding.ViewBindings.findChildViewById(rootView, com.twodoor.draletra.R.id.blueRegion);
        android.widget.ImageView closeBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, com.twodoor.draletra.R.id.closeBtn);
        // The field names differ in style from their ids. dontShowAgainCheckBox reads the
        // snake_case id dont_show_again_checkbox, and headerTv below reads header_tv.
        android.widget.CheckBox dontShowAgainCheckBox = androidx.viewbinding.ViewBindings.findChildViewById(rootView, com.twodoor.draletra.R.id.dont_show_again_checkbox);
        android.widget.TextView headerTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, com.twodoor.draletra.R.id.header_tv);
        android.widget.TextView likeBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, com.twodoor.draletra.R.id.likeBtn);
        com.willy.ratingbar.BaseRatingBar ratingBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, com.twodoor.draletra.R.id.ratingBar);
        android.widget.TextView tvErrorTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, com.twodoor.draletra.R.id.tvErrorTitle);
        android.widget.ImageView twinkleFive = androidx.viewbinding.ViewBindings.findChildViewById(rootView, com.twodoor.draletra.R.id.twinkleFive);
        android.widget.ImageView twinkleFour = androidx.viewbinding.ViewBindings.findChildViewById(rootView, com.twodoor.draletra.R.id.twinkleFour);
        android.widget.ImageView twinkleOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, com.twodoor.draletra.R.id.twinkleOne);
        android.widget.ImageView twinkleSix = androidx.viewbinding.ViewBindings.findChildViewById(rootView, com.twodoor.draletra.R.id.twinkleSix);
        android.widget.ImageView twinkleThree = androidx.viewbinding.ViewBindings.findChildViewById(rootView, com.twodoor.draletra.R.id.twinkleThree);
        android.widget.ImageView twinkleTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, com.twodoor.draletra.R.id.twinkleTwo);
        // The cast requires the layout's root to be a ConstraintLayout; any other root throws
        // ClassCastException here.
        return new DialogRateBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, blueRegion, closeBtn, dontShowAgainCheckBox, headerTv, likeBtn, ratingBar, tvErrorTitle, twinkleFive, twinkleFour, twinkleOne, twinkleSix, twinkleThree, twinkleTwo);
    }
}
