/*
 * Binds grid_item_suggestions_books: an image, a title text and a share view, held by a
 * ConstraintLayout root. The inflate overloads funnel into bind, which casts the root. The
 * constructor fills the three fields once with findViewById.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/grid_item_suggestions_books.xml (written from its callers: the views they read).
 */
public final class GridItemSuggestionsBooksBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView imageViewB;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleViewB;

    @androidx.annotation.NonNull
    public final android.view.View shareBtnB;

    /**
     * Each field is found by id under rootView at construction time, and the field is final
     * afterwards.
     */
    public GridItemSuggestionsBooksBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.imageViewB = rootView.findViewById(com.twodoor.draletra.R.id.imageViewB);
        this.titleViewB = rootView.findViewById(com.twodoor.draletra.R.id.titleViewB);
        this.shareBtnB = rootView.findViewById(com.twodoor.draletra.R.id.shareBtnB);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static GridItemSuggestionsBooksBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static GridItemSuggestionsBooksBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attachToRoot false gives layout params that suit parent
        // without attaching. The branch below attaches only on request, and then parent must not
        // be null.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.grid_item_suggestions_books, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static GridItemSuggestionsBooksBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Casts without checking the type, so a root of another class throws ClassCastException.
        return new GridItemSuggestionsBooksBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
