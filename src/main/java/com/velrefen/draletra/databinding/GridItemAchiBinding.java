/*
 * Binds grid_item_achi, a ConstraintLayout-rooted item with a name text, a click view, an icon and
 * a header title. The inflate overloads inflate the layout, attach it only on request, and pass
 * the root to bind. bind casts the root, and the constructor resolves each field once with
 * findViewById.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/grid_item_achi.xml (written from its callers: the views they read).
 */
public final class GridItemAchiBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView achiNameView;

    @androidx.annotation.NonNull
    public final android.view.View achiClickView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView achiIconView;

    @androidx.annotation.NonNull
    public final android.widget.TextView headerTitleView;

    /**
     * The four lookups happen only here. Because the fields are final, they keep referring to the
     * same view objects for the life of the binding.
     */
    public GridItemAchiBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.achiNameView = rootView.findViewById(com.twodoor.draletra.R.id.achiNameView);
        this.achiClickView = rootView.findViewById(com.twodoor.draletra.R.id.achiClickView);
        this.achiIconView = rootView.findViewById(com.twodoor.draletra.R.id.achiIconView);
        this.headerTitleView = rootView.findViewById(com.twodoor.draletra.R.id.headerTitleView);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static GridItemAchiBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static GridItemAchiBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // With attachToParent false the root comes back detached, but parent still shapes its
        // layout params. With true, parent must be non-null, or addView throws
        // NullPointerException.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.grid_item_achi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static GridItemAchiBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Casts without checking the type: a root of any other class throws ClassCastException.
        return new GridItemAchiBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
