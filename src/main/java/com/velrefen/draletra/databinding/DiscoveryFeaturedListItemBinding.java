/*
 * Holds the views of an inflated featured-list item, whose root is a ConstraintLayout: three cover
 * images, a title and a description. Callers either call inflate, which inflates the layout and
 * hands the new root to bind, or call bind on a root they already have. bind only casts the root
 * and passes it to the constructor. The constructor looks up each child once, so later reads are
 * plain field accesses.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/discovery_featured_list_item.xml (written from its callers: the views they read).
 */
public final class DiscoveryFeaturedListItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView coverOne;

    @androidx.annotation.NonNull
    public final android.widget.ImageView coverTwo;

    @androidx.annotation.NonNull
    public final android.widget.ImageView coverThree;

    @androidx.annotation.NonNull
    public final android.widget.TextView title;

    @androidx.annotation.NonNull
    public final android.widget.TextView description;

    public DiscoveryFeaturedListItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        // These lookups use findViewById with no null check, so a layout without one of these ids
        // leaves that field null.
        this.coverOne = rootView.findViewById(com.twodoor.draletra.R.id.coverOne);
        this.coverTwo = rootView.findViewById(com.twodoor.draletra.R.id.coverTwo);
        this.coverThree = rootView.findViewById(com.twodoor.draletra.R.id.coverThree);
        this.title = rootView.findViewById(com.twodoor.draletra.R.id.title);
        this.description = rootView.findViewById(com.twodoor.draletra.R.id.description);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DiscoveryFeaturedListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // With no parent, the inflated root gets no parent layout params. The three-argument
        // overload does all the work.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DiscoveryFeaturedListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing false here lets a non-null parent supply layout params without attaching the
        // view. With true, inflate would return the parent rather than the item root, and bind
        // would then be given the wrong view.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.discovery_featured_list_item, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static DiscoveryFeaturedListItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Throws ClassCastException if the given view is not a ConstraintLayout.
        return new DiscoveryFeaturedListItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
