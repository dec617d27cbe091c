/*
 * Binds the ConstraintLayout root of the fragment_thought_list layout and gives callers typed
 * access to its views. inflate creates the view tree and passes it to bind. bind checks five
 * required views in order and throws, naming the first one that is absent. The constructor stores
 * those views, adds addButton as a second name for addThoughtBtn, and fetches homeButton without
 * any check.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_thought_list.xml (written from its callers: the views they read).
 */
public final class FragmentThoughtListBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView addThoughtBtn;

    @androidx.annotation.NonNull
    public final android.widget.ImageView blueDudeIcon;

    @androidx.annotation.NonNull
    public final android.widget.TextView noneRegion;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Bound from the id top_bar_back_area, whose name differs from this field's.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea;

    /**
     * Same object as addThoughtBtn, so listeners or state set through either name apply to both.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView addButton;

    /**
     * Not among the views bind checks; findViewById leaves this null when the layout lacks the id.
     */
    @androidx.annotation.NonNull
    public final android.widget.Button homeButton;

    /**
     * addThoughtBtn and blueDudeIcon share a type, so swapping them in a call would compile and
     * store each view under the other's name.
     */
    public FragmentThoughtListBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.ImageView addThoughtBtn, @androidx.annotation.NonNull android.widget.ImageView blueDudeIcon, @androidx.annotation.NonNull android.widget.TextView noneRegion, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea) {
        this.rootView = rootView;
        this.addThoughtBtn = addThoughtBtn;
        this.blueDudeIcon = blueDudeIcon;
        this.noneRegion = noneRegion;
        this.recyclerView = recyclerView;
        this.topBarBackArea = topBarBackArea;
        this.addButton = addThoughtBtn;
        this.homeButton = rootView.findViewById(com.twodoor.draletra.R.id.homeButton);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentThoughtListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes get no LayoutParams until the view is
        // added somewhere.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentThoughtListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_thought_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentThoughtListBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Tracks the id being checked so the exception names the first missing view. For example,
        // if noneRegion is absent, addThoughtBtn and blueDudeIcon have already been found, the
        // lookups stop there, and recyclerView is never checked.
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.addThoughtBtn;
            android.widget.ImageView addThoughtBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addThoughtBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.blueDudeIcon;
            android.widget.ImageView blueDudeIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (blueDudeIcon == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.noneRegion;
            android.widget.TextView noneRegion = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (noneRegion == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.recyclerView;
            androidx.recyclerview.widget.RecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.top_bar_back_area;
            // If the view under this id is not a TopBarInsetPaddingLayout, the assignment throws
            // ClassCastException rather than taking the missing-view path.
            com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (topBarBackArea == null) {
                break missingId;
            }
            // Reached only after all five lookups succeed; the root cast needs a ConstraintLayout.
            return new FragmentThoughtListBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, addThoughtBtn, blueDudeIcon, noneRegion, recyclerView, topBarBackArea);
        }
        // Reached only through a break, with id still holding the failed lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
