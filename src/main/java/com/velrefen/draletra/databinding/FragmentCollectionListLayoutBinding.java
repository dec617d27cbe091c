/*
 * Holds typed references to the views of the collection list screen so callers need no id lookups
 * of their own. The static inflate methods build the layout and pass its root to bind. bind finds
 * seven required children by id and stops at the first absent one with a NullPointerException that
 * names that id. The constructor stores those seven views and points eight more public fields at
 * the same objects under other names, so a change made through an alias and one made through the
 * original reach a single widget. Every field is final and set once.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_collection_list_layout.xml (written from its callers: the views they read).
 */
public final class FragmentCollectionListLayoutBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Returned by getRoot. bind casts whatever root it is given to ConstraintLayout, so a root of
     * any other type throws ClassCastException before the constructor runs.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView addCollectionBtn;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView collectionsRv;

    @androidx.annotation.NonNull
    public final android.widget.TextView deleteCollectionsTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView editDoneTv;

    @androidx.annotation.NonNull
    public final com.airbnb.lottie.LottieAnimationView loadingBar;

    @androidx.annotation.NonNull
    public final android.widget.EditText searchInput;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea;

    /**
     * Alias of addCollectionBtn, the same object typed as plain View, so only View methods such as
     * click listeners can be reached through this name.
     */
    @androidx.annotation.NonNull
    public final android.view.View addButton;

    /**
     * Alias of topBarBackArea. topBar below refers to the same view as well.
     */
    @androidx.annotation.NonNull
    public final android.view.View backButton;

    /**
     * Alias of editDoneTv. selectCollectionsTv and tvEdit also refer to that TextView, so text or
     * a listener set through any of the three changes one widget.
     */
    @androidx.annotation.NonNull
    public final android.view.View editButton;

    /**
     * Alias of deleteCollectionsTv, shared with tvDeleteCollections.
     */
    @androidx.annotation.NonNull
    public final android.view.View deleteButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView selectCollectionsTv;

    @androidx.annotation.NonNull
    public final android.view.View topBar;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvDeleteCollections;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvEdit;

    public FragmentCollectionListLayoutBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.ImageView addCollectionBtn, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView collectionsRv, @androidx.annotation.NonNull android.widget.TextView deleteCollectionsTv, @androidx.annotation.NonNull android.widget.TextView editDoneTv, @androidx.annotation.NonNull com.airbnb.lottie.LottieAnimationView loadingBar, @androidx.annotation.NonNull android.widget.EditText searchInput, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea) {
        this.rootView = rootView;
        this.addCollectionBtn = addCollectionBtn;
        this.collectionsRv = collectionsRv;
        this.deleteCollectionsTv = deleteCollectionsTv;
        this.editDoneTv = editDoneTv;
        this.loadingBar = loadingBar;
        this.searchInput = searchInput;
        this.topBarBackArea = topBarBackArea;
        // From here on nothing new is looked up. Each remaining field reuses a parameter, so the
        // binding holds seven distinct views under fifteen public names.
        this.addButton = addCollectionBtn;
        this.backButton = topBarBackArea;
        this.editButton = editDoneTv;
        this.deleteButton = deleteCollectionsTv;
        this.selectCollectionsTv = editDoneTv;
        this.topBar = topBarBackArea;
        this.tvDeleteCollections = deleteCollectionsTv;
        this.tvEdit = editDoneTv;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentCollectionListLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Passes no parent, so the root gets no parent-derived layout params and stays detached
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentCollectionListLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so parent only supplies layout params and the adding
        // happens in the next step. When attachToParent is true, parent must be non-null because
        // addView is called on it.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_collection_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentCollectionListLayoutBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // The labeled block lets any failed lookup break out to the single throw below. id is
        // assigned before each lookup, so it always holds the id just tried, and the message names
        // the first missing view in the order shown.
        missingId: {
            id = com.twodoor.draletra.R.id.addCollectionBtn;
            // findChildViewById searches below rootView and returns null when no view has the id;
            // a null result is the only thing that breaks out of the block.
            android.widget.ImageView addCollectionBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addCollectionBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.collections_rv;
            androidx.recyclerview.widget.RecyclerView collectionsRv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (collectionsRv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.delete_collections_tv;
            android.widget.TextView deleteCollectionsTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (deleteCollectionsTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.edit_done_tv;
            android.widget.TextView editDoneTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (editDoneTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.loading_bar;
            com.airbnb.lottie.LottieAnimationView loadingBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.searchInput;
            android.widget.EditText searchInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.top_bar_back_area;
            com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (topBarBackArea == null) {
                break missingId;
            }
            // Reached only when all seven lookups found a view.
            return new FragmentCollectionListLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, addCollectionBtn, collectionsRv, deleteCollectionsTv, editDoneTv, loadingBar, searchInput, topBarBackArea);
        }
        // getResourceName returns the package:type/entry form. For example, with addCollectionBtn
        // present but collections_rv absent, the message ends in id/collections_rv, and no later
        // id is looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
