/*
 * Binds the onboarding summary help item. inflate builds the tree, and bind casts it to
 * ConstraintLayout and calls the constructor, which looks up three TextViews by id under the root.
 * No lookup is checked, so a missing id leaves its field null instead of throwing. getRoot returns
 * the root typed as ConstraintLayout.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/item_onboarding_v2_summary_help.xml (written from its callers: the views they read).
 */
public final class ItemOnboardingV2SummaryHelpBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView descriptionTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView tagTv;

    public ItemOnboardingV2SummaryHelpBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        // findViewById takes its target type from the field, so a view of another class under this
        // id throws ClassCastException here.
        this.titleTv = rootView.findViewById(com.twodoor.draletra.R.id.titleTv);
        this.descriptionTv = rootView.findViewById(com.twodoor.draletra.R.id.descriptionTv);
        this.tagTv = rootView.findViewById(com.twodoor.draletra.R.id.tagTv);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemOnboardingV2SummaryHelpBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Null parent and no attach, so no parent layout params are applied.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemOnboardingV2SummaryHelpBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Attach stays false here; addView below attaches, so bind gets the inflated root.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.item_onboarding_v2_summary_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static ItemOnboardingV2SummaryHelpBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new ItemOnboardingV2SummaryHelpBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
