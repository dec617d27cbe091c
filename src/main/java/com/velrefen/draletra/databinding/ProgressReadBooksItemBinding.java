/*
 * Binds the progress_read_books_item layout and exposes five views: an icon, a percentage label, a
 * stats header, a stats value and a change image. inflate and bind are the two entry points, and
 * both go through bind. bind narrows the root to ConstraintLayout before the constructor resolves
 * the views once.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/progress_read_books_item.xml (written from its callers: the views they read).
 */
public final class ProgressReadBooksItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView iconImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView percentageTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView statsHeader;

    @androidx.annotation.NonNull
    public final android.widget.TextView statsValue;

    @androidx.annotation.NonNull
    public final android.widget.ImageView changeImg;

    /**
     * The constructor can also be called directly with a root that is already inflated, skipping
     * inflate and bind. It still expects the same ids below that root.
     */
    public ProgressReadBooksItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.iconImg = rootView.findViewById(com.twodoor.draletra.R.id.iconImg);
        this.percentageTv = rootView.findViewById(com.twodoor.draletra.R.id.percentageTv);
        this.statsHeader = rootView.findViewById(com.twodoor.draletra.R.id.statsHeader);
        this.statsValue = rootView.findViewById(com.twodoor.draletra.R.id.statsValue);
        this.changeImg = rootView.findViewById(com.twodoor.draletra.R.id.changeImg);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ProgressReadBooksItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ProgressReadBooksItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater build layout params for
        // that parent without adding the view. The view is added only if attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.progress_read_books_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ProgressReadBooksItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The cast fails with ClassCastException for any root that is not a ConstraintLayout.
        return new ProgressReadBooksItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
