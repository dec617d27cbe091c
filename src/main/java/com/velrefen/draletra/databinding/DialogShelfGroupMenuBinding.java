/*
 * Gives typed access to four MaterialButtons of the dialog_shelf_group_menu layout. inflate builds
 * the tree and bind casts its root and passes it to the constructor. The constructor finds each
 * button by ID, and a button whose ID is absent stays null because nothing checks it.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_shelf_group_menu.xml (written from its callers: the views they read).
 */
public final class DialogShelfGroupMenuBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final com.google.android.material.button.MaterialButton move;

    @androidx.annotation.NonNull
    public final com.google.android.material.button.MaterialButton vertical;

    @androidx.annotation.NonNull
    public final com.google.android.material.button.MaterialButton horizontal;

    @androidx.annotation.NonNull
    public final com.google.android.material.button.MaterialButton cover;

    /**
     * Each findViewById result is cast to MaterialButton on assignment, so a view with one of
     * these IDs but another type throws ClassCastException here.
     */
    public DialogShelfGroupMenuBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.move = rootView.findViewById(com.twodoor.draletra.R.id.move);
        this.vertical = rootView.findViewById(com.twodoor.draletra.R.id.vertical);
        this.horizontal = rootView.findViewById(com.twodoor.draletra.R.id.horizontal);
        this.cover = rootView.findViewById(com.twodoor.draletra.R.id.cover);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogShelfGroupMenuBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogShelfGroupMenuBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the inflated root; if attachToParent is true,
        // parent must be non-null for the addView below.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_shelf_group_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static DialogShelfGroupMenuBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Only the cast can fail here; there is no missing-view check as in DialogShareBinding.
        return new DialogShelfGroupMenuBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
