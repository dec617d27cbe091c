/*
 * Exposes the onboarding summary screen's views as typed fields: level texts, reading-time views,
 * schedule and help-card containers, a books chart view, a nested recommendation binding and a
 * continue button. Either inflate overload inflates the layout and calls bind. bind looks up
 * sixteen required views under the root in a fixed order, stops at the first one missing, and
 * throws with its resource name. Once all are found they go to the constructor, which fetches six
 * more views by id straight from the root. The recommendation block is assembled inline from the
 * found view and one child TextView.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_onboarding_v2_summary.xml (written from its callers: the views they read).
 */
public final class FragmentOnboardingV2SummaryBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The root cast from the view given to bind; getRoot returns it.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * A SummaryBooksChartView and the first view bind checks, so a layout without it reports this
     * id before any other.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.onboarding_v2.presentation.widgets.SummaryBooksChartView booksChartPlaceholder;

    @androidx.annotation.NonNull
    public final android.widget.TextView booksGoalTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView continueBtn;

    /**
     * Typed as LinearLayout, like scheduleDaysContainer, so ViewGroup and LinearLayout methods are
     * available to callers without a cast.
     */
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout helpCardsContainer;

    @androidx.annotation.NonNull
    public final android.widget.TextView levelChangeLabelTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView levelFromTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView levelToConnectorTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView levelToTv;

    /**
     * Typed as a ConstraintLayout Guideline, so Guideline-specific setters can be called on it
     * without a cast.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Guideline readingTimeGoalGuideline;

    @androidx.annotation.NonNull
    public final android.view.View readingTimeGoalMarker;

    @androidx.annotation.NonNull
    public final android.view.View readingTimePinkSegment;

    @androidx.annotation.NonNull
    public final android.widget.TextView readingTimeTv;

    /**
     * Not a looked-up view but a binding built in bind. It wraps the view found under
     * draletraRecommendationBinding, cast to LinearLayout, and the TextView found under
     * recommendation_body_tv inside it.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.OnboardingDraletraRecommendationViewBinding draletraRecommendationBinding;

    @androidx.annotation.NonNull
    public final android.widget.TextView scheduleCaptionTv;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout scheduleDaysContainer;

    @androidx.annotation.NonNull
    public final android.widget.TextView summaryHeadlineTv;

    /**
     * This field and the five after it are filled in the constructor with findViewById on the root
     * and are outside bind's checks.
     */
    @androidx.annotation.NonNull
    public final android.view.View isNotEmpty;

    @androidx.annotation.NonNull
    public final android.view.View key;

    @androidx.annotation.NonNull
    public final android.view.View toIntOrNull;

    @androidx.annotation.NonNull
    public final android.view.View titleRes;

    @androidx.annotation.NonNull
    public final android.view.View descriptionRes;

    @androidx.annotation.NonNull
    public final android.view.View iconRes;

    /**
     * Takes the sixteen views in the order bind finds them; the last six fields are searched for
     * here rather than passed in.
     */
    public FragmentOnboardingV2SummaryBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull com.velrefen.draletra.ui.onboarding_v2.presentation.widgets.SummaryBooksChartView booksChartPlaceholder, @androidx.annotation.NonNull android.widget.TextView booksGoalTv, @androidx.annotation.NonNull android.widget.TextView continueBtn, @androidx.annotation.NonNull android.widget.LinearLayout helpCardsContainer, @androidx.annotation.NonNull android.widget.TextView levelChangeLabelTv, @androidx.annotation.NonNull android.widget.TextView levelFromTv, @androidx.annotation.NonNull android.widget.TextView levelToConnectorTv, @androidx.annotation.NonNull android.widget.TextView levelToTv, @androidx.annotation.NonNull androidx.constraintlayout.widget.Guideline readingTimeGoalGuideline, @androidx.annotation.NonNull android.view.View readingTimeGoalMarker, @androidx.annotation.NonNull android.view.View readingTimePinkSegment, @androidx.annotation.NonNull android.widget.TextView readingTimeTv, @androidx.annotation.NonNull com.velrefen.draletra.databinding.OnboardingDraletraRecommendationViewBinding draletraRecommendationBinding, @androidx.annotation.NonNull android.widget.TextView scheduleCaptionTv, @androidx.annotation.NonNull android.widget.LinearLayout scheduleDaysContainer, @androidx.annotation.NonNull android.widget.TextView summaryHeadlineTv) {
        this.rootView = rootView;
        this.booksChartPlaceholder = booksChartPlaceholder;
        this.booksGoalTv = booksGoalTv;
        this.continueBtn = continueBtn;
        this.helpCardsContainer = helpCardsContainer;
        this.levelChangeLabelTv = levelChangeLabelTv;
        this.levelFromTv = levelFromTv;
        this.levelToConnectorTv = levelToConnectorTv;
        this.levelToTv = levelToTv;
        this.readingTimeGoalGuideline = readingTimeGoalGuideline;
        this.readingTimeGoalMarker = readingTimeGoalMarker;
        this.readingTimePinkSegment = readingTimePinkSegment;
        this.readingTimeTv = readingTimeTv;
        this.draletraRecommendationBinding = draletraRecommendationBinding;
        this.scheduleCaptionTv = scheduleCaptionTv;
        this.scheduleDaysContainer = scheduleDaysContainer;
        this.summaryHeadlineTv = summaryHeadlineTv;
        // findViewById searches the whole tree under rootView, including rootView itself.
        this.isNotEmpty = rootView.findViewById(com.twodoor.draletra.R.id.isNotEmpty);
        this.key = rootView.findViewById(com.twodoor.draletra.R.id.key);
        this.toIntOrNull = rootView.findViewById(com.twodoor.draletra.R.id.toIntOrNull);
        this.titleRes = rootView.findViewById(com.twodoor.draletra.R.id.titleRes);
        this.descriptionRes = rootView.findViewById(com.twodoor.draletra.R.id.descriptionRes);
        this.iconRes = rootView.findViewById(com.twodoor.draletra.R.id.iconRes);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // Returns the root stored by the constructor, the same object given to bind.
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2SummaryBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Delegates to the three-argument overload with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2SummaryBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate hands back the summary layout's own root. When
        // attachToParent is true, the root is added to parent afterwards, and bind still receives
        // the root.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_onboarding_v2_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2SummaryBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Holds the id of the lookup in progress; after a break it identifies the missing view for
        // the message.
        int id;
        // Every null lookup breaks out of this block to the throw, so the return is reached only
        // when all sixteen required views exist. The checks run in declaration order. For example,
        // if both levelFromTv and scheduleCaptionTv are absent, the break happens at levelFromTv,
        // the message names that id, and scheduleCaptionTv is never looked up.
        missingId: {
            id = com.twodoor.draletra.R.id.booksChartPlaceholder;
            // findChildViewById searches below the root, not the root itself, and its generic
            // result is cast to the variable's declared type at this assignment.
            com.velrefen.draletra.ui.onboarding_v2.presentation.widgets.SummaryBooksChartView booksChartPlaceholder = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (booksChartPlaceholder == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.booksGoalTv;
            android.widget.TextView booksGoalTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (booksGoalTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.continueBtn;
            android.widget.TextView continueBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (continueBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.helpCardsContainer;
            android.widget.LinearLayout helpCardsContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (helpCardsContainer == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.levelChangeLabelTv;
            android.widget.TextView levelChangeLabelTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (levelChangeLabelTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.levelFromTv;
            android.widget.TextView levelFromTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (levelFromTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.levelToConnectorTv;
            android.widget.TextView levelToConnectorTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (levelToConnectorTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.levelToTv;
            android.widget.TextView levelToTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (levelToTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.readingTimeGoalGuideline;
            androidx.constraintlayout.widget.Guideline readingTimeGoalGuideline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (readingTimeGoalGuideline == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.readingTimeGoalMarker;
            android.view.View readingTimeGoalMarker = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (readingTimeGoalMarker == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.readingTimePinkSegment;
            android.view.View readingTimePinkSegment = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (readingTimePinkSegment == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.readingTimeTv;
            android.widget.TextView readingTimeTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (readingTimeTv == null) {
                break missingId;
            }
            // The recommendation view's id is checked like the others; if it is absent, the break
            // happens before any nested binding is built.
            id = com.twodoor.draletra.R.id.draletraRecommendationBinding;
            android.view.View draletraRecommendationBindingView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (draletraRecommendationBindingView == null) {
                break missingId;
            }
            // The found view is cast to LinearLayout and its child under recommendation_body_tv to
            // TextView. A view of another type makes either cast throw ClassCastException.
            com.velrefen.draletra.databinding.OnboardingDraletraRecommendationViewBinding draletraRecommendationBinding = new com.velrefen.draletra.databinding.OnboardingDraletraRecommendationViewBinding((android.widget.LinearLayout) draletraRecommendationBindingView, (android.widget.TextView) draletraRecommendationBindingView.findViewById(com.twodoor.draletra.R.id.recommendation_body_tv));
            // The last three checks run after the nested binding is built; if one fails, that
            // binding is discarded along with the views found so far.
            id = com.twodoor.draletra.R.id.scheduleCaptionTv;
            android.widget.TextView scheduleCaptionTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (scheduleCaptionTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.scheduleDaysContainer;
            android.widget.LinearLayout scheduleDaysContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (scheduleDaysContainer == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.summaryHeadlineTv;
            android.widget.TextView summaryHeadlineTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (summaryHeadlineTv == null) {
                break missingId;
            }
            // All sixteen views are present; the root is cast to ConstraintLayout and the views
            // are passed in the constructor's parameter order.
            return new FragmentOnboardingV2SummaryBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, booksChartPlaceholder, booksGoalTv, continueBtn, helpCardsContainer, levelChangeLabelTv, levelFromTv, levelToConnectorTv, levelToTv, readingTimeGoalGuideline, readingTimeGoalMarker, readingTimePinkSegment, readingTimeTv, draletraRecommendationBinding, scheduleCaptionTv, scheduleDaysContainer, summaryHeadlineTv);
        }
        // getResourceName converts the id left in id to its resource name, for example the name of
        // summaryHeadlineTv when only the last lookup failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
