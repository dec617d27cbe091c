/*
 * Gives typed fields for the views of a goals container screen: a pager, three period rows, a
 * reminder text, a guideline and two included sections, each section wrapped in its own binding.
 * Unlike the other bindings here, bind checks no view for presence and only casts the root, while
 * the constructor looks every view up itself with findViewById. inflate builds the tree and passes
 * its root to bind, and getRoot returns that root.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_obra_vel_container.xml (written from its callers: the views they read).
 */
public final class FragmentObraVelContainerBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.ObraVelFinishedGoalsBinding lnlFinishedGoals;

    @androidx.annotation.NonNull
    public final android.widget.TextView dailyReminder;

    @androidx.annotation.NonNull
    public final androidx.viewpager2.widget.ViewPager2 vpGoalsTypes;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Guideline ivGuideline;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout llDaily;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout llMonthly;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout llYearly;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.ObraVelReportsBinding llReports;

    /**
     * Lookups run in field order over the whole tree. A view the layout lacks leaves its field
     * null rather than raising an exception, and the included views are passed to the nested bind
     * calls exactly as found.
     */
    public FragmentObraVelContainerBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.lnlFinishedGoals = com.velrefen.draletra.databinding.ObraVelFinishedGoalsBinding.bind(rootView.findViewById(com.twodoor.draletra.R.id.lnlFinishedGoals));
        this.dailyReminder = rootView.findViewById(com.twodoor.draletra.R.id.dailyReminder);
        this.vpGoalsTypes = rootView.findViewById(com.twodoor.draletra.R.id.vpGoalsTypes);
        this.ivGuideline = rootView.findViewById(com.twodoor.draletra.R.id.ivGuideline);
        this.llDaily = rootView.findViewById(com.twodoor.draletra.R.id.llDaily);
        this.llMonthly = rootView.findViewById(com.twodoor.draletra.R.id.llMonthly);
        this.llYearly = rootView.findViewById(com.twodoor.draletra.R.id.llYearly);
        this.llReports = com.velrefen.draletra.databinding.ObraVelReportsBinding.bind(rootView.findViewById(com.twodoor.draletra.R.id.llReports));
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentObraVelContainerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentObraVelContainerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passes false to the inflater so the returned view is the new root, not the parent. If
        // attachToParent is true and parent is null, the call fails at addView.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_obra_vel_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentObraVelContainerBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Throws ClassCastException if the layout's root is not a ConstraintLayout; nothing else
        // is checked before the constructor runs.
        return new FragmentObraVelContainerBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
