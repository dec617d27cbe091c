package com.velrefen.draletra.databinding;

/**
 * View binding of layout/activity_main.xml (written from its callers: the views they read).
 */
public final class ActivityMainBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.view.View bannerOfferView;

    @androidx.annotation.NonNull
    public final com.google.android.material.bottomnavigation.BottomNavigationView bottomNavigation;

    @androidx.annotation.NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    @androidx.annotation.NonNull
    public final android.view.View bottomBar;

    @androidx.annotation.NonNull
    public final android.view.View navigationDivider;

    @androidx.annotation.NonNull
    public final android.view.View layoutNavigation;

    @androidx.annotation.NonNull
    public final android.view.View loadingView;

    @androidx.annotation.NonNull
    public final android.view.View snowView;

    @androidx.annotation.NonNull
    public final android.view.View borderLeft;

    @androidx.annotation.NonNull
    public final android.view.View borderRight;

    @androidx.annotation.NonNull
    public final android.view.View layoutProBanner;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvText;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvBuyPro;

    @androidx.annotation.NonNull
    public final android.widget.ImageView imgOffer;

    @androidx.annotation.NonNull
    public final android.view.View btnClose;

    @androidx.annotation.NonNull
    public final android.view.View navigationBar;

    @androidx.annotation.NonNull
    public final android.view.ViewGroup libraryChip;

    @androidx.annotation.NonNull
    public final android.view.ViewGroup statsChip;

    public ActivityMainBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.bannerOfferView = rootView.findViewById(com.twodoor.draletra.R.id.bannerOfferView);
        this.bottomNavigation = rootView.findViewById(com.twodoor.draletra.R.id.bottomNavigation);
        this.viewPager = rootView.findViewById(com.twodoor.draletra.R.id.viewPager);
        this.bottomBar = rootView.findViewById(com.twodoor.draletra.R.id.bottomBar);
        this.navigationDivider = rootView.findViewById(com.twodoor.draletra.R.id.navigationDivider);
        this.layoutNavigation = rootView.findViewById(com.twodoor.draletra.R.id.layoutNavigation);
        this.loadingView = rootView.findViewById(com.twodoor.draletra.R.id.loadingView);
        this.snowView = rootView.findViewById(com.twodoor.draletra.R.id.snowView);
        this.borderLeft = rootView.findViewById(com.twodoor.draletra.R.id.borderLeft);
        this.borderRight = rootView.findViewById(com.twodoor.draletra.R.id.borderRight);
        this.layoutProBanner = bannerOfferView;
        this.tvText = rootView.findViewById(com.twodoor.draletra.R.id.tvText);
        this.tvBuyPro = rootView.findViewById(com.twodoor.draletra.R.id.tvBuyPro);
        this.imgOffer = rootView.findViewById(com.twodoor.draletra.R.id.imgOffer);
        this.btnClose = rootView.findViewById(com.twodoor.draletra.R.id.btnClose);
        this.navigationBar = bottomNavigation;
        this.libraryChip = rootView.findViewById(com.twodoor.draletra.R.id.libraryChip);
        this.statsChip = rootView.findViewById(com.twodoor.draletra.R.id.statsChip);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ActivityMainBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ActivityMainBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static ActivityMainBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new ActivityMainBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
