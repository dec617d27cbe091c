/*
 * Binds the eleven views of the list_item_book layout in a different way from the report bindings:
 * bind only casts the root, and the constructor looks each view up itself with findViewById. No
 * lookup result is checked, so a view absent from the layout leaves its field null instead of
 * failing at bind time. The inflate overloads create the layout, optionally attach it, and then
 * call bind.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/list_item_book.xml (written from its callers: the views they read).
 */
public final class ListItemBookBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView optionsIcon;

    @androidx.annotation.NonNull
    public final android.widget.ImageView selectionIcon;

    /**
     * A ConstraintLayout Group references other views by id rather than containing them, so
     * setting its visibility changes every view it references.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Group readTimesGroup;

    @androidx.annotation.NonNull
    public final android.widget.TextView readTimesText;

    @androidx.annotation.NonNull
    public final android.widget.ImageView bookCoverImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView bookNameText;

    @androidx.annotation.NonNull
    public final android.widget.TextView authorText;

    @androidx.annotation.NonNull
    public final android.widget.TextView statusText;

    /**
     * Rating bar from the com.willy.ratingbar library; its type is fixed by the field, so
     * findViewById's result must be that class.
     */
    @androidx.annotation.NonNull
    public final com.willy.ratingbar.ScaleRatingBar ratingBar;

    @androidx.annotation.NonNull
    public final android.widget.TextView completionText;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout bookContainer;

    /**
     * Performs the lookups here rather than in bind. Each findViewById also checks the root
     * itself, and its generic result is cast to the field's type on assignment.
     */
    public ListItemBookBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        // No null check follows any of these lookups, so the field order carries no meaning and an
        // absent id just stores null.
        this.optionsIcon = rootView.findViewById(com.twodoor.draletra.R.id.optionsIcon);
        this.selectionIcon = rootView.findViewById(com.twodoor.draletra.R.id.selectionIcon);
        this.readTimesGroup = rootView.findViewById(com.twodoor.draletra.R.id.readTimesGroup);
        this.readTimesText = rootView.findViewById(com.twodoor.draletra.R.id.readTimesText);
        this.bookCoverImg = rootView.findViewById(com.twodoor.draletra.R.id.bookCoverImg);
        this.bookNameText = rootView.findViewById(com.twodoor.draletra.R.id.bookNameText);
        this.authorText = rootView.findViewById(com.twodoor.draletra.R.id.authorText);
        this.statusText = rootView.findViewById(com.twodoor.draletra.R.id.statusText);
        this.ratingBar = rootView.findViewById(com.twodoor.draletra.R.id.ratingBar);
        this.completionText = rootView.findViewById(com.twodoor.draletra.R.id.completionText);
        this.bookContainer = rootView.findViewById(com.twodoor.draletra.R.id.bookContainer);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ListItemBookBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ListItemBookBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, so parent supplies layout params; attachment
        // below needs a non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.list_item_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static ListItemBookBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Performs only the cast; a root of another class throws ClassCastException before any
        // view is looked up.
        return new ListItemBookBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
