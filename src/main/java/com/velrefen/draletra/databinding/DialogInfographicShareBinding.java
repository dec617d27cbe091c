/*
 * Gives typed access to the views of the dialog_infographic_share layout. inflate inflates the
 * layout and passes its root to bind, which requires normal_btn and it and otherwise throws naming
 * the missing id. The constructor then looks up instagram_btn with no check.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_infographic_share.xml (written from its callers: the views they read).
 */
public final class DialogInfographicShareBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView normalBtn;

    /**
     * Typed only as View, so callers must cast it to use anything more specific.
     */
    @androidx.annotation.NonNull
    public final android.view.View it;

    @androidx.annotation.NonNull
    public final android.widget.TextView instagramBtn;

    public DialogInfographicShareBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView normalBtn, @androidx.annotation.NonNull android.view.View it) {
        this.rootView = rootView;
        this.normalBtn = normalBtn;
        this.it = it;
        // Left null when the layout has no instagram_btn, because bind never checks for it.
        this.instagramBtn = rootView.findViewById(com.twodoor.draletra.R.id.instagram_btn);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogInfographicShareBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogInfographicShareBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attach is false so the returned view is the layout root; the parent, when given, only
        // supplies layout params, and it must be non-null if attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_infographic_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogInfographicShareBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // normal_btn is checked before it, so if both are missing the message names normal_btn,
        // since id holds the first failed lookup.
        missingId: {
            id = com.twodoor.draletra.R.id.normal_btn;
            android.widget.TextView normalBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (normalBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.it;
            android.view.View it = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (it == null) {
                break missingId;
            }
            return new DialogInfographicShareBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, normalBtn, it);
        }
        // The message uses the id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
