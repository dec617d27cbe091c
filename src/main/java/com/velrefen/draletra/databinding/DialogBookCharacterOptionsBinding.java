/*
 * Binds dialog_book_character_options, a ConstraintLayout holding two TextView actions and a
 * bottom-sheet drag handle. inflate turns the layout resource into views and hands the root to
 * bind. bind finds each required child by id and throws if any is absent; only then does it call
 * the constructor with all four references.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_book_character_options.xml (written from its callers: the views they read).
 */
public final class DialogBookCharacterOptionsBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView addCharacterBtn;

    @androidx.annotation.NonNull
    public final com.google.android.material.bottomsheet.BottomSheetDragHandleView divider;

    @androidx.annotation.NonNull
    public final android.widget.TextView showCharactersBtn;

    /**
     * Takes views bind has already found and does no lookup of its own, so a direct caller must
     * pass the matching children.
     */
    public DialogBookCharacterOptionsBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView addCharacterBtn, @androidx.annotation.NonNull com.google.android.material.bottomsheet.BottomSheetDragHandleView divider, @androidx.annotation.NonNull android.widget.TextView showCharactersBtn) {
        this.rootView = rootView;
        this.addCharacterBtn = addCharacterBtn;
        this.divider = divider;
        this.showCharactersBtn = showCharactersBtn;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogBookCharacterOptionsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogBookCharacterOptionsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // parent is passed only to give the root layout params. attachToRoot stays false and
        // addView does the attaching, so attachToParent true needs a non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_book_character_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogBookCharacterOptionsBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // Each lookup writes its resource id into id first. After a break, id therefore names the
        // first child not found, checked in the order add_character_btn, divider,
        // show_characters_btn.
        missingId: {
            id = com.twodoor.draletra.R.id.add_character_btn;
            android.widget.TextView addCharacterBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addCharacterBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.divider;
            // The generic result is cast to BottomSheetDragHandleView on assignment, so a view of
            // another type under that id throws ClassCastException here.
            com.google.android.material.bottomsheet.BottomSheetDragHandleView divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.show_characters_btn;
            android.widget.TextView showCharactersBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (showCharactersBtn == null) {
                break missingId;
            }
            return new DialogBookCharacterOptionsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, addCharacterBtn, divider, showCharactersBtn);
        }
        // Reached only through a break. For example, if divider is absent, the message ends with
        // the resource name of R.id.divider.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
