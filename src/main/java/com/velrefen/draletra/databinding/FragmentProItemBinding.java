/*
 * Gives callers typed fields for the views of one pro-item layout in place of id searches. inflate
 * builds the tree and passes its root to bind. bind finds four required children beneath that
 * root, turns the included covers view into a nested binding, and throws if any is absent. The
 * constructor then fills three more fields by searching the whole tree itself, with no check.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_pro_item.xml (written from its callers: the views they read).
 */
public final class FragmentProItemBinding implements androidx.viewbinding.ViewBinding {
    /**
     * bind casts the view it is given to ConstraintLayout only after all four lookups pass, so a
     * root of another type fails there with ClassCastException.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView bodyView;

    /**
     * Built in bind by handing the view found under the booksCoversBinding id to
     * BooksCoversContainerBinding.bind, so that layout's children are reached through this object.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.BooksCoversContainerBinding booksCoversBinding;

    @androidx.annotation.NonNull
    public final android.widget.ImageView proImage;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleView;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout coverImagesLayout;

    @androidx.annotation.NonNull
    public final android.widget.TextView subtitleTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleTv;

    public FragmentProItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView bodyView, @androidx.annotation.NonNull com.velrefen.draletra.databinding.BooksCoversContainerBinding booksCoversBinding, @androidx.annotation.NonNull android.widget.ImageView proImage, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView titleView) {
        this.rootView = rootView;
        this.bodyView = bodyView;
        this.booksCoversBinding = booksCoversBinding;
        this.proImage = proImage;
        this.titleView = titleView;
        // These are searched with findViewById from the root, the root itself included, on every
        // construction, direct calls as well; bind does not check these ids, so their absence does
        // not stop binding.
        this.coverImagesLayout = rootView.findViewById(com.twodoor.draletra.R.id.coverImagesLayout);
        this.subtitleTv = rootView.findViewById(com.twodoor.draletra.R.id.subtitleTv);
        this.titleTv = rootView.findViewById(com.twodoor.draletra.R.id.titleTv);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentProItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentProItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // false is fixed because LayoutInflater returns parent, not the layout root, when asked to
        // attach, and bind must get the root; the addView below attaches instead and needs a
        // non-null parent when attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_pro_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentProItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id naming the first
        // missing view; views after it in this order are never searched.
        missingId: {
            id = com.twodoor.draletra.R.id.bodyView;
            androidx.appcompat.widget.AppCompatTextView bodyView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bodyView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.booksCoversBinding;
            android.view.View booksCoversBindingView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (booksCoversBindingView == null) {
                break missingId;
            }
            com.velrefen.draletra.databinding.BooksCoversContainerBinding booksCoversBinding = com.velrefen.draletra.databinding.BooksCoversContainerBinding.bind(booksCoversBindingView);
            id = com.twodoor.draletra.R.id.proImage;
            android.widget.ImageView proImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (proImage == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.titleView;
            androidx.appcompat.widget.AppCompatTextView titleView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            return new FragmentProItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, bodyView, booksCoversBinding, proImage, titleView);
        }
        // Example: with no view under titleView, the first three lookups pass, id is
        // R.id.titleView at the break, and the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
