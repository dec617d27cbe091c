/*
 * Binds the four required views of the book_ratings_book_container layout, which is the layout
 * inflate loads: author text, cover image, rating bar and title text. inflate builds the tree and
 * passes it to bind. bind finds each view under the root in a fixed order and throws on the first
 * one missing. The constructor runs only after all four are found, so every field refers to a real
 * view.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/book_ratings_fragment.xml (written from its callers: the views they read).
 */
public final class BookRatingsBookContainerBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView bookAuthorTv;

    /**
     * RoundedImageView comes from a third-party image library; this binding only stores the
     * reference.
     */
    @androidx.annotation.NonNull
    public final com.makeramen.roundedimageview.RoundedImageView bookCoverImg;

    @androidx.annotation.NonNull
    public final com.willy.ratingbar.ScaleRatingBar bookRating;

    @androidx.annotation.NonNull
    public final android.widget.TextView bookTitleTv;

    /**
     * The caller must pass the views in the order author, cover, rating, title. The author and
     * title are both TextViews, so swapping them compiles but fills the wrong fields.
     */
    public BookRatingsBookContainerBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView bookAuthorTv, @androidx.annotation.NonNull com.makeramen.roundedimageview.RoundedImageView bookCoverImg, @androidx.annotation.NonNull com.willy.ratingbar.ScaleRatingBar bookRating, @androidx.annotation.NonNull android.widget.TextView bookTitleTv) {
        this.rootView = rootView;
        this.bookAuthorTv = bookAuthorTv;
        this.bookCoverImg = bookCoverImg;
        this.bookRating = bookRating;
        this.bookTitleTv = bookTitleTv;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static BookRatingsBookContainerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static BookRatingsBookContainerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // A non-null parent supplies layout params for the root while attach stays false. Passing
        // attachToParent as true with a null parent throws NullPointerException at addView.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.book_ratings_book_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static BookRatingsBookContainerBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id is set before each lookup, so a break leaves it on the failing view. If
        // book_cover_img and book_title_tv are both absent, the error names book_cover_img,
        // because it is checked second.
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.book_author_tv;
            // findChildViewById searches the root's children and returns null if no view has this
            // id.
            android.widget.TextView bookAuthorTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bookAuthorTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.book_cover_img;
            com.makeramen.roundedimageview.RoundedImageView bookCoverImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bookCoverImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.book_rating;
            com.willy.ratingbar.ScaleRatingBar bookRating = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bookRating == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.book_title_tv;
            android.widget.TextView bookTitleTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bookTitleTv == null) {
                break missingId;
            }
            // Reached only when all four lookups succeeded. A root that is not a ConstraintLayout
            // throws ClassCastException.
            return new BookRatingsBookContainerBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, bookAuthorTv, bookCoverImg, bookRating, bookTitleTv);
        }
        // Reached only through a break. The message ends with the resource name of the first
        // missing view, such as ":id/book_rating".
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
