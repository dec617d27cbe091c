/*
 * Holds the views of the calrenix main screen from R.layout.calrenix_main_fragment. bind checks
 * six views in order and throws a NullPointerException naming the first missing id. The
 * constructor stores those six views and exposes four of them again under other names. backIv and
 * backButton hold the top bar area, addCalrenixIv holds the add control, and
 * calrenixLoadProgressBar holds the progress indicator. It also looks up four more views with
 * findViewById, and those results are not checked.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/calrenix_main_fragment.xml (written from its callers: the views they read).
 */
public final class CalrenixMainFragmentBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView addCalrenix;

    @androidx.annotation.NonNull
    public final android.widget.ImageView blueDudeIcon;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout calrenixEmptyState;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView calrenixMainRv;

    @androidx.annotation.NonNull
    public final com.google.android.material.progressindicator.CircularProgressIndicator calrenixProgressBar;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea;

    /**
     * The same object as topBarBackArea, as is backButton. A listener or visibility change made
     * through one name is seen through the others.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout backIv;

    /**
     * Holds the AppCompatImageView passed in as addCalrenix, typed only as ImageView.
     * AppCompat-specific calls need the addCalrenix field.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView addCalrenixIv;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView readathonsRv;

    /**
     * Holds the CircularProgressIndicator stored in calrenixProgressBar, seen through its
     * ProgressBar supertype. Indicator-specific methods need the other field.
     */
    @androidx.annotation.NonNull
    public final android.widget.ProgressBar calrenixLoadProgressBar;

    @androidx.annotation.NonNull
    public final android.widget.TextView readathonsEmptyTv;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout backButton;

    @androidx.annotation.NonNull
    public final android.widget.Button retryButton;

    public CalrenixMainFragmentBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView addCalrenix, @androidx.annotation.NonNull android.widget.ImageView blueDudeIcon, @androidx.annotation.NonNull android.widget.LinearLayout calrenixEmptyState, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView calrenixMainRv, @androidx.annotation.NonNull com.google.android.material.progressindicator.CircularProgressIndicator calrenixProgressBar, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea) {
        this.rootView = rootView;
        this.addCalrenix = addCalrenix;
        this.blueDudeIcon = blueDudeIcon;
        this.calrenixEmptyState = calrenixEmptyState;
        this.calrenixMainRv = calrenixMainRv;
        this.calrenixProgressBar = calrenixProgressBar;
        this.topBarBackArea = topBarBackArea;
        this.backIv = topBarBackArea;
        this.addCalrenixIv = addCalrenix;
        // readathonsRv, readathonsEmptyTv, recyclerView and retryButton are not checked in bind.
        // findViewById returns null for an id the layout lacks, so these fields can be null even
        // after bind succeeds.
        this.readathonsRv = rootView.findViewById(com.twodoor.draletra.R.id.readathonsRv);
        this.calrenixLoadProgressBar = calrenixProgressBar;
        this.readathonsEmptyTv = rootView.findViewById(com.twodoor.draletra.R.id.readathonsEmptyTv);
        // recyclerView and readathonsRv use ids other than calrenix_main_rv, so neither refers to
        // the view held in calrenixMainRv.
        this.recyclerView = rootView.findViewById(com.twodoor.draletra.R.id.recyclerView);
        this.backButton = topBarBackArea;
        this.retryButton = rootView.findViewById(com.twodoor.draletra.R.id.retryButton);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static CalrenixMainFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static CalrenixMainFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and adds the root afterwards, so parent must be
        // non-null when attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.calrenix_main_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static CalrenixMainFragmentBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id keeps the last id tried, which after a break is the missing one. With the order
        // below, a layout lacking both blueDudeIcon and top_bar_back_area reports blueDudeIcon.
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.add_calrenix;
            // The generic result is cast on assignment, so a view that exists under add_calrenix
            // but is not an AppCompatImageView fails with ClassCastException rather than the
            // missing-view message.
            androidx.appcompat.widget.AppCompatImageView addCalrenix = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addCalrenix == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.blueDudeIcon;
            android.widget.ImageView blueDudeIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (blueDudeIcon == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.calrenix_empty_state;
            android.widget.LinearLayout calrenixEmptyState = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (calrenixEmptyState == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.calrenix_main_rv;
            androidx.recyclerview.widget.RecyclerView calrenixMainRv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (calrenixMainRv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.calrenix_progress_bar;
            com.google.android.material.progressindicator.CircularProgressIndicator calrenixProgressBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (calrenixProgressBar == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.top_bar_back_area;
            com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (topBarBackArea == null) {
                break missingId;
            }
            // Reached only when all six views were found. The cast to ConstraintLayout is the last
            // thing that can reject the root.
            return new CalrenixMainFragmentBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, addCalrenix, blueDudeIcon, calrenixEmptyState, calrenixMainRv, calrenixProgressBar, topBarBackArea);
        }
        // getResourceName turns the id left in id into its resource name, so the message names the
        // first view that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
