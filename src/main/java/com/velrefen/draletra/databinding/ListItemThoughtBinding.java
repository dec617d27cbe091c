/*
 * Binds a list_item_thought view tree to title, date and thought text views and an item layout
 * typed as plain View. Each is resolved once by id from the ConstraintLayout root in the
 * constructor; inflate builds the tree from the layout resource and reaches the constructor
 * through bind.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/list_item_thought.xml (written from its callers: the views they read).
 */
public final class ListItemThoughtBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleView;
    @androidx.annotation.NonNull
    public final android.widget.TextView dateView;
    @androidx.annotation.NonNull
    public final android.widget.TextView thoughtView;
    /**
     * Held as View, so callers needing layout-specific methods have to cast it.
     */
    @androidx.annotation.NonNull
    public final android.view.View itemLayout;

    /**
     * titleView and dateView use the same ids as the fields of ListItemDefinitionBinding, which
     * works because each binding searches only its own root.
     */
    public ListItemThoughtBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.titleView = rootView.findViewById(com.twodoor.draletra.R.id.titleView);
        this.dateView = rootView.findViewById(com.twodoor.draletra.R.id.dateView);
        this.thoughtView = rootView.findViewById(com.twodoor.draletra.R.id.thoughtView);
        this.itemLayout = rootView.findViewById(com.twodoor.draletra.R.id.itemLayout);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ListItemThoughtBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ListItemThoughtBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // With attachToParent true and a null parent, addView below throws a NullPointerException.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.list_item_thought, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static ListItemThoughtBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Any root that is not a ConstraintLayout fails the cast.
        return new ListItemThoughtBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
