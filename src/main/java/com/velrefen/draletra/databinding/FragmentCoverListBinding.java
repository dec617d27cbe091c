/*
 * Binds the cover list screen. inflate builds the layout. bind requires five views by id in a
 * fixed order, throws a NullPointerException naming the first absent one, and passes the views it
 * found to the constructor. The constructor also exposes searchInput and recyclerView under second
 * names and looks up closeButton itself, with no presence check.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_cover_list.xml (written from its callers: the views they read).
 */
public final class FragmentCoverListBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Returned by getRoot. bind casts the root to ConstraintLayout, so another root type throws
     * ClassCastException.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @androidx.annotation.NonNull
    public final android.widget.EditText searchInput;

    /**
     * Typed as plain View, like topBarDivider, so only View methods are reachable through it.
     */
    @androidx.annotation.NonNull
    public final android.view.View searchSeparator;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea;

    @androidx.annotation.NonNull
    public final android.view.View topBarDivider;

    /**
     * Same EditText as searchInput, so a text watcher or text set through either name acts on one
     * field.
     */
    @androidx.annotation.NonNull
    public final android.widget.EditText searchBook;
    /**
     * Same RecyclerView as recyclerView; an adapter set through either name replaces the other's.
     */
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView coverList;
    /**
     * Not checked by bind. When the layout lacks the closeButton id, the constructor's
     * findViewById returns null and this field holds it.
     */
    @androidx.annotation.NonNull
    public final android.view.View closeButton;

    public FragmentCoverListBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @androidx.annotation.NonNull android.widget.EditText searchInput, @androidx.annotation.NonNull android.view.View searchSeparator, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea, @androidx.annotation.NonNull android.view.View topBarDivider) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.searchInput = searchInput;
        this.searchSeparator = searchSeparator;
        this.topBarBackArea = topBarBackArea;
        this.topBarDivider = topBarDivider;
        this.searchBook = searchInput;
        this.coverList = recyclerView;
        // findViewById searches the root and all its descendants, and the result is cast to View.
        // A missing id gives null here instead of the exception that bind throws for required
        // views.
        this.closeButton = rootView.findViewById(com.twodoor.draletra.R.id.closeButton);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentCoverListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // No parent is passed, so the root is left detached and without parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentCoverListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself. When attachToParent is true, parent must be non-null
        // because addView is called on it.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_cover_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentCoverListBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // A failed lookup breaks out of this block to the single throw below. id is set before
        // each lookup, so it always holds the id that was not found.
        missingId: {
            id = com.twodoor.draletra.R.id.recyclerView;
            androidx.recyclerview.widget.RecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.searchInput;
            android.widget.EditText searchInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.searchSeparator;
            android.view.View searchSeparator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (searchSeparator == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.top_bar_back_area;
            com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (topBarBackArea == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.topBarDivider;
            android.view.View topBarDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (topBarDivider == null) {
                break missingId;
            }
            // Reached only when all five required views were found.
            return new FragmentCoverListBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, recyclerView, searchInput, searchSeparator, topBarBackArea, topBarDivider);
        }
        // Example: with the first four views present and topBarDivider absent, the message ends in
        // id/topBarDivider.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
