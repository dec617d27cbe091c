/*
 * Binds the redeem code layout, inflated from R.layout.redeem_code_view, exposing a clickable
 * rectangle, a code input field, a progress bar and a label. bind looks up all four as required
 * views under the root and stops at the first missing one with a NullPointerException naming it.
 * The constructor just stores the results. inflate always ends in bind, so freshly inflated views
 * get the same checks.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/store_fragment.xml (written from its callers: the views they read).
 */
public final class RedeemCodeViewBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.view.View clickableRectangleView;

    @androidx.annotation.NonNull
    public final android.widget.EditText codeInput;

    @androidx.annotation.NonNull
    public final android.widget.ProgressBar redeemProgressBar;

    @androidx.annotation.NonNull
    public final android.widget.TextView storeDiamondsClickableRectangleTv;

    /**
     * Receives the views bind has already verified and stores them as they are.
     */
    public RedeemCodeViewBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.view.View clickableRectangleView, @androidx.annotation.NonNull android.widget.EditText codeInput, @androidx.annotation.NonNull android.widget.ProgressBar redeemProgressBar, @androidx.annotation.NonNull android.widget.TextView storeDiamondsClickableRectangleTv) {
        this.rootView = rootView;
        this.clickableRectangleView = clickableRectangleView;
        this.codeInput = codeInput;
        this.redeemProgressBar = redeemProgressBar;
        this.storeDiamondsClickableRectangleTv = storeDiamondsClickableRectangleTv;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static RedeemCodeViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates detached, with no parent.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static RedeemCodeViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The layout inflated is redeem_code_view. attachToParent is applied after inflation and
        // needs a non-null parent when true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.redeem_code_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static RedeemCodeViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id is set before each lookup, so a failed lookup leaves its id for the message.
        int id;
        missingId: {
            // Checks run in the order clickable_rectangle_view, code_input, redeem_progress_bar,
            // store_diamonds_clickable_rectangle_tv. If both the input and the label are absent,
            // only code_input is reported.
            id = com.twodoor.draletra.R.id.clickable_rectangle_view;
            android.view.View clickableRectangleView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (clickableRectangleView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.code_input;
            android.widget.EditText codeInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (codeInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.redeem_progress_bar;
            android.widget.ProgressBar redeemProgressBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (redeemProgressBar == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.store_diamonds_clickable_rectangle_tv;
            android.widget.TextView storeDiamondsClickableRectangleTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (storeDiamondsClickableRectangleTv == null) {
                break missingId;
            }
            // Runs only when all four views exist; the root cast comes after the checks.
            return new RedeemCodeViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, clickableRectangleView, codeInput, redeemProgressBar, storeDiamondsClickableRectangleTv);
        }
        // Converts the int id to its resource name, such as the code_input entry, for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
