/*
 * Binds the ConstraintLayout root of layout_month_view and exposes two child views, scaledView and
 * hiddenView. Both children are resolved in the constructor rather than in bind, and both inflate
 * overloads and bind end up there.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/layout_month_view.xml (written from its callers: the views they read).
 */
public final class LayoutMonthViewBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.view.View scaledView;

    @androidx.annotation.NonNull
    public final android.view.View hiddenView;

    public LayoutMonthViewBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        // findViewById searches the root and its descendants and returns null for an absent ID;
        // nothing checks the result, so a layout without scaledView or hiddenView leaves that
        // field null.
        this.scaledView = rootView.findViewById(com.twodoor.draletra.R.id.scaledView);
        this.hiddenView = rootView.findViewById(com.twodoor.draletra.R.id.hiddenView);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static LayoutMonthViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static LayoutMonthViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root; with attachToParent true,
        // parent must be non-null for addView.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.layout_month_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static LayoutMonthViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The cast throws ClassCastException for a root that is not a ConstraintLayout.
        return new LayoutMonthViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
