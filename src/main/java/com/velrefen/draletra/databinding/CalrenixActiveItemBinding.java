/*
 * Holds the image and three text views of R.layout.calrenix_active_item. bind does not check any
 * view: it casts the root, and the constructor fills all four fields with findViewById, so an
 * absent id leaves its field null rather than failing.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/calrenix_active_item.xml (written from its callers: the views they read).
 */
public final class CalrenixActiveItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView calrenixActiveImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView calrenixActiveTileHeader;

    @androidx.annotation.NonNull
    public final android.widget.TextView calrenixActiveTileSubTitle;

    @androidx.annotation.NonNull
    public final android.widget.TextView calrenixActiveTileBody;

    public CalrenixActiveItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        // The four lookups run once, here. The fields are final, so a view added later under one
        // of these ids does not change what callers see.
        this.rootView = rootView;
        this.calrenixActiveImg = rootView.findViewById(com.twodoor.draletra.R.id.calrenixActiveImg);
        this.calrenixActiveTileHeader = rootView.findViewById(com.twodoor.draletra.R.id.calrenixActiveTileHeader);
        this.calrenixActiveTileSubTitle = rootView.findViewById(com.twodoor.draletra.R.id.calrenixActiveTileSubTitle);
        this.calrenixActiveTileBody = rootView.findViewById(com.twodoor.draletra.R.id.calrenixActiveTileBody);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static CalrenixActiveItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static CalrenixActiveItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The root is added to the parent after inflating, so parent must be non-null when
        // attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.calrenix_active_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static CalrenixActiveItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A root of another type fails at this cast with ClassCastException. None of the four
        // views is checked.
        return new CalrenixActiveItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
