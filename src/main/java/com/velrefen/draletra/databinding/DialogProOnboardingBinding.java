/*
 * Binds the views of the dialog_pro_onboarding layout to typed final fields: billing, skip, price
 * and trial price texts and two frame regions. inflate creates the view tree and passes its root
 * to bind, which finds all six views in a fixed order and throws naming the first one absent. The
 * constructor only stores what bind found and does no lookups of its own.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_pro_onboarding.xml (written from its callers: the views they read).
 */
public final class DialogProOnboardingBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root ScrollView; bind casts the given root to this type, so any other root type fails with
     * ClassCastException.
     */
    @androidx.annotation.NonNull
    private final android.widget.ScrollView rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView billedView;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout iapRegion;

    /**
     * Second FrameLayout region, searched right after iapRegion; both are required.
     */
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout iapRegionTrial;

    @androidx.annotation.NonNull
    public final android.widget.TextView skipView;

    @androidx.annotation.NonNull
    public final android.widget.TextView specialPrice;

    @androidx.annotation.NonNull
    public final android.widget.TextView trialPriceView;

    /**
     * Only stores its arguments; when called directly, nothing checks the views passed in.
     */
    public DialogProOnboardingBinding(@androidx.annotation.NonNull android.widget.ScrollView rootView, @androidx.annotation.NonNull android.widget.TextView billedView, @androidx.annotation.NonNull android.widget.FrameLayout iapRegion, @androidx.annotation.NonNull android.widget.FrameLayout iapRegionTrial, @androidx.annotation.NonNull android.widget.TextView skipView, @androidx.annotation.NonNull android.widget.TextView specialPrice, @androidx.annotation.NonNull android.widget.TextView trialPriceView) {
        this.rootView = rootView;
        this.billedView = billedView;
        this.iapRegion = iapRegion;
        this.iapRegionTrial = iapRegionTrial;
        this.skipView = skipView;
        this.specialPrice = specialPrice;
        this.trialPriceView = trialPriceView;
    }

    /**
     * Returns the root kept since construction, the same instance on every call.
     */
    @Override
    @androidx.annotation.NonNull
    public android.widget.ScrollView getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): no parent, so no parent-derived layout params and no
     * attaching.
     */
    @androidx.annotation.NonNull
    public static DialogProOnboardingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogProOnboardingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root that bind needs rather
        // than the parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_pro_onboarding, parent, false);
        // Manual attach after inflation; attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // A missing required view makes bind throw here, so no binding is returned for an
        // incomplete layout.
        return bind(root);
    }

    /**
     * Searches six views in order and stops at the first null. For example, if skipView is
     * missing, billedView and both regions are found, id becomes R.id.skipView, and the exception
     * names it.
     */
    @androidx.annotation.NonNull
    public static DialogProOnboardingBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Kept outside the labeled block so the failing id is still in scope for the exception.
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.billedView;
            // The generic lookup is cast to TextView on assignment; a view with this id of another
            // class throws ClassCastException instead of being reported as missing.
            android.widget.TextView billedView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (billedView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.iapRegion;
            android.widget.FrameLayout iapRegion = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iapRegion == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.iapRegionTrial;
            android.widget.FrameLayout iapRegionTrial = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iapRegionTrial == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.skipView;
            android.widget.TextView skipView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (skipView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.specialPrice;
            android.widget.TextView specialPrice = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (specialPrice == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.trialPriceView;
            android.widget.TextView trialPriceView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (trialPriceView == null) {
                break missingId;
            }
            // Reached only when all six lookups returned views.
            return new DialogProOnboardingBinding((android.widget.ScrollView) rootView, billedView, iapRegion, iapRegionTrial, skipView, specialPrice, trialPriceView);
        }
        // Only reachable by a break; getResourceName supplies the full resource name of the id
        // that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
