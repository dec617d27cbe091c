/*
 * Gives typed access to the views of the fragment_goals_period layout. These include buttons,
 * labels, a line chart, a circular seek bar and two included sub-layouts that get their own
 * bindings. inflate builds the layout and binds its root. bind finds sixteen views and two
 * containers in a fixed order, throws naming the first missing one, and passes the results to the
 * constructor. Each container is wrapped by a nested binding before the next lookup, and the
 * constructor adds two unchecked lookups plus an alias of the chart.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_goals_period.xml (written from its callers: the views they read).
 */
public final class FragmentGoalsPeriodBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView editBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView endView;

    @androidx.annotation.NonNull
    public final android.widget.TextView extraDaysBtn;

    /**
     * A nested binding, not a view: bind finds the container with id finished_books_layout and
     * wraps it with GoalFinishedBooksViewBinding.bind.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.GoalFinishedBooksViewBinding goalIcon;

    @androidx.annotation.NonNull
    public final android.widget.ImageView goalIcon2;

    @androidx.annotation.NonNull
    public final android.widget.TextView goalSubtitle;

    @androidx.annotation.NonNull
    public final android.widget.TextView maxTv;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout progressL;

    @androidx.annotation.NonNull
    public final android.widget.TextView progressTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView progressViewDivider;

    /**
     * An MPAndroidChart line chart found under the id reading_stats_chart; the chart field below
     * refers to this same object.
     */
    @androidx.annotation.NonNull
    public final com.github.mikephil.charting.charts.LineChart readingStatsChart;

    /**
     * Holds a nested binding, so views inside the included container are reached through it
     * instead of through fields here.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.StatsFenleTraContainerBinding sadFaceView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView sadFaceView2;

    @androidx.annotation.NonNull
    public final me.tankery.lib.circularseekbar.CircularSeekBar seekBar;

    @androidx.annotation.NonNull
    public final android.widget.TextView setupBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView setupNewBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView startedView;

    @androidx.annotation.NonNull
    public final android.widget.TextView timeFrameView;

    /**
     * dalmeFenInLong and confirmButton come from unchecked lookups in the constructor. They are
     * null when the inflated layout lacks those ids, even after bind succeeds.
     */
    @androidx.annotation.NonNull
    public final android.view.View dalmeFenInLong;

    /**
     * Typed as a plain View but is the same object as readingStatsChart, assigned in the
     * constructor; callers that need chart methods must use readingStatsChart or cast.
     */
    @androidx.annotation.NonNull
    public final android.view.View chart;

    @androidx.annotation.NonNull
    public final android.widget.Button confirmButton;

    /**
     * Parameters follow the field declarations from rootView to timeFrameView, and bind passes
     * them in this order; the last three fields are filled inside the body.
     */
    public FragmentGoalsPeriodBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView editBtn, @androidx.annotation.NonNull android.widget.TextView endView, @androidx.annotation.NonNull android.widget.TextView extraDaysBtn, @androidx.annotation.NonNull com.velrefen.draletra.databinding.GoalFinishedBooksViewBinding goalIcon, @androidx.annotation.NonNull android.widget.ImageView goalIcon2, @androidx.annotation.NonNull android.widget.TextView goalSubtitle, @androidx.annotation.NonNull android.widget.TextView maxTv, @androidx.annotation.NonNull android.widget.LinearLayout progressL, @androidx.annotation.NonNull android.widget.TextView progressTv, @androidx.annotation.NonNull android.widget.TextView progressViewDivider, @androidx.annotation.NonNull com.github.mikephil.charting.charts.LineChart readingStatsChart, @androidx.annotation.NonNull com.velrefen.draletra.databinding.StatsFenleTraContainerBinding sadFaceView, @androidx.annotation.NonNull android.widget.ImageView sadFaceView2, @androidx.annotation.NonNull me.tankery.lib.circularseekbar.CircularSeekBar seekBar, @androidx.annotation.NonNull android.widget.TextView setupBtn, @androidx.annotation.NonNull android.widget.TextView setupNewBtn, @androidx.annotation.NonNull android.widget.TextView startedView, @androidx.annotation.NonNull android.widget.TextView timeFrameView) {
        this.rootView = rootView;
        this.editBtn = editBtn;
        this.endView = endView;
        this.extraDaysBtn = extraDaysBtn;
        this.goalIcon = goalIcon;
        this.goalIcon2 = goalIcon2;
        this.goalSubtitle = goalSubtitle;
        this.maxTv = maxTv;
        this.progressL = progressL;
        this.progressTv = progressTv;
        this.progressViewDivider = progressViewDivider;
        this.readingStatsChart = readingStatsChart;
        this.sadFaceView = sadFaceView;
        this.sadFaceView2 = sadFaceView2;
        this.seekBar = seekBar;
        this.setupBtn = setupBtn;
        this.setupNewBtn = setupNewBtn;
        this.startedView = startedView;
        this.timeFrameView = timeFrameView;
        this.dalmeFenInLong = rootView.findViewById(com.twodoor.draletra.R.id.dalmeFenInLong);
        // An alias rather than a second lookup, so chart and readingStatsChart name one view.
        this.chart = readingStatsChart;
        this.confirmButton = rootView.findViewById(com.twodoor.draletra.R.id.confirmButton);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentGoalsPeriodBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root gets no layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentGoalsPeriodBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // A given parent supplies layout parameters only; attachToParent true with a null parent
        // fails at addView below.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_goals_period, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentGoalsPeriodBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // id is updated before each of the eighteen lookups, so a break leaves the id of the first
        // missing view for the exception. For example, with both maxTv and seekBar absent, the
        // block exits at maxTv and the message names maxTv.
        missingId: {
            id = com.twodoor.draletra.R.id.editBtn;
            android.widget.TextView editBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (editBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.endView;
            android.widget.TextView endView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (endView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.extraDaysBtn;
            android.widget.TextView extraDaysBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (extraDaysBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.finished_books_layout;
            android.view.View goalIconView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (goalIconView == null) {
                break missingId;
            }
            // The nested binding is built as soon as its container is found, so it runs before the
            // goalIcon lookup and the rest of this block.
            com.velrefen.draletra.databinding.GoalFinishedBooksViewBinding goalIcon = com.velrefen.draletra.databinding.GoalFinishedBooksViewBinding.bind(goalIconView);
            id = com.twodoor.draletra.R.id.goalIcon;
            // The ImageView with id goalIcon goes into goalIcon2, because goalIcon already names
            // the nested binding.
            android.widget.ImageView goalIcon2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (goalIcon2 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.goalSubtitle;
            android.widget.TextView goalSubtitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (goalSubtitle == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.maxTv;
            android.widget.TextView maxTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (maxTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.progressL;
            android.widget.LinearLayout progressL = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressL == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.progressTv;
            android.widget.TextView progressTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.progressViewDivider;
            android.widget.TextView progressViewDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressViewDivider == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.reading_stats_chart;
            com.github.mikephil.charting.charts.LineChart readingStatsChart = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (readingStatsChart == null) {
                break missingId;
            }
            // The included container is looked up under fenleTraView and then wrapped as
            // StatsFenleTraContainerBinding, which becomes sadFaceView.
            id = com.twodoor.draletra.R.id.fenleTraView;
            android.view.View sadFaceViewView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sadFaceViewView == null) {
                break missingId;
            }
            com.velrefen.draletra.databinding.StatsFenleTraContainerBinding sadFaceView = com.velrefen.draletra.databinding.StatsFenleTraContainerBinding.bind(sadFaceViewView);
            // The ImageView whose id is sadFaceView is stored as sadFaceView2, since the first
            // name belongs to the nested binding.
            id = com.twodoor.draletra.R.id.sadFaceView;
            android.widget.ImageView sadFaceView2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sadFaceView2 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.seekBar;
            me.tankery.lib.circularseekbar.CircularSeekBar seekBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.setupBtn;
            android.widget.TextView setupBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (setupBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.setupNewBtn;
            android.widget.TextView setupNewBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (setupNewBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.startedView;
            android.widget.TextView startedView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (startedView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.timeFrameView;
            android.widget.TextView timeFrameView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (timeFrameView == null) {
                break missingId;
            }
            // The cast needs a ConstraintLayout root. Arguments go in constructor order, with the
            // nested bindings in place of their container views.
            return new FragmentGoalsPeriodBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, editBtn, endView, extraDaysBtn, goalIcon, goalIcon2, goalSubtitle, maxTv, progressL, progressTv, progressViewDivider, readingStatsChart, sadFaceView, sadFaceView2, seekBar, setupBtn, setupNewBtn, startedView, timeFrameView);
        }
        // Reached only through a break; getResourceName gives the full name of the missing id for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
