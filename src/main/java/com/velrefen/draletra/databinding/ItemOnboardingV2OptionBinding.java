package com.velrefen.draletra.databinding;

/**
 * View binding of layout/item_onboarding_v2_option.xml (written from its callers: the views they read).
 */
public final class ItemOnboardingV2OptionBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public ItemOnboardingV2OptionBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemOnboardingV2OptionBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemOnboardingV2OptionBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.item_onboarding_v2_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static ItemOnboardingV2OptionBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new ItemOnboardingV2OptionBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
