/*
 * Binds the views of one inflated reminder dialog tree: seven day views of the app's
 * ToggableTextView class, an hour text, a submit text and a close image. bind requires all ten
 * child views and throws, naming the first absent one. The constructor then exposes each of them
 * again under one or more alias, so mondayView and moView, for example, are the same object. No
 * lookups happen after bind, so every field refers to a view bind already found.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_reminder.xml (written from its callers: the views they read).
 */
public final class DialogReminderBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of the inflated tree, reached only through getRoot.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeBtn;

    /**
     * The short day fields carry the two-letter ids of the layout. The day-name fields further
     * down are aliases for these same objects.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.ToggableTextView frView;

    @androidx.annotation.NonNull
    public final android.widget.TextView hourView;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.ToggableTextView moView;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.ToggableTextView saView;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.ToggableTextView suView;

    @androidx.annotation.NonNull
    public final android.widget.TextView submitBtn;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.ToggableTextView thView;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.ToggableTextView tuView;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.ToggableTextView weView;

    /**
     * Alias of moView set in the constructor. Both names hold one reference, so state changed
     * through one is seen through the other.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.ToggableTextView mondayView;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.ToggableTextView tuesdayView;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.ToggableTextView wednesdayView;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.ToggableTextView thursdayView;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.ToggableTextView fridayView;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.ToggableTextView saturdayView;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.ToggableTextView sundayView;

    /**
     * timeLabel and timeText are both hourView, so text set through one replaces text set through
     * the other.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView timeLabel;

    @androidx.annotation.NonNull
    public final android.widget.TextView timeText;

    /**
     * A TextView, because it is submitBtn, not a Button.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView saveButton;

    /**
     * Declared as ImageView because it is closeBtn.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView cancelButton;

    /**
     * Takes only the ten views bind found. The eleven alias fields are filled from these same
     * arguments, so they always match the checked views.
     */
    public DialogReminderBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.ImageView closeBtn, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.ToggableTextView frView, @androidx.annotation.NonNull android.widget.TextView hourView, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.ToggableTextView moView, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.ToggableTextView saView, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.ToggableTextView suView, @androidx.annotation.NonNull android.widget.TextView submitBtn, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.ToggableTextView thView, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.ToggableTextView tuView, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.ToggableTextView weView) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.frView = frView;
        this.hourView = hourView;
        this.moView = moView;
        this.saView = saView;
        this.suView = suView;
        this.submitBtn = submitBtn;
        this.thView = thView;
        this.tuView = tuView;
        this.weView = weView;
        this.mondayView = moView;
        this.tuesdayView = tuView;
        this.wednesdayView = weView;
        this.thursdayView = thView;
        this.fridayView = frView;
        this.saturdayView = saView;
        this.sundayView = suView;
        // One view under two names each: the days, the time, the save and the close.
        this.timeLabel = hourView;
        this.timeText = hourView;
        this.saveButton = submitBtn;
        this.cancelButton = closeBtn;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): built with no parent and attached nowhere.
     */
    @androidx.annotation.NonNull
    public static DialogReminderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogReminderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the root by hand only when asked, so the
        // returned view is the layout's root. attachToParent true needs a non-null parent, or
        // addView throws NullPointerException.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_reminder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogReminderBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id holds the id being tried, so after a break it still names the failing lookup for the
        // exception.
        int id;
        missingId: {
            // Lookups run in alphabetical order of field name, so frView is tried before moView.
            // With both absent, the error names frView.
            id = com.twodoor.draletra.R.id.closeBtn;
            android.widget.ImageView closeBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.frView;
            // The lookup casts to ToggableTextView, so a view of another class under this id
            // throws ClassCastException here.
            com.velrefen.draletra.ui.customViews.ToggableTextView frView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.hourView;
            android.widget.TextView hourView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (hourView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.moView;
            com.velrefen.draletra.ui.customViews.ToggableTextView moView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (moView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.saView;
            com.velrefen.draletra.ui.customViews.ToggableTextView saView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (saView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.suView;
            com.velrefen.draletra.ui.customViews.ToggableTextView suView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (suView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.submitBtn;
            android.widget.TextView submitBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (submitBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.thView;
            com.velrefen.draletra.ui.customViews.ToggableTextView thView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (thView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.tuView;
            com.velrefen.draletra.ui.customViews.ToggableTextView tuView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tuView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.weView;
            com.velrefen.draletra.ui.customViews.ToggableTextView weView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (weView == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a ConstraintLayout; any other root throws
            // ClassCastException even when all ten views were found.
            return new DialogReminderBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, closeBtn, frView, hourView, moView, saView, suView, submitBtn, thView, tuView, weView);
        }
        // Reached only by a break. getResourceName turns the stored id into package:type/entry
        // form, so a missing submitBtn gives a message ending in id/submitBtn.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
