/*
 * Binds the timer dialog. The constructor takes the inflated root and looks up seven views by id:
 * two buttons, a bindViews view, and four views whose ids differ only by a trailing s. inflate
 * builds the layout without attaching it, adds it to a parent only when asked, and passes the root
 * to bind. bind casts the root and wraps it without checking that any view was found.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_timer.xml (written from its callers: the views they read).
 */
public final class DialogTimerBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.view.View bindViews;

    @androidx.annotation.NonNull
    public final android.widget.Button closeButton;

    @androidx.annotation.NonNull
    public final android.widget.Button confirmButton;

    /**
     * hourSpinner and hoursSpinner come from separate ids, and so do minuteSpinner and
     * minutesSpinner, so each pair is two distinct views whenever both are found.
     */
    @androidx.annotation.NonNull
    public final android.view.View hourSpinner;

    @androidx.annotation.NonNull
    public final android.view.View hoursSpinner;

    @androidx.annotation.NonNull
    public final android.view.View minuteSpinner;

    @androidx.annotation.NonNull
    public final android.view.View minutesSpinner;

    public DialogTimerBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        // Every lookup searches the root's subtree with findViewById, and none is checked. An id
        // that the layout lacks leaves its field null rather than throwing.
        this.rootView = rootView;
        this.bindViews = rootView.findViewById(com.twodoor.draletra.R.id.bindViews);
        this.closeButton = rootView.findViewById(com.twodoor.draletra.R.id.closeButton);
        this.confirmButton = rootView.findViewById(com.twodoor.draletra.R.id.confirmButton);
        this.hourSpinner = rootView.findViewById(com.twodoor.draletra.R.id.hourSpinner);
        this.hoursSpinner = rootView.findViewById(com.twodoor.draletra.R.id.hoursSpinner);
        this.minuteSpinner = rootView.findViewById(com.twodoor.draletra.R.id.minuteSpinner);
        this.minutesSpinner = rootView.findViewById(com.twodoor.draletra.R.id.minutesSpinner);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogTimerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML produce no layout parameters.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogTimerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing the parent while not attaching returns the inflated root for bind. When
        // attachToParent is true, parent must be non-null for addView.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_timer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static DialogTimerBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The cast throws ClassCastException if the view is not a ConstraintLayout.
        return new DialogTimerBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
