/*
 * Gives typed access to the reading sessions calendar screen: the calendar list, date label,
 * progress indicator, previous, next and share images, the shareable calendar view and the top bar
 * area. bind finds eight required views by id and passes them to the constructor, throwing as soon
 * as one is absent. The constructor then fills the extra fields: three are second names for views
 * already passed in, and the rest are found with findViewById on the root. inflate builds the
 * layout from R.layout.reading_sessions_calendar_layout and routes through bind, so inflated and
 * existing views are checked the same way.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/reading_sessions_calendar_layout.xml (written from its callers: the views they read).
 */
public final class ReadingSessionsCalendarLayoutBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView calendarRv;

    @androidx.annotation.NonNull
    public final android.widget.TextView dateTv;

    @androidx.annotation.NonNull
    public final com.google.android.material.progressindicator.CircularProgressIndicator layoutProgressBar;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView nextImg;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView previousImg;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.ReadingSessionsCalendarSharableView sharableCalendarView;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView shareImg;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea;

    @androidx.annotation.NonNull
    public final android.widget.ImageView previousMonthImg;

    @androidx.annotation.NonNull
    public final android.widget.ImageView monthPickerImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView monthTv;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout calendarContainer;

    @androidx.annotation.NonNull
    public final android.widget.ImageView nextMonthImg;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @androidx.annotation.NonNull
    public final android.widget.Button shareButton;

    /**
     * Takes the eight views bind has already verified. The remaining fields are not parameters, so
     * they are filled here, either from these arguments or from the root.
     */
    public ReadingSessionsCalendarLayoutBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView calendarRv, @androidx.annotation.NonNull android.widget.TextView dateTv, @androidx.annotation.NonNull com.google.android.material.progressindicator.CircularProgressIndicator layoutProgressBar, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView nextImg, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView previousImg, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.ReadingSessionsCalendarSharableView sharableCalendarView, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView shareImg, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea) {
        this.rootView = rootView;
        this.calendarRv = calendarRv;
        this.dateTv = dateTv;
        this.layoutProgressBar = layoutProgressBar;
        this.nextImg = nextImg;
        this.previousImg = previousImg;
        this.sharableCalendarView = sharableCalendarView;
        this.shareImg = shareImg;
        this.topBarBackArea = topBarBackArea;
        // previousMonthImg, nextMonthImg and recyclerView hold the same objects as previousImg,
        // nextImg and calendarRv. A listener or adapter set through either name therefore acts on
        // the one view.
        this.previousMonthImg = previousImg;
        // These lookups use findViewById on the root, which matches the root or any descendant.
        // They lie outside bind's required checks, so no exception message ever names them.
        this.monthPickerImg = rootView.findViewById(com.twodoor.draletra.R.id.monthPickerImg);
        this.monthTv = rootView.findViewById(com.twodoor.draletra.R.id.monthTv);
        this.calendarContainer = rootView.findViewById(com.twodoor.draletra.R.id.calendarContainer);
        this.nextMonthImg = nextImg;
        this.recyclerView = calendarRv;
        this.shareButton = rootView.findViewById(com.twodoor.draletra.R.id.shareButton);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ReadingSessionsCalendarLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ReadingSessionsCalendarLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. The root is added to parent afterwards only when
        // attachToParent is true, which therefore needs a non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.reading_sessions_calendar_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ReadingSessionsCalendarLayoutBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id always holds the last id tried, so after a break it names the view that was missing.
        int id;
        // Each required view is looked up in turn, and the first null leaves the labeled block,
        // skipping the constructor and falling through to the throw. For example, if calendar_rv
        // and date_tv are found but layout_progress_bar is not, id is R.id.layout_progress_bar at
        // the break and the message names that entry.
        missingId: {
            id = com.twodoor.draletra.R.id.calendar_rv;
            // findChildViewById searches the children of rootView and their subtrees, not rootView
            // itself.
            androidx.recyclerview.widget.RecyclerView calendarRv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (calendarRv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.date_tv;
            android.widget.TextView dateTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dateTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.layout_progress_bar;
            com.google.android.material.progressindicator.CircularProgressIndicator layoutProgressBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (layoutProgressBar == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.next_img;
            androidx.appcompat.widget.AppCompatImageView nextImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (nextImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.previous_img;
            androidx.appcompat.widget.AppCompatImageView previousImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (previousImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.sharable_calendar_view;
            com.velrefen.draletra.ui.customViews.ReadingSessionsCalendarSharableView sharableCalendarView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sharableCalendarView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.share_img;
            androidx.appcompat.widget.AppCompatImageView shareImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (shareImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.top_bar_back_area;
            com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (topBarBackArea == null) {
                break missingId;
            }
            // Reached only when all eight lookups succeeded. The cast to ConstraintLayout throws
            // ClassCastException for any other root type.
            return new ReadingSessionsCalendarLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, calendarRv, dateTv, layoutProgressBar, nextImg, previousImg, sharableCalendarView, shareImg, topBarBackArea);
        }
        // getResourceName turns the int id into its full package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
