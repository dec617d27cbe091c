/*
 * Binds a list_item_goal view tree to seven typed fields: one status image and six text views for
 * dates, type, amount, progress and status. Construction resolves all of them from the
 * ConstraintLayout root in a single pass; inflate creates the tree from the layout resource and
 * then routes through bind, so both entry points produce the same kind of object.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/list_item_goal.xml (written from its callers: the views they read).
 */
public final class ListItemGoalBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * The only ImageView in this binding; the other six fields are TextViews.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView goalStatusImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView endDateTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView goalTypeTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView goalAmountTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView goalProgressTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView startDateTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView goalStatusTv;

    /**
     * Lookups happen once here, so later changes to the tree, such as a removed or replaced child,
     * are not reflected in these fields.
     */
    public ListItemGoalBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.goalStatusImg = rootView.findViewById(com.twodoor.draletra.R.id.goalStatusImg);
        this.endDateTv = rootView.findViewById(com.twodoor.draletra.R.id.endDateTv);
        this.goalTypeTv = rootView.findViewById(com.twodoor.draletra.R.id.goalTypeTv);
        this.goalAmountTv = rootView.findViewById(com.twodoor.draletra.R.id.goalAmountTv);
        this.goalProgressTv = rootView.findViewById(com.twodoor.draletra.R.id.goalProgressTv);
        this.startDateTv = rootView.findViewById(com.twodoor.draletra.R.id.startDateTv);
        this.goalStatusTv = rootView.findViewById(com.twodoor.draletra.R.id.goalStatusTv);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ListItemGoalBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // With no parent the inflater has no container to derive layout parameters from, and the
        // root is returned unattached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ListItemGoalBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that the manual addView below decides attachment; a true
        // attachToParent with a null parent throws there.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.list_item_goal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ListItemGoalBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // bind does no child checks of its own; all lookups happen in the constructor.
        return new ListItemGoalBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
