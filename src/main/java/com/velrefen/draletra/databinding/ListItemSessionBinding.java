/*
 * Binds a list_item_session view tree: text views for the session date, pages read, read time and
 * two rate figures, a more button, a book info block with author, name and cover, and a nested
 * binding for the pro overlay. All eleven fields are resolved by id in the constructor from the
 * ConstraintLayout root, and both inflate paths reach the constructor through bind.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/list_item_session.xml (written from its callers: the views they read).
 */
public final class ListItemSessionBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * A binding object rather than a view, giving typed access to the overlay's own children.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.SessionProOverlayBinding proOverlay;

    @androidx.annotation.NonNull
    public final android.widget.TextView sessionDateTxt;

    @androidx.annotation.NonNull
    public final android.widget.TextView pagesReadTxt;

    @androidx.annotation.NonNull
    public final android.widget.TextView readTimeTxt;

    @androidx.annotation.NonNull
    public final android.widget.TextView pagesPerMinuteTxt;

    @androidx.annotation.NonNull
    public final android.widget.TextView pagesPerHourTxt;

    @androidx.annotation.NonNull
    public final android.widget.ImageView moreBtn;

    /**
     * bookAuthorTxt, bookNameTxt and bookCoverImg are looked up from the root, not from this
     * layout, so they are found wherever they sit in the tree.
     */
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout bookInfoLayout;

    @androidx.annotation.NonNull
    public final android.widget.TextView bookAuthorTxt;

    @androidx.annotation.NonNull
    public final android.widget.TextView bookNameTxt;

    @androidx.annotation.NonNull
    public final android.widget.ImageView bookCoverImg;

    public ListItemSessionBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        // The overlay view is found first and handed straight to SessionProOverlayBinding.bind, so
        // the nested binding is created together with this one and is tied to whatever view
        // carries the proOverlay id.
        this.proOverlay = com.velrefen.draletra.databinding.SessionProOverlayBinding.bind(rootView.findViewById(com.twodoor.draletra.R.id.proOverlay));
        this.sessionDateTxt = rootView.findViewById(com.twodoor.draletra.R.id.sessionDateTxt);
        this.pagesReadTxt = rootView.findViewById(com.twodoor.draletra.R.id.pagesReadTxt);
        this.readTimeTxt = rootView.findViewById(com.twodoor.draletra.R.id.readTimeTxt);
        this.pagesPerMinuteTxt = rootView.findViewById(com.twodoor.draletra.R.id.pagesPerMinuteTxt);
        this.pagesPerHourTxt = rootView.findViewById(com.twodoor.draletra.R.id.pagesPerHourTxt);
        this.moreBtn = rootView.findViewById(com.twodoor.draletra.R.id.moreBtn);
        this.bookInfoLayout = rootView.findViewById(com.twodoor.draletra.R.id.bookInfoLayout);
        this.bookAuthorTxt = rootView.findViewById(com.twodoor.draletra.R.id.bookAuthorTxt);
        this.bookNameTxt = rootView.findViewById(com.twodoor.draletra.R.id.bookNameTxt);
        this.bookCoverImg = rootView.findViewById(com.twodoor.draletra.R.id.bookCoverImg);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ListItemSessionBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ListItemSessionBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false and addView below does the attaching, which requires parent to
        // be non-null when attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.list_item_session, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static ListItemSessionBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The root must be a ConstraintLayout or the cast throws.
        return new ListItemSessionBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
