/*
 * Binds an onboarding reminder screen made of seven ToggableTextView day views and one TextView
 * for the chosen time. inflate builds the tree and passes it to bind. bind looks up all eight
 * views in a fixed order, throws at the first one absent with its resource name, and hands the
 * views to the constructor, which stores them. The time TextView is reachable under two field
 * names, pickerView and reminderTimeText.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_onboarding4.xml (written from its callers: the views they read).
 */
public final class FragmentOnboarding4Binding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.ToggableTextView frView;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.ToggableTextView moView;

    /**
     * Text view that shows the time; reminderTimeText points at this same object.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView pickerView;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.ToggableTextView saView;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.ToggableTextView suView;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.ToggableTextView thView;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.ToggableTextView tuView;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.ToggableTextView weView;

    /**
     * Not a separate view: the constructor sets it to the pickerView argument, so it has no
     * constructor parameter and no lookup of its own.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView reminderTimeText;

    /**
     * Parameters follow the order of bind's lookups (fr, mo, pickerView, sa, su, th, tu, we), not
     * the order of days in a week. A caller passing views by position must keep that order, or the
     * fields get the wrong day.
     */
    public FragmentOnboarding4Binding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.ToggableTextView frView, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.ToggableTextView moView, @androidx.annotation.NonNull android.widget.TextView pickerView, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.ToggableTextView saView, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.ToggableTextView suView, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.ToggableTextView thView, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.ToggableTextView tuView, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.ToggableTextView weView) {
        this.rootView = rootView;
        this.frView = frView;
        this.moView = moView;
        this.pickerView = pickerView;
        this.saView = saView;
        this.suView = suView;
        this.thView = thView;
        this.tuView = tuView;
        this.weView = weView;
        this.reminderTimeText = pickerView;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentOnboarding4Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboarding4Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater returning the new root instead of the parent, which is the view
        // bind must receive. attachToParent set to true needs a non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_onboarding4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboarding4Binding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // Each id is set before its lookup so that, after a break, id still names the view that
        // failed. Trace: if frView and moView are found but pickerView is not, the block breaks
        // with id set to the pickerView resource, and the later day views are never searched.
        missingId: {
            id = com.twodoor.draletra.R.id.frView;
            com.velrefen.draletra.ui.customViews.ToggableTextView frView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.moView;
            com.velrefen.draletra.ui.customViews.ToggableTextView moView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (moView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.pickerView;
            android.widget.TextView pickerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pickerView == null) {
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
            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout,
            // and that happens only after all eight lookups have succeeded.
            return new FragmentOnboarding4Binding((androidx.constraintlayout.widget.ConstraintLayout) rootView, frView, moView, pickerView, saView, suView, thView, tuView, weView);
        }
        // Only a break reaches this line; getResourceName renders the id as its full resource name
        // in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
