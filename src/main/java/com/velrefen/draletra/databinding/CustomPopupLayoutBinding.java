/*
 * Gives typed access to the views of the custom popup layout: two text views, an image, a linear
 * progress indicator and a button under a ConstraintLayout root. inflate builds the tree and
 * passes its root to bind. bind casts that root and passes it to the constructor, where each view
 * is found by id.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/custom_popup_layout.xml (written from its callers: the views they read).
 */
public final class CustomPopupLayoutBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView headerTextView;

    @androidx.annotation.NonNull
    public final android.widget.TextView bodyTextView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView iconImageView;

    @androidx.annotation.NonNull
    public final com.google.android.material.progressindicator.LinearProgressIndicator progressIndicator;

    @androidx.annotation.NonNull
    public final android.widget.Button closeButton;

    /**
     * Each field comes from an unchecked findViewById on rootView, so a field is null if the
     * layout has no view with its id.
     */
    public CustomPopupLayoutBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.headerTextView = rootView.findViewById(com.twodoor.draletra.R.id.headerTextView);
        this.bodyTextView = rootView.findViewById(com.twodoor.draletra.R.id.bodyTextView);
        this.iconImageView = rootView.findViewById(com.twodoor.draletra.R.id.iconImageView);
        this.progressIndicator = rootView.findViewById(com.twodoor.draletra.R.id.progressIndicator);
        this.closeButton = rootView.findViewById(com.twodoor.draletra.R.id.closeButton);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static CustomPopupLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static CustomPopupLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The call returns the popup root rather than parent because attachToRoot is false. A
        // non-null parent still supplies the layout params.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.custom_popup_layout, parent, false);
        // Attaching is done by hand so that bind receives the popup root. A null parent with
        // attachToParent true fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static CustomPopupLayoutBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The cast requires a ConstraintLayout root; any other view type throws
        // ClassCastException.
        return new CustomPopupLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
