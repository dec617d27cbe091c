/*
 * Gives typed access to the views of the normal collection item layout, whose root is a
 * ConstraintLayout. Both inflate overloads build the view tree and hand it to bind. bind casts the
 * tree's root and passes it to the constructor, which fills each public field by id with
 * findViewById. getRoot returns the root, so the caller can place the item.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/collection_normal_item_layout.xml (written from its callers: the views they read).
 */
public final class CollectionNormalItemLayoutBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.view.View isSelected;

    @androidx.annotation.NonNull
    public final android.widget.TextView collectionName;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout itemContainer;

    @androidx.annotation.NonNull
    public final android.view.View divider;

    @androidx.annotation.NonNull
    public final android.widget.ImageView checkIcon;

    @androidx.annotation.NonNull
    public final android.widget.ImageView secondaryIcon;

    /**
     * The constructor does no checks: findViewById searches the whole tree under rootView, and it
     * returns null for any id the layout lacks, leaving that field null.
     */
    public CollectionNormalItemLayoutBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.isSelected = rootView.findViewById(com.twodoor.draletra.R.id.isSelected);
        this.collectionName = rootView.findViewById(com.twodoor.draletra.R.id.collectionName);
        this.itemContainer = rootView.findViewById(com.twodoor.draletra.R.id.itemContainer);
        this.divider = rootView.findViewById(com.twodoor.draletra.R.id.divider);
        this.checkIcon = rootView.findViewById(com.twodoor.draletra.R.id.checkIcon);
        this.secondaryIcon = rootView.findViewById(com.twodoor.draletra.R.id.secondaryIcon);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static CollectionNormalItemLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static CollectionNormalItemLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false for attachToRoot, so it returns the item itself. parent
        // is passed only so that layout params can be built for it.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.collection_normal_item_layout, parent, false);
        // When attachToParent is true, parent must not be null, since the view is added to it here
        // before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static CollectionNormalItemLayoutBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // bind works on any inflated tree of this layout. It throws ClassCastException if rootView
        // is not a ConstraintLayout.
        return new CollectionNormalItemLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
