/*
 * Binds the views of one inflated referral dialog tree to typed final fields. bind requires six
 * child views, checks them one by one in a labeled block, and reports the first missing one by
 * resource name. The constructor stores those six, then looks up six more ids under the root on
 * its own. One checkbox is exposed under two field names that differ only in the case of one
 * letter.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_referral.xml (written from its callers: the views they read).
 */
public final class DialogReferralBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of the inflated tree, reached only through getRoot.
     */
    @androidx.annotation.NonNull
    private final androidx.core.widget.NestedScrollView rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeView;

    @androidx.annotation.NonNull
    public final android.widget.TextView completionDateView;

    /**
     * Same object as dontShowAgainCheckBox below. The two names differ only in the case of the b
     * in box.
     */
    @androidx.annotation.NonNull
    public final android.widget.CheckBox dontShowAgainCheckbox;

    @androidx.annotation.NonNull
    public final android.widget.TextView linkView;

    /**
     * Material CircularProgressIndicator, found under the snake_case id loading_btn_progress.
     */
    @androidx.annotation.NonNull
    public final com.google.android.material.progressindicator.CircularProgressIndicator loadingBtnProgress;

    @androidx.annotation.NonNull
    public final android.widget.TextView shareBtn;

    /**
     * Set from the same constructor argument as dontShowAgainCheckbox, so both fields point to one
     * view, and a change made through either shows through the other.
     */
    @androidx.annotation.NonNull
    public final android.widget.CheckBox dontShowAgainCheckBox;

    @androidx.annotation.NonNull
    public final android.widget.TextView dontShowAgainText;

    /**
     * Not checked by bind. The constructor fills this and the four fields after it, along with
     * dontShowAgainText above, by a lookup of its own.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView referralLinkText;

    @androidx.annotation.NonNull
    public final android.widget.Button actionButton;

    @androidx.annotation.NonNull
    public final android.widget.CheckBox referralBox;

    @androidx.annotation.NonNull
    public final android.widget.Button referralButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView referralTitle;

    /**
     * Takes only the six views bind verified. The remaining six fields are resolved here from
     * rootView.
     */
    public DialogReferralBinding(@androidx.annotation.NonNull androidx.core.widget.NestedScrollView rootView, @androidx.annotation.NonNull android.widget.ImageView closeView, @androidx.annotation.NonNull android.widget.TextView completionDateView, @androidx.annotation.NonNull android.widget.CheckBox dontShowAgainCheckbox, @androidx.annotation.NonNull android.widget.TextView linkView, @androidx.annotation.NonNull com.google.android.material.progressindicator.CircularProgressIndicator loadingBtnProgress, @androidx.annotation.NonNull android.widget.TextView shareBtn) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.completionDateView = completionDateView;
        this.dontShowAgainCheckbox = dontShowAgainCheckbox;
        this.linkView = linkView;
        this.loadingBtnProgress = loadingBtnProgress;
        this.shareBtn = shareBtn;
        this.dontShowAgainCheckBox = dontShowAgainCheckbox;
        // findViewById searches rootView and its descendants and yields null when no view has the
        // id. bind raises no error for these ids, so an absent one reaches its field as null.
        this.dontShowAgainText = rootView.findViewById(com.twodoor.draletra.R.id.dontShowAgainText);
        this.referralLinkText = rootView.findViewById(com.twodoor.draletra.R.id.referralLinkText);
        this.actionButton = rootView.findViewById(com.twodoor.draletra.R.id.actionButton);
        this.referralBox = rootView.findViewById(com.twodoor.draletra.R.id.referralBox);
        this.referralButton = rootView.findViewById(com.twodoor.draletra.R.id.referralButton);
        this.referralTitle = rootView.findViewById(com.twodoor.draletra.R.id.referralTitle);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.core.widget.NestedScrollView getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogReferralBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The tree is always inflated with attachToRoot false and added to parent only when asked. A
     * null parent with attachToParent true throws NullPointerException at addView.
     */
    @androidx.annotation.NonNull
    public static DialogReferralBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_referral, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogReferralBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id holds the id being tried, so after a break it names the lookup that failed.
        int id;
        // A null lookup breaks out of this block to the throw below; only when all six are found
        // does control reach the return.
        missingId: {
            id = com.twodoor.draletra.R.id.closeView;
            android.widget.ImageView closeView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.completionDateView;
            android.widget.TextView completionDateView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (completionDateView == null) {
                break missingId;
            }
            // The id is snake_case while the local is camelCase; the view itself is the one stored
            // under both checkbox names.
            id = com.twodoor.draletra.R.id.dont_show_again_checkbox;
            android.widget.CheckBox dontShowAgainCheckbox = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dontShowAgainCheckbox == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.linkView;
            android.widget.TextView linkView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (linkView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.loading_btn_progress;
            com.google.android.material.progressindicator.CircularProgressIndicator loadingBtnProgress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loadingBtnProgress == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.shareBtn;
            android.widget.TextView shareBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (shareBtn == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a NestedScrollView; any other root throws
            // ClassCastException here.
            return new DialogReferralBinding((androidx.core.widget.NestedScrollView) rootView, closeView, completionDateView, dontShowAgainCheckbox, linkView, loadingBtnProgress, shareBtn);
        }
        // getResourceName gives the package:type/entry form. For example, a missing shareBtn
        // yields a message ending in id/shareBtn.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
