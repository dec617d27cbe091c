/*
 * Gives typed access to the views of the end-reading dialog layout. inflate loads the layout and
 * passes its root to bind. bind checks six views in a fixed order and throws if any is missing.
 * The constructor then stores those six and looks up five more without a check. submitBtn and
 * saveButton name the same LoadingButton, so code using either name acts on one view.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_end_reading.xml (written from its callers: the views they read).
 */
public final class DialogEndReadingBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView hintView;

    @androidx.annotation.NonNull
    public final android.widget.EditText pageInput;

    @androidx.annotation.NonNull
    public final android.widget.ImageButton positiveBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView sessionCancelBtn;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.LoadingButton submitBtn;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.LoadingButton saveButton;

    @androidx.annotation.NonNull
    public final android.widget.Button cancelButton;

    @androidx.annotation.NonNull
    public final android.widget.Button closeButton;

    @androidx.annotation.NonNull
    public final android.widget.ImageView expandIcon;

    @androidx.annotation.NonNull
    public final android.widget.Button modeButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView pagesLabel;

    /**
     * The six parameters are the views bind has already found; along with the root, only they are
     * guaranteed non-null.
     */
    public DialogEndReadingBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.ImageView closeBtn, @androidx.annotation.NonNull android.widget.TextView hintView, @androidx.annotation.NonNull android.widget.EditText pageInput, @androidx.annotation.NonNull android.widget.ImageButton positiveBtn, @androidx.annotation.NonNull android.widget.TextView sessionCancelBtn, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.LoadingButton submitBtn) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.hintView = hintView;
        this.pageInput = pageInput;
        this.positiveBtn = positiveBtn;
        this.sessionCancelBtn = sessionCancelBtn;
        this.submitBtn = submitBtn;
        // saveButton is an alias, not a second lookup: it is assigned the same object as
        // submitBtn.
        this.saveButton = submitBtn;
        // These five are found with findViewById on the root and left null if the layout has no
        // view with the id; no exception is raised for them.
        this.cancelButton = rootView.findViewById(com.twodoor.draletra.R.id.cancelButton);
        this.closeButton = rootView.findViewById(com.twodoor.draletra.R.id.closeButton);
        this.expandIcon = rootView.findViewById(com.twodoor.draletra.R.id.expandIcon);
        this.modeButton = rootView.findViewById(com.twodoor.draletra.R.id.modeButton);
        this.pagesLabel = rootView.findViewById(com.twodoor.draletra.R.id.pagesLabel);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogEndReadingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogEndReadingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for the root, while false
        // stops it attaching; attaching is done below only on request, which needs a non-null
        // parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_end_reading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogEndReadingBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id is set before each lookup, so after a break it names the view that was not found.
        int id;
        // Any break leaves the labelled block and skips the return, falling through to the throw
        // below.
        missingId: {
            // Lookups run in this order and stop at the first missing view, so only that one is
            // reported even if later ones are also absent.
            id = com.twodoor.draletra.R.id.closeBtn;
            android.widget.ImageView closeBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.hintView;
            android.widget.TextView hintView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (hintView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.pageInput;
            android.widget.EditText pageInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pageInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.positiveBtn;
            android.widget.ImageButton positiveBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (positiveBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.sessionCancelBtn;
            android.widget.TextView sessionCancelBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sessionCancelBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.submitBtn;
            com.velrefen.draletra.ui.customViews.LoadingButton submitBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (submitBtn == null) {
                break missingId;
            }
            // Reached only when all six lookups succeeded; the root must be a ConstraintLayout for
            // the cast.
            return new DialogEndReadingBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, closeBtn, hintView, pageInput, positiveBtn, sessionCancelBtn, submitBtn);
        }
        // Example: if closeBtn is found but hintView is not, id is R.id.hintView at the break, and
        // the message ends with the resource name of that id, in the package:type/entry form
        // getResourceName returns.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
