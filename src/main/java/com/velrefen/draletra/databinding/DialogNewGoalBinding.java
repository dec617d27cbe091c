/*
 * Gives typed access to the views of the dialog_new_goal layout. inflate inflates the layout and
 * hands its root to bind, which only casts it to ConstraintLayout and calls the constructor. The
 * constructor fills all sixteen fields by lookups on the root with no null check. A field is
 * therefore null whenever the layout lacks its id, and bind does not throw for it.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_new_goal.xml (written from its callers: the views they read).
 */
public final class DialogNewGoalBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Looked up by the goalValueInput id, so this field and goalValueInput end up holding the same
     * view.
     */
    @androidx.annotation.NonNull
    public final android.widget.EditText goalInput;

    @androidx.annotation.NonNull
    public final android.widget.TextView goalPrompt;

    /**
     * timeToggle, pagesToggle and rightTab are typed only as View, while leftTab is a TextView.
     */
    @androidx.annotation.NonNull
    public final android.view.View timeToggle;

    @androidx.annotation.NonNull
    public final android.view.View pagesToggle;

    @androidx.annotation.NonNull
    public final android.widget.TextView endDateText;

    @androidx.annotation.NonNull
    public final android.widget.TextView startDateText;

    @androidx.annotation.NonNull
    public final android.widget.EditText startDateInput;

    @androidx.annotation.NonNull
    public final android.widget.EditText endDateInput;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout yearlyGoalLayout;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;

    @androidx.annotation.NonNull
    public final android.widget.TextView leftTab;

    @androidx.annotation.NonNull
    public final android.widget.EditText goalValueInput;

    @androidx.annotation.NonNull
    public final android.view.View rightTab;

    @androidx.annotation.NonNull
    public final android.widget.TextView goalUnitText;

    @androidx.annotation.NonNull
    public final android.widget.Button cancelButton;

    @androidx.annotation.NonNull
    public final android.widget.Button saveButton;

    /**
     * Every field is resolved from rootView here, so construction never fails on a missing child;
     * a found view of the wrong type throws ClassCastException at its assignment.
     */
    public DialogNewGoalBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.goalInput = rootView.findViewById(com.twodoor.draletra.R.id.goalValueInput);
        this.goalPrompt = rootView.findViewById(com.twodoor.draletra.R.id.goalPrompt);
        this.timeToggle = rootView.findViewById(com.twodoor.draletra.R.id.timeToggle);
        this.pagesToggle = rootView.findViewById(com.twodoor.draletra.R.id.pagesToggle);
        this.endDateText = rootView.findViewById(com.twodoor.draletra.R.id.endDateText);
        this.startDateText = rootView.findViewById(com.twodoor.draletra.R.id.startDateText);
        this.startDateInput = rootView.findViewById(com.twodoor.draletra.R.id.startDateInput);
        this.endDateInput = rootView.findViewById(com.twodoor.draletra.R.id.endDateInput);
        this.yearlyGoalLayout = rootView.findViewById(com.twodoor.draletra.R.id.yearlyGoalLayout);
        this.titleText = rootView.findViewById(com.twodoor.draletra.R.id.titleText);
        this.leftTab = rootView.findViewById(com.twodoor.draletra.R.id.leftTab);
        // Same id as goalInput, so text set through either field lands in one EditText.
        this.goalValueInput = rootView.findViewById(com.twodoor.draletra.R.id.goalValueInput);
        this.rightTab = rootView.findViewById(com.twodoor.draletra.R.id.rightTab);
        this.goalUnitText = rootView.findViewById(com.twodoor.draletra.R.id.goalUnitText);
        this.cancelButton = rootView.findViewById(com.twodoor.draletra.R.id.cancelButton);
        this.saveButton = rootView.findViewById(com.twodoor.draletra.R.id.saveButton);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogNewGoalBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and attaches nowhere.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogNewGoalBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attach false returns the layout root for bind; attachToParent true needs a non-null
        // parent, or addView throws NullPointerException.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_new_goal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    /**
     * Performs no child checks; only the cast can fail, with ClassCastException when the root is
     * not a ConstraintLayout.
     */
    @androidx.annotation.NonNull
    public static DialogNewGoalBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new DialogNewGoalBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
