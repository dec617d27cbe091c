/*
 * Holds the views of the reading reflection dialog layout so callers reach them as typed fields
 * instead of looking each up by ID. inflate builds the view tree from the layout and hands its
 * root to bind. bind finds ten required child views by ID and passes them, with the root cast to
 * NestedScrollView, to the constructor; if any of them is absent, bind throws instead of
 * returning. The constructor looks up timerTextView itself under the root, so that field is
 * outside bind's checks. All fields are final and set once.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/reading_reflection_dialog.xml (written from its callers: the views they read).
 */
public final class ReadingReflectionDialogBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot. bind casts the view it is given to
     * NestedScrollView, so binding a root of any other type fails with ClassCastException.
     */
    @androidx.annotation.NonNull
    private final androidx.core.widget.NestedScrollView rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView continueBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView maybeLatterBtn;

    @androidx.annotation.NonNull
    public final android.view.View minusBtnBackground;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout minusHolder;

    @androidx.annotation.NonNull
    public final android.view.View plusBtnBackground;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout plusHolder;

    @androidx.annotation.NonNull
    public final com.makeramen.roundedimageview.RoundedImageView reflectImg;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatEditText reflectionInput;

    @androidx.annotation.NonNull
    public final android.widget.TextView reflectionTimer;

    /**
     * Bound from the layout ID named view, like the other children; it is a child of the root, not
     * the root itself.
     */
    @androidx.annotation.NonNull
    public final android.view.View view;

    /**
     * Not a constructor parameter: the constructor fills it by looking up its ID under rootView,
     * so bind's missing-view check does not cover it.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView timerTextView;

    /**
     * Takes every bound view except timerTextView ready-made. Callers normally reach it through
     * bind, which has already checked that each argument was found.
     */
    public ReadingReflectionDialogBinding(@androidx.annotation.NonNull androidx.core.widget.NestedScrollView rootView, @androidx.annotation.NonNull android.widget.TextView continueBtn, @androidx.annotation.NonNull android.widget.TextView maybeLatterBtn, @androidx.annotation.NonNull android.view.View minusBtnBackground, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout minusHolder, @androidx.annotation.NonNull android.view.View plusBtnBackground, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout plusHolder, @androidx.annotation.NonNull com.makeramen.roundedimageview.RoundedImageView reflectImg, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatEditText reflectionInput, @androidx.annotation.NonNull android.widget.TextView reflectionTimer, @androidx.annotation.NonNull android.view.View view) {
        this.rootView = rootView;
        this.continueBtn = continueBtn;
        this.maybeLatterBtn = maybeLatterBtn;
        this.minusBtnBackground = minusBtnBackground;
        this.minusHolder = minusHolder;
        this.plusBtnBackground = plusBtnBackground;
        this.plusHolder = plusHolder;
        this.reflectImg = reflectImg;
        this.reflectionInput = reflectionInput;
        this.reflectionTimer = reflectionTimer;
        this.view = view;
        // Runs after the other assignments and uses rootView's findViewById, which searches the
        // root itself and all its descendants.
        this.timerTextView = rootView.findViewById(com.twodoor.draletra.R.id.timerTextView);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.core.widget.NestedScrollView getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ReadingReflectionDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ReadingReflectionDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passes parent but false for attaching, so the inflater can still take layout params from
        // parent while attaching stays under the attachToParent flag below.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.reading_reflection_dialog, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true; with a null parent this call
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ReadingReflectionDialogBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Holds the ID being looked up. It is set before each lookup so that, after a break, it
        // names the view that was not found.
        int id;
        // Labeled block: every missing view breaks out to the throw below, and the return inside
        // the block runs only when all ten lookups succeed.
        missingId: {
            id = com.twodoor.draletra.R.id.continue_btn;
            // Lookups run in a fixed order and stop at the first miss, so only the earliest
            // missing ID is reported. For example, if both maybe_latter_btn and view were absent,
            // the message would name maybe_latter_btn.
            android.widget.TextView continueBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (continueBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.maybe_latter_btn;
            android.widget.TextView maybeLatterBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (maybeLatterBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.minus_btn_background;
            android.view.View minusBtnBackground = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (minusBtnBackground == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.minus_holder;
            androidx.constraintlayout.widget.ConstraintLayout minusHolder = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (minusHolder == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.plus_btn_background;
            android.view.View plusBtnBackground = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (plusBtnBackground == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.plus_holder;
            androidx.constraintlayout.widget.ConstraintLayout plusHolder = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (plusHolder == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.reflect_img;
            com.makeramen.roundedimageview.RoundedImageView reflectImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (reflectImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.reflection_input;
            androidx.appcompat.widget.AppCompatEditText reflectionInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (reflectionInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.reflection_timer;
            android.widget.TextView reflectionTimer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (reflectionTimer == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view;
            android.view.View view = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }
            // The cast assumes the root of this layout is a NestedScrollView; a root of another
            // type throws ClassCastException here.
            return new ReadingReflectionDialogBinding((androidx.core.widget.NestedScrollView) rootView, continueBtn, maybeLatterBtn, minusBtnBackground, minusHolder, plusBtnBackground, plusHolder, reflectImg, reflectionInput, reflectionTimer, view);
        }
        // Reached only through a break. getResourceName turns the stored numeric id into its
        // package:type/entry string for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
