/*
 * Builds a typed holder for the views of the fragment_draletra layout. It can inflate that layout
 * or bind a root view that already exists. Both inflate overloads end in bind, which requires the
 * recycler view and the top bar area, throws when either is absent, and then hands both to the
 * constructor. The constructor finds the two other views itself with a plain lookup under the
 * root, so they exist only once an instance is built.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_draletra.xml (written from its callers: the views they read).
 */
public final class FragmentDraletraBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea;

    /**
     * This field and maxBooks are filled by findViewById instead of being checked in bind, so each
     * holds null when the inflated layout has no matching id.
     */
    @androidx.annotation.NonNull
    public final android.view.View hasBooksLimit;

    @androidx.annotation.NonNull
    public final android.view.View maxBooks;

    public FragmentDraletraBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.topBarBackArea = topBarBackArea;
        this.hasBooksLimit = rootView.findViewById(com.twodoor.draletra.R.id.hasBooksLimit);
        this.maxBooks = rootView.findViewById(com.twodoor.draletra.R.id.maxBooks);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentDraletraBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentDraletraBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching the root, and a given parent only
        // supplies layout parameters. When attachToParent is true the parent must not be null,
        // because addView is called on it.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_draletra, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentDraletraBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // The labeled block lets each failed lookup break out while id still names the missing
        // view; only a full set of finds reaches the return.
        missingId: {
            id = com.twodoor.draletra.R.id.recyclerView;
            androidx.recyclerview.widget.RecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.top_bar_back_area;
            com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (topBarBackArea == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the given root is not a ConstraintLayout, the
            // type getRoot returns.
            return new FragmentDraletraBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, recyclerView, topBarBackArea);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
