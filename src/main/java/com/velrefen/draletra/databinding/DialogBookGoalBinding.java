/*
 * Gives the book-goal dialog typed, final references to its views so callers never look them up
 * again. inflate builds the view tree and hands its root to bind, which finds five required
 * children by id and passes them to the constructor. If any of the five is absent, bind stops at
 * the first gap and throws a NullPointerException naming it. The constructor fetches dateText from
 * the root on its own, outside those checks. Fields are set once, so an instance stays tied to the
 * one tree it was built from.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_book_goal.xml (written from its callers: the views they read).
 */
public final class DialogBookGoalBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; bind casts the view it receives to
     * ConstraintLayout, so a root of any other type fails there with ClassCastException.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView dateInput;

    @androidx.annotation.NonNull
    public final android.widget.TextView deleteBtn;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout headerTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView submitBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView dateText;

    public DialogBookGoalBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.ImageView closeBtn, @androidx.annotation.NonNull android.widget.TextView dateInput, @androidx.annotation.NonNull android.widget.TextView deleteBtn, @androidx.annotation.NonNull android.widget.FrameLayout headerTv, @androidx.annotation.NonNull android.widget.TextView submitBtn) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.dateInput = dateInput;
        this.deleteBtn = deleteBtn;
        this.headerTv = headerTv;
        this.submitBtn = submitBtn;
        // dateText is not among the views bind requires, so a layout without that id still binds;
        // the field then holds what findViewById returns, which is null for an absent id.
        this.dateText = rootView.findViewById(com.twodoor.draletra.R.id.dateText);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogBookGoalBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent, so the root is returned detached and the caller decides where
        // it goes.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogBookGoalBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching, so the call returns the layout's own root
        // rather than the parent; attaching, when asked for, is the explicit addView below.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_book_goal, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogBookGoalBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id is set just before each lookup, so after a break it still holds the id of the view
        // that was not found.
        int id;
        // Every break jumps past the return to the throw; only a run in which all five lookups
        // succeed reaches the constructor.
        missingId: {
            id = com.twodoor.draletra.R.id.closeBtn;
            android.widget.ImageView closeBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.dateInput;
            android.widget.TextView dateInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dateInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.delete_btn;
            android.widget.TextView deleteBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (deleteBtn == null) {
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
            return new DialogBookGoalBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, closeBtn, dateInput, deleteBtn, headerTv, submitBtn);
        }
        // getResourceName turns the numeric id into its resource name for the message; for
        // example, if closeBtn is found but dateInput is not, id still equals R.id.dateInput and
        // that entry is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
