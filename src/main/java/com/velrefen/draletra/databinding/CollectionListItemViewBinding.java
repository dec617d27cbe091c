/*
 * Gives typed access to the views of the collection list item layout. A caller either inflates the
 * layout with inflate or wraps an already inflated tree with bind. Both paths end in the
 * constructor, which finds each view by id under the ConstraintLayout root. getRoot returns that
 * root, and that root is the view a parent or adapter holds on to.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/collection_list_item_view.xml (written from its callers: the views they read).
 */
public final class CollectionListItemViewBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView countTxt;

    @androidx.annotation.NonNull
    public final android.widget.TextView nameTxt;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Group emptyStateGroup;

    @androidx.annotation.NonNull
    public final android.widget.ImageView thirdCover;

    @androidx.annotation.NonNull
    public final android.widget.ImageView secondCover;

    @androidx.annotation.NonNull
    public final android.widget.ImageView firstCover;

    @androidx.annotation.NonNull
    public final android.widget.ImageView bookSelectedView;

    /**
     * Every field is filled by findViewById on the root, which searches the root and all its
     * descendants. These lookups are not checked, so a field holds null when the inflated tree has
     * no view with that id.
     */
    public CollectionListItemViewBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.countTxt = rootView.findViewById(com.twodoor.draletra.R.id.countTxt);
        this.nameTxt = rootView.findViewById(com.twodoor.draletra.R.id.nameTxt);
        this.emptyStateGroup = rootView.findViewById(com.twodoor.draletra.R.id.emptyStateGroup);
        this.thirdCover = rootView.findViewById(com.twodoor.draletra.R.id.thirdCover);
        this.secondCover = rootView.findViewById(com.twodoor.draletra.R.id.secondCover);
        this.firstCover = rootView.findViewById(com.twodoor.draletra.R.id.firstCover);
        this.bookSelectedView = rootView.findViewById(com.twodoor.draletra.R.id.bookSelectedView);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static CollectionListItemViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static CollectionListItemViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater build layout params for
        // parent without attaching the view. When parent is null, as it is from the one-argument
        // inflate, no such params are made.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.collection_list_item_view, parent, false);
        // The view is attached here rather than by the inflater. With attachToRoot true the
        // inflater would return parent, not the item root, and bind needs the item root. parent
        // must be non-null whenever attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static CollectionListItemViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The cast throws ClassCastException unless rootView is a ConstraintLayout, so bind
        // accepts only a root of that type.
        return new CollectionListItemViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
