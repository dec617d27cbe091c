/*
 * Binds the tree inflated from the fragment_book_characters layout and exposes its views as typed
 * fields. bind requires five views beneath the root and throws a NullPointerException that names
 * the first one missing. The constructor then finds costumeIconIv without checking it and adds two
 * alias fields. fragmentLansaLixAddCharacterFab is addBtn cast to FloatingActionButton, and
 * fragmentLansaLixTopBar is topBarBackArea. Each alias and its source are the same object, so a
 * listener or visibility change made through one name applies under the other.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_book_characters.xml (written from its callers: the views they read).
 */
public final class FragmentLansaLixBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView addBtn;

    @androidx.annotation.NonNull
    public final android.widget.ImageView draletraDude;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView charactersRv;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Group emptyStateGroup;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea;

    @androidx.annotation.NonNull
    public final android.widget.ImageView costumeIconIv;

    /**
     * The add_btn view seen as a FloatingActionButton. It exists only if the layout declares that
     * view with a FloatingActionButton class.
     */
    @androidx.annotation.NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fragmentLansaLixAddCharacterFab;

    @androidx.annotation.NonNull
    public final android.view.View fragmentLansaLixTopBar;

    public FragmentLansaLixBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.ImageView addBtn, @androidx.annotation.NonNull android.widget.ImageView draletraDude, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView charactersRv, @androidx.annotation.NonNull androidx.constraintlayout.widget.Group emptyStateGroup, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea) {
        this.rootView = rootView;
        this.addBtn = addBtn;
        this.draletraDude = draletraDude;
        this.charactersRv = charactersRv;
        this.emptyStateGroup = emptyStateGroup;
        this.topBarBackArea = topBarBackArea;
        // bind does not verify this view; the field is null when no view in the tree has this id.
        this.costumeIconIv = rootView.findViewById(com.twodoor.draletra.R.id.costumeIconIv);
        // The cast is checked at runtime. Because FloatingActionButton is an ImageView subclass,
        // bind's lookup accepts any ImageView here, and only this line requires the subtype,
        // throwing ClassCastException otherwise.
        this.fragmentLansaLixAddCharacterFab = (com.google.android.material.floatingactionbutton.FloatingActionButton) addBtn;
        this.fragmentLansaLixTopBar = topBarBackArea;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentLansaLixBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // No parent and no attaching: the caller gets a detached root to add wherever it needs.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentLansaLixBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout params here; attaching happens separately, and a true
        // attachToParent with a null parent throws at addView.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_book_characters, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentLansaLixBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Records the id of each lookup so that the throw below can name the one that failed.
        int id;
        missingId: {
            // add_btn is checked first, so a root that is not a ViewGroup, which has no children
            // to search, is reported as missing add_btn.
            id = com.twodoor.draletra.R.id.add_btn;
            android.widget.ImageView addBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.draletraDude;
            android.widget.ImageView draletraDude = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (draletraDude == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.characters_rv;
            androidx.recyclerview.widget.RecyclerView charactersRv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (charactersRv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.empty_state_group;
            androidx.constraintlayout.widget.Group emptyStateGroup = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (emptyStateGroup == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.top_bar_back_area;
            com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (topBarBackArea == null) {
                break missingId;
            }
            // Throws ClassCastException if the given root is not a ConstraintLayout.
            return new FragmentLansaLixBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, addBtn, draletraDude, charactersRv, emptyStateGroup, topBarBackArea);
        }
        // Reached only through a break, with id still naming the first view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
