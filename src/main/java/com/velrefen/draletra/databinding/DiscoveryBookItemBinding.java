/*
 * Binds one discovery book item. The constructor looks up four views by id in the root's subtree
 * once: a title, an author, a sponsored view and a cover image. inflate and bind both lead to that
 * constructor after the layout has been created or handed over.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/discovery_book_item.xml (written from its callers: the views they read).
 */
public final class DiscoveryBookItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView title;

    @androidx.annotation.NonNull
    public final android.widget.TextView author;

    @androidx.annotation.NonNull
    public final android.view.View sponsored;

    @androidx.annotation.NonNull
    public final android.widget.ImageView cover;

    public DiscoveryBookItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        // None of these lookups is checked. An id that the layout lacks leaves its field null
        // rather than throwing.
        this.rootView = rootView;
        this.title = rootView.findViewById(com.twodoor.draletra.R.id.title);
        this.author = rootView.findViewById(com.twodoor.draletra.R.id.author);
        this.sponsored = rootView.findViewById(com.twodoor.draletra.R.id.sponsored);
        this.cover = rootView.findViewById(com.twodoor.draletra.R.id.cover);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DiscoveryBookItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes produce no layout parameters.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DiscoveryBookItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing a parent without attaching sizes the item's root for that parent and returns the
        // root itself for bind. A true attachToParent needs a non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.discovery_book_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static DiscoveryBookItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The cast throws ClassCastException if the view is not a ConstraintLayout.
        return new DiscoveryBookItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
