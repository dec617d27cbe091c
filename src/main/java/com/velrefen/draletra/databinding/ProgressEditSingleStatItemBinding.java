/*
 * Gives typed access to the views of a progress_edit_single_stat_item row: an icon, a name, a
 * state image and a divider. Callers get an instance through inflate or bind, and both end in the
 * constructor. The constructor resolves the four views from the root once and keeps them in final
 * fields.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/progress_edit_single_stat_item.xml (written from its callers: the views they read).
 */
public final class ProgressEditSingleStatItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView iconImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView nameTv;

    @androidx.annotation.NonNull
    public final android.widget.ImageView stateImg;

    @androidx.annotation.NonNull
    public final android.view.View divider;

    /**
     * Each lookup covers the whole subtree of rootView, so a view nested inside an inner group is
     * still found.
     */
    public ProgressEditSingleStatItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.iconImg = rootView.findViewById(com.twodoor.draletra.R.id.iconImg);
        this.nameTv = rootView.findViewById(com.twodoor.draletra.R.id.nameTv);
        this.stateImg = rootView.findViewById(com.twodoor.draletra.R.id.stateImg);
        this.divider = rootView.findViewById(com.twodoor.draletra.R.id.divider);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ProgressEditSingleStatItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // With a null parent, the layout's own sizing attributes for a container are not turned
        // into layout params.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ProgressEditSingleStatItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The root is added by hand after inflating with attachToRoot false. This way the view
        // passed to bind is the layout root and not parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.progress_edit_single_stat_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static ProgressEditSingleStatItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new ProgressEditSingleStatItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
