/*
 * Binds the pro-plan screen's views, held under a NestedScrollView root, to typed fields. A caller
 * either inflates the layout, which then binds the new root, or hands an existing root to bind.
 * bind looks up nineteen required children in a fixed order and throws with the resource name of
 * the first one absent. It passes all of them to the constructor, which only stores them. The
 * user_feedback_layout child is wrapped in its own nested binding, and the three plan rows and the
 * title use view classes from the app's own package.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_pro.xml (written from its callers: the views they read).
 */
public final class FragmentProBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.core.widget.NestedScrollView rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView billedWhenView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView draletraDude;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeBtn;

    @androidx.annotation.NonNull
    public final com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator dotsIndicator;

    @androidx.annotation.NonNull
    public final android.widget.TextView getProBtn;

    /**
     * The constructor takes the three plan rows in the order monthOne, monthThree, monthTwo. A
     * direct caller must keep that order: all three share one type, so a swap would still compile.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.ProPlanItemView monthOne;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.ProPlanItemView monthThree;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.ProPlanItemView monthTwo;

    @androidx.annotation.NonNull
    public final android.widget.TextView monthlyCostTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView privacyBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView termsBtn;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView title;

    /**
     * The five twinkle images also share one type and are passed in the order Five, Four, One,
     * Three, Two. Mixing them up compiles without any warning.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView twinkleFive;

    @androidx.annotation.NonNull
    public final android.widget.ImageView twinkleFour;

    @androidx.annotation.NonNull
    public final android.widget.ImageView twinkleOne;

    @androidx.annotation.NonNull
    public final android.widget.ImageView twinkleThree;

    @androidx.annotation.NonNull
    public final android.widget.ImageView twinkleTwo;

    /**
     * Holds the nested binding of the included layout rather than the included view itself.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.ProUsersFeedbackLayoutBinding userFeedbackLayout;

    @androidx.annotation.NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    /**
     * Only stores references, with no lookup or check. A direct caller must supply non-null views
     * that match the layout, because nothing here verifies them.
     */
    public FragmentProBinding(@androidx.annotation.NonNull androidx.core.widget.NestedScrollView rootView, @androidx.annotation.NonNull android.widget.TextView billedWhenView, @androidx.annotation.NonNull android.widget.ImageView draletraDude, @androidx.annotation.NonNull android.widget.ImageView closeBtn, @androidx.annotation.NonNull com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator dotsIndicator, @androidx.annotation.NonNull android.widget.TextView getProBtn, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.ProPlanItemView monthOne, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.ProPlanItemView monthThree, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.ProPlanItemView monthTwo, @androidx.annotation.NonNull android.widget.TextView monthlyCostTv, @androidx.annotation.NonNull android.widget.TextView privacyBtn, @androidx.annotation.NonNull android.widget.TextView termsBtn, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView title, @androidx.annotation.NonNull android.widget.ImageView twinkleFive, @androidx.annotation.NonNull android.widget.ImageView twinkleFour, @androidx.annotation.NonNull android.widget.ImageView twinkleOne, @androidx.annotation.NonNull android.widget.ImageView twinkleThree, @androidx.annotation.NonNull android.widget.ImageView twinkleTwo, @androidx.annotation.NonNull com.velrefen.draletra.databinding.ProUsersFeedbackLayoutBinding userFeedbackLayout, @androidx.annotation.NonNull androidx.viewpager.widget.ViewPager viewPager) {
        this.rootView = rootView;
        this.billedWhenView = billedWhenView;
        this.draletraDude = draletraDude;
        this.closeBtn = closeBtn;
        this.dotsIndicator = dotsIndicator;
        this.getProBtn = getProBtn;
        this.monthOne = monthOne;
        this.monthThree = monthThree;
        this.monthTwo = monthTwo;
        this.monthlyCostTv = monthlyCostTv;
        this.privacyBtn = privacyBtn;
        this.termsBtn = termsBtn;
        this.title = title;
        this.twinkleFive = twinkleFive;
        this.twinkleFour = twinkleFour;
        this.twinkleOne = twinkleOne;
        this.twinkleThree = twinkleThree;
        this.twinkleTwo = twinkleTwo;
        this.userFeedbackLayout = userFeedbackLayout;
        this.viewPager = viewPager;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.core.widget.NestedScrollView getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentProBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no container layout params.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentProBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, and the addView below attaches only when asked.
        // parent must then be non-null.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_pro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentProBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Set before each lookup, so after a break it names the view that was missing.
        int id;
        // Every break exits to the throw. The return is reached only if all nineteen lookups
        // succeed.
        missingId: {
            id = com.twodoor.draletra.R.id.billedWhenView;
            android.widget.TextView billedWhenView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (billedWhenView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.draletraDude;
            android.widget.ImageView draletraDude = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (draletraDude == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.closeBtn;
            android.widget.ImageView closeBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }
            // Resource IDs here mix camelCase and snake_case, such as dots_indicator,
            // monthly_cost_tv and user_feedback_layout. Each must match the layout's ID exactly,
            // even where the field name differs.
            id = com.twodoor.draletra.R.id.dots_indicator;
            com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator dotsIndicator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dotsIndicator == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.getProBtn;
            android.widget.TextView getProBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (getProBtn == null) {
                break missingId;
            }
            // Rows are checked in the order monthOne, monthThree, monthTwo, so when several rows
            // are missing, the first reported is the earliest in this sequence.
            id = com.twodoor.draletra.R.id.monthOne;
            com.velrefen.draletra.ui.customViews.ProPlanItemView monthOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (monthOne == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.monthThree;
            com.velrefen.draletra.ui.customViews.ProPlanItemView monthThree = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (monthThree == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.monthTwo;
            com.velrefen.draletra.ui.customViews.ProPlanItemView monthTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (monthTwo == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.monthly_cost_tv;
            android.widget.TextView monthlyCostTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (monthlyCostTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.privacyBtn;
            android.widget.TextView privacyBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (privacyBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.termsBtn;
            android.widget.TextView termsBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (termsBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.title;
            com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.twinkleFive;
            android.widget.ImageView twinkleFive = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (twinkleFive == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.twinkleFour;
            android.widget.ImageView twinkleFour = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (twinkleFour == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.twinkleOne;
            android.widget.ImageView twinkleOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (twinkleOne == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.twinkleThree;
            android.widget.ImageView twinkleThree = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (twinkleThree == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.twinkleTwo;
            android.widget.ImageView twinkleTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (twinkleTwo == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.user_feedback_layout;
            // Found as a plain View because it is the root of an include; its typed binding is
            // built from it right after this check.
            android.view.View userFeedbackLayoutView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (userFeedbackLayoutView == null) {
                break missingId;
            }
            // The nested binding is built before viewPager is checked. If viewPager is missing,
            // this binding is discarded and the throw still follows.
            com.velrefen.draletra.databinding.ProUsersFeedbackLayoutBinding userFeedbackLayout = com.velrefen.draletra.databinding.ProUsersFeedbackLayoutBinding.bind(userFeedbackLayoutView);
            id = com.twodoor.draletra.R.id.viewPager;
            androidx.viewpager.widget.ViewPager viewPager = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // The root must be a NestedScrollView, or this cast throws ClassCastException instead
            // of the missing-view error.
            return new FragmentProBinding((androidx.core.widget.NestedScrollView) rootView, billedWhenView, draletraDude, closeBtn, dotsIndicator, getProBtn, monthOne, monthThree, monthTwo, monthlyCostTv, privacyBtn, termsBtn, title, twinkleFive, twinkleFour, twinkleOne, twinkleThree, twinkleTwo, userFeedbackLayout, viewPager);
        }
        // Example: everything up to termsBtn is found but title is missing. id holds title, the
        // twinkle, feedback and pager lookups are skipped, and the message gives title's full
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
