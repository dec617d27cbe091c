/*
 * Binds the ISBN scan screen: a disclaimer label, a permission button, a progress indicator and an
 * included ISBN layout wrapped in its own binding. bind requires all four views in order and
 * throws naming the first absent one. The included view is found like the others, then handed to
 * the nested binding's bind before the remaining checks continue. inflate inflates
 * scan_isbn_fragment and routes through bind.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/scan_isbn_fragment.xml (written from its callers: the views they read).
 */
public final class ScanIsbnFragmentBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView disclaimerTxt;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.IsbnLayoutBinding isbnLayout;

    @androidx.annotation.NonNull
    public final android.widget.TextView permissionGivenBtn;

    @androidx.annotation.NonNull
    public final com.google.android.material.progressindicator.CircularProgressIndicator progressBar;

    /**
     * Takes the nested IsbnLayoutBinding already built, not the raw included view, so callers
     * reach the included layout's views through isbnLayout.
     */
    public ScanIsbnFragmentBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView disclaimerTxt, @androidx.annotation.NonNull com.velrefen.draletra.databinding.IsbnLayoutBinding isbnLayout, @androidx.annotation.NonNull android.widget.TextView permissionGivenBtn, @androidx.annotation.NonNull com.google.android.material.progressindicator.CircularProgressIndicator progressBar) {
        this.rootView = rootView;
        this.disclaimerTxt = disclaimerTxt;
        this.isbnLayout = isbnLayout;
        this.permissionGivenBtn = permissionGivenBtn;
        this.progressBar = progressBar;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ScanIsbnFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates detached, with no parent.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ScanIsbnFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The view is attached by hand only when attachToParent is true, and a null parent then
        // fails.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.scan_isbn_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ScanIsbnFragmentBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id names the lookup in progress and is not reassigned during the nested bind.
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.disclaimer_txt;
            android.widget.TextView disclaimerTxt = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (disclaimerTxt == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.isbn_layout;
            // The included layout is first found as a plain View, so its presence is checked here
            // before it is wrapped.
            android.view.View isbnLayoutView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (isbnLayoutView == null) {
                break missingId;
            }
            // The nested binding is built before permission_given_btn and progress_bar are
            // checked. If either is missing, this nested binding is built and then dropped.
            com.velrefen.draletra.databinding.IsbnLayoutBinding isbnLayout = com.velrefen.draletra.databinding.IsbnLayoutBinding.bind(isbnLayoutView);
            id = com.twodoor.draletra.R.id.permission_given_btn;
            android.widget.TextView permissionGivenBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (permissionGivenBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.progress_bar;
            com.google.android.material.progressindicator.CircularProgressIndicator progressBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // Reached only after every required view and the nested binding exist.
            return new ScanIsbnFragmentBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, disclaimerTxt, isbnLayout, permissionGivenBtn, progressBar);
        }
        // getResourceName gives the full name of the missing id, for example the progress_bar
        // entry when that is the one not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
