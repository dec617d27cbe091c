/*
 * Holds the views of the book ratings screen and builds that holder either by inflating
 * R.layout.book_ratings_fragment or by binding a root that is already inflated. Both inflate
 * overloads end in bind. bind checks ten views in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. The constructor stores those ten views and then looks up
 * thirteen more with findViewById on the root, without checking them, so a successful bind
 * guarantees only the first group. Every field is final and set once, and callers read the public
 * fields directly.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/book_ratings_fragment.xml (written from its callers: the views they read).
 */
public final class BookRatingsFragmentBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Returned by getRoot. bind casts the incoming view to ConstraintLayout, so a root of any
     * other type fails there with ClassCastException before any field is set.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView allRatingsTv;

    /**
     * Wraps the view found under book_container in that container's own binding. It is built
     * inside bind before any of the later lookups run.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.BookRatingsBookContainerBinding bookContainer;

    @androidx.annotation.NonNull
    public final android.widget.ImageView draletraDude;

    @androidx.annotation.NonNull
    public final android.widget.ImageView bottomView;

    @androidx.annotation.NonNull
    public final android.widget.TextView emptyStateTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView headerTv;

    @androidx.annotation.NonNull
    public final com.google.android.material.progressindicator.CircularProgressIndicator loadingBar;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView ratingsList;

    @androidx.annotation.NonNull
    public final android.widget.ImageView shareImg;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea;

    /**
     * This field and the twelve after it are filled by the constructor's own findViewById calls
     * rather than passed in from bind.
     */
    @androidx.annotation.NonNull
    public final android.view.View progressView;

    @androidx.annotation.NonNull
    public final android.view.View emptyRatings;

    @androidx.annotation.NonNull
    public final android.view.View containerSB;

    /**
     * ratingsRV and recyclerView are looked up by ids other than ratings_list, so neither refers
     * to the view held in ratingsList.
     */
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView ratingsRV;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout bottomLayout;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout headerLayout;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout scoreLayout;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout titleLayout;
    @androidx.annotation.NonNull
    public final android.view.View loadingRatingsHeader;
    @androidx.annotation.NonNull
    public final android.view.View deleteRatings;
    @androidx.annotation.NonNull
    public final android.view.View backBtn;
    @androidx.annotation.NonNull
    public final android.view.View editBookRatingsBtn;

    // addRatingsImg is taken for the first commit's caller (app.callbacks.BookRatingsBinding) and kept by nothing: the
    // layout's one add control is editBookRatingsBtn.
    public BookRatingsFragmentBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.Nullable android.widget.ImageView addRatingsImg, @androidx.annotation.NonNull android.widget.TextView allRatingsTv, @androidx.annotation.NonNull com.velrefen.draletra.databinding.BookRatingsBookContainerBinding bookContainer, @androidx.annotation.NonNull android.widget.ImageView draletraDude, @androidx.annotation.NonNull android.widget.ImageView bottomView, @androidx.annotation.NonNull android.widget.TextView emptyStateTv, @androidx.annotation.NonNull android.widget.TextView headerTv, @androidx.annotation.NonNull com.google.android.material.progressindicator.CircularProgressIndicator loadingBar, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView ratingsList, @androidx.annotation.NonNull android.widget.ImageView shareImg, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea) {
        // Argument order matters here. draletraDude, bottomView and shareImg are all ImageView,
        // and allRatingsTv, emptyStateTv and headerTv are all TextView, so a swapped argument in
        // bind would still compile but store the wrong view.
        this.rootView = rootView;
        this.allRatingsTv = allRatingsTv;
        this.bookContainer = bookContainer;
        this.draletraDude = draletraDude;
        this.bottomView = bottomView;
        this.emptyStateTv = emptyStateTv;
        this.headerTv = headerTv;
        this.loadingBar = loadingBar;
        this.ratingsList = ratingsList;
        this.shareImg = shareImg;
        this.topBarBackArea = topBarBackArea;
        // findViewById returns null when no view under rootView carries the id, and the result is
        // not checked. A missing id therefore shows up later as a null field rather than as bind's
        // exception.
        this.progressView = rootView.findViewById(com.twodoor.draletra.R.id.progressView);
        this.emptyRatings = rootView.findViewById(com.twodoor.draletra.R.id.emptyRatings);
        this.containerSB = rootView.findViewById(com.twodoor.draletra.R.id.containerSB);
        this.ratingsRV = rootView.findViewById(com.twodoor.draletra.R.id.ratingsRV);
        this.bottomLayout = rootView.findViewById(com.twodoor.draletra.R.id.bottomLayout);
        this.headerLayout = rootView.findViewById(com.twodoor.draletra.R.id.headerLayout);
        this.recyclerView = rootView.findViewById(com.twodoor.draletra.R.id.recyclerView);
        this.scoreLayout = rootView.findViewById(com.twodoor.draletra.R.id.scoreLayout);
        this.titleLayout = rootView.findViewById(com.twodoor.draletra.R.id.titleLayout);
        this.loadingRatingsHeader = rootView.findViewById(com.twodoor.draletra.R.id.loadingRatingsHeader);
        this.deleteRatings = rootView.findViewById(com.twodoor.draletra.R.id.deleteRatings);
        this.backBtn = rootView.findViewById(com.twodoor.draletra.R.id.backBtn);
        this.editBookRatingsBtn = rootView.findViewById(com.twodoor.draletra.R.id.editBookRatingsBtn);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static BookRatingsFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params generated from one and is
        // left unattached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static BookRatingsFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater, so the value returned is the inflated root itself
        // and not the parent, and that root is what bind receives. The parent is still passed so
        // the XML root's layout attributes become params suited to it.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.book_ratings_fragment, parent, false);
        // Attaching by hand keeps the binding pointing at the new root. parent must be non-null
        // whenever attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static BookRatingsFragmentBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Declared outside the labelled block so the throw after it can still read it. Each step
        // assigns it just before its lookup, so after a break it holds the id that was missing.
        int id;
        // Each failed lookup breaks out of this block, and only reaching the return skips the
        // throw. The checks run in this order, so if both loading_bar and share_img were missing,
        // the message would name loading_bar, the earlier one.
        missingId: {
            id = com.twodoor.draletra.R.id.all_ratings_tv;
            // findChildViewById returns a generic type that is cast on assignment. If a view
            // exists under the id but has a different type, the failure is a ClassCastException
            // here rather than the missing-view message.
            android.widget.TextView allRatingsTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (allRatingsTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.book_container;
            android.view.View bookContainerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bookContainerView == null) {
                break missingId;
            }
            // The view found under book_container is handed to the nested binding's bind before
            // draletraDude is looked up.
            com.velrefen.draletra.databinding.BookRatingsBookContainerBinding bookContainer = com.velrefen.draletra.databinding.BookRatingsBookContainerBinding.bind(bookContainerView);
            id = com.twodoor.draletra.R.id.draletraDude;
            android.widget.ImageView draletraDude = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (draletraDude == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.bottomView;
            android.widget.ImageView bottomView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.empty_state_tv;
            android.widget.TextView emptyStateTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (emptyStateTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.header_tv;
            android.widget.TextView headerTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.loading_bar;
            com.google.android.material.progressindicator.CircularProgressIndicator loadingBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.ratings_list;
            androidx.recyclerview.widget.RecyclerView ratingsList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ratingsList == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.share_img;
            android.widget.ImageView shareImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (shareImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.top_bar_back_area;
            com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (topBarBackArea == null) {
                break missingId;
            }
            // Passes null for addRatingsImg, which the constructor does not keep. The other
            // arguments follow the constructor's parameter order exactly.
            return new BookRatingsFragmentBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, null, allRatingsTv, bookContainer, draletraDude, bottomView, emptyStateTv, headerTv, loadingBar, ratingsList, shareImg, topBarBackArea);
        }
        // Reached only through a break. getResourceName turns the numeric id into its resource
        // name, so the message names the view rather than a number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
