/*
 * Holds the same field set as the bottom-item binding, freeImg and nameTv, but read from the
 * pro_feature_normal_item layout, with inflate and bind both ending in the constructor, which
 * resolves the two views by id from the ConstraintLayout root.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/pro_feature_normal_item.xml (written from its callers: the views they read).
 */
public final class ProFeatureNormalItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView freeImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView nameTv;

    /**
     * Public so a caller already holding a ConstraintLayout can wrap it directly; bind does
     * exactly this after its cast.
     */
    public ProFeatureNormalItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.freeImg = rootView.findViewById(com.twodoor.draletra.R.id.freeImg);
        this.nameTv = rootView.findViewById(com.twodoor.draletra.R.id.nameTv);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ProFeatureNormalItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ProFeatureNormalItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates detached from any parent; when attachToParent is true the root is added
        // afterwards, which requires parent to be non-null.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.pro_feature_normal_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static ProFeatureNormalItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Does no presence check of its own: every lookup happens in the constructor.
        return new ProFeatureNormalItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
