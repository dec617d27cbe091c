/*
 * Wraps an inflated dialog_ask_name layout with a ConstraintLayout root, and exposes its save
 * button, its text input and two more button fields. Callers get an instance through inflate or
 * bind. Both paths end in the constructor, which looks the views up by id.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_ask_name.xml (written from its callers: the views they read).
 */
public final class DialogAskNameBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.Button saveButton;

    @androidx.annotation.NonNull
    public final android.widget.EditText nameInput;

    @androidx.annotation.NonNull
    public final android.widget.Button confirmButton;

    @androidx.annotation.NonNull
    public final android.widget.Button continueButton;

    public DialogAskNameBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.saveButton = rootView.findViewById(com.twodoor.draletra.R.id.saveButton);
        this.nameInput = rootView.findViewById(com.twodoor.draletra.R.id.nameInput);
        // confirmButton and continueButton are not looked up on their own. Both hold the same
        // Button object as saveButton, so a listener set through any of the three lands on that
        // one view.
        this.confirmButton = saveButton;
        this.continueButton = saveButton;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogAskNameBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogAskNameBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false still lets parent supply layout params. Attaching
        // happens through addView only when asked, so attachToParent true needs a non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_ask_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static DialogAskNameBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The cast throws ClassCastException if rootView is not a ConstraintLayout.
        return new DialogAskNameBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
