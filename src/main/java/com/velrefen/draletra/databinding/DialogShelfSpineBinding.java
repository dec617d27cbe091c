/*
 * Gives typed access to twenty-five views of the dialog_shelf_spine layout: two SeekBars, labels,
 * dividers, two cards, buttons, a SwitchCompat and a preview LinearLayout. inflate builds the tree
 * from R.layout.dialog_shelf_spine, and bind casts the root to ConstraintLayout and hands it to
 * the constructor. The constructor fills every field with findViewById. No field is checked, so
 * one is null when its ID is absent from the tree. A view of the wrong type makes construction
 * fail with ClassCastException.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_shelf_spine.xml (written from its callers: the views they read).
 */
public final class DialogShelfSpineBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.view.View setTextColor;

    @androidx.annotation.NonNull
    public final android.view.View setBackgroundColor;

    /**
     * Typed as SeekBar, so the layout's height view must be a SeekBar or subclass.
     */
    @androidx.annotation.NonNull
    public final android.widget.SeekBar height;

    @androidx.annotation.NonNull
    public final android.widget.TextView title;

    @androidx.annotation.NonNull
    public final android.widget.TextView orientationLabel;

    @androidx.annotation.NonNull
    public final android.widget.TextView flipLabel;

    @androidx.annotation.NonNull
    public final android.widget.TextView widthLabel;

    @androidx.annotation.NonNull
    public final android.widget.TextView heightLabel;

    @androidx.annotation.NonNull
    public final android.widget.TextView bookTitle;

    @androidx.annotation.NonNull
    public final android.widget.TextView flipHint;

    @androidx.annotation.NonNull
    public final android.widget.TextView sizeTitle;

    /**
     * The divider and card fields are plain View, so any view type under their IDs is accepted
     * without a cast failure.
     */
    @androidx.annotation.NonNull
    public final android.view.View previewDivider;

    @androidx.annotation.NonNull
    public final android.view.View orientationDivider;

    @androidx.annotation.NonNull
    public final android.view.View flipDivider;

    @androidx.annotation.NonNull
    public final android.view.View widthDivider;

    @androidx.annotation.NonNull
    public final android.view.View sizeDivider;

    @androidx.annotation.NonNull
    public final android.view.View heightDivider;

    @androidx.annotation.NonNull
    public final android.view.View appearanceCard;

    @androidx.annotation.NonNull
    public final android.view.View sizeCard;

    @androidx.annotation.NonNull
    public final com.google.android.material.button.MaterialButton done;

    @androidx.annotation.NonNull
    public final com.google.android.material.button.MaterialButton orientation;

    /**
     * Typed as androidx SwitchCompat, not the platform Switch, so the layout must use that class
     * or a subclass.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.SwitchCompat flip;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout preview;

    /**
     * Like height, a SeekBar; the two are separate lookups with no link between them in this
     * class.
     */
    @androidx.annotation.NonNull
    public final android.widget.SeekBar width;

    @androidx.annotation.NonNull
    public final android.view.View error;

    /**
     * Resolves all twenty-five fields from rootView downward in this order; the order matters only
     * in that the first wrongly typed view stops construction with ClassCastException.
     */
    public DialogShelfSpineBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.setTextColor = rootView.findViewById(com.twodoor.draletra.R.id.setTextColor);
        this.setBackgroundColor = rootView.findViewById(com.twodoor.draletra.R.id.setBackgroundColor);
        // Also searches descendants, so the height SeekBar is found even if it sits inside a card
        // or other nested group.
        this.height = rootView.findViewById(com.twodoor.draletra.R.id.height);
        this.title = rootView.findViewById(com.twodoor.draletra.R.id.title);
        this.orientationLabel = rootView.findViewById(com.twodoor.draletra.R.id.orientationLabel);
        this.flipLabel = rootView.findViewById(com.twodoor.draletra.R.id.flipLabel);
        this.widthLabel = rootView.findViewById(com.twodoor.draletra.R.id.widthLabel);
        this.heightLabel = rootView.findViewById(com.twodoor.draletra.R.id.heightLabel);
        this.bookTitle = rootView.findViewById(com.twodoor.draletra.R.id.bookTitle);
        this.flipHint = rootView.findViewById(com.twodoor.draletra.R.id.flipHint);
        this.sizeTitle = rootView.findViewById(com.twodoor.draletra.R.id.sizeTitle);
        this.previewDivider = rootView.findViewById(com.twodoor.draletra.R.id.previewDivider);
        this.orientationDivider = rootView.findViewById(com.twodoor.draletra.R.id.orientationDivider);
        this.flipDivider = rootView.findViewById(com.twodoor.draletra.R.id.flipDivider);
        this.widthDivider = rootView.findViewById(com.twodoor.draletra.R.id.widthDivider);
        this.sizeDivider = rootView.findViewById(com.twodoor.draletra.R.id.sizeDivider);
        this.heightDivider = rootView.findViewById(com.twodoor.draletra.R.id.heightDivider);
        this.appearanceCard = rootView.findViewById(com.twodoor.draletra.R.id.appearanceCard);
        this.sizeCard = rootView.findViewById(com.twodoor.draletra.R.id.sizeCard);
        this.done = rootView.findViewById(com.twodoor.draletra.R.id.done);
        this.orientation = rootView.findViewById(com.twodoor.draletra.R.id.orientation);
        // The assignment casts to SwitchCompat, so a different view type with ID flip fails here,
        // not when the switch is first used.
        this.flip = rootView.findViewById(com.twodoor.draletra.R.id.flip);
        this.preview = rootView.findViewById(com.twodoor.draletra.R.id.preview);
        this.width = rootView.findViewById(com.twodoor.draletra.R.id.width);
        // Stored as a plain View, so no type cast can fail for error.
        this.error = rootView.findViewById(com.twodoor.draletra.R.id.error);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogShelfSpineBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Passes a null parent and false, so the root is neither given parent layout params nor
        // attached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogShelfSpineBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind gets the inflated root; attaching is left to the addView
        // below, which needs parent non-null when attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_shelf_spine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static DialogShelfSpineBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // bind adds no checks of its own; the cast throws ClassCastException unless the root is a
        // ConstraintLayout, and missing IDs only leave fields null.
        return new DialogShelfSpineBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
