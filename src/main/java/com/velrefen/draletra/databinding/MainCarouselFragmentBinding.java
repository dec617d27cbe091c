/*
 * Binds the main carousel screen: toolbar buttons, background images, a progress indicator, a
 * motion scene, the carousel list and a nested book-detail binding, all under one ConstraintLayout
 * root. inflate creates the root and passes it to bind, which looks up twenty-two required
 * children in a fixed order and only then calls the constructor. The first missing child aborts
 * the binding with an exception that names it. The constructor stores those views, looks up three
 * more by id without any check, and exposes the carousel a second time as a plain RecyclerView.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/main_carousel_fragment.xml (written from its callers: the views they read).
 */
public final class MainCarouselFragmentBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The view that bind received, returned unchanged by getRoot.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView addBtn;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView blurBackground;

    /**
     * Declared as a plain View, like the component fields, so only View methods are available
     * without a cast.
     */
    @androidx.annotation.NonNull
    public final android.view.View blurOverlay;

    @androidx.annotation.NonNull
    public final android.view.View component1;

    /**
     * Not a view but a nested binding, built by bind from the included book-details view. Its own
     * fields reach the children of that sub-layout.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.FragmentBookDetailBinding bookDetailsFragment;

    /**
     * Typed as the app's carousel class; the same object is also stored in carouselRecyclerView.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.helpers.recyclerview.CarouselRecyclerView carousel;

    @androidx.annotation.NonNull
    public final android.widget.ImageView collectionsView;

    @androidx.annotation.NonNull
    public final com.makeramen.roundedimageview.RoundedImageView cover;

    @androidx.annotation.NonNull
    public final android.view.View component3;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView emptyStateBackground;

    @androidx.annotation.NonNull
    public final android.widget.ImageView filterBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView getProTv;

    @androidx.annotation.NonNull
    public final com.google.android.material.progressindicator.CircularProgressIndicator progressBar;

    /**
     * The MotionLayout is found as a child of the root, so it is a nested view and not the root of
     * this layout.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.motion.widget.MotionLayout scene;

    @androidx.annotation.NonNull
    public final android.widget.ImageView searchIcon;

    @androidx.annotation.NonNull
    public final android.widget.TextView selectedCollectionTv;

    @androidx.annotation.NonNull
    public final android.widget.ImageView settingsImg;

    @androidx.annotation.NonNull
    public final android.widget.ImageView snowBtn;

    @androidx.annotation.NonNull
    public final android.widget.ImageView title;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout toolbarContainer;

    @androidx.annotation.NonNull
    public final android.view.View component5;

    @androidx.annotation.NonNull
    public final android.view.View component6;

    /**
     * This field, contentGroup and vertical are looked up in the constructor rather than in bind.
     * bind never checks them, so a binding can be built whether or not the layout contains them.
     */
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout interactionLayout;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Group contentGroup;

    /**
     * Aliases carousel, so both fields refer to one object. The assignment compiles only because
     * CarouselRecyclerView is a RecyclerView subtype.
     */
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView carouselRecyclerView;

    @androidx.annotation.NonNull
    public final android.view.View vertical;

    /**
     * Takes the twenty-two views that bind has verified, in bind's exact order. Several parameters
     * share the type View or ImageView, so swapping two of them, such as component1 and
     * component3, would still compile but wire the wrong views.
     */
    public MainCarouselFragmentBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.ImageView addBtn, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView blurBackground, @androidx.annotation.NonNull android.view.View blurOverlay, @androidx.annotation.NonNull android.view.View component1, @androidx.annotation.NonNull com.velrefen.draletra.databinding.FragmentBookDetailBinding bookDetailsFragment, @androidx.annotation.NonNull com.velrefen.draletra.helpers.recyclerview.CarouselRecyclerView carousel, @androidx.annotation.NonNull android.widget.ImageView collectionsView, @androidx.annotation.NonNull com.makeramen.roundedimageview.RoundedImageView cover, @androidx.annotation.NonNull android.view.View component3, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView emptyStateBackground, @androidx.annotation.NonNull android.widget.ImageView filterBtn, @androidx.annotation.NonNull android.widget.TextView getProTv, @androidx.annotation.NonNull com.google.android.material.progressindicator.CircularProgressIndicator progressBar, @androidx.annotation.NonNull androidx.constraintlayout.motion.widget.MotionLayout scene, @androidx.annotation.NonNull android.widget.ImageView searchIcon, @androidx.annotation.NonNull android.widget.TextView selectedCollectionTv, @androidx.annotation.NonNull android.widget.ImageView settingsImg, @androidx.annotation.NonNull android.widget.ImageView snowBtn, @androidx.annotation.NonNull android.widget.ImageView title, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout toolbarContainer, @androidx.annotation.NonNull android.view.View component5, @androidx.annotation.NonNull android.view.View component6) {
        this.rootView = rootView;
        this.addBtn = addBtn;
        this.blurBackground = blurBackground;
        this.blurOverlay = blurOverlay;
        this.component1 = component1;
        this.bookDetailsFragment = bookDetailsFragment;
        this.carousel = carousel;
        this.collectionsView = collectionsView;
        this.cover = cover;
        this.component3 = component3;
        this.emptyStateBackground = emptyStateBackground;
        this.filterBtn = filterBtn;
        this.getProTv = getProTv;
        this.progressBar = progressBar;
        this.scene = scene;
        this.searchIcon = searchIcon;
        this.selectedCollectionTv = selectedCollectionTv;
        this.settingsImg = settingsImg;
        this.snowBtn = snowBtn;
        this.title = title;
        this.toolbarContainer = toolbarContainer;
        this.component5 = component5;
        this.component6 = component6;
        // findViewById searches the root and its descendants for the id, and the result is stored
        // without a presence check.
        this.interactionLayout = rootView.findViewById(com.twodoor.draletra.R.id.interactionLayout);
        this.contentGroup = rootView.findViewById(com.twodoor.draletra.R.id.contentGroup);
        // Reuses the carousel argument instead of running a second search for the list.
        this.carouselRecyclerView = carousel;
        this.vertical = rootView.findViewById(com.twodoor.draletra.R.id.vertical);
    }

    /**
     * Returns the root that bind cast, so its type matches the cast in bind.
     */
    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root gets no parent layout params and is not attached
     * anywhere.
     */
    @androidx.annotation.NonNull
    public static MainCarouselFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static MainCarouselFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates with the parent only for layout params; attaching happens below when requested.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.main_carousel_fragment, parent, false);
        // addView on a null parent throws, so attachToParent set to true needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static MainCarouselFragmentBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id lives outside the labelled block so that, after any break, it still holds the id
        // whose lookup failed, for the message at the end.
        int id;
        // Each lookup breaks out on the first null, so the exception names only the first missing
        // view in this order, starting with addBtn and ending with component6.
        missingId: {
            id = com.twodoor.draletra.R.id.addBtn;
            android.widget.ImageView addBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.blur_background;
            androidx.appcompat.widget.AppCompatImageView blurBackground = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (blurBackground == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.blur_overlay;
            android.view.View blurOverlay = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (blurOverlay == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.component1;
            android.view.View component1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (component1 == null) {
                break missingId;
            }
            // The included book-details view is checked only for presence here. Whatever it must
            // contain is left to FragmentBookDetailBinding.bind on the next step.
            id = com.twodoor.draletra.R.id.book_details_fragment;
            android.view.View bookDetailsFragmentView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bookDetailsFragmentView == null) {
                break missingId;
            }
            // Runs before the carousel lookup, so a failure inside the nested bind surfaces before
            // any later missing view is detected.
            com.velrefen.draletra.databinding.FragmentBookDetailBinding bookDetailsFragment = com.velrefen.draletra.databinding.FragmentBookDetailBinding.bind(bookDetailsFragmentView);
            id = com.twodoor.draletra.R.id.carousel;
            // findChildViewById is generic, so the cast to the local's type happens at this
            // assignment. A view of another class with this id throws ClassCastException rather
            // than taking the null break.
            com.velrefen.draletra.helpers.recyclerview.CarouselRecyclerView carousel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (carousel == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.collectionsView;
            android.widget.ImageView collectionsView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (collectionsView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.cover;
            com.makeramen.roundedimageview.RoundedImageView cover = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.component3;
            android.view.View component3 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (component3 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.empty_state_background;
            androidx.appcompat.widget.AppCompatImageView emptyStateBackground = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (emptyStateBackground == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.filterBtn;
            android.widget.ImageView filterBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (filterBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.get_pro_tv;
            android.widget.TextView getProTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (getProTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.progress_bar;
            com.google.android.material.progressindicator.CircularProgressIndicator progressBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // The scene is searched under rootView like every other child, so its position inside
            // the tree does not matter to the lookup.
            id = com.twodoor.draletra.R.id.scene;
            androidx.constraintlayout.motion.widget.MotionLayout scene = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (scene == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.searchIcon;
            android.widget.ImageView searchIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.selected_collection_tv;
            android.widget.TextView selectedCollectionTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (selectedCollectionTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.settings_img;
            android.widget.ImageView settingsImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (settingsImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.snowBtn;
            android.widget.ImageView snowBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (snowBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.title;
            android.widget.ImageView title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.toolbar_container;
            com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout toolbarContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (toolbarContainer == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.component5;
            android.view.View component5 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (component5 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.component6;
            android.view.View component6 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (component6 == null) {
                break missingId;
            }
            // Reached only when all twenty-two lookups succeed; returning here skips the throw
            // below.
            return new MainCarouselFragmentBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, addBtn, blurBackground, blurOverlay, component1, bookDetailsFragment, carousel, collectionsView, cover, component3, emptyStateBackground, filterBtn, getProTv, progressBar, scene, searchIcon, selectedCollectionTv, settingsImg, snowBtn, title, toolbarContainer, component5, component6);
        }
        // getResourceName gives the full name of the failing id, so a missing snowBtn, for
        // example, yields a message ending in id/snowBtn.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
