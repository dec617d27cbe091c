/*
 * Binds the shelf style dialog layout. The inflate methods build the view tree without attaching
 * it, add it to a parent only when asked, and pass the root to bind. bind wraps that root, and the
 * constructor looks up seven child views by id once and keeps them in public fields. The fields
 * are never looked up again, so a view that is swapped into the tree after binding is not seen
 * through them.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_shelf_style.xml (written from its callers: the views they read).
 */
public final class DialogShelfStyleBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView title;

    @androidx.annotation.NonNull
    public final android.widget.TextView done;

    @androidx.annotation.NonNull
    public final android.widget.TextView hint;

    @androidx.annotation.NonNull
    public final android.view.View tabs;

    @androidx.annotation.NonNull
    public final com.google.android.material.button.MaterialButton stylesTab;

    @androidx.annotation.NonNull
    public final com.google.android.material.button.MaterialButton decorationsTab;

    @androidx.annotation.NonNull
    public final android.widget.GridLayout options;

    public DialogShelfStyleBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        // Each lookup below runs findViewById over the root's subtree, and no result is checked,
        // so an id missing from the inflated layout leaves its field null instead of throwing.
        this.rootView = rootView;
        this.title = rootView.findViewById(com.twodoor.draletra.R.id.title);
        this.done = rootView.findViewById(com.twodoor.draletra.R.id.done);
        this.hint = rootView.findViewById(com.twodoor.draletra.R.id.hint);
        this.tabs = rootView.findViewById(com.twodoor.draletra.R.id.tabs);
        this.stylesTab = rootView.findViewById(com.twodoor.draletra.R.id.stylesTab);
        this.decorationsTab = rootView.findViewById(com.twodoor.draletra.R.id.decorationsTab);
        this.options = rootView.findViewById(com.twodoor.draletra.R.id.options);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogShelfStyleBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout parameters,
        // because there is no parent to make them for.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogShelfStyleBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false builds the root's layout parameters for that
        // parent and returns the inflated root itself, which bind needs. If attachToParent is
        // true, parent must be non-null, because addView is called on it.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_shelf_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static DialogShelfStyleBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The cast throws ClassCastException if the given view is not a ConstraintLayout.
        return new DialogShelfStyleBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
