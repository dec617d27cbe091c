/*
 * Gives typed access to six views of the dialog_shelf_decoration_purchase layout. Unlike the share
 * bindings, bind here checks nothing: it casts the root and the constructor fills every field with
 * findViewById. A field is therefore null when its ID is not in the inflated tree, and no
 * exception is raised.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_shelf_decoration_purchase.xml (written from its callers: the views they read).
 */
public final class DialogShelfDecorationPurchaseBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView name;

    @androidx.annotation.NonNull
    public final android.widget.TextView price;

    @androidx.annotation.NonNull
    public final android.view.View cancel;

    @androidx.annotation.NonNull
    public final android.widget.TextView buy;

    @androidx.annotation.NonNull
    public final android.view.View artwork;

    @androidx.annotation.NonNull
    public final android.widget.TextView body;

    /**
     * Each lookup searches rootView and all its descendants, so matching views can sit at any
     * depth; a view with the ID but of an incompatible type throws ClassCastException at its
     * assignment.
     */
    public DialogShelfDecorationPurchaseBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.name = rootView.findViewById(com.twodoor.draletra.R.id.name);
        this.price = rootView.findViewById(com.twodoor.draletra.R.id.price);
        this.cancel = rootView.findViewById(com.twodoor.draletra.R.id.cancel);
        // Stored as a TextView, so the layout's buy view must be a TextView or subclass for this
        // assignment to succeed.
        this.buy = rootView.findViewById(com.twodoor.draletra.R.id.buy);
        this.artwork = rootView.findViewById(com.twodoor.draletra.R.id.artwork);
        this.body = rootView.findViewById(com.twodoor.draletra.R.id.body);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogShelfDecorationPurchaseBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // No parent and no attachment; layout_ attributes on the root get no parent to resolve
        // against.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogShelfDecorationPurchaseBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the inflated root; attaching, if asked
        // for, is the explicit addView below, which needs a non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_shelf_decoration_purchase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static DialogShelfDecorationPurchaseBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The only check is the cast, which throws ClassCastException unless the root is a
        // ConstraintLayout.
        return new DialogShelfDecorationPurchaseBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
