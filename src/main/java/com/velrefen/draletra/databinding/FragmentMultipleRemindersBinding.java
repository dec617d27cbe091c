/*
 * Binds the tree inflated from fragment_multiple_reminders. bind requires three MaterialSwitch
 * views and the top bar area, and throws a NullPointerException that names the first one missing.
 * The constructor then sets four alias fields to those same objects and looks up three time
 * TextViews without checking them. btnBack is topBarBackArea, and each ReminderSwitch field is the
 * matching Reminder field, so state set through either name, such as the checked flag or a
 * listener, is the same state.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_multiple_reminders.xml (written from its callers: the views they read).
 */
public final class FragmentMultipleRemindersBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final com.google.android.material.materialswitch.MaterialSwitch firstReminder;

    @androidx.annotation.NonNull
    public final com.google.android.material.materialswitch.MaterialSwitch secondReminder;

    @androidx.annotation.NonNull
    public final com.google.android.material.materialswitch.MaterialSwitch thirdReminder;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea;

    /**
     * The same object as topBarBackArea but typed only as View, so through this field callers
     * reach only View methods.
     */
    @androidx.annotation.NonNull
    public final android.view.View btnBack;

    @androidx.annotation.NonNull
    public final com.google.android.material.materialswitch.MaterialSwitch firstReminderSwitch;

    @androidx.annotation.NonNull
    public final com.google.android.material.materialswitch.MaterialSwitch secondReminderSwitch;

    @androidx.annotation.NonNull
    public final com.google.android.material.materialswitch.MaterialSwitch thirdReminderSwitch;

    /**
     * The three time labels are the only views here without a checked lookup. Each one is null
     * when the layout has no view with its id.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView tvReminder1Time;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvReminder2Time;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvReminder3Time;

    /**
     * Receives only the four views that bind verified. Every other field is either an alias of one
     * of them or a findViewById lookup on rootView.
     */
    public FragmentMultipleRemindersBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull com.google.android.material.materialswitch.MaterialSwitch firstReminder, @androidx.annotation.NonNull com.google.android.material.materialswitch.MaterialSwitch secondReminder, @androidx.annotation.NonNull com.google.android.material.materialswitch.MaterialSwitch thirdReminder, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea) {
        this.rootView = rootView;
        this.firstReminder = firstReminder;
        this.secondReminder = secondReminder;
        this.thirdReminder = thirdReminder;
        this.topBarBackArea = topBarBackArea;
        this.btnBack = topBarBackArea;
        // Aliases, not new lookups: firstReminderSwitch and firstReminder hold one switch, and the
        // second and third follow the same pattern.
        this.firstReminderSwitch = firstReminder;
        this.secondReminderSwitch = secondReminder;
        this.thirdReminderSwitch = thirdReminder;
        this.tvReminder1Time = rootView.findViewById(com.twodoor.draletra.R.id.tvReminder1Time);
        this.tvReminder2Time = rootView.findViewById(com.twodoor.draletra.R.id.tvReminder2Time);
        this.tvReminder3Time = rootView.findViewById(com.twodoor.draletra.R.id.tvReminder3Time);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentMultipleRemindersBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // No parent and no attaching, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentMultipleRemindersBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params here, and attachToParent true with a
        // null parent throws at addView.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_multiple_reminders, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentMultipleRemindersBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Holds the id of the lookup in progress so that the throw below can name it.
        int id;
        // Checks run first, second, third switch, then the top bar, and stop at the first null, so
        // a layout missing all four reports only first_reminder.
        missingId: {
            id = com.twodoor.draletra.R.id.first_reminder;
            com.google.android.material.materialswitch.MaterialSwitch firstReminder = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstReminder == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.second_reminder;
            com.google.android.material.materialswitch.MaterialSwitch secondReminder = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondReminder == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.third_reminder;
            com.google.android.material.materialswitch.MaterialSwitch thirdReminder = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (thirdReminder == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.top_bar_back_area;
            com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (topBarBackArea == null) {
                break missingId;
            }
            // The cast throws ClassCastException unless the root is a ConstraintLayout.
            return new FragmentMultipleRemindersBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, firstReminder, secondReminder, thirdReminder, topBarBackArea);
        }
        // Reached only after a break, with id naming the first view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
