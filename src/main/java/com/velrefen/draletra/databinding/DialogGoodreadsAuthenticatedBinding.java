/*
 * Wraps the inflated dialog_goodreads_authenticated layout so callers reach its views through
 * typed fields instead of repeated lookups. Callers go through inflate, which inflates the layout
 * and hands the root to bind. bind finds the four required views (closeView, lastSyncTv, logout,
 * syncBtn) and throws if any is absent. The constructor then looks up four more views on the root
 * without checks, and getRoot returns that same root for the dialog to show.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_goodreads_authenticated.xml (written from its callers: the views they read).
 */
public final class DialogGoodreadsAuthenticatedBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of the inflated layout; bind casts the view it receives to ConstraintLayout, so a
     * layout with a different root type fails there with ClassCastException.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeView;

    @androidx.annotation.NonNull
    public final android.widget.TextView lastSyncTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView logout;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.LoadingButton syncBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView syncButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvDialogTitle;

    @androidx.annotation.NonNull
    public final android.widget.TextView rvLastSyncTime;

    @androidx.annotation.NonNull
    public final android.widget.TextView statusText;

    /**
     * Takes the four views bind has already checked, then fills the remaining fields by plain
     * lookups on rootView.
     */
    public DialogGoodreadsAuthenticatedBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.ImageView closeView, @androidx.annotation.NonNull android.widget.TextView lastSyncTv, @androidx.annotation.NonNull android.widget.TextView logout, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.LoadingButton syncBtn) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.lastSyncTv = lastSyncTv;
        this.logout = logout;
        this.syncBtn = syncBtn;
        // These four lookups have no null check: any id absent from the layout leaves its field
        // null, even though bind succeeded.
        this.syncButton = rootView.findViewById(com.twodoor.draletra.R.id.syncButton);
        this.tvDialogTitle = rootView.findViewById(com.twodoor.draletra.R.id.tvDialogTitle);
        this.rvLastSyncTime = rootView.findViewById(com.twodoor.draletra.R.id.rvLastSyncTime);
        this.statusText = rootView.findViewById(com.twodoor.draletra.R.id.statusText);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogGoodreadsAuthenticatedBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and is attached
        // nowhere.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogGoodreadsAuthenticatedBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root, which bind needs; the parent,
        // when given, only supplies layout params.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_goodreads_authenticated, parent, false);
        // With attachToParent true the parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogGoodreadsAuthenticatedBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // The labeled block lets every failed lookup jump to the single throw below, and id is
        // reassigned before each lookup so it names the first missing view; for example, if
        // closeView and last_sync_tv exist but logout does not, the block breaks with id set to
        // R.id.logout and sync_btn is never searched.
        missingId: {
            id = com.twodoor.draletra.R.id.closeView;
            android.widget.ImageView closeView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.last_sync_tv;
            android.widget.TextView lastSyncTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lastSyncTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.logout;
            android.widget.TextView logout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (logout == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.sync_btn;
            com.velrefen.draletra.ui.customViews.LoadingButton syncBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (syncBtn == null) {
                break missingId;
            }
            // Reached only when all four lookups returned views.
            return new DialogGoodreadsAuthenticatedBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, closeView, lastSyncTv, logout, syncBtn);
        }
        // Turns the id into its full package:id/name resource name for the message rather than
        // reporting the raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
