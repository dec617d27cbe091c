/*
 * Holds typed references to the fifteen views of the layout_report_top layout: text views, their
 * paired arrow images, and an app-defined header view. Both inflate overloads build the layout and
 * pass the root to bind. bind looks every child up by id in a fixed order and constructs the
 * binding only if none is missing; otherwise it throws, naming the first absent id. The
 * constructor only stores what it receives, so a binding obtained from bind always holds non-null
 * views.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_report.xml (written from its callers: the views they read).
 */
public final class LayoutReportTopBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The layout's root; bind casts the incoming view to ConstraintLayout, and getRoot hands back
     * this exact object.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Public final fields are set once in the constructor and never reassigned, so callers keep
     * the same view instances for the binding's lifetime.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView datesView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView mostMinutesArrow;

    @androidx.annotation.NonNull
    public final android.widget.TextView mostMinutesView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView mostPagesReadArrow;

    @androidx.annotation.NonNull
    public final android.widget.TextView mostPagesReadView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView pagesReadArrow;

    @androidx.annotation.NonNull
    public final android.widget.TextView pagesReadView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView readTimeArrow;

    @androidx.annotation.NonNull
    public final android.widget.TextView readTimeView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView readingSpeedArrow;

    @androidx.annotation.NonNull
    public final android.widget.TextView readingSpeedView;

    @androidx.annotation.NonNull
    public final android.widget.TextView sendReport;

    @androidx.annotation.NonNull
    public final android.widget.TextView shareBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView shareStory;

    /**
     * The only field of an app-defined view class. bind must find a HeaderInsetsPaddingTextView
     * under this id, or the typed assignment fails with ClassCastException.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView weeeklyTitleView2;

    /**
     * Assigns each argument to the field of the same name, without checks. Constructing by hand
     * skips the lookups in bind, so nothing verifies that the views belong to this layout.
     */
    public LayoutReportTopBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView datesView, @androidx.annotation.NonNull android.widget.ImageView mostMinutesArrow, @androidx.annotation.NonNull android.widget.TextView mostMinutesView, @androidx.annotation.NonNull android.widget.ImageView mostPagesReadArrow, @androidx.annotation.NonNull android.widget.TextView mostPagesReadView, @androidx.annotation.NonNull android.widget.ImageView pagesReadArrow, @androidx.annotation.NonNull android.widget.TextView pagesReadView, @androidx.annotation.NonNull android.widget.ImageView readTimeArrow, @androidx.annotation.NonNull android.widget.TextView readTimeView, @androidx.annotation.NonNull android.widget.ImageView readingSpeedArrow, @androidx.annotation.NonNull android.widget.TextView readingSpeedView, @androidx.annotation.NonNull android.widget.TextView sendReport, @androidx.annotation.NonNull android.widget.TextView shareBtn, @androidx.annotation.NonNull android.widget.TextView shareStory, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView weeeklyTitleView2) {
        this.rootView = rootView;
        this.datesView = datesView;
        this.mostMinutesArrow = mostMinutesArrow;
        this.mostMinutesView = mostMinutesView;
        this.mostPagesReadArrow = mostPagesReadArrow;
        this.mostPagesReadView = mostPagesReadView;
        this.pagesReadArrow = pagesReadArrow;
        this.pagesReadView = pagesReadView;
        this.readTimeArrow = readTimeArrow;
        this.readTimeView = readTimeView;
        this.readingSpeedArrow = readingSpeedArrow;
        this.readingSpeedView = readingSpeedView;
        this.sendReport = sendReport;
        this.shareBtn = shareBtn;
        this.shareStory = shareStory;
        this.weeeklyTitleView2 = weeeklyTitleView2;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // Returns the root held since construction, which is the view to add to a container or
        // return from a fragment's view creation.
        return rootView;
    }

    @androidx.annotation.NonNull
    public static LayoutReportTopBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Delegates with no parent and no attachment, leaving the root detached and without
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static LayoutReportTopBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params suited to
        // parent. Actual attachment is done separately, below.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.layout_report_top, parent, false);
        // attachToParent true requires a non-null parent; addView on a null parent throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after the optional addView, so a lookup failure still leaves the root
        // attached to parent.
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static LayoutReportTopBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Tracks the id under lookup, so that after a break it names the view that was not found.
        int id;
        // A break from any check below jumps straight to the throw after this block; falling
        // through to the end is impossible, because the block finishes with a return.
        missingId: {
            id = com.twodoor.draletra.R.id.datesView;
            // findChildViewById looks only below rootView and returns null for an absent id; its
            // generic result is cast to the local's declared type on assignment.
            android.widget.TextView datesView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (datesView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.mostMinutesArrow;
            android.widget.ImageView mostMinutesArrow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (mostMinutesArrow == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.mostMinutesView;
            android.widget.TextView mostMinutesView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (mostMinutesView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.mostPagesReadArrow;
            android.widget.ImageView mostPagesReadArrow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (mostPagesReadArrow == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.mostPagesReadView;
            android.widget.TextView mostPagesReadView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (mostPagesReadView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.pagesReadArrow;
            android.widget.ImageView pagesReadArrow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pagesReadArrow == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.pagesReadView;
            android.widget.TextView pagesReadView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pagesReadView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.readTimeArrow;
            android.widget.ImageView readTimeArrow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (readTimeArrow == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.readTimeView;
            android.widget.TextView readTimeView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (readTimeView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.readingSpeedArrow;
            android.widget.ImageView readingSpeedArrow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (readingSpeedArrow == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.readingSpeedView;
            android.widget.TextView readingSpeedView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (readingSpeedView == null) {
                break missingId;
            }
            // Field names come from ids converted to camel case: send_report binds to sendReport
            // and share_story to shareStory, while ids already in camel case keep their spelling.
            id = com.twodoor.draletra.R.id.send_report;
            android.widget.TextView sendReport = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sendReport == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.shareBtn;
            android.widget.TextView shareBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (shareBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.share_story;
            android.widget.TextView shareStory = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (shareStory == null) {
                break missingId;
            }
            // Looked up last, so this view's absence is reported only if all fourteen earlier
            // views were found.
            id = com.twodoor.draletra.R.id.weeeklyTitleView2;
            com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView weeeklyTitleView2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (weeeklyTitleView2 == null) {
                break missingId;
            }
            // Runs only when every lookup succeeded. The root cast happens here, after the child
            // lookups, so a root of another class fails with ClassCastException at this point.
            return new LayoutReportTopBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, datesView, mostMinutesArrow, mostMinutesView, mostPagesReadArrow, mostPagesReadView, pagesReadArrow, pagesReadView, readTimeArrow, readTimeView, readingSpeedArrow, readingSpeedView, sendReport, shareBtn, shareStory, weeeklyTitleView2);
        }
        // Only the first missing view is named. For example, if datesView and mostMinutesArrow
        // exist but mostMinutesView does not, id holds R.id.mostMinutesView, and getResourceName
        // supplies its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
