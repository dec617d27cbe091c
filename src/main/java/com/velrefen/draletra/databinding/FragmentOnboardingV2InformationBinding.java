/*
 * Binds the information onboarding screen. bind requires continue_btn and headline_tv, and the
 * constructor then uses findViewById on the root to fill descriptionText and nextButton, which
 * bind does not check.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_onboarding_v2_information.xml (written from its callers: the views they read).
 */
public final class FragmentOnboardingV2InformationBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView continueBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView headlineTv;

    /**
     * This field and nextButton are filled by findViewById in the constructor, not passed in, so
     * bind never fails because of them.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView descriptionText;

    @androidx.annotation.NonNull
    public final android.widget.Button nextButton;

    /**
     * Receives only the two views that bind verified; everything else is searched from the root
     * given here.
     */
    public FragmentOnboardingV2InformationBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView continueBtn, @androidx.annotation.NonNull android.widget.TextView headlineTv) {
        this.rootView = rootView;
        this.continueBtn = continueBtn;
        this.headlineTv = headlineTv;
        this.descriptionText = rootView.findViewById(com.twodoor.draletra.R.id.descriptionText);
        this.nextButton = rootView.findViewById(com.twodoor.draletra.R.id.nextButton);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2InformationBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2InformationBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the layout's own root; attaching, if asked for,
        // is done separately below and needs a non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_onboarding_v2_information, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2InformationBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // Views are checked in order continue_btn, then headline_tv, so if both are missing the
        // message names continue_btn.
        missingId: {
            id = com.twodoor.draletra.R.id.continue_btn;
            android.widget.TextView continueBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (continueBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.headline_tv;
            android.widget.TextView headlineTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headlineTv == null) {
                break missingId;
            }
            // The cast requires the layout's root element to be a ConstraintLayout.
            return new FragmentOnboardingV2InformationBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, continueBtn, headlineTv);
        }
        // Runs only after a break, with id still set to the lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
