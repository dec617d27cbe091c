/*
 * Holds typed references to the fourteen views of the layout_report_bottom layout, so callers read
 * them as fields instead of looking each id up. Either inflate method builds the layout and hands
 * its root to bind. bind finds each child by id in a fixed order and calls the constructor only
 * when all fourteen are present; the constructor stores them unchanged. If any lookup fails, bind
 * stops at that view and throws an exception naming its resource. Callers may also call bind
 * directly on a view they inflated elsewhere.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_report.xml (written from its callers: the views they read).
 */
public final class LayoutReportBottomBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of the inflated layout, kept private and exposed only through getRoot; bind requires it
     * to be a ConstraintLayout.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView authorView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView averageNumberArrow;

    @androidx.annotation.NonNull
    public final android.widget.TextView averageNumberView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView bestPaceCover;

    @androidx.annotation.NonNull
    public final android.widget.TextView bestPageTitle;

    @androidx.annotation.NonNull
    public final android.widget.ImageView dalmeFenArrow;

    @androidx.annotation.NonNull
    public final android.widget.TextView dalmeFenView;

    @androidx.annotation.NonNull
    public final android.widget.TextView bookTitleView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView daysArrow;

    @androidx.annotation.NonNull
    public final android.widget.TextView readingDaysTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView worstAuthorView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView worstBookCover;

    @androidx.annotation.NonNull
    public final android.widget.TextView worstBookTitleView;

    @androidx.annotation.NonNull
    public final android.widget.TextView worstPageTitle;

    /**
     * Stores the root and each view as given, in parameter order. It does no lookup or checking of
     * its own, so whatever views a caller passes become the fields.
     */
    public LayoutReportBottomBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView authorView, @androidx.annotation.NonNull android.widget.ImageView averageNumberArrow, @androidx.annotation.NonNull android.widget.TextView averageNumberView, @androidx.annotation.NonNull android.widget.ImageView bestPaceCover, @androidx.annotation.NonNull android.widget.TextView bestPageTitle, @androidx.annotation.NonNull android.widget.ImageView dalmeFenArrow, @androidx.annotation.NonNull android.widget.TextView dalmeFenView, @androidx.annotation.NonNull android.widget.TextView bookTitleView, @androidx.annotation.NonNull android.widget.ImageView daysArrow, @androidx.annotation.NonNull android.widget.TextView readingDaysTv, @androidx.annotation.NonNull android.widget.TextView worstAuthorView, @androidx.annotation.NonNull android.widget.ImageView worstBookCover, @androidx.annotation.NonNull android.widget.TextView worstBookTitleView, @androidx.annotation.NonNull android.widget.TextView worstPageTitle) {
        this.rootView = rootView;
        this.authorView = authorView;
        this.averageNumberArrow = averageNumberArrow;
        this.averageNumberView = averageNumberView;
        this.bestPaceCover = bestPaceCover;
        this.bestPageTitle = bestPageTitle;
        this.dalmeFenArrow = dalmeFenArrow;
        this.dalmeFenView = dalmeFenView;
        this.bookTitleView = bookTitleView;
        this.daysArrow = daysArrow;
        this.readingDaysTv = readingDaysTv;
        this.worstAuthorView = worstAuthorView;
        this.worstBookCover = worstBookCover;
        this.worstBookTitleView = worstBookTitleView;
        this.worstPageTitle = worstPageTitle;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // Returns the same root object the constructor received, so adding it to a parent or
        // changing it acts on the live layout.
        return rootView;
    }

    @androidx.annotation.NonNull
    public static LayoutReportBottomBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is
        // left unattached for the caller to place.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static LayoutReportBottomBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets LayoutInflater build the root's layout
        // params from parent without adding the root yet; attachment happens below, and only when
        // asked.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.layout_report_bottom, parent, false);
        // With attachToParent true the parent must be non-null, because addView is called on it
        // directly and a null parent throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attachment, so a missing view still throws even though the root
        // has already been added to parent.
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static LayoutReportBottomBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Holds the id currently being looked up. After a failed lookup it still names that view,
        // and the exception message below reports it.
        int id;
        // Every failed lookup breaks out of this labeled block, skipping the return and landing on
        // the throw. The block is left normally only through the return.
        missingId: {
            id = com.twodoor.draletra.R.id.authorView;
            // findChildViewById searches the root's descendants, not the root itself, and yields
            // null when the id is absent. Assigning to a typed local turns a view of the wrong
            // class into a ClassCastException here.
            android.widget.TextView authorView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (authorView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.averageNumberArrow;
            android.widget.ImageView averageNumberArrow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (averageNumberArrow == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.averageNumberView;
            android.widget.TextView averageNumberView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (averageNumberView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.bestPaceCover;
            android.widget.ImageView bestPaceCover = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bestPaceCover == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.bestPageTitle;
            android.widget.TextView bestPageTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bestPageTitle == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.dalmeFenArrow;
            android.widget.ImageView dalmeFenArrow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dalmeFenArrow == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.dalmeFenView;
            android.widget.TextView dalmeFenView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dalmeFenView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.bookTitleView;
            android.widget.TextView bookTitleView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bookTitleView == null) {
                break missingId;
            }
            // Resource ids written in snake case map to camel-case fields, so days_arrow becomes
            // daysArrow and reading_days_tv becomes readingDaysTv.
            id = com.twodoor.draletra.R.id.days_arrow;
            android.widget.ImageView daysArrow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (daysArrow == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.reading_days_tv;
            android.widget.TextView readingDaysTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (readingDaysTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.worstAuthorView;
            android.widget.TextView worstAuthorView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (worstAuthorView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.worstBookCover;
            android.widget.ImageView worstBookCover = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (worstBookCover == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.worstBookTitleView;
            android.widget.TextView worstBookTitleView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (worstBookTitleView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.worstPageTitle;
            android.widget.TextView worstPageTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (worstPageTitle == null) {
                break missingId;
            }
            // Reached only after all fourteen lookups succeed. The cast runs last, so a root that
            // is not a ConstraintLayout throws ClassCastException only once every child has been
            // found.
            return new LayoutReportBottomBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, authorView, averageNumberArrow, averageNumberView, bestPaceCover, bestPageTitle, dalmeFenArrow, dalmeFenView, bookTitleView, daysArrow, readingDaysTv, worstAuthorView, worstBookCover, worstBookTitleView, worstPageTitle);
        }
        // Lookups go in a fixed order and stop at the first miss, so only one missing view is ever
        // reported. For example, if authorView is found but averageNumberArrow is not, id still
        // holds R.id.averageNumberArrow, and the message ends with that id's resource name from
        // getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
