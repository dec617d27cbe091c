/*
 * Binds the views of the dialog_kindle_import layout to typed fields. inflate inflates the layout
 * and passes its root to bind, which checks seven views in a fixed order from button to webview
 * and throws on the first one missing. Only then does the constructor run: it stores those seven
 * and looks up eight more views on the root with no check. Callers can therefore rely on the first
 * seven fields being non-null, while the later ones depend on the layout containing their ids.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_kindle_import.xml (written from its callers: the views they read).
 */
public final class DialogKindleImportBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.LoadingButton button;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView importStatus;

    /**
     * Found and checked by bind like the others, but typed only as View.
     */
    @androidx.annotation.NonNull
    public final android.view.View loginDivider;

    @androidx.annotation.NonNull
    public final android.widget.TextView loginStatus;

    @androidx.annotation.NonNull
    public final android.widget.TextView logoutBtn;

    /**
     * Holds the app's own KindleLibraryWebView type; the lookup in bind is generic, so a view with
     * this id of another type throws ClassCastException at the assignment rather than yielding
     * null.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.booksImport.kindle.presentation.KindleLibraryWebView webview;

    @androidx.annotation.NonNull
    public final android.widget.Button importButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView kindleLastImport;

    /**
     * books, annotations, signedIn and lastImportTime are typed only as View, so callers cast them
     * for anything more specific.
     */
    @androidx.annotation.NonNull
    public final android.view.View books;

    @androidx.annotation.NonNull
    public final android.view.View annotations;

    @androidx.annotation.NonNull
    public final android.view.View signedIn;

    @androidx.annotation.NonNull
    public final android.view.View lastImportTime;

    @androidx.annotation.NonNull
    public final android.widget.TextView disclaimer;

    /**
     * Typed as CompoundButton, so the view with this id may be any subclass of it; a view of
     * another type throws ClassCastException in the constructor.
     */
    @androidx.annotation.NonNull
    public final android.widget.CompoundButton switchUpdateSinceLastSync;

    /**
     * Receives the seven views bind verified, in the same order bind looked them up.
     */
    public DialogKindleImportBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.LoadingButton button, @androidx.annotation.NonNull android.widget.ImageView closeBtn, @androidx.annotation.NonNull android.widget.TextView importStatus, @androidx.annotation.NonNull android.view.View loginDivider, @androidx.annotation.NonNull android.widget.TextView loginStatus, @androidx.annotation.NonNull android.widget.TextView logoutBtn, @androidx.annotation.NonNull com.velrefen.draletra.ui.booksImport.kindle.presentation.KindleLibraryWebView webview) {
        this.rootView = rootView;
        this.button = button;
        this.closeBtn = closeBtn;
        this.importStatus = importStatus;
        this.loginDivider = loginDivider;
        this.loginStatus = loginStatus;
        this.logoutBtn = logoutBtn;
        this.webview = webview;
        // Unchecked lookups: each field is null when the layout has no view with that id, and the
        // constructor still completes.
        this.importButton = rootView.findViewById(com.twodoor.draletra.R.id.importButton);
        this.kindleLastImport = rootView.findViewById(com.twodoor.draletra.R.id.kindleLastImport);
        this.books = rootView.findViewById(com.twodoor.draletra.R.id.books);
        this.annotations = rootView.findViewById(com.twodoor.draletra.R.id.annotations);
        this.signedIn = rootView.findViewById(com.twodoor.draletra.R.id.signedIn);
        this.lastImportTime = rootView.findViewById(com.twodoor.draletra.R.id.lastImportTime);
        this.disclaimer = rootView.findViewById(com.twodoor.draletra.R.id.disclaimer);
        this.switchUpdateSinceLastSync = rootView.findViewById(com.twodoor.draletra.R.id.switchUpdateSinceLastSync);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogKindleImportBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and attaches nowhere.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogKindleImportBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attach false always yields the layout root for bind; a true attachToParent needs a
        // non-null parent, or addView throws NullPointerException.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_kindle_import, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogKindleImportBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves id naming the first absent view and later
        // views are not searched; for example, with import_status missing, button and closeBtn are
        // found, the block breaks at import_status, and the message names that id.
        missingId: {
            id = com.twodoor.draletra.R.id.button;
            com.velrefen.draletra.ui.customViews.LoadingButton button = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.closeBtn;
            android.widget.ImageView closeBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.import_status;
            android.widget.TextView importStatus = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (importStatus == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.login_divider;
            android.view.View loginDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loginDivider == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.login_status;
            android.widget.TextView loginStatus = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loginStatus == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.logout_btn;
            android.widget.TextView logoutBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (logoutBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.webview;
            com.velrefen.draletra.ui.booksImport.kindle.presentation.KindleLibraryWebView webview = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }
            // Reached only when all seven lookups succeeded; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new DialogKindleImportBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, button, closeBtn, importStatus, loginDivider, loginStatus, logoutBtn, webview);
        }
        // Reports the missing id by its resource name rather than its number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
