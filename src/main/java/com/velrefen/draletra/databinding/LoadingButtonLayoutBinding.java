/*
 * Binds a loading_button_layout view tree to a button, its text view, left and right icons and a
 * progress indicator held as a plain View. As in the other bindings, the constructor resolves each
 * child by id from the ConstraintLayout root, and inflate routes through bind. A two-argument
 * inflate is added that always attaches the new tree to the given parent.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/loading_button_layout.xml (written from its callers: the views they read).
 */
public final class LoadingButtonLayoutBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView btnTv;

    @androidx.annotation.NonNull
    public final android.widget.Button button;

    @androidx.annotation.NonNull
    public final android.widget.ImageView leftIcon;

    @androidx.annotation.NonNull
    public final android.widget.ImageView rightIcon;

    /**
     * Typed as View, so whatever view class carries this id in the layout can be held without a
     * cast.
     */
    @androidx.annotation.NonNull
    public final android.view.View progressIndicator;

    public LoadingButtonLayoutBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.btnTv = rootView.findViewById(com.twodoor.draletra.R.id.btnTv);
        this.button = rootView.findViewById(com.twodoor.draletra.R.id.button);
        this.leftIcon = rootView.findViewById(com.twodoor.draletra.R.id.leftIcon);
        this.rightIcon = rootView.findViewById(com.twodoor.draletra.R.id.rightIcon);
        this.progressIndicator = rootView.findViewById(com.twodoor.draletra.R.id.progressIndicator);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static LoadingButtonLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static LoadingButtonLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and only added when asked, so the three- and
        // two-argument overloads share one attach path.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.loading_button_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static LoadingButtonLayoutBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new LoadingButtonLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }

    /**
     * Shorthand for the three-argument inflate with attachToParent true; the parent must be
     * non-null because addView is always called.
     */
    @androidx.annotation.NonNull
    public static LoadingButtonLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.NonNull android.view.ViewGroup parent) {
        return inflate(inflater, parent, true);
    }
}
