/*
 * Ties the obra_vel_finished_goals layout to typed access, with both inflate overloads creating
 * the view tree and ending in bind, which wraps the ConstraintLayout root and lets the constructor
 * look up the single text view once.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/obra_vel_finished_goals.xml (written from its callers: the views they read).
 */
public final class ObraVelFinishedGoalsBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView goalsFinished;

    public ObraVelFinishedGoalsBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        // findViewById searches the root and all of its descendants, so the text view may sit at
        // any depth in the layout.
        this.goalsFinished = rootView.findViewById(com.twodoor.draletra.R.id.goalsFinished);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ObraVelFinishedGoalsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ObraVelFinishedGoalsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false even when a parent is given: the parent only supplies
        // layout params, and attaching is left to the explicit addView below.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.obra_vel_finished_goals, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ObraVelFinishedGoalsBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new ObraVelFinishedGoalsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
