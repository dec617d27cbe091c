/*
 * Gives typed access to the views of the goal-editing dialog layout. Callers get an instance from
 * inflate, which loads the layout and hands its root to bind, or from bind directly with a root
 * that is already inflated. bind wraps the root, and the constructor then looks up each child by
 * id once and stores it in a public final field. No view is checked for presence, and the fields
 * keep whatever those lookups returned for the life of the instance.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_edit_goal.xml (written from its callers: the views they read).
 */
public final class DialogEditGoalBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The inflated layout root, returned by getRoot; every field lookup below searches from it.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView endDateText;

    @androidx.annotation.NonNull
    public final android.widget.TextView startDateText;

    @androidx.annotation.NonNull
    public final android.widget.EditText goalInput;

    @androidx.annotation.NonNull
    public final android.view.View timeToggle;

    @androidx.annotation.NonNull
    public final android.view.View pagesToggle;

    @androidx.annotation.NonNull
    public final android.widget.TextView goalPrompt;

    @androidx.annotation.NonNull
    public final android.widget.Button cancelButton;

    @androidx.annotation.NonNull
    public final android.widget.Button saveButton;

    @androidx.annotation.NonNull
    public final android.widget.Button deleteButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView timeOption;

    @androidx.annotation.NonNull
    public final android.view.View pagesOption;

    @androidx.annotation.NonNull
    public final android.widget.TextView goalUnitText;

    public DialogEditGoalBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        // findViewById searches the root and its descendants and returns null when no view has the
        // id, so each of these fields is null if the layout lacks that view; nothing fails at
        // construction.
        this.endDateText = rootView.findViewById(com.twodoor.draletra.R.id.endDateText);
        this.startDateText = rootView.findViewById(com.twodoor.draletra.R.id.startDateText);
        this.goalInput = rootView.findViewById(com.twodoor.draletra.R.id.goalInput);
        this.timeToggle = rootView.findViewById(com.twodoor.draletra.R.id.timeToggle);
        this.pagesToggle = rootView.findViewById(com.twodoor.draletra.R.id.pagesToggle);
        this.goalPrompt = rootView.findViewById(com.twodoor.draletra.R.id.goalPrompt);
        this.cancelButton = rootView.findViewById(com.twodoor.draletra.R.id.cancelButton);
        this.saveButton = rootView.findViewById(com.twodoor.draletra.R.id.saveButton);
        this.deleteButton = rootView.findViewById(com.twodoor.draletra.R.id.deleteButton);
        this.timeOption = rootView.findViewById(com.twodoor.draletra.R.id.timeOption);
        this.pagesOption = rootView.findViewById(com.twodoor.draletra.R.id.pagesOption);
        this.goalUnitText = rootView.findViewById(com.twodoor.draletra.R.id.goalUnitText);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogEditGoalBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogEditGoalBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_edit_goal, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static DialogEditGoalBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The root must be a ConstraintLayout or the cast throws ClassCastException.
        return new DialogEditGoalBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
