/*
 * Maps the views of the email onboarding layout onto typed final fields. Both inflate overloads
 * end in bind, which checks the continue control, a divider view, an EditText and the question row
 * in that order. It binds the row as a nested binding and passes all four to the constructor. The
 * first missing view ends bind with a NullPointerException naming its id. The constructor reads
 * three more views by findViewById without checking them.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_onboarding_v2_email.xml (written from its callers: the views they read).
 */
public final class FragmentOnboardingV2EmailBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of the inflated tree, exposed by getRoot and cast to ConstraintLayout in bind.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView continueBtn;

    /**
     * Held as a plain View, so bind's lookup succeeds for any view class placed at email_divider.
     */
    @androidx.annotation.NonNull
    public final android.view.View emailDivider;

    /**
     * Typed as EditText, so whatever sits at email_et must be an EditText or a subclass, or the
     * assignment in bind fails with a cast error.
     */
    @androidx.annotation.NonNull
    public final android.widget.EditText emailEt;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding questionRow;

    /**
     * This field and the two below it are filled by findViewById in the constructor and are not
     * among the views bind requires.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView emailHeader;

    @androidx.annotation.NonNull
    public final android.widget.TextView emailText;

    @androidx.annotation.NonNull
    public final android.widget.Button nextButton;

    /**
     * Receives the four required views resolved by bind before the unchecked lookups below run.
     */
    public FragmentOnboardingV2EmailBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView continueBtn, @androidx.annotation.NonNull android.view.View emailDivider, @androidx.annotation.NonNull android.widget.EditText emailEt, @androidx.annotation.NonNull com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding questionRow) {
        this.rootView = rootView;
        this.continueBtn = continueBtn;
        this.emailDivider = emailDivider;
        this.emailEt = emailEt;
        this.questionRow = questionRow;
        this.emailHeader = rootView.findViewById(com.twodoor.draletra.R.id.emailHeader);
        this.emailText = rootView.findViewById(com.twodoor.draletra.R.id.emailText);
        this.nextButton = rootView.findViewById(com.twodoor.draletra.R.id.nextButton);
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
    public static FragmentOnboardingV2EmailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2EmailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates unattached while still passing parent for layout params; any attaching happens
        // in the explicit call below.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_onboarding_v2_email, parent, false);
        // A true attachToParent requires a non-null parent because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2EmailBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Lives outside the labeled block so the throw can name the lookup that failed.
        int id;
        // Each lookup sets id first and the first null breaks out. For example, with email_et and
        // question_row both missing, only email_et is reported.
        missingId: {
            id = com.twodoor.draletra.R.id.continue_btn;
            android.widget.TextView continueBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (continueBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.email_divider;
            android.view.View emailDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (emailDivider == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.email_et;
            android.widget.EditText emailEt = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (emailEt == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.question_row;
            android.view.View questionRowView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (questionRowView == null) {
                break missingId;
            }
            // The question row is bound from its own root, so its inner views are searched beneath
            // it.
            com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding questionRow = com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding.bind(questionRowView);
            // Throws ClassCastException if rootView is not a ConstraintLayout.
            return new FragmentOnboardingV2EmailBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, continueBtn, emailDivider, emailEt, questionRow);
        }
        // Only a break reaches this point; the message ends with the full resource name of the id
        // held at that moment.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
