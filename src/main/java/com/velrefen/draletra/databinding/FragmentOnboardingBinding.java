/*
 * Binds an onboarding pager screen: a non-swipeable pager, a worm dots indicator, a continue text,
 * a skip text and an optional footer. bind requires the first four views and throws at the first
 * one absent. The constructor stores them, adds two alias fields and looks up the footer itself.
 * inflate builds the tree and passes its root to bind.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_onboarding.xml (written from its callers: the views they read).
 */
public final class FragmentOnboardingBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView continueBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView skipTv;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.helpers.NonSwipeableViewPager viewPager;

    @androidx.annotation.NonNull
    public final com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator viewPagerIndicator;

    /**
     * Alias of viewPagerIndicator: the same object, set from the same constructor argument.
     */
    @androidx.annotation.NonNull
    public final com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator dotsIndicator;

    /**
     * Alias of continueBtn; both names refer to one TextView.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView actionButton;

    /**
     * Looked up in the constructor with findViewById rather than checked in bind, so a layout
     * without this id leaves the field null instead of throwing.
     */
    @androidx.annotation.NonNull
    public final android.view.View footerView;

    /**
     * Only the root and four views are required. dotsIndicator, actionButton and footerView are
     * derived here, so callers building the binding directly get them without passing them.
     */
    public FragmentOnboardingBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView continueBtn, @androidx.annotation.NonNull android.widget.TextView skipTv, @androidx.annotation.NonNull com.velrefen.draletra.helpers.NonSwipeableViewPager viewPager, @androidx.annotation.NonNull com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator viewPagerIndicator) {
        this.rootView = rootView;
        this.continueBtn = continueBtn;
        this.skipTv = skipTv;
        this.viewPager = viewPager;
        this.viewPagerIndicator = viewPagerIndicator;
        this.dotsIndicator = viewPagerIndicator;
        this.actionButton = continueBtn;
        this.footerView = rootView.findViewById(com.twodoor.draletra.R.id.footerView);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the new root for bind. If attachToParent
        // is true and parent is null, the call fails at addView.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.continueBtn;
            android.widget.TextView continueBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (continueBtn == null) {
                break missingId;
            }
            // The skip and indicator ids are snake_case in the layout (skip_tv,
            // view_pager_indicator) while the fields are camelCase, so renaming either side means
            // changing this lookup.
            id = com.twodoor.draletra.R.id.skip_tv;
            android.widget.TextView skipTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (skipTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.viewPager;
            com.velrefen.draletra.helpers.NonSwipeableViewPager viewPager = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view_pager_indicator;
            com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator viewPagerIndicator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (viewPagerIndicator == null) {
                break missingId;
            }
            return new FragmentOnboardingBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, continueBtn, skipTv, viewPager, viewPagerIndicator);
        }
        // Reached only after a break, with id set to the view not found; getResourceName gives its
        // full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
