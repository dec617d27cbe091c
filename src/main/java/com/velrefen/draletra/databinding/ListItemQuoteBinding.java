/*
 * Binds a list_item_quote view tree to one image and two text views, resolving each by id from the
 * ConstraintLayout root when the object is built. Both inflate overloads create the tree from the
 * layout resource and then call bind, which only casts the root and constructs.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/list_item_quote.xml (written from its callers: the views they read).
 */
public final class ListItemQuoteBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView imageView;

    @androidx.annotation.NonNull
    public final android.widget.TextView quoteView;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleView;

    /**
     * Lookups are unchecked; an id absent from the layout leaves its field null.
     */
    public ListItemQuoteBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.imageView = rootView.findViewById(com.twodoor.draletra.R.id.imageView);
        this.quoteView = rootView.findViewById(com.twodoor.draletra.R.id.quoteView);
        this.titleView = rootView.findViewById(com.twodoor.draletra.R.id.titleView);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ListItemQuoteBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ListItemQuoteBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here, since attachToRoot is false;
        // attachment, when asked for, is done by addView and needs a non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.list_item_quote, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static ListItemQuoteBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Throws ClassCastException if the root is of another type.
        return new ListItemQuoteBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
