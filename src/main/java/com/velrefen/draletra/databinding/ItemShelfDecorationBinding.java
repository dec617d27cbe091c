/*
 * Holds the views of one shelf decoration card, whose root is a MaterialCardView rather than a
 * ConstraintLayout. The constructor finds the artwork view and four text views once by id. bind
 * casts the given root to MaterialCardView and builds the binding, and inflate creates the card
 * layout first. getRoot returns the card, so callers can set card properties on it directly.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/item_shelf_decoration.xml (written from its callers: the views they read).
 */
public final class ItemShelfDecorationBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final com.google.android.material.card.MaterialCardView rootView;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.bookshelf.presentation.views.ShelfItemView artwork;

    @androidx.annotation.NonNull
    public final android.widget.TextView name;

    @androidx.annotation.NonNull
    public final android.widget.TextView badge;

    @androidx.annotation.NonNull
    public final android.widget.TextView status;

    @androidx.annotation.NonNull
    public final android.widget.TextView needsSpace;

    /**
     * The lookups use the card's own findViewById, which searches the card and every view beneath
     * it.
     */
    public ItemShelfDecorationBinding(@androidx.annotation.NonNull com.google.android.material.card.MaterialCardView rootView) {
        this.rootView = rootView;
        this.artwork = rootView.findViewById(com.twodoor.draletra.R.id.artwork);
        this.name = rootView.findViewById(com.twodoor.draletra.R.id.name);
        this.badge = rootView.findViewById(com.twodoor.draletra.R.id.badge);
        this.status = rootView.findViewById(com.twodoor.draletra.R.id.status);
        this.needsSpace = rootView.findViewById(com.twodoor.draletra.R.id.needsSpace);
    }

    @Override
    @androidx.annotation.NonNull
    public com.google.android.material.card.MaterialCardView getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemShelfDecorationBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemShelfDecorationBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent lends layout params only; the card is attached by the addView below when
        // attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.item_shelf_decoration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static ItemShelfDecorationBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Requires the layout root to be a MaterialCardView. A different root type throws
        // ClassCastException at this cast.
        return new ItemShelfDecorationBinding((com.google.android.material.card.MaterialCardView) rootView);
    }
}
