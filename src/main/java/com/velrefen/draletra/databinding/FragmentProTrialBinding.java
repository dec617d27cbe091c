/*
 * Gives typed access to five child views of the pro-trial layout, one ImageView and four
 * TextViews. inflate creates the tree and passes its root to bind. bind requires all five beneath
 * that root and throws naming the first absent one; only when all are found is the constructor
 * called. getRoot hands back the ScrollView root.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_pro_trial.xml (written from its callers: the views they read).
 */
public final class FragmentProTrialBinding implements androidx.viewbinding.ViewBinding {
    /**
     * bind casts its argument to ScrollView only after every lookup has passed, so a root of
     * another type fails with ClassCastException at that point.
     */
    @androidx.annotation.NonNull
    private final android.widget.ScrollView rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView billedWhenView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView getProBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView privacyBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView termsBtn;

    public FragmentProTrialBinding(@androidx.annotation.NonNull android.widget.ScrollView rootView, @androidx.annotation.NonNull android.widget.TextView billedWhenView, @androidx.annotation.NonNull android.widget.ImageView closeBtn, @androidx.annotation.NonNull android.widget.TextView getProBtn, @androidx.annotation.NonNull android.widget.TextView privacyBtn, @androidx.annotation.NonNull android.widget.TextView termsBtn) {
        this.rootView = rootView;
        this.billedWhenView = billedWhenView;
        this.closeBtn = closeBtn;
        this.getProBtn = getProBtn;
        this.privacyBtn = privacyBtn;
        this.termsBtn = termsBtn;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.ScrollView getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentProTrialBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // With no parent the root stays unattached and its layout_ attributes are not resolved
        // against any container.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentProTrialBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view the layout root that bind expects;
        // addView below attaches it afterwards and needs a non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_pro_trial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentProTrialBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // Every break skips the constructor and lands on the throw, with id still holding the id
        // just searched; the lookup order, billedWhenView first and termsBtn last, decides which
        // name is reported when several are missing.
        missingId: {
            id = com.twodoor.draletra.R.id.billedWhenView;
            android.widget.TextView billedWhenView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (billedWhenView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.closeBtn;
            android.widget.ImageView closeBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.getProBtn;
            android.widget.TextView getProBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (getProBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.privacyBtn;
            android.widget.TextView privacyBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (privacyBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.termsBtn;
            android.widget.TextView termsBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (termsBtn == null) {
                break missingId;
            }
            return new FragmentProTrialBinding((android.widget.ScrollView) rootView, billedWhenView, closeBtn, getProBtn, privacyBtn, termsBtn);
        }
        // Example: if closeBtn is absent, id holds R.id.closeBtn at the break, the message ends
        // with its resource name, and getProBtn, privacyBtn and termsBtn are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
