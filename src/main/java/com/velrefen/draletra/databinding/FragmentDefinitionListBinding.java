/*
 * Holds typed references to the views of the definition-list layout, so callers need not look
 * views up themselves. Each inflate overload builds the layout and passes it to bind. bind finds
 * five required children by id, throws if any is absent, and hands them with the root to the
 * constructor. The constructor then fills three more public fields: addButton and recycler point
 * to the same objects as addDefBtn and recyclerView, and homeButton is looked up under the root
 * without bind checking it.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_definition_list.xml (written from its callers: the views they read).
 */
public final class FragmentDefinitionListBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of the layout, cast to ConstraintLayout in bind; getRoot returns it, and the
     * constructor searches it for homeButton.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView addDefBtn;

    @androidx.annotation.NonNull
    public final android.widget.ImageView blueDudeIcon;

    @androidx.annotation.NonNull
    public final android.widget.TextView noneRegion;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea;

    /**
     * Set from the addDefBtn argument, so this field and addDefBtn refer to one ImageView and
     * changes through either affect the same view.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView addButton;

    /**
     * Filled by a plain findViewById on the root in the constructor, not through bind's checked
     * lookups.
     */
    @androidx.annotation.NonNull
    public final android.widget.Button homeButton;

    /**
     * Same RecyclerView object as recyclerView, taken from the same constructor argument.
     */
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recycler;

    public FragmentDefinitionListBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.ImageView addDefBtn, @androidx.annotation.NonNull android.widget.ImageView blueDudeIcon, @androidx.annotation.NonNull android.widget.TextView noneRegion, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea) {
        this.rootView = rootView;
        this.addDefBtn = addDefBtn;
        this.blueDudeIcon = blueDudeIcon;
        this.noneRegion = noneRegion;
        this.recyclerView = recyclerView;
        this.topBarBackArea = topBarBackArea;
        this.addButton = addDefBtn;
        this.homeButton = rootView.findViewById(com.twodoor.draletra.R.id.homeButton);
        this.recycler = recyclerView;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentDefinitionListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentDefinitionListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater never attaches the view itself; a non-null parent still
        // supplies layout params, and attaching happens only below if asked for.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_definition_list, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentDefinitionListBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Set just before each lookup, so after a break it holds the id of the first view not
        // found.
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below; the return
        // inside means the throw runs only when a view is missing.
        missingId: {
            id = com.twodoor.draletra.R.id.addDefBtn;
            android.widget.ImageView addDefBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addDefBtn == null) {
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
            com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (topBarBackArea == null) {
                break missingId;
            }
            // Throws ClassCastException if rootView is not a ConstraintLayout.
            return new FragmentDefinitionListBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, addDefBtn, blueDudeIcon, noneRegion, recyclerView, topBarBackArea);
        }
        // For example, if noneRegion is the first one missing, id still equals R.id.noneRegion,
        // and getResourceName turns it into its full package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
