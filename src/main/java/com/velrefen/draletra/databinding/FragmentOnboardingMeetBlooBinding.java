/*
 * Binds an onboarding name-entry screen inside a NestedScrollView, with a confirm text, a later
 * text and a Material text input. bind requires those three views and throws at the first one
 * absent. The constructor stores them and fills four more fields: two by looking up ids again and
 * two as aliases of the text input.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_onboarding_meet_bloo.xml (written from its callers: the views they read).
 */
public final class FragmentOnboardingMeetBlooBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.core.widget.NestedScrollView rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView confirmTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView laterTv;

    @androidx.annotation.NonNull
    public final com.google.android.material.textfield.TextInputEditText nameEdt;

    @androidx.annotation.NonNull
    public final android.widget.Button nextBtn;

    @androidx.annotation.NonNull
    public final android.widget.Button skipBtn;

    /**
     * Alias of nameEdt typed as View; inputView, nameInput and nameEdt are all one object.
     */
    @androidx.annotation.NonNull
    public final android.view.View inputView;

    @androidx.annotation.NonNull
    public final android.widget.EditText nameInput;

    public FragmentOnboardingMeetBlooBinding(@androidx.annotation.NonNull androidx.core.widget.NestedScrollView rootView, @androidx.annotation.NonNull android.widget.TextView confirmTv, @androidx.annotation.NonNull android.widget.TextView laterTv, @androidx.annotation.NonNull com.google.android.material.textfield.TextInputEditText nameEdt) {
        this.rootView = rootView;
        this.confirmTv = confirmTv;
        this.laterTv = laterTv;
        this.nameEdt = nameEdt;
        // nextBtn and skipBtn reuse the ids that bind used for confirmTv and laterTv. The generic
        // findViewById result is cast to Button on assignment, so a view with that id that is not
        // a Button throws ClassCastException, and an absent id leaves the field null.
        this.nextBtn = rootView.findViewById(com.twodoor.draletra.R.id.nextBtn);
        this.skipBtn = rootView.findViewById(com.twodoor.draletra.R.id.skipBtn);
        this.inputView = nameEdt;
        this.nameInput = nameEdt;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.core.widget.NestedScrollView getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingMeetBlooBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingMeetBlooBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_onboarding_meet_bloo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingMeetBlooBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        missingId: {
            // confirmTv is found by the nextBtn id and laterTv by the skipBtn id, and the text
            // input by name_edt. Each id is stored before its lookup, so the exception names the
            // one that failed.
            id = com.twodoor.draletra.R.id.nextBtn;
            android.widget.TextView confirmTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (confirmTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.skipBtn;
            android.widget.TextView laterTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (laterTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.name_edt;
            com.google.android.material.textfield.TextInputEditText nameEdt = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (nameEdt == null) {
                break missingId;
            }
            // The cast requires the layout root to be a NestedScrollView; any other root type
            // throws ClassCastException here.
            return new FragmentOnboardingMeetBlooBinding((androidx.core.widget.NestedScrollView) rootView, confirmTv, laterTv, nameEdt);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
