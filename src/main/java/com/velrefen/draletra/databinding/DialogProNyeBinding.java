/*
 * Gives typed access to the views of the dialog_pro_nye layout: a close image, price, billing and
 * link texts, a frame region and five twinkle images. inflate builds the tree and delegates to
 * bind, which searches for thirteen required views one after another and throws at the first one
 * absent. When all are found, bind passes them to the constructor, which stores them and looks up
 * proButton itself without any check. Fields are final, so one binding stays tied to the one tree
 * it was built from.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_pro_nye.xml (written from its callers: the views they read).
 */
public final class DialogProNyeBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root ScrollView returned by getRoot; bind's cast means only a ScrollView root can produce a
     * binding.
     */
    @androidx.annotation.NonNull
    private final android.widget.ScrollView rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView billedView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView getProBtn;

    /**
     * FrameLayout region, a ViewGroup that can hold child views; bind fails if it is absent.
     */
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout iapRegion;

    @androidx.annotation.NonNull
    public final android.widget.TextView normalPrice;

    @androidx.annotation.NonNull
    public final android.widget.TextView privacyBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView specialPrice;

    @androidx.annotation.NonNull
    public final android.widget.TextView termsBtn;

    /**
     * Twinkle images are searched in the order Five, Four, One, Three, Two, so with several
     * missing the exception reports the first in that order.
     */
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
     * Not passed to the constructor and not checked by bind; it is the one field found by
     * findViewById during construction.
     */
    @androidx.annotation.NonNull
    public final android.widget.Button proButton;

    /**
     * Receives views that bind has already found and type-cast; a direct call bypasses those
     * checks entirely.
     */
    public DialogProNyeBinding(@androidx.annotation.NonNull android.widget.ScrollView rootView, @androidx.annotation.NonNull android.widget.TextView billedView, @androidx.annotation.NonNull android.widget.ImageView closeBtn, @androidx.annotation.NonNull android.widget.TextView getProBtn, @androidx.annotation.NonNull android.widget.FrameLayout iapRegion, @androidx.annotation.NonNull android.widget.TextView normalPrice, @androidx.annotation.NonNull android.widget.TextView privacyBtn, @androidx.annotation.NonNull android.widget.TextView specialPrice, @androidx.annotation.NonNull android.widget.TextView termsBtn, @androidx.annotation.NonNull android.widget.ImageView twinkleFive, @androidx.annotation.NonNull android.widget.ImageView twinkleFour, @androidx.annotation.NonNull android.widget.ImageView twinkleOne, @androidx.annotation.NonNull android.widget.ImageView twinkleThree, @androidx.annotation.NonNull android.widget.ImageView twinkleTwo) {
        this.rootView = rootView;
        this.billedView = billedView;
        this.closeBtn = closeBtn;
        this.getProBtn = getProBtn;
        this.iapRegion = iapRegion;
        this.normalPrice = normalPrice;
        this.privacyBtn = privacyBtn;
        this.specialPrice = specialPrice;
        this.termsBtn = termsBtn;
        this.twinkleFive = twinkleFive;
        this.twinkleFour = twinkleFour;
        this.twinkleOne = twinkleOne;
        this.twinkleThree = twinkleThree;
        this.twinkleTwo = twinkleTwo;
        // Searched from rootView when the constructor runs; nothing tests the result, so whether
        // it exists depends only on the layout.
        this.proButton = rootView.findViewById(com.twodoor.draletra.R.id.proButton);
    }

    /**
     * Returns the stored root, the same instance on every call.
     */
    @Override
    @androidx.annotation.NonNull
    public android.widget.ScrollView getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching, so the root receives no layout params from a
     * parent.
     */
    @androidx.annotation.NonNull
    public static DialogProNyeBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogProNyeBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout's own root rather than the
        // parent; bind must start from that root.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_pro_nye, parent, false);
        // Manual attach after inflation; requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        // Either a fully bound object or an exception from bind; there is no partially bound
        // result.
        return bind(root);
    }

    /**
     * Searches the views under rootView in a fixed order, setting id before each search. For
     * example, with privacyBtn missing, billedView through normalPrice are found, id becomes
     * R.id.privacyBtn, the search returns null, and the exception names privacyBtn.
     */
    @androidx.annotation.NonNull
    public static DialogProNyeBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Lives outside the labeled block so the failing id is still visible to the throw after
        // the break.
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
            id = com.twodoor.draletra.R.id.getProBtn;
            // The generic result is cast to TextView on assignment; a view with this id of another
            // class throws ClassCastException rather than being treated as missing.
            android.widget.TextView getProBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (getProBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.iapRegion;
            android.widget.FrameLayout iapRegion = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iapRegion == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.normalPrice;
            android.widget.TextView normalPrice = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (normalPrice == null) {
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
            // Reached only after all thirteen lookups succeed; the constructor then adds proButton
            // unchecked.
            return new DialogProNyeBinding((android.widget.ScrollView) rootView, billedView, closeBtn, getProBtn, iapRegion, normalPrice, privacyBtn, specialPrice, termsBtn, twinkleFive, twinkleFour, twinkleOne, twinkleThree, twinkleTwo);
        }
        // Only reachable by a break; the full resource name of the failing id goes into the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
