/*
 * Gives typed access to sixteen views of the dialog_shelf_decorations layout: header controls,
 * three MaterialButton tabs, a RecyclerView of items and a diamond balance label. inflate builds
 * the tree from R.layout.dialog_shelf_decorations, and bind casts the root to ConstraintLayout and
 * passes it to the constructor. The constructor resolves every field with findViewById on that
 * root. Nothing is checked, so a field stays null if its ID is absent from the tree. The binding
 * holds no other state.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_shelf_decorations.xml (written from its callers: the views they read).
 */
public final class DialogShelfDecorationsBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.view.View cornerRadius;

    @androidx.annotation.NonNull
    public final android.view.View setColor;

    @androidx.annotation.NonNull
    public final android.view.View decoration;

    @androidx.annotation.NonNull
    public final android.view.View unlocked;

    @androidx.annotation.NonNull
    public final android.view.View height;

    /**
     * Typed as ConstraintLayout, which is also the root's type, but it is a separate view found by
     * R.id.header.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout header;

    @androidx.annotation.NonNull
    public final android.widget.TextView title;

    @androidx.annotation.NonNull
    public final android.widget.TextView close;

    @androidx.annotation.NonNull
    public final android.widget.TextView store;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout tabs;

    @androidx.annotation.NonNull
    public final com.google.android.material.button.MaterialButton objectsTab;

    @androidx.annotation.NonNull
    public final com.google.android.material.button.MaterialButton plantsTab;

    @androidx.annotation.NonNull
    public final com.google.android.material.button.MaterialButton costumesTab;

    @androidx.annotation.NonNull
    public final android.widget.TextView hint;

    /**
     * Bound as a RecyclerView, so the layout's items view must be a RecyclerView or subclass.
     */
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView items;

    @androidx.annotation.NonNull
    public final android.widget.TextView diamondBalance;

    /**
     * Looks up each field by ID from rootView downward; findViewById is generic, so each result is
     * cast to the field's type on assignment, and a type mismatch throws ClassCastException here
     * rather than at use.
     */
    public DialogShelfDecorationsBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        // The lookups are independent of one another, so their order affects only which
        // ClassCastException is raised first when several views have the wrong type.
        this.cornerRadius = rootView.findViewById(com.twodoor.draletra.R.id.cornerRadius);
        this.setColor = rootView.findViewById(com.twodoor.draletra.R.id.setColor);
        this.decoration = rootView.findViewById(com.twodoor.draletra.R.id.decoration);
        this.unlocked = rootView.findViewById(com.twodoor.draletra.R.id.unlocked);
        this.height = rootView.findViewById(com.twodoor.draletra.R.id.height);
        this.header = rootView.findViewById(com.twodoor.draletra.R.id.header);
        this.title = rootView.findViewById(com.twodoor.draletra.R.id.title);
        this.close = rootView.findViewById(com.twodoor.draletra.R.id.close);
        this.store = rootView.findViewById(com.twodoor.draletra.R.id.store);
        this.tabs = rootView.findViewById(com.twodoor.draletra.R.id.tabs);
        // The three tab buttons are separate lookups; nothing here groups them or keeps one
        // selected.
        this.objectsTab = rootView.findViewById(com.twodoor.draletra.R.id.objectsTab);
        this.plantsTab = rootView.findViewById(com.twodoor.draletra.R.id.plantsTab);
        this.costumesTab = rootView.findViewById(com.twodoor.draletra.R.id.costumesTab);
        this.hint = rootView.findViewById(com.twodoor.draletra.R.id.hint);
        this.items = rootView.findViewById(com.twodoor.draletra.R.id.items);
        this.diamondBalance = rootView.findViewById(com.twodoor.draletra.R.id.diamondBalance);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogShelfDecorationsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Equivalent to passing a null parent and false, so nothing is attached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogShelfDecorationsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params to the inflated root because
        // attachToRoot is false; a true attachToParent with a null parent fails at addView.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_shelf_decorations, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so the root is in the parent before the binding exists.
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static DialogShelfDecorationsBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Performs no ID checks; only the cast can throw, with ClassCastException for a
        // non-ConstraintLayout root.
        return new DialogShelfDecorationsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
