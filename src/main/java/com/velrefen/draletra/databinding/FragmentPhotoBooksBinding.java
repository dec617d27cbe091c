/*
 * Binds the photo-books screen's views to typed fields, so callers reach them without their own
 * lookups. A caller either inflates the layout here, which runs bind on the new root, or passes an
 * existing root to bind. bind finds nine required children in a fixed order, throws with the
 * resource name of the first one absent, and passes all nine with the root to the constructor. Two
 * further fields, readBytes and hintView, are fetched in the constructor by findViewById and are
 * not part of bind's checks.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_photo_books.xml (written from its callers: the views they read).
 */
public final class FragmentPhotoBooksBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout rootView;

    @androidx.annotation.NonNull
    public final com.google.android.material.card.MaterialCardView cardCamera;

    @androidx.annotation.NonNull
    public final com.google.android.material.card.MaterialCardView cardGallery;

    /**
     * Both chip fields are typed as MaterialCardView, and the layout must use that type for these
     * IDs.
     */
    @androidx.annotation.NonNull
    public final com.google.android.material.card.MaterialCardView chipImageQuality;

    @androidx.annotation.NonNull
    public final com.google.android.material.card.MaterialCardView chipOcrProcessing;

    @androidx.annotation.NonNull
    public final android.widget.ScrollView layoutInitial;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout layoutScanCenter;

    @androidx.annotation.NonNull
    public final com.google.android.material.progressindicator.CircularProgressIndicator qualityChipSpinner;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout scanIconContainer;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvScanStatus;

    /**
     * Not a constructor parameter. It is set from the root's tree during construction and typed
     * only as View.
     */
    @androidx.annotation.NonNull
    public final android.view.View readBytes;

    @androidx.annotation.NonNull
    public final android.view.View hintView;

    /**
     * Keeps the nine views that bind verified. readBytes and hintView are looked up under rootView
     * here, once, so views with those IDs added later are not picked up.
     */
    public FragmentPhotoBooksBinding(@androidx.annotation.NonNull android.widget.FrameLayout rootView, @androidx.annotation.NonNull com.google.android.material.card.MaterialCardView cardCamera, @androidx.annotation.NonNull com.google.android.material.card.MaterialCardView cardGallery, @androidx.annotation.NonNull com.google.android.material.card.MaterialCardView chipImageQuality, @androidx.annotation.NonNull com.google.android.material.card.MaterialCardView chipOcrProcessing, @androidx.annotation.NonNull android.widget.ScrollView layoutInitial, @androidx.annotation.NonNull android.widget.LinearLayout layoutScanCenter, @androidx.annotation.NonNull com.google.android.material.progressindicator.CircularProgressIndicator qualityChipSpinner, @androidx.annotation.NonNull android.widget.FrameLayout scanIconContainer, @androidx.annotation.NonNull android.widget.TextView tvScanStatus) {
        this.rootView = rootView;
        this.cardCamera = cardCamera;
        this.cardGallery = cardGallery;
        this.chipImageQuality = chipImageQuality;
        this.chipOcrProcessing = chipOcrProcessing;
        this.layoutInitial = layoutInitial;
        this.layoutScanCenter = layoutScanCenter;
        this.qualityChipSpinner = qualityChipSpinner;
        this.scanIconContainer = scanIconContainer;
        this.tvScanStatus = tvScanStatus;
        this.readBytes = rootView.findViewById(com.twodoor.draletra.R.id.readBytes);
        this.hintView = rootView.findViewById(com.twodoor.draletra.R.id.hintView);
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentPhotoBooksBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no container layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentPhotoBooksBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, and the addView below does any attaching. With
        // attachToParent true, parent must be non-null.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_photo_books, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentPhotoBooksBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Set before every lookup, so on a break it identifies the missing view for the exception
        // message.
        int id;
        // The labeled block gives a single exit for every missing view. Only a full pass reaches
        // the return inside it.
        missingId: {
            id = com.twodoor.draletra.R.id.cardCamera;
            com.google.android.material.card.MaterialCardView cardCamera = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cardCamera == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.cardGallery;
            com.google.android.material.card.MaterialCardView cardGallery = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cardGallery == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.chipImageQuality;
            com.google.android.material.card.MaterialCardView chipImageQuality = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (chipImageQuality == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.chipOcrProcessing;
            com.google.android.material.card.MaterialCardView chipOcrProcessing = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (chipOcrProcessing == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.layoutInitial;
            // findChildViewById is generic, so if a view with this ID has another type, this
            // assignment fails with ClassCastException rather than the missing-view error.
            android.widget.ScrollView layoutInitial = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (layoutInitial == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.layoutScanCenter;
            android.widget.LinearLayout layoutScanCenter = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (layoutScanCenter == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.qualityChipSpinner;
            // The spinner is a required child like the others: if it is absent, the whole binding
            // fails.
            com.google.android.material.progressindicator.CircularProgressIndicator qualityChipSpinner = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (qualityChipSpinner == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.scanIconContainer;
            android.widget.FrameLayout scanIconContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (scanIconContainer == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.tvScanStatus;
            android.widget.TextView tvScanStatus = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvScanStatus == null) {
                break missingId;
            }
            // All nine views were found. The root must be a FrameLayout, or this cast throws.
            return new FragmentPhotoBooksBinding((android.widget.FrameLayout) rootView, cardCamera, cardGallery, chipImageQuality, chipOcrProcessing, layoutInitial, layoutScanCenter, qualityChipSpinner, scanIconContainer, tvScanStatus);
        }
        // Example: cardCamera and cardGallery exist but chipImageQuality does not. The message
        // names chipImageQuality, and the remaining six views are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
