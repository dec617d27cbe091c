/*
 * Binds layout_info_ribbon. inflate builds the tree, bind casts the root to ConstraintLayout, and
 * the constructor finds the view with id textRibbon, kept as a plain View. There is no check, so a
 * missing id leaves textRibbon null.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/layout_info_ribbon.xml (written from its callers: the views they read).
 */
public final class LayoutInfoRibbonBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.view.View textRibbon;

    public LayoutInfoRibbonBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        // Any view class fits this View field, so only a missing id matters here.
        this.textRibbon = rootView.findViewById(com.twodoor.draletra.R.id.textRibbon);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static LayoutInfoRibbonBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Null parent and no attach, so the ribbon is inflated detached and without parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static LayoutInfoRibbonBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Attach stays false; the addView below attaches, so bind gets the ribbon root.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.layout_info_ribbon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static LayoutInfoRibbonBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new LayoutInfoRibbonBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
