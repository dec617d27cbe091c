/*
 * Gives typed access to the views of the Goodreads import dialog layout, whose root is a
 * NestedScrollView. inflate loads the layout and passes its root to bind. bind demands five views
 * in a fixed order and throws, naming the first one that is missing. The constructor then stores
 * those five and looks up four more by id with no check, so those four may be null.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_good_reads_import.xml (written from its callers: the views they read).
 */
public final class DialogGoodReadsImportBinding implements androidx.viewbinding.ViewBinding {
    /**
     * getRoot returns this typed as NestedScrollView; the cast in bind throws ClassCastException
     * for any other root type.
     */
    @androidx.annotation.NonNull
    private final androidx.core.widget.NestedScrollView rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeView;

    /**
     * Found under the id goodreads_webview; this is a different field and a different id from
     * goodreadsWebView below, whose name differs only in letter case.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodreadsWebView goodreadsWebview;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.LoadingButton importBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView loginTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView webViewActionTv;

    @androidx.annotation.NonNull
    public final android.view.View loadingView;

    @androidx.annotation.NonNull
    public final android.view.View ivGoodreadsFileImport;

    /**
     * Looked up under the id goodreadsWebView, distinct from the goodreads_webview id used for
     * goodreadsWebview, and typed only as View.
     */
    @androidx.annotation.NonNull
    public final android.view.View goodreadsWebView;

    @androidx.annotation.NonNull
    public final android.widget.TextView messageText;

    public DialogGoodReadsImportBinding(@androidx.annotation.NonNull androidx.core.widget.NestedScrollView rootView, @androidx.annotation.NonNull android.widget.ImageView closeView, @androidx.annotation.NonNull com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodreadsWebView goodreadsWebview, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.LoadingButton importBtn, @androidx.annotation.NonNull android.widget.TextView loginTv, @androidx.annotation.NonNull android.widget.TextView webViewActionTv) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.goodreadsWebview = goodreadsWebview;
        this.importBtn = importBtn;
        this.loginTv = loginTv;
        this.webViewActionTv = webViewActionTv;
        // These four lookups are unchecked: findViewById returns null for an id with no matching
        // view, and the field keeps that null.
        this.loadingView = rootView.findViewById(com.twodoor.draletra.R.id.loadingView);
        this.ivGoodreadsFileImport = rootView.findViewById(com.twodoor.draletra.R.id.ivGoodreadsFileImport);
        this.goodreadsWebView = rootView.findViewById(com.twodoor.draletra.R.id.goodreadsWebView);
        this.messageText = rootView.findViewById(com.twodoor.draletra.R.id.messageText);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.core.widget.NestedScrollView getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogGoodReadsImportBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // No parent: the root stays detached and has no layout params from a container.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogGoodReadsImportBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // parent, if given, only shapes the root's layout params; attaching is left to the step
        // below.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_good_reads_import, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogGoodReadsImportBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id is updated before each lookup, so after a break it identifies the missing view for
        // the message.
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.closeView;
            android.widget.ImageView closeView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }
            // goodreads_webview fills the field goodreadsWebview; the later ids import_btn,
            // login_tv and web_view_action_tv follow the same snake-case to camel-case pattern.
            id = com.twodoor.draletra.R.id.goodreads_webview;
            com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodreadsWebView goodreadsWebview = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (goodreadsWebview == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.import_btn;
            com.velrefen.draletra.ui.customViews.LoadingButton importBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (importBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.login_tv;
            android.widget.TextView loginTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loginTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.web_view_action_tv;
            android.widget.TextView webViewActionTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (webViewActionTv == null) {
                break missingId;
            }
            // Reached only after all five lookups found a view.
            return new DialogGoodReadsImportBinding((androidx.core.widget.NestedScrollView) rootView, closeView, goodreadsWebview, importBtn, loginTv, webViewActionTv);
        }
        // Example: if closeView and goodreads_webview are found but import_btn is not, id is
        // R.id.import_btn, and the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
