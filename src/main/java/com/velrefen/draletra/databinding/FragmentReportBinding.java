/*
 * Collects the views of the report layout into typed fields for the code that fills in the report.
 * bind walks a fixed list of required children beneath the root, stopping at the first id with no
 * view and throwing with that id's resource name. Four of those children are included layouts,
 * each turned into its own nested binding as soon as it is found. Once all are present, the
 * constructor stores them and then fills a second, larger set of fields by plain findViewById
 * searches that nothing checks. inflate creates the tree and passes its root to bind, and getRoot
 * returns that root.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_report.xml (written from its callers: the views they read).
 */
public final class FragmentReportBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The layout's top view, set only through the constructor; bind supplies it by casting the
     * view it was given, after every required lookup has passed.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * From here down to worstPageTitle2, each field is one that bind requires: it is found under a
     * matching id, and bind throws before construction if it is missing, so once an instance
     * exists these hold views found in the tree.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView authorView2;

    /**
     * Many of these come in pairs sharing a stem, an ImageView ending in Arrow2 next to a TextView
     * ending in View2, such as readTimeArrow2 with readTimeView2; the pairing is only in the
     * names, since this class sets no content on either.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView averageNumberArrow2;

    @androidx.annotation.NonNull
    public final android.widget.TextView averageNumberView2;

    @androidx.annotation.NonNull
    public final android.widget.ImageView bestPaceCover2;

    @androidx.annotation.NonNull
    public final android.widget.TextView bestPageTitle2;

    @androidx.annotation.NonNull
    public final android.widget.ImageView dalmeFenArrow2;

    @androidx.annotation.NonNull
    public final android.widget.TextView dalmeFenView2;

    @androidx.annotation.NonNull
    public final android.widget.TextView bookTitleView2;

    @androidx.annotation.NonNull
    public final android.widget.TextView datesView2;

    @androidx.annotation.NonNull
    public final android.widget.ImageView daysArrowIc;

    /**
     * Nested binding over the view found under layout_report_books; bind of that class, called
     * from this class's bind, decides what it exposes, and its views are reached through it rather
     * than as fields here.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.LayoutReportBooksBinding layoutReportBooks;

    /**
     * A second instance of the same binding class over a different included view,
     * layout_report_books2, so the two hold separate children even though they share a type and
     * field names.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.LayoutReportBooksBinding layoutReportBooks2;

    /**
     * Built from the include under layout_report_bottom by LayoutReportBottomBinding.bind;
     * layoutReportTop below is built the same way with LayoutReportTopBinding.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.LayoutReportBottomBinding layoutReportBottom;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.LayoutReportTopBinding layoutReportTop;

    /**
     * A ConstraintLayout Group, which applies a visibility change to every view it references at
     * once; this class only stores it, next to loadingOverlay, both required by bind.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Group loadingGroup;

    @androidx.annotation.NonNull
    public final android.view.View loadingOverlay;

    @androidx.annotation.NonNull
    public final android.widget.ImageView mostMinutesArrow2;

    @androidx.annotation.NonNull
    public final android.widget.TextView mostMinutesView2;

    @androidx.annotation.NonNull
    public final android.widget.ImageView mostpagesReadArrow2;

    @androidx.annotation.NonNull
    public final android.widget.TextView mostpagesReadView2;

    @androidx.annotation.NonNull
    public final android.widget.ImageView pagesReadArrow2;

    @androidx.annotation.NonNull
    public final android.widget.TextView pagesReadView2;

    @androidx.annotation.NonNull
    public final android.widget.ImageView readTimeArrow2;

    @androidx.annotation.NonNull
    public final android.widget.TextView readTimeView2;

    /**
     * Required by bind under reading_days_tv, while readingDaysText and readingDaysBar below are
     * separate unchecked lookups with their own ids.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView readingDaysTv;

    @androidx.annotation.NonNull
    public final android.widget.ImageView readingSpeedArrow2;

    @androidx.annotation.NonNull
    public final android.widget.TextView readingSpeedView2;

    /**
     * Two scroll containers of different kinds: scrollView2 scrolls sideways as a
     * HorizontalScrollView, while shareScrollView is a NestedScrollView that takes part in nested
     * scrolling with its parents.
     */
    @androidx.annotation.NonNull
    public final android.widget.HorizontalScrollView scrollView2;

    @androidx.annotation.NonNull
    public final androidx.core.widget.NestedScrollView shareScrollView;

    @androidx.annotation.NonNull
    public final android.widget.TextView weeeklyTitleView;

    @androidx.annotation.NonNull
    public final android.widget.TextView worstAuthorView2;

    @androidx.annotation.NonNull
    public final android.widget.ImageView worstBookCover2;

    @androidx.annotation.NonNull
    public final android.widget.TextView worstBookTitleView2;

    @androidx.annotation.NonNull
    public final android.widget.TextView worstPageTitle2;

    /**
     * From here to loadingView the fields are filled in the constructor by findViewById on the
     * root, not by bind; none is checked, so binding never fails on them, and each holds whatever
     * that search returned when the instance was built.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView subtitle;

    @androidx.annotation.NonNull
    public final android.widget.TextView title;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView sessionList;

    /**
     * name is a TextView while author below is typed as plain View, like reportBottom, reportTop
     * and the Bar, Small and Large fields, so callers cast those before using anything beyond the
     * View API.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView name;

    @androidx.annotation.NonNull
    public final android.view.View author;

    /**
     * Found by the reportBottom id, a different id from the layout_report_bottom that bind checks,
     * so this lookup is independent of the nested layoutReportBottom binding; reportTop relates to
     * layoutReportTop the same way.
     */
    @androidx.annotation.NonNull
    public final android.view.View reportBottom;

    @androidx.annotation.NonNull
    public final android.view.View reportTop;

    @androidx.annotation.NonNull
    public final android.widget.TextView reportTitle;

    @androidx.annotation.NonNull
    public final android.widget.TextView reportDate;

    /**
     * The rows below follow a pattern of a Text TextView and a Bar View for each stem, for example
     * readTimeText with readTimeBar and pagesReadText with pagesReadBar; finishedBooks adds Small
     * and Large views as well.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView readTimeText;

    @androidx.annotation.NonNull
    public final android.view.View readTimeBar;

    @androidx.annotation.NonNull
    public final android.widget.TextView pagesReadText;

    @androidx.annotation.NonNull
    public final android.view.View pagesReadBar;

    @androidx.annotation.NonNull
    public final android.widget.TextView readingSpeedText;

    @androidx.annotation.NonNull
    public final android.view.View readingSpeedBar;

    @androidx.annotation.NonNull
    public final android.widget.TextView mostPagesReadDayText;

    @androidx.annotation.NonNull
    public final android.view.View mostPagesReadDayBar;

    @androidx.annotation.NonNull
    public final android.widget.TextView mostMinutesReadDayText;

    @androidx.annotation.NonNull
    public final android.view.View mostMinutesReadDayBar;

    @androidx.annotation.NonNull
    public final android.widget.TextView averagePagesDayText;

    @androidx.annotation.NonNull
    public final android.view.View averagePagesDayBar;

    @androidx.annotation.NonNull
    public final android.widget.TextView finishedBooksText;

    @androidx.annotation.NonNull
    public final android.view.View finishedBooksBar;

    /**
     * Small and Large are found independently; the constructor does not choose between them, so
     * both fields are set whenever both ids exist in the tree.
     */
    @androidx.annotation.NonNull
    public final android.view.View finishedBooksSmall;

    @androidx.annotation.NonNull
    public final android.view.View finishedBooksLarge;

    @androidx.annotation.NonNull
    public final android.widget.TextView readingDaysText;

    @androidx.annotation.NonNull
    public final android.view.View readingDaysBar;

    /**
     * The best and worst groups each hold a pace text, a book name, an author and a cover image,
     * separate from the bestPaceCover2 and worstBookCover2 fields that bind checks.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView bestPaceText;

    @androidx.annotation.NonNull
    public final android.widget.TextView bestBookName;

    @androidx.annotation.NonNull
    public final android.widget.TextView bestBookAuthor;

    @androidx.annotation.NonNull
    public final android.widget.ImageView bestBookCover;

    @androidx.annotation.NonNull
    public final android.widget.TextView worstPaceText;

    @androidx.annotation.NonNull
    public final android.widget.TextView worstBookName;

    @androidx.annotation.NonNull
    public final android.widget.TextView worstBookAuthor;

    @androidx.annotation.NonNull
    public final android.widget.ImageView worstBookCover;

    /**
     * The last unchecked lookup; its id is distinct from loading_group and loading_overlay, which
     * bind requires.
     */
    @androidx.annotation.NonNull
    public final android.view.View loadingView;

    /**
     * Every parameter is positional and many share a type, TextView or ImageView, so a swap in the
     * call at the end of bind would compile and silently attach a field to the wrong view; keep
     * both lists in the same order when adding or removing a view.
     */
    public FragmentReportBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView authorView2, @androidx.annotation.NonNull android.widget.ImageView averageNumberArrow2, @androidx.annotation.NonNull android.widget.TextView averageNumberView2, @androidx.annotation.NonNull android.widget.ImageView bestPaceCover2, @androidx.annotation.NonNull android.widget.TextView bestPageTitle2, @androidx.annotation.NonNull android.widget.ImageView dalmeFenArrow2, @androidx.annotation.NonNull android.widget.TextView dalmeFenView2, @androidx.annotation.NonNull android.widget.TextView bookTitleView2, @androidx.annotation.NonNull android.widget.TextView datesView2, @androidx.annotation.NonNull android.widget.ImageView daysArrowIc, @androidx.annotation.NonNull com.velrefen.draletra.databinding.LayoutReportBooksBinding layoutReportBooks, @androidx.annotation.NonNull com.velrefen.draletra.databinding.LayoutReportBooksBinding layoutReportBooks2, @androidx.annotation.NonNull com.velrefen.draletra.databinding.LayoutReportBottomBinding layoutReportBottom, @androidx.annotation.NonNull com.velrefen.draletra.databinding.LayoutReportTopBinding layoutReportTop, @androidx.annotation.NonNull androidx.constraintlayout.widget.Group loadingGroup, @androidx.annotation.NonNull android.view.View loadingOverlay, @androidx.annotation.NonNull android.widget.ImageView mostMinutesArrow2, @androidx.annotation.NonNull android.widget.TextView mostMinutesView2, @androidx.annotation.NonNull android.widget.ImageView mostpagesReadArrow2, @androidx.annotation.NonNull android.widget.TextView mostpagesReadView2, @androidx.annotation.NonNull android.widget.ImageView pagesReadArrow2, @androidx.annotation.NonNull android.widget.TextView pagesReadView2, @androidx.annotation.NonNull android.widget.ImageView readTimeArrow2, @androidx.annotation.NonNull android.widget.TextView readTimeView2, @androidx.annotation.NonNull android.widget.TextView readingDaysTv, @androidx.annotation.NonNull android.widget.ImageView readingSpeedArrow2, @androidx.annotation.NonNull android.widget.TextView readingSpeedView2, @androidx.annotation.NonNull android.widget.HorizontalScrollView scrollView2, @androidx.annotation.NonNull androidx.core.widget.NestedScrollView shareScrollView, @androidx.annotation.NonNull android.widget.TextView weeeklyTitleView, @androidx.annotation.NonNull android.widget.TextView worstAuthorView2, @androidx.annotation.NonNull android.widget.ImageView worstBookCover2, @androidx.annotation.NonNull android.widget.TextView worstBookTitleView2, @androidx.annotation.NonNull android.widget.TextView worstPageTitle2) {
        this.rootView = rootView;
        this.authorView2 = authorView2;
        this.averageNumberArrow2 = averageNumberArrow2;
        this.averageNumberView2 = averageNumberView2;
        this.bestPaceCover2 = bestPaceCover2;
        this.bestPageTitle2 = bestPageTitle2;
        this.dalmeFenArrow2 = dalmeFenArrow2;
        this.dalmeFenView2 = dalmeFenView2;
        this.bookTitleView2 = bookTitleView2;
        this.datesView2 = datesView2;
        this.daysArrowIc = daysArrowIc;
        this.layoutReportBooks = layoutReportBooks;
        this.layoutReportBooks2 = layoutReportBooks2;
        this.layoutReportBottom = layoutReportBottom;
        this.layoutReportTop = layoutReportTop;
        this.loadingGroup = loadingGroup;
        this.loadingOverlay = loadingOverlay;
        this.mostMinutesArrow2 = mostMinutesArrow2;
        this.mostMinutesView2 = mostMinutesView2;
        this.mostpagesReadArrow2 = mostpagesReadArrow2;
        this.mostpagesReadView2 = mostpagesReadView2;
        this.pagesReadArrow2 = pagesReadArrow2;
        this.pagesReadView2 = pagesReadView2;
        this.readTimeArrow2 = readTimeArrow2;
        this.readTimeView2 = readTimeView2;
        this.readingDaysTv = readingDaysTv;
        this.readingSpeedArrow2 = readingSpeedArrow2;
        this.readingSpeedView2 = readingSpeedView2;
        this.scrollView2 = scrollView2;
        this.shareScrollView = shareScrollView;
        this.weeeklyTitleView = weeeklyTitleView;
        this.worstAuthorView2 = worstAuthorView2;
        this.worstBookCover2 = worstBookCover2;
        this.worstBookTitleView2 = worstBookTitleView2;
        this.worstPageTitle2 = worstPageTitle2;
        // findViewById searches the whole tree from rootView, the root itself included, and
        // returns the first view carrying the id, which may sit inside one of the included layouts
        // bound above.
        this.subtitle = rootView.findViewById(com.twodoor.draletra.R.id.subtitle);
        this.title = rootView.findViewById(com.twodoor.draletra.R.id.title);
        this.sessionList = rootView.findViewById(com.twodoor.draletra.R.id.sessionList);
        this.name = rootView.findViewById(com.twodoor.draletra.R.id.name);
        this.author = rootView.findViewById(com.twodoor.draletra.R.id.author);
        this.reportBottom = rootView.findViewById(com.twodoor.draletra.R.id.reportBottom);
        this.reportTop = rootView.findViewById(com.twodoor.draletra.R.id.reportTop);
        this.reportTitle = rootView.findViewById(com.twodoor.draletra.R.id.reportTitle);
        this.reportDate = rootView.findViewById(com.twodoor.draletra.R.id.reportDate);
        this.readTimeText = rootView.findViewById(com.twodoor.draletra.R.id.readTimeText);
        this.readTimeBar = rootView.findViewById(com.twodoor.draletra.R.id.readTimeBar);
        this.pagesReadText = rootView.findViewById(com.twodoor.draletra.R.id.pagesReadText);
        this.pagesReadBar = rootView.findViewById(com.twodoor.draletra.R.id.pagesReadBar);
        this.readingSpeedText = rootView.findViewById(com.twodoor.draletra.R.id.readingSpeedText);
        this.readingSpeedBar = rootView.findViewById(com.twodoor.draletra.R.id.readingSpeedBar);
        this.mostPagesReadDayText = rootView.findViewById(com.twodoor.draletra.R.id.mostPagesReadDayText);
        this.mostPagesReadDayBar = rootView.findViewById(com.twodoor.draletra.R.id.mostPagesReadDayBar);
        this.mostMinutesReadDayText = rootView.findViewById(com.twodoor.draletra.R.id.mostMinutesReadDayText);
        this.mostMinutesReadDayBar = rootView.findViewById(com.twodoor.draletra.R.id.mostMinutesReadDayBar);
        this.averagePagesDayText = rootView.findViewById(com.twodoor.draletra.R.id.averagePagesDayText);
        this.averagePagesDayBar = rootView.findViewById(com.twodoor.draletra.R.id.averagePagesDayBar);
        this.finishedBooksText = rootView.findViewById(com.twodoor.draletra.R.id.finishedBooksText);
        this.finishedBooksBar = rootView.findViewById(com.twodoor.draletra.R.id.finishedBooksBar);
        this.finishedBooksSmall = rootView.findViewById(com.twodoor.draletra.R.id.finishedBooksSmall);
        this.finishedBooksLarge = rootView.findViewById(com.twodoor.draletra.R.id.finishedBooksLarge);
        this.readingDaysText = rootView.findViewById(com.twodoor.draletra.R.id.readingDaysText);
        this.readingDaysBar = rootView.findViewById(com.twodoor.draletra.R.id.readingDaysBar);
        this.bestPaceText = rootView.findViewById(com.twodoor.draletra.R.id.bestPaceText);
        this.bestBookName = rootView.findViewById(com.twodoor.draletra.R.id.bestBookName);
        this.bestBookAuthor = rootView.findViewById(com.twodoor.draletra.R.id.bestBookAuthor);
        this.bestBookCover = rootView.findViewById(com.twodoor.draletra.R.id.bestBookCover);
        this.worstPaceText = rootView.findViewById(com.twodoor.draletra.R.id.worstPaceText);
        this.worstBookName = rootView.findViewById(com.twodoor.draletra.R.id.worstBookName);
        this.worstBookAuthor = rootView.findViewById(com.twodoor.draletra.R.id.worstBookAuthor);
        this.worstBookCover = rootView.findViewById(com.twodoor.draletra.R.id.worstBookCover);
        this.loadingView = rootView.findViewById(com.twodoor.draletra.R.id.loadingView);
    }

    /**
     * Returns the root stored at construction, the same view inflate adds to parent, so callers
     * that passed attachToParent false add this view themselves.
     */
    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * For callers with no container: the root is inflated unattached, and its layout_ attributes
     * are not resolved against any parent.
     */
    @androidx.annotation.NonNull
    public static FragmentReportBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentReportBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to LayoutInflater, because with true the inflater returns
        // parent instead of the layout root, and bind would search and cast the wrong view;
        // addView below attaches afterwards and needs a non-null parent when attachToParent is
        // true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Inflation and binding are one step: a missing required view makes inflate throw too,
        // after the root may already have been added to parent.
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentReportBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Declared outside the block so the throw after it can read the last id tried; every path
        // into that throw has assigned it first.
        int id;
        // All lookups share one exit: every break jumps past the constructor call to the throw,
        // and because id is set right before each search, it still names the view that failed.
        missingId: {
            id = com.twodoor.draletra.R.id.authorView2;
            android.widget.TextView authorView2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (authorView2 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.averageNumberArrow2;
            android.widget.ImageView averageNumberArrow2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (averageNumberArrow2 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.averageNumberView2;
            android.widget.TextView averageNumberView2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (averageNumberView2 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.bestPaceCover2;
            android.widget.ImageView bestPaceCover2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bestPaceCover2 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.bestPageTitle2;
            android.widget.TextView bestPageTitle2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bestPageTitle2 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.dalmeFenArrow2;
            android.widget.ImageView dalmeFenArrow2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dalmeFenArrow2 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.dalmeFenView2;
            android.widget.TextView dalmeFenView2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dalmeFenView2 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.bookTitleView2;
            android.widget.TextView bookTitleView2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bookTitleView2 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.datesView2;
            android.widget.TextView datesView2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (datesView2 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.days_arrow_ic;
            android.widget.ImageView daysArrowIc = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (daysArrowIc == null) {
                break missingId;
            }
            // An included layout is found like any other child, as a plain View, and only after
            // the null check is it handed to its binding's bind; that call runs at once, before
            // the later ids are searched.
            id = com.twodoor.draletra.R.id.layout_report_books;
            android.view.View layoutReportBooksView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (layoutReportBooksView == null) {
                break missingId;
            }
            // Passes the include's own view, not this layout's root, so that binding works from
            // the included subtree.
            com.velrefen.draletra.databinding.LayoutReportBooksBinding layoutReportBooks = com.velrefen.draletra.databinding.LayoutReportBooksBinding.bind(layoutReportBooksView);
            id = com.twodoor.draletra.R.id.layout_report_books2;
            android.view.View layoutReportBooks2View = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (layoutReportBooks2View == null) {
                break missingId;
            }
            com.velrefen.draletra.databinding.LayoutReportBooksBinding layoutReportBooks2 = com.velrefen.draletra.databinding.LayoutReportBooksBinding.bind(layoutReportBooks2View);
            id = com.twodoor.draletra.R.id.layout_report_bottom;
            android.view.View layoutReportBottomView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (layoutReportBottomView == null) {
                break missingId;
            }
            // Built before the top binding, following the lookup order; if the bottom include is
            // missing, layout_report_top is never searched.
            com.velrefen.draletra.databinding.LayoutReportBottomBinding layoutReportBottom = com.velrefen.draletra.databinding.LayoutReportBottomBinding.bind(layoutReportBottomView);
            id = com.twodoor.draletra.R.id.layout_report_top;
            android.view.View layoutReportTopView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (layoutReportTopView == null) {
                break missingId;
            }
            com.velrefen.draletra.databinding.LayoutReportTopBinding layoutReportTop = com.velrefen.draletra.databinding.LayoutReportTopBinding.bind(layoutReportTopView);
            // From here the loading Group and overlay are checked, so a report layout without them
            // makes bind throw, even though this class never touches their visibility.
            id = com.twodoor.draletra.R.id.loading_group;
            androidx.constraintlayout.widget.Group loadingGroup = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loadingGroup == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.loading_overlay;
            android.view.View loadingOverlay = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loadingOverlay == null) {
                break missingId;
            }
            // The remaining arrow and value pairs are searched Arrow2 before View2, as the earlier
            // ones were, so a layout missing both views of a pair reports the Arrow2 id.
            id = com.twodoor.draletra.R.id.mostMinutesArrow2;
            android.widget.ImageView mostMinutesArrow2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (mostMinutesArrow2 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.mostMinutesView2;
            android.widget.TextView mostMinutesView2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (mostMinutesView2 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.mostpagesReadArrow2;
            android.widget.ImageView mostpagesReadArrow2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (mostpagesReadArrow2 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.mostpagesReadView2;
            android.widget.TextView mostpagesReadView2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (mostpagesReadView2 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.pagesReadArrow2;
            android.widget.ImageView pagesReadArrow2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pagesReadArrow2 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.pagesReadView2;
            android.widget.TextView pagesReadView2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pagesReadView2 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.readTimeArrow2;
            android.widget.ImageView readTimeArrow2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (readTimeArrow2 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.readTimeView2;
            android.widget.TextView readTimeView2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (readTimeView2 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.reading_days_tv;
            android.widget.TextView readingDaysTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (readingDaysTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.readingSpeedArrow2;
            android.widget.ImageView readingSpeedArrow2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (readingSpeedArrow2 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.readingSpeedView2;
            android.widget.TextView readingSpeedView2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (readingSpeedView2 == null) {
                break missingId;
            }
            // bind checks only that some view exists under the id; findChildViewById returns it as
            // the declared type, so a view of a different class under scroll_view2's id fails with
            // ClassCastException at this assignment rather than with the missing-view message.
            id = com.twodoor.draletra.R.id.scrollView2;
            android.widget.HorizontalScrollView scrollView2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (scrollView2 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.share_scroll_view;
            androidx.core.widget.NestedScrollView shareScrollView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (shareScrollView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.weeeklyTitleView;
            android.widget.TextView weeeklyTitleView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (weeeklyTitleView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.worstAuthorView2;
            android.widget.TextView worstAuthorView2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (worstAuthorView2 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.worstBookCover2;
            android.widget.ImageView worstBookCover2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (worstBookCover2 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.worstBookTitleView2;
            android.widget.TextView worstBookTitleView2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (worstBookTitleView2 == null) {
                break missingId;
            }
            // The last required lookup; reaching the return below means every required id, the
            // four includes among them, had a view beneath the root.
            id = com.twodoor.draletra.R.id.worstPageTitle2;
            android.widget.TextView worstPageTitle2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (worstPageTitle2 == null) {
                break missingId;
            }
            // Only here is rootView cast to ConstraintLayout, so a root of another type passes all
            // lookups and then fails with ClassCastException rather than the missing-view message.
            return new FragmentReportBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, authorView2, averageNumberArrow2, averageNumberView2, bestPaceCover2, bestPageTitle2, dalmeFenArrow2, dalmeFenView2, bookTitleView2, datesView2, daysArrowIc, layoutReportBooks, layoutReportBooks2, layoutReportBottom, layoutReportTop, loadingGroup, loadingOverlay, mostMinutesArrow2, mostMinutesView2, mostpagesReadArrow2, mostpagesReadView2, pagesReadArrow2, pagesReadView2, readTimeArrow2, readTimeView2, readingDaysTv, readingSpeedArrow2, readingSpeedView2, scrollView2, shareScrollView, weeeklyTitleView, worstAuthorView2, worstBookCover2, worstBookTitleView2, worstPageTitle2);
        }
        // Example: if a layout lacks loading_overlay, the lookups through loading_group pass and
        // the four nested bindings are already built; the break then fires with id set to
        // R.id.loading_overlay, and the message ends with that id's resource name, while
        // mostMinutesArrow2 and everything after it are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
