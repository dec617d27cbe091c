/*
 * Binds the long_pro_dialog view tree, whose root must be a ConstraintLayout, to typed fields:
 * close and continue controls, three plan items, a feature list, a view pager with a dots
 * indicator, header, cost and other text views, privacy and terms links, five twinkle images, the
 * draletraDude image and a nested binding for the user feedback layout. bind checks those twenty
 * children one at a time, throws on the first one missing, then passes them to the constructor.
 * The constructor adds six unchecked lookups, a deselect view and five feature images. Both
 * inflate overloads go through bind, so only direct construction skips the checks.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/long_pro_dialog.xml (written from its callers: the views they read).
 */
public final class LongProDialogBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Cast from the view given to bind and returned by getRoot; every child lookup in this class
     * starts from it.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * The twenty fields from here through viewPager are exactly the views bind checks, so each is
     * non-null whenever the object came from bind.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView draletraDude;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView continueBtn;

    /**
     * Held only as a reference; nothing in this class connects it to viewPager or featuresRv.
     */
    @androidx.annotation.NonNull
    public final com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator dotsIndicator;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView featuresRv;

    @androidx.annotation.NonNull
    public final android.widget.TextView finishTbrTv;

    /**
     * The generic findChildViewById infers this type from the variable, so a view of another class
     * under header_tv would fail with ClassCastException at that assignment in bind.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView headerTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView monthlyCostTv;

    /**
     * The three plan items share one type and are told apart only by their ids planOne, planTwo
     * and planThree.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.ProPlanItemView planOne;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.ProPlanItemView planThree;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.ProPlanItemView planTwo;

    @androidx.annotation.NonNull
    public final android.widget.TextView privacyBtn2;

    @androidx.annotation.NonNull
    public final android.widget.TextView termsBtn2;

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
     * A nested binding, not a view: bind wraps the user_feedback_layout child in it before
     * construction.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.ProUsersFeedbackLayoutBinding userFeedbackLayout;

    @androidx.annotation.NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    /**
     * This field and the five feature images below are not passed in; the constructor finds them
     * itself, outside bind's checks.
     */
    @androidx.annotation.NonNull
    public final android.view.View deselect;

    @androidx.annotation.NonNull
    public final android.widget.ImageView fifthFeatureImage;

    @androidx.annotation.NonNull
    public final android.widget.ImageView firstFeatureImage;

    @androidx.annotation.NonNull
    public final android.widget.ImageView fourthFeatureImage;

    @androidx.annotation.NonNull
    public final android.widget.ImageView secondFeatureImage;

    @androidx.annotation.NonNull
    public final android.widget.ImageView thirdFeatureImage;

    /**
     * Stores the twenty views it receives as given, then searches six more from the root; any of
     * those six that the layout lacks is left null without an error.
     */
    public LongProDialogBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.ImageView draletraDude, @androidx.annotation.NonNull android.widget.ImageView closeBtn, @androidx.annotation.NonNull android.widget.TextView continueBtn, @androidx.annotation.NonNull com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator dotsIndicator, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView featuresRv, @androidx.annotation.NonNull android.widget.TextView finishTbrTv, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView headerTv, @androidx.annotation.NonNull android.widget.TextView monthlyCostTv, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.ProPlanItemView planOne, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.ProPlanItemView planThree, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.ProPlanItemView planTwo, @androidx.annotation.NonNull android.widget.TextView privacyBtn2, @androidx.annotation.NonNull android.widget.TextView termsBtn2, @androidx.annotation.NonNull android.widget.ImageView twinkleFive, @androidx.annotation.NonNull android.widget.ImageView twinkleFour, @androidx.annotation.NonNull android.widget.ImageView twinkleOne, @androidx.annotation.NonNull android.widget.ImageView twinkleThree, @androidx.annotation.NonNull android.widget.ImageView twinkleTwo, @androidx.annotation.NonNull com.velrefen.draletra.databinding.ProUsersFeedbackLayoutBinding userFeedbackLayout, @androidx.annotation.NonNull androidx.viewpager.widget.ViewPager viewPager) {
        this.rootView = rootView;
        this.draletraDude = draletraDude;
        this.closeBtn = closeBtn;
        this.continueBtn = continueBtn;
        this.dotsIndicator = dotsIndicator;
        this.featuresRv = featuresRv;
        this.finishTbrTv = finishTbrTv;
        this.headerTv = headerTv;
        this.monthlyCostTv = monthlyCostTv;
        this.planOne = planOne;
        this.planThree = planThree;
        this.planTwo = planTwo;
        this.privacyBtn2 = privacyBtn2;
        this.termsBtn2 = termsBtn2;
        this.twinkleFive = twinkleFive;
        this.twinkleFour = twinkleFour;
        this.twinkleOne = twinkleOne;
        this.twinkleThree = twinkleThree;
        this.twinkleTwo = twinkleTwo;
        this.userFeedbackLayout = userFeedbackLayout;
        this.viewPager = viewPager;
        // findViewById searches the root and all its descendants, so these six may sit at any
        // depth in the tree.
        this.deselect = rootView.findViewById(com.twodoor.draletra.R.id.deselect);
        this.fifthFeatureImage = rootView.findViewById(com.twodoor.draletra.R.id.fifthFeatureImage);
        this.firstFeatureImage = rootView.findViewById(com.twodoor.draletra.R.id.firstFeatureImage);
        this.fourthFeatureImage = rootView.findViewById(com.twodoor.draletra.R.id.fourthFeatureImage);
        this.secondFeatureImage = rootView.findViewById(com.twodoor.draletra.R.id.secondFeatureImage);
        this.thirdFeatureImage = rootView.findViewById(com.twodoor.draletra.R.id.thirdFeatureImage);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // Returns the same root every time; the binding never replaces it.
        return rootView;
    }

    @androidx.annotation.NonNull
    public static LongProDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Without a parent the root gets no layout parameters from a container and is returned
        // detached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static LongProDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that attachment happens only through addView below, which needs a
        // non-null parent when attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.long_pro_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static LongProDialogBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Updated before each lookup, so it always holds the id of the child searched last.
        int id;
        // Each failed check breaks out of this block, skipping the return and landing on the throw
        // after it; checking stops at the first missing child.
        missingId: {
            id = com.twodoor.draletra.R.id.draletraDude;
            // findChildViewById returns null when no such child exists, and it infers the view
            // type from the variable being assigned.
            android.widget.ImageView draletraDude = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (draletraDude == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.closeBtn;
            android.widget.ImageView closeBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }
            // Some ids use underscore names, as here continue_btn for continueBtn; the lookup must
            // use the layout's id name, not the field's.
            id = com.twodoor.draletra.R.id.continue_btn;
            android.widget.TextView continueBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (continueBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.dots_indicator;
            com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator dotsIndicator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dotsIndicator == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.features_rv;
            androidx.recyclerview.widget.RecyclerView featuresRv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (featuresRv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.finish_tbr_tv;
            android.widget.TextView finishTbrTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (finishTbrTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.header_tv;
            com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView headerTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.monthly_cost_tv;
            android.widget.TextView monthlyCostTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (monthlyCostTv == null) {
                break missingId;
            }
            // Plans are checked one, three, two, so if planThree and planTwo are both absent the
            // message names planThree.
            id = com.twodoor.draletra.R.id.planOne;
            com.velrefen.draletra.ui.customViews.ProPlanItemView planOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (planOne == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.planThree;
            com.velrefen.draletra.ui.customViews.ProPlanItemView planThree = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (planThree == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.planTwo;
            com.velrefen.draletra.ui.customViews.ProPlanItemView planTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (planTwo == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.privacyBtn2;
            android.widget.TextView privacyBtn2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (privacyBtn2 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.termsBtn2;
            android.widget.TextView termsBtn2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (termsBtn2 == null) {
                break missingId;
            }
            // The twinkle images are checked five, four, one, three, two, which decides which
            // missing one is reported first.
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
            // Kept as a plain View because it is wrapped by its own binding class right after the
            // check.
            android.view.View userFeedbackLayoutView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (userFeedbackLayoutView == null) {
                break missingId;
            }
            // This nested bind runs before viewPager is checked; any exception it throws reaches
            // the caller in place of the message below.
            com.velrefen.draletra.databinding.ProUsersFeedbackLayoutBinding userFeedbackLayout = com.velrefen.draletra.databinding.ProUsersFeedbackLayoutBinding.bind(userFeedbackLayoutView);
            // Reassigning id here means a missing viewPager is reported by its own name rather
            // than the feedback layout's.
            id = com.twodoor.draletra.R.id.viewPager;
            androidx.viewpager.widget.ViewPager viewPager = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // Reached only when all twenty checks passed; the root must also be a ConstraintLayout
            // for this cast.
            return new LongProDialogBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, draletraDude, closeBtn, continueBtn, dotsIndicator, featuresRv, finishTbrTv, headerTv, monthlyCostTv, planOne, planThree, planTwo, privacyBtn2, termsBtn2, twinkleFive, twinkleFour, twinkleOne, twinkleThree, twinkleTwo, userFeedbackLayout, viewPager);
        }
        // Reached only through a break; getResourceName expands the integer id into a full
        // package:type/entry name, so the message names the exact missing child.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
