/*
 * Maps the views of the books-goal onboarding layout onto typed final fields. Both inflate
 * overloads end in bind, which requires a continue control and an included stepper row, wraps the
 * row in its own binding and builds the object. If either view is missing, bind throws a
 * NullPointerException naming the first one absent. Two more views are read by findViewById in the
 * constructor without any check.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_onboarding_v2_books_goal.xml (written from its callers: the views they read).
 */
public final class FragmentOnboardingV2BooksGoalBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot and cast to ConstraintLayout in bind.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView continueBtn;

    /**
     * Nested binding of the included stepper row, created in bind from the view under stepper_row.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.IncludeOnboardingV2StepperBinding stepperRow;

    /**
     * This field and nextButton are resolved by findViewById during construction, outside bind's
     * checks.
     */
    @androidx.annotation.NonNull
    public final android.view.View stepper;

    @androidx.annotation.NonNull
    public final android.widget.Button nextButton;

    /**
     * Receives the two required views from bind and then performs the extra lookups on the same
     * root.
     */
    public FragmentOnboardingV2BooksGoalBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView continueBtn, @androidx.annotation.NonNull com.velrefen.draletra.databinding.IncludeOnboardingV2StepperBinding stepperRow) {
        this.rootView = rootView;
        this.continueBtn = continueBtn;
        this.stepperRow = stepperRow;
        this.stepper = rootView.findViewById(com.twodoor.draletra.R.id.stepper);
        this.nextButton = rootView.findViewById(com.twodoor.draletra.R.id.nextButton);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching.
     */
    @androidx.annotation.NonNull
    public static FragmentOnboardingV2BooksGoalBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2BooksGoalBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passes false so parent only supplies layout params; attachment is handled by the
        // explicit call below.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_onboarding_v2_books_goal, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2BooksGoalBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Declared outside the labeled block so its value is still available to the throw after a
        // break.
        int id;
        // continue_btn is checked before stepper_row, so when both are missing the error names
        // continue_btn.
        missingId: {
            id = com.twodoor.draletra.R.id.continue_btn;
            android.widget.TextView continueBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (continueBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.stepper_row;
            android.view.View stepperRowView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (stepperRowView == null) {
                break missingId;
            }
            // The stepper row is bound from its own root, keeping its inner lookups inside the
            // included view.
            com.velrefen.draletra.databinding.IncludeOnboardingV2StepperBinding stepperRow = com.velrefen.draletra.databinding.IncludeOnboardingV2StepperBinding.bind(stepperRowView);
            // Throws ClassCastException if rootView is not a ConstraintLayout.
            return new FragmentOnboardingV2BooksGoalBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, continueBtn, stepperRow);
        }
        // Reached only by a break; id holds the id whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
