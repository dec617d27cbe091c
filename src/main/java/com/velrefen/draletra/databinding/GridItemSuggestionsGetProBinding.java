/*
 * Binds grid_item_suggestions_get_pro: a body text and a FrameLayout named proLayout under a
 * ConstraintLayout root. As in the sibling bindings, inflate passes the root to bind. bind casts
 * it, and the constructor resolves both fields once by id.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/grid_item_suggestions_get_pro.xml (written from its callers: the views they read).
 */
public final class GridItemSuggestionsGetProBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView bodyProView;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout proLayout;

    /**
     * Both lookups search the subtree of rootView only here; the final fields never change
     * afterwards.
     */
    public GridItemSuggestionsGetProBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.bodyProView = rootView.findViewById(com.twodoor.draletra.R.id.bodyProView);
        this.proLayout = rootView.findViewById(com.twodoor.draletra.R.id.proLayout);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static GridItemSuggestionsGetProBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static GridItemSuggestionsGetProBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent, since addView is called on it. False
        // returns the root detached, with layout params already shaped by parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.grid_item_suggestions_get_pro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static GridItemSuggestionsGetProBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
        return new GridItemSuggestionsGetProBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
