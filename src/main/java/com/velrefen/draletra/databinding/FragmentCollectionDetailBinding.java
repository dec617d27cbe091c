/*
 * Binds the collection-detail screen. bind requires eight views, found one at a time with
 * ViewBindings.findChildViewById, and throws NullPointerException naming the first id it cannot
 * find. When all eight are found, it casts the root to ConstraintLayout and builds the binding.
 * The constructor stores those views, exposes two of them under a second field name each, and
 * looks up four more with unchecked findViewById calls. The inflate overloads inflate
 * fragment_collection_detail and pass the result to the same bind.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_collection_detail.xml (written from its callers: the views they read).
 */
public final class FragmentCollectionDetailBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView draletraDude;

    @androidx.annotation.NonNull
    public final android.widget.ImageView editBtn;

    @androidx.annotation.NonNull
    public final android.widget.ImageView editNameImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView noBooksView;

    @androidx.annotation.NonNull
    public final com.airbnb.lottie.LottieAnimationView progressBar;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleTv;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea;

    /**
     * The same object as topBarBackArea; the constructor assigns the one argument to both fields.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout backBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleTxt;

    @androidx.annotation.NonNull
    public final android.view.View emptyView;

    @androidx.annotation.NonNull
    public final android.view.View loadingView;

    @androidx.annotation.NonNull
    public final android.widget.Button deleteButton;

    /**
     * The same object as editBtn. Listeners or visibility set through either name act on one view.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView editButton;

    /**
     * Stores the eight views checked by bind, in bind's argument order. It then fills the alias
     * fields and the four unchecked lookups.
     */
    public FragmentCollectionDetailBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.ImageView draletraDude, @androidx.annotation.NonNull android.widget.ImageView editBtn, @androidx.annotation.NonNull android.widget.ImageView editNameImg, @androidx.annotation.NonNull android.widget.TextView noBooksView, @androidx.annotation.NonNull com.airbnb.lottie.LottieAnimationView progressBar, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @androidx.annotation.NonNull android.widget.TextView titleTv, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea) {
        this.rootView = rootView;
        this.draletraDude = draletraDude;
        this.editBtn = editBtn;
        this.editNameImg = editNameImg;
        this.noBooksView = noBooksView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.titleTv = titleTv;
        this.topBarBackArea = topBarBackArea;
        this.backBtn = topBarBackArea;
        // Unchecked lookups. Each searches the root and its descendants and holds null when the id
        // is not in the tree.
        this.titleTxt = rootView.findViewById(com.twodoor.draletra.R.id.titleTxt);
        this.emptyView = rootView.findViewById(com.twodoor.draletra.R.id.emptyView);
        this.loadingView = rootView.findViewById(com.twodoor.draletra.R.id.loadingView);
        this.deleteButton = rootView.findViewById(com.twodoor.draletra.R.id.deleteButton);
        // Assigned from the editBtn argument, not looked up again, so it can never differ from
        // editBtn.
        this.editButton = editBtn;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentCollectionDetailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentCollectionDetailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_collection_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentCollectionDetailBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Holds the id of the most recent lookup, so the throw below can name the view that
        // failed.
        int id;
        // A labelled block. Any null result breaks to the throw, and only a full set of eight
        // reaches the return.
        missingId: {
            id = com.twodoor.draletra.R.id.draletraDude;
            android.widget.ImageView draletraDude = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (draletraDude == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.editBtn;
            android.widget.ImageView editBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (editBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.edit_name_img;
            android.widget.ImageView editNameImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (editNameImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.noBooksView;
            android.widget.TextView noBooksView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (noBooksView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.progress_bar;
            com.airbnb.lottie.LottieAnimationView progressBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.recyclerView;
            androidx.recyclerview.widget.RecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.title_tv;
            android.widget.TextView titleTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }
            // top_bar_back_area supplies the view behind both topBarBackArea and backBtn.
            id = com.twodoor.draletra.R.id.top_bar_back_area;
            com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (topBarBackArea == null) {
                break missingId;
            }
            // The root is cast only here, after every child check has passed.
            return new FragmentCollectionDetailBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, draletraDude, editBtn, editNameImg, noBooksView, progressBar, recyclerView, titleTv, topBarBackArea);
        }
        // Example: if draletraDude is found but editBtn is not, id is R.id.editBtn, and the
        // message is the prefix followed by that resource's full name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
