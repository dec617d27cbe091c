/*
 * Maps the views of the top-level onboarding layout onto typed final fields. The layout holds a
 * ViewPager2, an included top bar and a completion overlay with message, progress bar and retry
 * label. Both inflate overloads end in bind, which checks six views in order, binds the top bar as
 * a nested binding and calls the constructor. The first view not found stops bind with a
 * NullPointerException naming it. One more view, screen, is read by findViewById in the
 * constructor without a check.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_onboarding_v2.xml (written from its callers: the views they read).
 */
public final class FragmentOnboardingV2Binding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of the inflated tree, exposed by getRoot and cast to ConstraintLayout in bind.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView completionMessage;

    /**
     * Typed as LinearLayout because bind resolves completion_overlay to that type; if the layout
     * used a different view class at that id, the cast would fail when bind runs.
     */
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout completionOverlay;

    @androidx.annotation.NonNull
    public final android.widget.ProgressBar completionProgress;

    @androidx.annotation.NonNull
    public final android.widget.TextView completionRetry;

    /**
     * The pager bind requires under onboarding_v2_vp; it is typed as ViewPager2 in the same way.
     */
    @androidx.annotation.NonNull
    public final androidx.viewpager2.widget.ViewPager2 onboardingV2Vp;

    /**
     * Nested binding built in bind from the view found under top_bar, giving typed access to the
     * bar's own children.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.IncludeOnboardingV2TopBarBinding topBar;

    /**
     * Not a constructor parameter: it is resolved by findViewById on the root during construction
     * and never checked by bind.
     */
    @androidx.annotation.NonNull
    public final android.view.View screen;

    /**
     * Parameter order mirrors the order of the checks in bind; the two TextView parameters,
     * message and retry, could be swapped by mistake without a compile error.
     */
    public FragmentOnboardingV2Binding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView completionMessage, @androidx.annotation.NonNull android.widget.LinearLayout completionOverlay, @androidx.annotation.NonNull android.widget.ProgressBar completionProgress, @androidx.annotation.NonNull android.widget.TextView completionRetry, @androidx.annotation.NonNull androidx.viewpager2.widget.ViewPager2 onboardingV2Vp, @androidx.annotation.NonNull com.velrefen.draletra.databinding.IncludeOnboardingV2TopBarBinding topBar) {
        this.rootView = rootView;
        this.completionMessage = completionMessage;
        this.completionOverlay = completionOverlay;
        this.completionProgress = completionProgress;
        this.completionRetry = completionRetry;
        this.onboardingV2Vp = onboardingV2Vp;
        this.topBar = topBar;
        this.screen = rootView.findViewById(com.twodoor.draletra.R.id.screen);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment.
     */
    @androidx.annotation.NonNull
    public static FragmentOnboardingV2Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached so parent is used only for layout params; the add is done
        // explicitly below.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_onboarding_v2, parent, false);
        // parent must be non-null when attachToParent is true, as addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2Binding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Kept outside the labeled block so the throw can report which id was being searched when
        // the break happened.
        int id;
        // The six lookups run in a fixed order and the first null skips the rest. For example,
        // with completion_retry and top_bar both absent, only completion_retry is reported because
        // it is checked first.
        missingId: {
            id = com.twodoor.draletra.R.id.completion_message;
            android.widget.TextView completionMessage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (completionMessage == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.completion_overlay;
            android.widget.LinearLayout completionOverlay = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (completionOverlay == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.completion_progress;
            android.widget.ProgressBar completionProgress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (completionProgress == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.completion_retry;
            android.widget.TextView completionRetry = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (completionRetry == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.onboarding_v2_vp;
            androidx.viewpager2.widget.ViewPager2 onboardingV2Vp = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (onboardingV2Vp == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.top_bar;
            android.view.View topBarView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (topBarView == null) {
                break missingId;
            }
            // The top bar is bound from its own root, scoping its inner lookups to the included
            // view.
            com.velrefen.draletra.databinding.IncludeOnboardingV2TopBarBinding topBar = com.velrefen.draletra.databinding.IncludeOnboardingV2TopBarBinding.bind(topBarView);
            // Throws ClassCastException if rootView is not a ConstraintLayout.
            return new FragmentOnboardingV2Binding((androidx.constraintlayout.widget.ConstraintLayout) rootView, completionMessage, completionOverlay, completionProgress, completionRetry, onboardingV2Vp, topBar);
        }
        // Only reached through a break; id holds the resource id of the first view that came back
        // null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
