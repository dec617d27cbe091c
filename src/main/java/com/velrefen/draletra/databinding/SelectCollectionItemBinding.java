/*
 * Holds the select_collection_item root and three children found by id in the constructor: the
 * selectedImg image, the collectionTv text and the divider. inflate reads the layout unattached,
 * adds it to the parent when asked, and then calls bind, which only casts the root. None of the
 * lookups is checked, so a missing id leaves its field null.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/select_collection_item.xml (written from its callers: the views they read).
 */
public final class SelectCollectionItemBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Private; reached through getRoot, which returns it already typed as ConstraintLayout.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView selectedImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView collectionTv;

    @androidx.annotation.NonNull
    public final android.view.View divider;

    public SelectCollectionItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.selectedImg = rootView.findViewById(com.twodoor.draletra.R.id.selectedImg);
        this.collectionTv = rootView.findViewById(com.twodoor.draletra.R.id.collectionTv);
        // Typed only as View, so any view type with the divider id fits.
        this.divider = rootView.findViewById(com.twodoor.draletra.R.id.divider);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static SelectCollectionItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static SelectCollectionItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.select_collection_item, parent, false);
        if (attachToParent) {
            // The root is attached before bind runs, so a ClassCastException from the cast leaves
            // it in parent.
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static SelectCollectionItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new SelectCollectionItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
