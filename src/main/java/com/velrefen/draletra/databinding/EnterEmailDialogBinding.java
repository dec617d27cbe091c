/*
 * Holds the views of an inflated email-entry dialog with a ConstraintLayout root: a close view, an
 * email field and a submit button. inflate creates the layout and passes it to bind. bind casts
 * the root and calls the constructor, which finds each child by id once.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/enter_email_dialog.xml (written from its callers: the views they read).
 */
public final class EnterEmailDialogBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.view.View closeView;

    @androidx.annotation.NonNull
    public final android.widget.EditText emailInput;

    @androidx.annotation.NonNull
    public final android.widget.Button submitButton;

    public EnterEmailDialogBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        // The lookups are unchecked findViewById calls; a missing id leaves the field null without
        // any exception.
        this.closeView = rootView.findViewById(com.twodoor.draletra.R.id.closeView);
        this.emailInput = rootView.findViewById(com.twodoor.draletra.R.id.emailInput);
        this.submitButton = rootView.findViewById(com.twodoor.draletra.R.id.submitButton);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static EnterEmailDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static EnterEmailDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Not attaching during inflate keeps the dialog root as the returned view. A true
        // attachToParent then requires a non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.enter_email_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static EnterEmailDialogBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The root must be a ConstraintLayout or the cast throws.
        return new EnterEmailDialogBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
