/*
 * Holds typed references to the views of the dialog_pick_streak layout, so callers read fields
 * instead of searching the view tree. A caller gets an instance from inflate, which builds the
 * layout and passes its root to bind, or from bind on a root it already has. bind looks up
 * continue_btn and streak_1 to streak_4 in that order, wraps each streak row in a
 * PickStreakItemLayoutBinding, and throws naming the first id it cannot find. The constructor then
 * finds five more views on its own: the fourteenDaysItem, sevenDaysItem, thirtyDaysItem and
 * threeDaysItem rows and saveButton, none of which bind checks. All fields are final and set once
 * at construction.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_pick_streak.xml (written from its callers: the views they read).
 */
public final class DialogPickStreakBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; bind casts whatever root it is given to
     * this type, so a root of any other type fails there with ClassCastException.
     */
    @androidx.annotation.NonNull
    private final androidx.core.widget.NestedScrollView rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView continueBtn;

    /**
     * Each streakN field wraps one row view in its own PickStreakItemLayoutBinding, so that row's
     * inner views are reached through that object rather than from this root.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.PickStreakItemLayoutBinding streak1;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.PickStreakItemLayoutBinding streak2;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.PickStreakItemLayoutBinding streak3;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.PickStreakItemLayoutBinding streak4;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.PickStreakItemLayoutBinding fourteenDaysItem;

    @androidx.annotation.NonNull
    public final android.widget.Button saveButton;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.PickStreakItemLayoutBinding sevenDaysItem;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.PickStreakItemLayoutBinding thirtyDaysItem;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.PickStreakItemLayoutBinding threeDaysItem;

    /**
     * Takes the five views that bind has already found and checked, and looks up the remaining
     * five fields itself from rootView; calling it directly skips every check that bind makes.
     */
    public DialogPickStreakBinding(@androidx.annotation.NonNull androidx.core.widget.NestedScrollView rootView, @androidx.annotation.NonNull android.widget.TextView continueBtn, @androidx.annotation.NonNull com.velrefen.draletra.databinding.PickStreakItemLayoutBinding streak1, @androidx.annotation.NonNull com.velrefen.draletra.databinding.PickStreakItemLayoutBinding streak2, @androidx.annotation.NonNull com.velrefen.draletra.databinding.PickStreakItemLayoutBinding streak3, @androidx.annotation.NonNull com.velrefen.draletra.databinding.PickStreakItemLayoutBinding streak4) {
        this.rootView = rootView;
        this.continueBtn = continueBtn;
        this.streak1 = streak1;
        this.streak2 = streak2;
        this.streak3 = streak3;
        this.streak4 = streak4;
        // From here on, the four item rows and saveButton are found with findViewById on the root
        // at construction time, and bind never tests them, so whether they exist depends only on
        // the inflated layout.
        this.fourteenDaysItem = com.velrefen.draletra.databinding.PickStreakItemLayoutBinding.bind(rootView.findViewById(com.twodoor.draletra.R.id.fourteenDaysItem));
        this.saveButton = rootView.findViewById(com.twodoor.draletra.R.id.saveButton);
        this.sevenDaysItem = com.velrefen.draletra.databinding.PickStreakItemLayoutBinding.bind(rootView.findViewById(com.twodoor.draletra.R.id.sevenDaysItem));
        this.thirtyDaysItem = com.velrefen.draletra.databinding.PickStreakItemLayoutBinding.bind(rootView.findViewById(com.twodoor.draletra.R.id.thirtyDaysItem));
        this.threeDaysItem = com.velrefen.draletra.databinding.PickStreakItemLayoutBinding.bind(rootView.findViewById(com.twodoor.draletra.R.id.threeDaysItem));
    }

    /**
     * Returns the same root instance on every call, the one given at construction.
     */
    @Override
    @androidx.annotation.NonNull
    public androidx.core.widget.NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the layout is built with no parent, so its root gets
     * no layout params from a parent and is not attached anywhere.
     */
    @androidx.annotation.NonNull
    public static DialogPickStreakBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogPickStreakBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here: with true, LayoutInflater would return the parent
        // instead of the layout's root, and bind would then search the wrong view. A non-null
        // parent still lets the root get layout params from it.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_pick_streak, parent, false);
        // Attaching is done by hand after inflation, so attachToParent true requires a non-null
        // parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds the required views below rootView in a fixed order. For example, if streak_3 is
     * absent, the block is left with id set to R.id.streak_3, so the exception names that id, and
     * the bindings already built for streak_1 and streak_2 are dropped.
     */
    @androidx.annotation.NonNull
    public static DialogPickStreakBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Declared outside the labeled block so the id of the lookup that failed is still in scope
        // for the exception message.
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.continue_btn;
            android.widget.TextView continueBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (continueBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.streak_1;
            android.view.View streak1View = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (streak1View == null) {
                break missingId;
            }
            // Each row is wrapped only after its null check, so PickStreakItemLayoutBinding.bind
            // never receives a missing view on this path.
            com.velrefen.draletra.databinding.PickStreakItemLayoutBinding streak1 = com.velrefen.draletra.databinding.PickStreakItemLayoutBinding.bind(streak1View);
            id = com.twodoor.draletra.R.id.streak_2;
            android.view.View streak2View = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (streak2View == null) {
                break missingId;
            }
            com.velrefen.draletra.databinding.PickStreakItemLayoutBinding streak2 = com.velrefen.draletra.databinding.PickStreakItemLayoutBinding.bind(streak2View);
            id = com.twodoor.draletra.R.id.streak_3;
            android.view.View streak3View = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (streak3View == null) {
                break missingId;
            }
            com.velrefen.draletra.databinding.PickStreakItemLayoutBinding streak3 = com.velrefen.draletra.databinding.PickStreakItemLayoutBinding.bind(streak3View);
            id = com.twodoor.draletra.R.id.streak_4;
            android.view.View streak4View = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (streak4View == null) {
                break missingId;
            }
            com.velrefen.draletra.databinding.PickStreakItemLayoutBinding streak4 = com.velrefen.draletra.databinding.PickStreakItemLayoutBinding.bind(streak4View);
            // Reached only when all five lookups succeeded; the constructor then performs its own
            // unchecked lookups for the other five fields.
            return new DialogPickStreakBinding((androidx.core.widget.NestedScrollView) rootView, continueBtn, streak1, streak2, streak3, streak4);
        }
        // Only reachable by a break; getResourceName turns the numeric id into its full resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
