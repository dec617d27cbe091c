/*
 * Wraps the quote-list layout in typed fields, but bind here only casts the root to
 * ConstraintLayout and performs no lookups of its own. The constructor fills every field by
 * searching the tree with findViewById, and none of those results is checked. Binding therefore
 * succeeds whatever children the layout holds. inflate still ends in bind on the new root.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_quote_list.xml (written from its callers: the views they read).
 */
public final class FragmentQuoteListBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * quote and toQuoteModel are typed as plain View, so callers cast before using anything beyond
     * the View API.
     */
    @androidx.annotation.NonNull
    public final android.view.View quote;

    @androidx.annotation.NonNull
    public final android.view.View toQuoteModel;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView quoteRecyclerView;

    @androidx.annotation.NonNull
    public final android.widget.Button addButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView noneRegion;

    @androidx.annotation.NonNull
    public final android.widget.Button backBtn;

    @androidx.annotation.NonNull
    public final android.widget.ImageView blueDudeIcon;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.CropImageView cropImageView;

    public FragmentQuoteListBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        // findViewById returns the first view in the tree carrying the id, the root included, so
        // each field is whatever matched at construction; later changes to the tree do not update
        // these fields.
        this.quote = rootView.findViewById(com.twodoor.draletra.R.id.quote);
        this.toQuoteModel = rootView.findViewById(com.twodoor.draletra.R.id.toQuoteModel);
        this.quoteRecyclerView = rootView.findViewById(com.twodoor.draletra.R.id.quoteRecyclerView);
        this.addButton = rootView.findViewById(com.twodoor.draletra.R.id.addButton);
        this.noneRegion = rootView.findViewById(com.twodoor.draletra.R.id.noneRegion);
        this.backBtn = rootView.findViewById(com.twodoor.draletra.R.id.backBtn);
        this.blueDudeIcon = rootView.findViewById(com.twodoor.draletra.R.id.blueDudeIcon);
        this.cropImageView = rootView.findViewById(com.twodoor.draletra.R.id.cropImageView);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentQuoteListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentQuoteListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_quote_list, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static FragmentQuoteListBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The cast is the only step here that can fail: a root that is not a ConstraintLayout
        // throws ClassCastException, and no child is searched before that.
        return new FragmentQuoteListBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
