/*
 * Binds a list_item_pro view tree to its description text, image and title views, but unlike the
 * constructor-lookup bindings it checks every required child in bind before construction. The
 * constructor just stores the views it is given, so bind is the checked entry point and inflate
 * goes through it. The first child found missing aborts the binding with a NullPointerException
 * whose message names that child's resource.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/list_item_pro.xml (written from its callers: the views they read).
 */
public final class ListItemProBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @androidx.annotation.NonNull
    public final android.widget.TextView descriptionView;
    @androidx.annotation.NonNull
    public final android.widget.ImageView imageView;
    @androidx.annotation.NonNull
    public final android.widget.TextView titleView;

    /**
     * Takes views already found, so a caller using it directly must itself make sure none of them
     * is null.
     */
    public ListItemProBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView descriptionView, @androidx.annotation.NonNull android.widget.ImageView imageView, @androidx.annotation.NonNull android.widget.TextView titleView) {
        this.rootView = rootView;
        this.descriptionView = descriptionView;
        this.imageView = imageView;
        this.titleView = titleView;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ListItemProBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ListItemProBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.list_item_pro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ListItemProBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id always holds the most recently searched id, so after a break it names exactly the
        // child that was missing.
        int id;
        // A break out of this labelled block skips the return and falls through to the throw; the
        // checks run in order, so with both imageView and titleView missing only imageView is
        // reported.
        missingId: {
            id = com.twodoor.draletra.R.id.descriptionView;
            android.widget.TextView descriptionView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (descriptionView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.imageView;
            android.widget.ImageView imageView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.titleView;
            android.widget.TextView titleView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            return new ListItemProBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, descriptionView, imageView, titleView);
        }
        // getResourceName turns the integer id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
