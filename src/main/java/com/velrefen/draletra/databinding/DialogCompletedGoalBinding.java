/*
 * Binds the completed-goal dialog layout in two tiers. bind requires eight views: seven plain
 * views and an included twinkles layout. It throws a NullPointerException naming the first id it
 * cannot find, then wraps the include in a TwinklesLayoutBinding. The constructor stores these and
 * also fetches eight further widgets (buttons, an ads container, title and body texts, a reminder
 * checkbox) with findViewById. Those extra lookups are not required, so the dialog binds whether
 * or not the layout contains them.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_completed_goal.xml (written from its callers: the views they read).
 */
public final class DialogCompletedGoalBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of the tree; bind casts to ConstraintLayout to get it.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * The required views are typed as plain View, so callers who need TextView or ImageView
     * methods must cast them.
     */
    @androidx.annotation.NonNull
    public final android.view.View blueRegion;

    @androidx.annotation.NonNull
    public final android.view.View closeBtn;

    @androidx.annotation.NonNull
    public final android.view.View headerTv;

    @androidx.annotation.NonNull
    public final android.view.View submitBtn;

    @androidx.annotation.NonNull
    public final android.view.View tvErrorHeader;

    @androidx.annotation.NonNull
    public final android.view.View tvErrorMessage;

    @androidx.annotation.NonNull
    public final android.view.View tvErrorTitle;

    /**
     * Binding of the included twinkles layout, built by bind from the view found under
     * R.id.twinkles.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.TwinklesLayoutBinding twinkles;

    /**
     * Fetched in the constructor rather than in bind; it holds what findViewById returns, which is
     * null when the layout has no confirmButton.
     */
    @androidx.annotation.NonNull
    public final android.widget.Button confirmButton;

    @androidx.annotation.NonNull
    public final android.widget.Button dismissButton;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout adsContainer;

    @androidx.annotation.NonNull
    public final android.widget.TextView dialogTitle;

    @androidx.annotation.NonNull
    public final android.widget.TextView dialogSubtitle;

    @androidx.annotation.NonNull
    public final android.widget.TextView bodyTv;

    /**
     * CheckBox, so the view under goalReminderCb must be a CheckBox or a subclass for the
     * constructor's assignment to succeed.
     */
    @androidx.annotation.NonNull
    public final android.widget.CheckBox goalReminderCb;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleTv;

    /**
     * Takes only the required views; the optional ones are looked up from rootView inside the
     * body.
     */
    public DialogCompletedGoalBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.view.View blueRegion, @androidx.annotation.NonNull android.view.View closeBtn, @androidx.annotation.NonNull android.view.View headerTv, @androidx.annotation.NonNull android.view.View submitBtn, @androidx.annotation.NonNull android.view.View tvErrorHeader, @androidx.annotation.NonNull android.view.View tvErrorMessage, @androidx.annotation.NonNull android.view.View tvErrorTitle, @androidx.annotation.NonNull com.velrefen.draletra.databinding.TwinklesLayoutBinding twinkles) {
        this.rootView = rootView;
        this.blueRegion = blueRegion;
        this.closeBtn = closeBtn;
        this.headerTv = headerTv;
        this.submitBtn = submitBtn;
        this.tvErrorHeader = tvErrorHeader;
        this.tvErrorMessage = tvErrorMessage;
        this.tvErrorTitle = tvErrorTitle;
        this.twinkles = twinkles;
        // Each optional lookup searches from the root. A missing id gives null without throwing,
        // while a view of the wrong type throws ClassCastException here, because the generic
        // result is cast to the field's type.
        this.confirmButton = rootView.findViewById(com.twodoor.draletra.R.id.confirmButton);
        this.dismissButton = rootView.findViewById(com.twodoor.draletra.R.id.dismissButton);
        this.adsContainer = rootView.findViewById(com.twodoor.draletra.R.id.adsContainer);
        this.dialogTitle = rootView.findViewById(com.twodoor.draletra.R.id.dialogTitle);
        this.dialogSubtitle = rootView.findViewById(com.twodoor.draletra.R.id.dialogSubtitle);
        this.bodyTv = rootView.findViewById(com.twodoor.draletra.R.id.bodyTv);
        this.goalReminderCb = rootView.findViewById(com.twodoor.draletra.R.id.goalReminderCb);
        this.titleTv = rootView.findViewById(com.twodoor.draletra.R.id.titleTv);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogCompletedGoalBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and returns an unattached root.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogCompletedGoalBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root; attaching is the separate
        // addView step.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_completed_goal, parent, false);
        // parent must be non-null when this is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogCompletedGoalBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Set before each lookup so that the throw reports the view that stopped the run.
        int id;
        // Breaking out anywhere leads to the throw; only a complete set of the eight required
        // views reaches the return.
        missingId: {
            id = com.twodoor.draletra.R.id.blueRegion;
            android.view.View blueRegion = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (blueRegion == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.closeBtn;
            android.view.View closeBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.header_tv;
            android.view.View headerTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.submitBtn;
            android.view.View submitBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (submitBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.tvErrorHeader;
            android.view.View tvErrorHeader = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvErrorHeader == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.tvErrorMessage;
            android.view.View tvErrorMessage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvErrorMessage == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.tvErrorTitle;
            android.view.View tvErrorTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvErrorTitle == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.twinkles;
            android.view.View twinklesView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (twinklesView == null) {
                break missingId;
            }
            // Created only after every required id is found, so any checks inside
            // TwinklesLayoutBinding.bind run after this layout's own checks.
            com.velrefen.draletra.databinding.TwinklesLayoutBinding twinkles = com.velrefen.draletra.databinding.TwinklesLayoutBinding.bind(twinklesView);
            // The constructor then runs the optional lookups, so their type casts happen after all
            // required checks.
            return new DialogCompletedGoalBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, blueRegion, closeBtn, headerTv, submitBtn, tvErrorHeader, tvErrorMessage, tvErrorTitle, twinkles);
        }
        // Reports by resource name; for example, if tvErrorMessage alone is missing, the first
        // five lookups pass and tvErrorMessage is named.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
