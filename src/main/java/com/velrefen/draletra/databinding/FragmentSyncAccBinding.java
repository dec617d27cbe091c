/*
 * Wraps the ConstraintLayout root of the fragment_sync_acc layout and exposes its child views as
 * final fields, each set once in the constructor with findViewById. inflate turns the layout
 * resource into a view tree, attaches it to a parent if asked, and passes it to bind. bind casts
 * the root and calls the constructor. No lookup is tested for presence, so a layout without one of
 * these ids leaves that field null.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_sync_acc.xml (written from its callers: the views they read).
 */
public final class FragmentSyncAccBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.LayoutDownloadOptionsBinding downloadOptionsLayout;

    @androidx.annotation.NonNull
    public final android.widget.TextView upload;

    @androidx.annotation.NonNull
    public final android.widget.TextView download;

    @androidx.annotation.NonNull
    public final android.widget.TextView backupPendingText;

    @androidx.annotation.NonNull
    public final android.widget.TextView lastConfirmedText;

    public FragmentSyncAccBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        // The download options subtree gets its own nested binding, built from the view found
        // under this id.
        this.downloadOptionsLayout = com.velrefen.draletra.databinding.LayoutDownloadOptionsBinding.bind(rootView.findViewById(com.twodoor.draletra.R.id.downloadOptionsLayout));
        this.upload = rootView.findViewById(com.twodoor.draletra.R.id.upload);
        this.download = rootView.findViewById(com.twodoor.draletra.R.id.download);
        this.backupPendingText = rootView.findViewById(com.twodoor.draletra.R.id.backupPendingText);
        this.lastConfirmedText = rootView.findViewById(com.twodoor.draletra.R.id.lastConfirmedText);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentSyncAccBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentSyncAccBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The view is always inflated with attachToParent false and then added by hand, so parent
        // must be non-null whenever attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_sync_acc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static FragmentSyncAccBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The cast throws ClassCastException unless the root is a ConstraintLayout.
        return new FragmentSyncAccBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
