/*
 * Holds four rounded cover images from the layout inflated as R.layout.books_covers_container. The
 * holder is built either by inflating or by binding an existing root. bind looks up all four
 * covers and throws a NullPointerException naming the first missing id, so any binding it returns
 * has all four. The constructor only stores what bind passes in.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_pro_item.xml (written from its callers: the views they read).
 */
public final class BooksCoversContainerBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final com.makeramen.roundedimageview.RoundedImageView firstCover;

    @androidx.annotation.NonNull
    public final com.makeramen.roundedimageview.RoundedImageView fourthCover;

    @androidx.annotation.NonNull
    public final com.makeramen.roundedimageview.RoundedImageView secondCover;

    @androidx.annotation.NonNull
    public final com.makeramen.roundedimageview.RoundedImageView thirdCover;

    /**
     * Parameters run first, fourth, second, third, not in cover order. All four share one type, so
     * a call passing them in cover order would still compile but would store the second view as
     * fourthCover, the third as secondCover and the fourth as thirdCover. bind passes them in the
     * constructor's own order.
     */
    public BooksCoversContainerBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull com.makeramen.roundedimageview.RoundedImageView firstCover, @androidx.annotation.NonNull com.makeramen.roundedimageview.RoundedImageView fourthCover, @androidx.annotation.NonNull com.makeramen.roundedimageview.RoundedImageView secondCover, @androidx.annotation.NonNull com.makeramen.roundedimageview.RoundedImageView thirdCover) {
        this.rootView = rootView;
        this.firstCover = firstCover;
        this.fourthCover = fourthCover;
        this.secondCover = secondCover;
        this.thirdCover = thirdCover;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static BooksCoversContainerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static BooksCoversContainerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The inflater is given attach set to false and the root is added afterwards, so parent
        // must be non-null when attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.books_covers_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static BooksCoversContainerBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // After a break, id still holds the id of the lookup that failed, and the message at the
        // end names it. For example, if only thirdCover is absent, the first, fourth and second
        // lookups pass and the message names thirdCover's id.
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.firstCover;
            com.makeramen.roundedimageview.RoundedImageView firstCover = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstCover == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.fourthCover;
            com.makeramen.roundedimageview.RoundedImageView fourthCover = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fourthCover == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.secondCover;
            com.makeramen.roundedimageview.RoundedImageView secondCover = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondCover == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.thirdCover;
            com.makeramen.roundedimageview.RoundedImageView thirdCover = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (thirdCover == null) {
                break missingId;
            }
            // Reached only when all four lookups found a view. The cast still requires a
            // ConstraintLayout root.
            return new BooksCoversContainerBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, firstCover, fourthCover, secondCover, thirdCover);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
