/*
 * Binds the preparing onboarding screen, which has a SemicircularProgressView, three step rows
 * each paired with its own check image, and a title. bind requires all eight views, searching them
 * in this order: progress, step 1, step 1 check, step 2, step 2 check, step 3, step 3 check, then
 * title. It passes all eight to the constructor, so unlike the fields that other bindings look up
 * later, every field here has been verified. The constructor only assigns, and getRoot returns the
 * root given to it.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_onboarding_v2_preparing.xml (written from its callers: the views they read).
 */
public final class FragmentOnboardingV2PreparingBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Project widget from the onboarding_v2 widgets package; inflating the layout creates an
     * instance of that class, and bind requires the view under preparing_progress to be one.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.onboarding_v2.presentation.widgets.SemicircularProgressView preparingProgress;

    /**
     * Step fields follow one pattern: preparingStepN matches id preparing_step_N, and
     * preparingStepNCheck matches preparing_step_N_check. Each step row and each check image has
     * its own field, so each can be changed separately.
     */
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout preparingStep1;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView preparingStep1Check;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout preparingStep2;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView preparingStep2Check;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout preparingStep3;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView preparingStep3Check;

    /**
     * Title text found by id preparing_title_tv; it is the last view bind checks.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView preparingTitleTv;

    /**
     * Only assigns the verified views; it does no lookups, so callers other than bind must supply
     * views from this root themselves.
     */
    public FragmentOnboardingV2PreparingBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull com.velrefen.draletra.ui.onboarding_v2.presentation.widgets.SemicircularProgressView preparingProgress, @androidx.annotation.NonNull android.widget.LinearLayout preparingStep1, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView preparingStep1Check, @androidx.annotation.NonNull android.widget.LinearLayout preparingStep2, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView preparingStep2Check, @androidx.annotation.NonNull android.widget.LinearLayout preparingStep3, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView preparingStep3Check, @androidx.annotation.NonNull android.widget.TextView preparingTitleTv) {
        this.rootView = rootView;
        this.preparingProgress = preparingProgress;
        this.preparingStep1 = preparingStep1;
        this.preparingStep1Check = preparingStep1Check;
        this.preparingStep2 = preparingStep2;
        this.preparingStep2Check = preparingStep2Check;
        this.preparingStep3 = preparingStep3;
        this.preparingStep3Check = preparingStep3Check;
        this.preparingTitleTv = preparingTitleTv;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2PreparingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2PreparingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind gets the inflated root; attaching afterwards, when
        // requested, needs a non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_onboarding_v2_preparing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2PreparingBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // Each failed lookup breaks out of this block to the throw; a full run returns from inside
        // it.
        missingId: {
            id = com.twodoor.draletra.R.id.preparing_progress;
            // The lookup result is cast to SemicircularProgressView on assignment, so a view of
            // another class under this id throws ClassCastException instead of the missing-view
            // message.
            com.velrefen.draletra.ui.onboarding_v2.presentation.widgets.SemicircularProgressView preparingProgress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (preparingProgress == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.preparing_step_1;
            android.widget.LinearLayout preparingStep1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (preparingStep1 == null) {
                break missingId;
            }
            // Each check image is searched right after its step row, so with both preparing_step_2
            // and its check missing, the message names preparing_step_2.
            id = com.twodoor.draletra.R.id.preparing_step_1_check;
            androidx.appcompat.widget.AppCompatImageView preparingStep1Check = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (preparingStep1Check == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.preparing_step_2;
            android.widget.LinearLayout preparingStep2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (preparingStep2 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.preparing_step_2_check;
            androidx.appcompat.widget.AppCompatImageView preparingStep2Check = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (preparingStep2Check == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.preparing_step_3;
            android.widget.LinearLayout preparingStep3 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (preparingStep3 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.preparing_step_3_check;
            androidx.appcompat.widget.AppCompatImageView preparingStep3Check = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (preparingStep3Check == null) {
                break missingId;
            }
            // Searched last, so a missing title is reported only when all seven earlier views are
            // present.
            id = com.twodoor.draletra.R.id.preparing_title_tv;
            android.widget.TextView preparingTitleTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (preparingTitleTv == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout for the cast; the eight views are passed in the
            // same order they were searched.
            return new FragmentOnboardingV2PreparingBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, preparingProgress, preparingStep1, preparingStep1Check, preparingStep2, preparingStep2Check, preparingStep3, preparingStep3Check, preparingTitleTv);
        }
        // id is assigned before every lookup, so here it names the first view that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
