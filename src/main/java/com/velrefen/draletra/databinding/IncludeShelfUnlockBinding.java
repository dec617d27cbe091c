/*
 * Holds direct references to the child views of the shelf unlock prompt, each looked up once under
 * a ConstraintLayout root so callers read fields instead of searching the view tree. The inflate
 * overloads create the layout and hand its root to bind, which casts it and runs the constructor.
 * getRoot returns that same root for the caller to place on screen. getUnlockTitle gives the
 * header field under a second name.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/include_shelf_unlock.xml (written from its callers: the views they read).
 */
public final class IncludeShelfUnlockBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.Button button;

    @androidx.annotation.NonNull
    public final android.widget.TextView header;

    @androidx.annotation.NonNull
    public final android.widget.TextView unlockHint;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.bookshelf.presentation.views.ShelfItemView unlockItem;

    /**
     * Looks each child up once by id under the root. The fields are final, so this binding keeps
     * these exact views for its whole lifetime. A different root needs a new binding from bind.
     */
    public IncludeShelfUnlockBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.button = rootView.findViewById(com.twodoor.draletra.R.id.button);
        this.header = rootView.findViewById(com.twodoor.draletra.R.id.header);
        this.unlockHint = rootView.findViewById(com.twodoor.draletra.R.id.unlockHint);
        this.unlockItem = rootView.findViewById(com.twodoor.draletra.R.id.unlockItem);
    }

    /** The prompt's title, as BookshelfFlowCollector names it. */
    @androidx.annotation.NonNull
    public android.widget.TextView getUnlockTitle() {
        // Returns the header field itself, so getUnlockTitle and header always refer to the same
        // TextView, and text set through either name appears on one view.
        return header;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static IncludeShelfUnlockBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the returned root gets no layout params from
        // a parent until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static IncludeShelfUnlockBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing parent while attach is false lets LayoutInflater build layout params from parent
        // without adding the view. The explicit addView below then attaches it only when the
        // caller asks.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.include_shelf_unlock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static IncludeShelfUnlockBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The cast requires the layout's root to be a ConstraintLayout. Any other root type throws
        // ClassCastException here, before the constructor runs.
        return new IncludeShelfUnlockBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
