/*
 * Gives typed access to the done button and the two number pickers of the add-book time-picker
 * dialog layout. inflate builds the layout and passes its root to bind. bind finds the three views
 * under that root, throws naming the first one it cannot find, and otherwise hands them to the
 * constructor. getRoot returns that root as a ConstraintLayout.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_add_book_time_picker.xml (written from its callers: the views they read).
 */
public final class DialogAddBookTimePickerBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView doneBtn;

    @androidx.annotation.NonNull
    public final android.widget.NumberPicker hoursPicker;

    @androidx.annotation.NonNull
    public final android.widget.NumberPicker minutesPicker;

    public DialogAddBookTimePickerBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView doneBtn, @androidx.annotation.NonNull android.widget.NumberPicker hoursPicker, @androidx.annotation.NonNull android.widget.NumberPicker minutesPicker) {
        this.rootView = rootView;
        this.doneBtn = doneBtn;
        this.hoursPicker = hoursPicker;
        this.minutesPicker = minutesPicker;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogAddBookTimePickerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogAddBookTimePickerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so that bind receives the layout root; a non-null parent only
        // supplies layout params. If attachToParent is true with a null parent, addView throws
        // NullPointerException.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_add_book_time_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogAddBookTimePickerBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Keeps the last id tried, so after a break the message names the first view that was
        // missing.
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.done_btn;
            // findChildViewById searches below rootView, never rootView itself.
            android.widget.TextView doneBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (doneBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.hours_picker;
            android.widget.NumberPicker hoursPicker = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (hoursPicker == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.minutes_picker;
            android.widget.NumberPicker minutesPicker = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (minutesPicker == null) {
                break missingId;
            }
            // Throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new DialogAddBookTimePickerBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, doneBtn, hoursPicker, minutesPicker);
        }
        // Reached only through a break, with id naming the view that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
