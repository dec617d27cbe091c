/*
 * Exposes the reading-level onboarding screen's views as typed fields. bind looks up the ids
 * continueBtn, optionsRv and question_row below the given root, throws on the first one absent,
 * and passes the found views to the constructor. The inflate overloads inflate the layout and then
 * call bind. The constructor also finds questionLayout, optionsList and continueButton on the root
 * by id, and views inside the included question row are reached through questionRow's own binding.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_onboarding_v2_reading_level.xml (written from its callers: the views they read).
 */
public final class FragmentOnboardingV2ReadingLevelBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Found in bind under the id continueBtn.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView continueBtn;

    /**
     * Found in bind under the id optionsRv.
     */
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView optionsRv;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding questionRow;

    /**
     * This field and the two after it come from findViewById in the constructor, not from bind.
     */
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout questionLayout;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView optionsList;

    @androidx.annotation.NonNull
    public final android.widget.Button continueButton;

    public FragmentOnboardingV2ReadingLevelBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView continueBtn, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView optionsRv, @androidx.annotation.NonNull com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding questionRow) {
        this.rootView = rootView;
        this.continueBtn = continueBtn;
        this.optionsRv = optionsRv;
        this.questionRow = questionRow;
        this.questionLayout = rootView.findViewById(com.twodoor.draletra.R.id.questionLayout);
        this.optionsList = rootView.findViewById(com.twodoor.draletra.R.id.optionsList);
        this.continueButton = rootView.findViewById(com.twodoor.draletra.R.id.continueButton);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2ReadingLevelBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2ReadingLevelBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's root; addView then attaches it
        // only when attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_onboarding_v2_reading_level, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2ReadingLevelBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Updated before each lookup so that, after a break, it names the view that was not found.
        int id;
        missingId: {
            // The three required lookups run in this order. If several views are missing, the
            // message names the earliest one, for example continueBtn before optionsRv.
            id = com.twodoor.draletra.R.id.continueBtn;
            android.widget.TextView continueBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (continueBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.optionsRv;
            androidx.recyclerview.widget.RecyclerView optionsRv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (optionsRv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.question_row;
            android.view.View questionRowView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (questionRowView == null) {
                break missingId;
            }
            // The included row gets its own binding by passing its root view to
            // IncludeOnboardingV2QuestionBinding.bind.
            com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding questionRow = com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding.bind(questionRowView);
            // Reached only when all three required views were found. The root is cast to
            // ConstraintLayout, which throws ClassCastException for any other type.
            return new FragmentOnboardingV2ReadingLevelBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, continueBtn, optionsRv, questionRow);
        }
        // Reached only through a break; the message carries the resource name of the id left in
        // id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
