/*
 * Binds the views of the dialog_pro_new layout to typed final fields: billing and price texts, a
 * close image, two frame regions, a trial price text and five twinkle images. Callers build it
 * through inflate, which creates the tree and delegates to bind, or call bind on a root they
 * already have. bind finds all eleven views in a fixed order and hands them to the constructor,
 * which only stores them. Every field here is checked by bind; the constructor does no lookups of
 * its own.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_pro_new.xml (written from its callers: the views they read).
 */
public final class DialogProNewBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root ScrollView, set either from bind's cast of the given root or from a direct constructor
     * call.
     */
    @androidx.annotation.NonNull
    private final android.widget.ScrollView rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView billedView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeBtn;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout iapRegion;

    /**
     * Second FrameLayout region, looked up right after iapRegion; both must be present for bind to
     * succeed.
     */
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout iapRegionTrial;

    @androidx.annotation.NonNull
    public final android.widget.TextView specialPrice;

    @androidx.annotation.NonNull
    public final android.widget.TextView trialPriceView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView twinkleFive;

    @androidx.annotation.NonNull
    public final android.widget.ImageView twinkleFour;

    @androidx.annotation.NonNull
    public final android.widget.ImageView twinkleOne;

    @androidx.annotation.NonNull
    public final android.widget.ImageView twinkleThree;

    @androidx.annotation.NonNull
    public final android.widget.ImageView twinkleTwo;

    /**
     * Only stores its arguments; with no lookups of its own, every field value comes from the
     * caller, normally bind.
     */
    public DialogProNewBinding(@androidx.annotation.NonNull android.widget.ScrollView rootView, @androidx.annotation.NonNull android.widget.TextView billedView, @androidx.annotation.NonNull android.widget.ImageView closeBtn, @androidx.annotation.NonNull android.widget.FrameLayout iapRegion, @androidx.annotation.NonNull android.widget.FrameLayout iapRegionTrial, @androidx.annotation.NonNull android.widget.TextView specialPrice, @androidx.annotation.NonNull android.widget.TextView trialPriceView, @androidx.annotation.NonNull android.widget.ImageView twinkleFive, @androidx.annotation.NonNull android.widget.ImageView twinkleFour, @androidx.annotation.NonNull android.widget.ImageView twinkleOne, @androidx.annotation.NonNull android.widget.ImageView twinkleThree, @androidx.annotation.NonNull android.widget.ImageView twinkleTwo) {
        this.rootView = rootView;
        this.billedView = billedView;
        this.closeBtn = closeBtn;
        this.iapRegion = iapRegion;
        this.iapRegionTrial = iapRegionTrial;
        this.specialPrice = specialPrice;
        this.trialPriceView = trialPriceView;
        this.twinkleFive = twinkleFive;
        this.twinkleFour = twinkleFour;
        this.twinkleOne = twinkleOne;
        this.twinkleThree = twinkleThree;
        this.twinkleTwo = twinkleTwo;
    }

    /**
     * Returns the root held since construction, the same instance on every call.
     */
    @Override
    @androidx.annotation.NonNull
    public android.widget.ScrollView getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false): no parent, no attaching, and no layout params
     * taken from a parent.
     */
    @androidx.annotation.NonNull
    public static DialogProNewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogProNewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when a parent is given, so the call returns the
        // layout's own root for bind; the parent still supplies layout params for that root.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_pro_new, parent, false);
        // Manual attach; parent must be non-null when attachToParent is true, since addView is
        // called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind either returns a complete binding or throws, so a layout missing a required view
        // fails here at inflation.
        return bind(root);
    }

    /**
     * Stops at the first missing view in the lookup order. For example, if only trialPriceView is
     * missing, five views are found, id is set to R.id.trialPriceView, the search returns null,
     * and the exception names that id.
     */
    @androidx.annotation.NonNull
    public static DialogProNewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Declared outside the labeled block so its last value survives the break and reaches the
        // exception.
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.billedView;
            android.widget.TextView billedView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (billedView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.closeBtn;
            android.widget.ImageView closeBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.iapRegion;
            // The generic lookup is cast to FrameLayout on assignment; a view with this id but of
            // another class throws ClassCastException instead of reaching the missing-view path.
            android.widget.FrameLayout iapRegion = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iapRegion == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.iapRegionTrial;
            android.widget.FrameLayout iapRegionTrial = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iapRegionTrial == null) {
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
            id = com.twodoor.draletra.R.id.twinkleFive;
            android.widget.ImageView twinkleFive = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (twinkleFive == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.twinkleFour;
            android.widget.ImageView twinkleFour = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (twinkleFour == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.twinkleOne;
            android.widget.ImageView twinkleOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (twinkleOne == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.twinkleThree;
            android.widget.ImageView twinkleThree = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (twinkleThree == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.twinkleTwo;
            android.widget.ImageView twinkleTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (twinkleTwo == null) {
                break missingId;
            }
            // Casts the root to ScrollView; a root of another type throws ClassCastException even
            // after all eleven views were found.
            return new DialogProNewBinding((android.widget.ScrollView) rootView, billedView, closeBtn, iapRegion, iapRegionTrial, specialPrice, trialPriceView, twinkleFive, twinkleFour, twinkleOne, twinkleThree, twinkleTwo);
        }
        // Reached only through a break; the message carries the resource name of the id whose
        // lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
