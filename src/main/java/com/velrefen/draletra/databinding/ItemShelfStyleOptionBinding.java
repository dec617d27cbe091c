/*
 * Binds one shelf style option. inflate builds the tree, bind casts it to ConstraintLayout, and
 * the constructor looks up a ShelfBackdropView preview, a TextView label and an AppCompatCheckBox
 * selected by id. None of the lookups is checked, so an absent id leaves its field null. getRoot
 * returns the root as a ConstraintLayout.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/item_shelf_style_option.xml (written from its callers: the views they read).
 */
public final class ItemShelfStyleOptionBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Private, so getRoot is the only way to reach the root.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.bookshelf.presentation.views.ShelfBackdropView preview;

    @androidx.annotation.NonNull
    public final android.widget.TextView label;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox selected;

    public ItemShelfStyleOptionBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        // The assignment fixes the expected class; a view of another class under this id throws
        // ClassCastException.
        this.preview = rootView.findViewById(com.twodoor.draletra.R.id.preview);
        this.label = rootView.findViewById(com.twodoor.draletra.R.id.label);
        this.selected = rootView.findViewById(com.twodoor.draletra.R.id.selected);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemShelfStyleOptionBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with a null parent and no attach, so no parent layout params apply.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemShelfStyleOptionBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView below, not by inflate, so bind gets the inflated root.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.item_shelf_style_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static ItemShelfStyleOptionBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new ItemShelfStyleOptionBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
