/*
 * Exposes the views of the add-reading-session dialog layout as typed fields. The inflate
 * overloads parse the layout and call bind, which requires thirteen child views and throws, naming
 * the first absent one, before anything is built. The constructor stores those thirteen and
 * fetches eight further views straight from the root by ID. It also copies eight of the stored
 * views into second fields that callers read. Each alias is the very object of its source field,
 * so changes made through either name act on one view.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_add_reading_session.xml (written from its callers: the views they read).
 */
public final class DialogAddReadingSessionBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; bind casts the root view to
     * ConstraintLayout before it lands here.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout blueRegion;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeBtn;

    /**
     * Bound by bind from ID endPageInput; the constructor also exposes this same view as
     * editEndPage.
     */
    @androidx.annotation.NonNull
    public final android.widget.EditText endPageInput;

    @androidx.annotation.NonNull
    public final android.widget.TextView endPageLabel;

    @androidx.annotation.NonNull
    public final android.widget.TextView errorView;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout headerTv;

    /**
     * Bound by bind from ID sessionDate; the constructor also exposes this same view as
     * textTodayDate.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView sessionDate;

    @androidx.annotation.NonNull
    public final android.widget.TextView sessionTimeView;

    /**
     * Bound from ID skip_checkbox and required by bind to be a CheckBox.
     */
    @androidx.annotation.NonNull
    public final android.widget.CheckBox skipCheckbox;

    @androidx.annotation.NonNull
    public final android.widget.EditText startPageInput;

    @androidx.annotation.NonNull
    public final android.widget.TextView startPageLabel;

    @androidx.annotation.NonNull
    public final android.widget.TextView submitBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleView;

    /**
     * setupListeners and observeViewModel are plain View fields filled from the root by ID in the
     * constructor, outside bind's required set.
     */
    @androidx.annotation.NonNull
    public final android.view.View setupListeners;

    @androidx.annotation.NonNull
    public final android.view.View observeViewModel;

    /** The closeBtn view under the name its callers read. */
    @androidx.annotation.NonNull
    public final android.widget.ImageView ivClose;

    /** The titleView view under the name its callers read. */
    @androidx.annotation.NonNull
    public final android.widget.TextView tvTitle;

    /** The submitBtn view under the name its callers read. */
    @androidx.annotation.NonNull
    public final android.widget.TextView tvAction;

    /** The startPageInput view under the name its callers read. */
    @androidx.annotation.NonNull
    public final android.widget.EditText editStartPage;

    /** The endPageInput view under the name its callers read. */
    @androidx.annotation.NonNull
    public final android.widget.EditText editEndPage;

    /** The sessionDate view under the name its callers read. */
    @androidx.annotation.NonNull
    public final android.widget.TextView textTodayDate;

    /** The startPageLabel view under the name its callers read. */
    @androidx.annotation.NonNull
    public final android.widget.TextView tilStartPage;

    /** The endPageLabel view under the name its callers read. */
    @androidx.annotation.NonNull
    public final android.widget.TextView tilEndPage;

    /**
     * textStartTime through groupTime come from the root by ID in the constructor; findViewById's
     * generic result is cast to each field's type on assignment, so a view of the wrong class
     * under the ID throws ClassCastException.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView textStartTime;

    @androidx.annotation.NonNull
    public final android.widget.TextView textFinishTime;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout containerStartTime;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout containerFinishTime;

    /**
     * Typed as AppCompat's SwitchCompat, so the view carrying this ID has to be one or a subclass
     * of it.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.SwitchCompat switchAddTimes;

    /**
     * A ConstraintLayout Group changes the visibility of its referenced views together; it is
     * found by ID like the other views in the hierarchy.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Group groupTime;

    /**
     * Parameters follow bind's lookup order; only these thirteen are confirmed present before the
     * constructor runs.
     */
    public DialogAddReadingSessionBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.FrameLayout blueRegion, @androidx.annotation.NonNull android.widget.ImageView closeBtn, @androidx.annotation.NonNull android.widget.EditText endPageInput, @androidx.annotation.NonNull android.widget.TextView endPageLabel, @androidx.annotation.NonNull android.widget.TextView errorView, @androidx.annotation.NonNull android.widget.FrameLayout headerTv, @androidx.annotation.NonNull android.widget.TextView sessionDate, @androidx.annotation.NonNull android.widget.TextView sessionTimeView, @androidx.annotation.NonNull android.widget.CheckBox skipCheckbox, @androidx.annotation.NonNull android.widget.EditText startPageInput, @androidx.annotation.NonNull android.widget.TextView startPageLabel, @androidx.annotation.NonNull android.widget.TextView submitBtn, @androidx.annotation.NonNull android.widget.TextView titleView) {
        this.rootView = rootView;
        this.blueRegion = blueRegion;
        this.closeBtn = closeBtn;
        this.endPageInput = endPageInput;
        this.endPageLabel = endPageLabel;
        this.errorView = errorView;
        this.headerTv = headerTv;
        this.sessionDate = sessionDate;
        this.sessionTimeView = sessionTimeView;
        this.skipCheckbox = skipCheckbox;
        this.startPageInput = startPageInput;
        this.startPageLabel = startPageLabel;
        this.submitBtn = submitBtn;
        this.titleView = titleView;
        // rootView.findViewById searches the root and its whole subtree and returns the first view
        // with the ID.
        this.setupListeners = rootView.findViewById(com.twodoor.draletra.R.id.setupListeners);
        this.observeViewModel = rootView.findViewById(com.twodoor.draletra.R.id.observeViewModel);
        // From here to tilEndPage, the fields copy references stored above; no lookup happens, so
        // each pair of names shares one view object.
        this.ivClose = closeBtn;
        this.tvTitle = titleView;
        this.tvAction = submitBtn;
        this.editStartPage = startPageInput;
        this.editEndPage = endPageInput;
        this.textTodayDate = sessionDate;
        this.tilStartPage = startPageLabel;
        this.tilEndPage = endPageLabel;
        // These six lookups work like the two above: findViewById on the root, by each field's own
        // ID.
        this.textStartTime = rootView.findViewById(com.twodoor.draletra.R.id.textStartTime);
        this.textFinishTime = rootView.findViewById(com.twodoor.draletra.R.id.textFinishTime);
        this.containerStartTime = rootView.findViewById(com.twodoor.draletra.R.id.containerStartTime);
        this.containerFinishTime = rootView.findViewById(com.twodoor.draletra.R.id.containerFinishTime);
        this.switchAddTimes = rootView.findViewById(com.twodoor.draletra.R.id.switchAddTimes);
        this.groupTime = rootView.findViewById(com.twodoor.draletra.R.id.groupTime);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogAddReadingSessionBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Passes no parent, so no container generates the root's layout parameters.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogAddReadingSessionBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach; parent only lets it build layout parameters for the
        // root, and attaching is done by hand below.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_add_reading_session, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogAddReadingSessionBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Assigned before each of the thirteen lookups so that, after a break, it identifies the
        // missing view.
        int id;
        // Any break jumps past the return to the throw; the block cannot fall through, since it
        // ends in return.
        missingId: {
            id = com.twodoor.draletra.R.id.blueRegion;
            // The generic result is cast on assignment, so a view with this ID but another class
            // throws ClassCastException instead of giving null.
            android.widget.FrameLayout blueRegion = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (blueRegion == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.closeBtn;
            android.widget.ImageView closeBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.endPageInput;
            android.widget.EditText endPageInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (endPageInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.endPageLabel;
            android.widget.TextView endPageLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (endPageLabel == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.errorView;
            android.widget.TextView errorView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.header_tv;
            android.widget.FrameLayout headerTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.sessionDate;
            android.widget.TextView sessionDate = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sessionDate == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.sessionTimeView;
            android.widget.TextView sessionTimeView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sessionTimeView == null) {
                break missingId;
            }
            // The ID is snake_case, skip_checkbox, while the field is camelCase; all other IDs in
            // this bind match their field names, except header_tv.
            id = com.twodoor.draletra.R.id.skip_checkbox;
            android.widget.CheckBox skipCheckbox = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (skipCheckbox == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.startPageInput;
            android.widget.EditText startPageInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (startPageInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.startPageLabel;
            android.widget.TextView startPageLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (startPageLabel == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.submitBtn;
            android.widget.TextView submitBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (submitBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.titleView;
            android.widget.TextView titleView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            // Runs only when all thirteen lookups succeeded; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new DialogAddReadingSessionBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, blueRegion, closeBtn, endPageInput, endPageLabel, errorView, headerTv, sessionDate, sessionTimeView, skipCheckbox, startPageInput, startPageLabel, submitBtn, titleView);
        }
        // If sessionTimeView were absent, id would still hold that ID, and the message would end
        // in the resource name id/sessionTimeView.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
