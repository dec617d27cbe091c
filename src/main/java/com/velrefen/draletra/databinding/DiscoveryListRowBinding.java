/*
 * Holds the views of an inflated list row with a ConstraintLayout root: two RecyclerViews, a
 * see-all button, title and description texts, and two plain views. inflate creates the row and
 * routes it through bind. bind casts the root and calls the constructor, which resolves every
 * child by id once.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/discovery_list_row.xml (written from its callers: the views they read).
 */
public final class DiscoveryListRowBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * This is a separate RecyclerView with its own id, distinct from recyclerView, so adapters set
     * on one do not affect the other.
     */
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView books;

    @androidx.annotation.NonNull
    public final android.widget.Button seeAllButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView title;

    @androidx.annotation.NonNull
    public final android.widget.TextView description;

    @androidx.annotation.NonNull
    public final android.view.View sponsored;

    @androidx.annotation.NonNull
    public final android.view.View featured;

    public DiscoveryListRowBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        // Each lookup is an unchecked findViewById, so any id absent from the layout leaves its
        // field null and no error is raised here.
        this.recyclerView = rootView.findViewById(com.twodoor.draletra.R.id.recyclerView);
        this.books = rootView.findViewById(com.twodoor.draletra.R.id.books);
        this.seeAllButton = rootView.findViewById(com.twodoor.draletra.R.id.seeAllButton);
        this.title = rootView.findViewById(com.twodoor.draletra.R.id.title);
        this.description = rootView.findViewById(com.twodoor.draletra.R.id.description);
        this.sponsored = rootView.findViewById(com.twodoor.draletra.R.id.sponsored);
        this.featured = rootView.findViewById(com.twodoor.draletra.R.id.featured);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DiscoveryListRowBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DiscoveryListRowBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent's layout params still apply and the returned
        // view is the row root, not the parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.discovery_list_row, parent, false);
        // Needs a non-null parent when true, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static DiscoveryListRowBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The cast requires the root to be a ConstraintLayout; otherwise ClassCastException is
        // thrown before any lookup runs.
        return new DiscoveryListRowBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
