/*
 * Wraps the sync bar layout, which exposes only its ConstraintLayout root. The inflate overloads
 * build the view hierarchy from the layout resource and route it through bind, which casts the
 * given view and stores it. No child lookup happens, so bind never fails for an absent child.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/sync_bar.xml (written from its callers: the views they read).
 */
public final class SyncBarBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public SyncBarBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static SyncBarBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Passing a null parent means no parent layout params are generated for the inflated root.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static SyncBarBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, which the next step
        // attaches by hand; with attachToParent true, a null parent makes addView throw
        // NullPointerException.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.sync_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static SyncBarBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new SyncBarBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
