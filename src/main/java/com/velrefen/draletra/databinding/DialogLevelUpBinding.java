/*
 * Gives typed access to the views of the dialog_level_up layout. inflate inflates the layout and
 * passes its root to bind, which only casts it and calls the constructor. Every field is filled
 * there by an unchecked lookup on the root. Nothing fails when an id is missing; the matching
 * field is simply null, so callers must not assume any view beyond the root exists.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_level_up.xml (written from its callers: the views they read).
 */
public final class DialogLevelUpBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * duration, activityInfo, rotatingView and shareView are typed only as View, so callers cast
     * them for anything more specific.
     */
    @androidx.annotation.NonNull
    public final android.view.View duration;

    @androidx.annotation.NonNull
    public final android.widget.TextView repeatCount;

    @androidx.annotation.NonNull
    public final android.view.View activityInfo;

    @androidx.annotation.NonNull
    public final android.widget.TextView levelText;

    @androidx.annotation.NonNull
    public final android.widget.TextView timeText;

    @androidx.annotation.NonNull
    public final android.widget.TextView levelTitle;

    @androidx.annotation.NonNull
    public final android.widget.TextView readTimeText;

    @androidx.annotation.NonNull
    public final android.view.View rotatingView;

    /**
     * The six twinkle ImageViews are separate fields with separate ids; nothing here groups them.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView twinkleOne;

    @androidx.annotation.NonNull
    public final android.widget.ImageView twinkleTwo;

    @androidx.annotation.NonNull
    public final android.widget.ImageView twinkleThree;

    @androidx.annotation.NonNull
    public final android.widget.ImageView twinkleFour;

    @androidx.annotation.NonNull
    public final android.widget.ImageView twinkleFive;

    @androidx.annotation.NonNull
    public final android.widget.ImageView twinkleSix;

    @androidx.annotation.NonNull
    public final android.widget.Button shareButton;

    @androidx.annotation.NonNull
    public final android.widget.Button closeButton;

    @androidx.annotation.NonNull
    public final android.view.View shareView;

    /**
     * The only constructor takes just the root and resolves every other field from it, so building
     * the binding never throws for a missing child.
     */
    public DialogLevelUpBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        // Each lookup is generic, so a found view that does not match its field type, such as a
        // non-TextView at repeatCount, throws ClassCastException at the assignment.
        this.duration = rootView.findViewById(com.twodoor.draletra.R.id.duration);
        this.repeatCount = rootView.findViewById(com.twodoor.draletra.R.id.repeatCount);
        this.activityInfo = rootView.findViewById(com.twodoor.draletra.R.id.activityInfo);
        this.levelText = rootView.findViewById(com.twodoor.draletra.R.id.levelText);
        this.timeText = rootView.findViewById(com.twodoor.draletra.R.id.timeText);
        this.levelTitle = rootView.findViewById(com.twodoor.draletra.R.id.levelTitle);
        this.readTimeText = rootView.findViewById(com.twodoor.draletra.R.id.readTimeText);
        this.rotatingView = rootView.findViewById(com.twodoor.draletra.R.id.rotatingView);
        this.twinkleOne = rootView.findViewById(com.twodoor.draletra.R.id.twinkleOne);
        this.twinkleTwo = rootView.findViewById(com.twodoor.draletra.R.id.twinkleTwo);
        this.twinkleThree = rootView.findViewById(com.twodoor.draletra.R.id.twinkleThree);
        this.twinkleFour = rootView.findViewById(com.twodoor.draletra.R.id.twinkleFour);
        this.twinkleFive = rootView.findViewById(com.twodoor.draletra.R.id.twinkleFive);
        this.twinkleSix = rootView.findViewById(com.twodoor.draletra.R.id.twinkleSix);
        this.shareButton = rootView.findViewById(com.twodoor.draletra.R.id.shareButton);
        this.closeButton = rootView.findViewById(com.twodoor.draletra.R.id.closeButton);
        this.shareView = rootView.findViewById(com.twodoor.draletra.R.id.shareView);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogLevelUpBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and attaches nowhere.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogLevelUpBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attach false returns the layout root; attachToParent true needs a non-null parent, or
        // addView throws NullPointerException.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_level_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    /**
     * Skips any child check and only casts; a root that is not a ConstraintLayout throws
     * ClassCastException, and any missing child shows up later as a null field.
     */
    @androidx.annotation.NonNull
    public static DialogLevelUpBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new DialogLevelUpBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
