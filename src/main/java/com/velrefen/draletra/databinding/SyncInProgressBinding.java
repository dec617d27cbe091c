/*
 * Gives typed access to the sync-in-progress layout: inflate builds the view tree and passes its
 * root to bind, bind casts that root and calls the constructor, and the constructor looks each
 * child up by id once, so callers read fields instead of searching.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/sync_in_progress.xml (written from its callers: the views they read).
 */
public final class SyncInProgressBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.view.View substring;

    @androidx.annotation.NonNull
    public final android.widget.TextView uploadInProgressBodyTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView uploadInProgressTitleTv;

    /**
     * Each lookup runs once here, so later reads of the fields do no searching of the view tree.
     */
    public SyncInProgressBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.substring = rootView.findViewById(com.twodoor.draletra.R.id.substring);
        this.uploadInProgressBodyTv = rootView.findViewById(com.twodoor.draletra.R.id.uploadInProgressBodyTv);
        this.uploadInProgressTitleTv = rootView.findViewById(com.twodoor.draletra.R.id.uploadInProgressTitleTv);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static SyncInProgressBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static SyncInProgressBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build the root's layout params from
        // parent without adding it; adding happens below only when asked.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.sync_in_progress, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static SyncInProgressBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The cast requires the layout's root to be a ConstraintLayout; any other view type throws
        // ClassCastException.
        return new SyncInProgressBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
