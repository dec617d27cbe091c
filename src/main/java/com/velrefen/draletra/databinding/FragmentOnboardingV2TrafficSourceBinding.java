/*
 * Binds the views of the traffic-source onboarding layout to typed fields, so callers can reach
 * them without doing their own lookups. A caller either inflates the layout here, which then runs
 * bind on the new root, or passes a root it already has to bind. bind looks up five required
 * children in a fixed order and throws on the first one absent. The constructor stores those five
 * and fetches four more by findViewById from the same root. The question_row child is wrapped in
 * its own nested binding.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_onboarding_v2_traffic_source.xml (written from its callers: the views they read).
 */
public final class FragmentOnboardingV2TrafficSourceBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView continueBtn;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView optionsRv;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout otherSourceContainer;

    @androidx.annotation.NonNull
    public final android.widget.EditText otherSourceEt;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding questionRow;

    @androidx.annotation.NonNull
    public final android.widget.TextView header;

    @androidx.annotation.NonNull
    public final android.widget.TextView etOtherSource;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerOptions;

    @androidx.annotation.NonNull
    public final android.view.View buttonContinue;

    /**
     * Stores the views that bind has already checked. The last four fields are not passed in: they
     * are found under rootView below, and bind does not require any of them.
     */
    public FragmentOnboardingV2TrafficSourceBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView continueBtn, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView optionsRv, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout otherSourceContainer, @androidx.annotation.NonNull android.widget.EditText otherSourceEt, @androidx.annotation.NonNull com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding questionRow) {
        this.rootView = rootView;
        this.continueBtn = continueBtn;
        this.optionsRv = optionsRv;
        this.otherSourceContainer = otherSourceContainer;
        this.otherSourceEt = otherSourceEt;
        this.questionRow = questionRow;
        // These lookups search rootView's tree once, at construction, and the fields are final. A
        // view with one of these IDs that is added later is never picked up.
        this.header = rootView.findViewById(com.twodoor.draletra.R.id.header);
        this.etOtherSource = rootView.findViewById(com.twodoor.draletra.R.id.etOtherSource);
        this.recyclerOptions = rootView.findViewById(com.twodoor.draletra.R.id.recyclerOptions);
        this.buttonContinue = rootView.findViewById(com.twodoor.draletra.R.id.buttonContinue);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2TrafficSourceBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2TrafficSourceBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false. Passing parent still lets the root's layout
        // params be built for that container, and the addView below does the attaching. When
        // attachToParent is true, parent must be non-null, or addView fails.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_onboarding_v2_traffic_source, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The freshly inflated root goes through the same required-view checks as a root supplied
        // by a caller.
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2TrafficSourceBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id is set before each lookup, so after any break it names the first view that was not
        // found.
        int id;
        // Each break skips the return and lands on the throw. Reaching the return means all five
        // required views exist.
        missingId: {
            id = com.twodoor.draletra.R.id.continue_btn;
            android.widget.TextView continueBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (continueBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.options_rv;
            androidx.recyclerview.widget.RecyclerView optionsRv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (optionsRv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.other_source_container;
            androidx.constraintlayout.widget.ConstraintLayout otherSourceContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (otherSourceContainer == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.other_source_et;
            android.widget.EditText otherSourceEt = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (otherSourceEt == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.question_row;
            // Looked up as a plain View because it is the root of an included layout; its typed
            // binding is built from it next.
            android.view.View questionRowView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (questionRowView == null) {
                break missingId;
            }
            // The include is wrapped only after its root is found, so a missing question_row is
            // reported here under its own ID.
            com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding questionRow = com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding.bind(questionRowView);
            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // raises ClassCastException here instead of the missing-view error.
            return new FragmentOnboardingV2TrafficSourceBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, continueBtn, optionsRv, otherSourceContainer, otherSourceEt, questionRow);
        }
        // Example: continue_btn and options_rv are found, but other_source_container is not. id
        // still holds other_source_container, and getResourceName turns it into its full
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
