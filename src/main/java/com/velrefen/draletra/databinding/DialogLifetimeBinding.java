/*
 * Binds the views of the dialog_lifetime layout, whose root is a ScrollView, to typed fields.
 * inflate inflates the layout and passes its root to bind, which requires six views from closeBtn
 * to termsBtn and throws on the first one absent before building the binding. The constructor adds
 * one more field, data, by a lookup with no check, and getRoot returns the ScrollView itself.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_lifetime.xml (written from its callers: the views they read).
 */
public final class DialogLifetimeBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Typed as ScrollView, not ConstraintLayout, so getRoot and the cast in bind both rely on the
     * layout root being a ScrollView.
     */
    @androidx.annotation.NonNull
    private final android.widget.ScrollView rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView getProBtn;

    /**
     * A FrameLayout container that this binding only exposes and never fills.
     */
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout iapRegion;

    @androidx.annotation.NonNull
    public final android.widget.TextView privacyBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView specialPrice;

    @androidx.annotation.NonNull
    public final android.widget.TextView termsBtn;

    /**
     * The only field bind does not check; it is null when the layout has no data id.
     */
    @androidx.annotation.NonNull
    public final android.view.View data;

    /**
     * Stores the six views bind verified, then looks up data on the root.
     */
    public DialogLifetimeBinding(@androidx.annotation.NonNull android.widget.ScrollView rootView, @androidx.annotation.NonNull android.widget.ImageView closeBtn, @androidx.annotation.NonNull android.widget.TextView getProBtn, @androidx.annotation.NonNull android.widget.FrameLayout iapRegion, @androidx.annotation.NonNull android.widget.TextView privacyBtn, @androidx.annotation.NonNull android.widget.TextView specialPrice, @androidx.annotation.NonNull android.widget.TextView termsBtn) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.getProBtn = getProBtn;
        this.iapRegion = iapRegion;
        this.privacyBtn = privacyBtn;
        this.specialPrice = specialPrice;
        this.termsBtn = termsBtn;
        this.data = rootView.findViewById(com.twodoor.draletra.R.id.data);
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.ScrollView getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogLifetimeBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and attaches nowhere.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogLifetimeBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attach false yields the ScrollView root for bind; attachToParent true needs a non-null
        // parent or addView throws NullPointerException.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_lifetime, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogLifetimeBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // id is reassigned before each lookup, so a break leaves it naming the first missing view;
        // for example, with getProBtn present but iapRegion absent, the block breaks at iapRegion
        // and privacyBtn, specialPrice and termsBtn are not searched.
        missingId: {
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
            id = com.twodoor.draletra.R.id.iapRegion;
            android.widget.FrameLayout iapRegion = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iapRegion == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.privacyBtn;
            android.widget.TextView privacyBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (privacyBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.specialPrice;
            android.widget.TextView specialPrice = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (specialPrice == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.termsBtn;
            android.widget.TextView termsBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (termsBtn == null) {
                break missingId;
            }
            // Reached only after all six lookups succeed; a root that is not a ScrollView throws
            // ClassCastException here.
            return new DialogLifetimeBinding((android.widget.ScrollView) rootView, closeBtn, getProBtn, iapRegion, privacyBtn, specialPrice, termsBtn);
        }
        // Reports the missing id by its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
