/*
 * Wraps a list_item_definition view tree, whose root must be a ConstraintLayout, and holds direct
 * references to its title, date, word and definition text views. Either inflate path ends in bind,
 * which casts the root and hands it to the constructor, where each child is looked up once by id.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/list_item_definition.xml (written from its callers: the views they read).
 */
public final class ListItemDefinitionBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleView;
    @androidx.annotation.NonNull
    public final android.widget.TextView dateView;
    @androidx.annotation.NonNull
    public final android.widget.TextView wordView;
    @androidx.annotation.NonNull
    public final android.widget.TextView definitionView;

    /**
     * Each findViewById searches the root and its descendants and yields null when the layout has
     * no view with that id; the result is stored without a check.
     */
    public ListItemDefinitionBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.titleView = rootView.findViewById(com.twodoor.draletra.R.id.titleView);
        this.dateView = rootView.findViewById(com.twodoor.draletra.R.id.dateView);
        this.wordView = rootView.findViewById(com.twodoor.draletra.R.id.wordView);
        this.definitionView = rootView.findViewById(com.twodoor.draletra.R.id.definitionView);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ListItemDefinitionBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ListItemDefinitionBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build fitting layout parameters; attaching
        // happens below, and asking for it with a null parent fails at addView.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.list_item_definition, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static ListItemDefinitionBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
        return new ListItemDefinitionBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
