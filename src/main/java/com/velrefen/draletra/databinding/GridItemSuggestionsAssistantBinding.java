/*
 * Binds grid_item_suggestions_assistant: a title text, a body text, an image and a share Button,
 * inside a ConstraintLayout root. inflate goes through bind, which casts the root. The constructor
 * then resolves the four fields by id in one pass, and they stay fixed for the life of the
 * binding.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/grid_item_suggestions_assistant.xml (written from its callers: the views they read).
 */
public final class GridItemSuggestionsAssistantBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleView;

    @androidx.annotation.NonNull
    public final android.widget.Button shareBtn;

    @androidx.annotation.NonNull
    public final android.widget.ImageView imageView;

    @androidx.annotation.NonNull
    public final android.widget.TextView bodyView;

    /**
     * Lookups search the subtree of rootView. They run only here, so views added to the tree later
     * are not reflected in these fields.
     */
    public GridItemSuggestionsAssistantBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.titleView = rootView.findViewById(com.twodoor.draletra.R.id.titleView);
        this.shareBtn = rootView.findViewById(com.twodoor.draletra.R.id.shareBtn);
        this.imageView = rootView.findViewById(com.twodoor.draletra.R.id.imageView);
        this.bodyView = rootView.findViewById(com.twodoor.draletra.R.id.bodyView);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static GridItemSuggestionsAssistantBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static GridItemSuggestionsAssistantBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // parent is used only to build suitable layout params here. Attaching happens below and
        // needs a non-null parent when attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.grid_item_suggestions_assistant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static GridItemSuggestionsAssistantBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Requires a ConstraintLayout root; any other type throws ClassCastException.
        return new GridItemSuggestionsAssistantBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
