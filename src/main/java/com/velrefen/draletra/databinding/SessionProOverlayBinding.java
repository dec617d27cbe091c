/*
 * Wraps the inflated session_pro_overlay tree and keeps references to its image and its button, so
 * callers reach them without searching again. Either inflate overload builds the tree and hands
 * the root to bind, which casts it and runs the constructor's lookups. getRoot returns that same
 * root for placing on screen.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/session_pro_overlay.xml (written from its callers: the views they read).
 */
public final class SessionProOverlayBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView blooImg;

    @androidx.annotation.NonNull
    public final android.widget.Button unlockProBtn;

    public SessionProOverlayBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.blooImg = rootView.findViewById(com.twodoor.draletra.R.id.blooImg);
        this.unlockProBtn = rootView.findViewById(com.twodoor.draletra.R.id.unlockProBtn);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static SessionProOverlayBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static SessionProOverlayBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout parameters and the new root is
        // returned; attaching happens just after, so a true attachToParent needs a non-null
        // parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.session_pro_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static SessionProOverlayBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Throws ClassCastException unless the root is a ConstraintLayout.
        return new SessionProOverlayBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
