/*
 * Binds the book-detail screen. It holds a ConstraintLayout root, one field per plain view, and
 * five fields that wrap included sub-layouts in their own binding classes. The inflate overloads
 * inflate fragment_book_detail, attach it only when asked, and pass the root to bind, which casts
 * it and calls the constructor. The constructor makes every lookup once and builds each nested
 * binding at the same moment, by handing the view found under the include's id to that binding's
 * bind. Callers then reach included children through the nested field, for example ratingsLayout
 * and then its own fields.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_book_detail.xml (written from its callers: the views they read).
 */
public final class FragmentBookDetailBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The construction root. getRoot returns it, and every field below was resolved by searching
     * from it.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Declared as the app's EventReceiverCheckBox, not a platform CheckBox. The view under this id
     * must be that class, or the assignment in the constructor throws ClassCastException.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.EventReceiverCheckBox bookLentCheckBox;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.EventReceiverCheckBox bookBorrowedCheckBox;

    @androidx.annotation.NonNull
    public final android.widget.ScrollView scrollView;

    @androidx.annotation.NonNull
    public final android.widget.Button backButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView ratingText;

    /**
     * Holds a binding object, not a view, created in the constructor from the view with id
     * ratingsLayout.
     */
    @androidx.annotation.NonNull
    public final BookDetailsRatingsViewBinding ratingsLayout;

    @androidx.annotation.NonNull
    public final android.widget.ImageView bookCoverImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView title;

    @androidx.annotation.NonNull
    public final android.widget.TextView authorText;

    @androidx.annotation.NonNull
    public final android.widget.TextView ratingsAmount;

    @androidx.annotation.NonNull
    public final android.widget.TextView genreText;

    /**
     * Declared as a plain View, so callers get only View methods through it. In exchange, the
     * layout may use any view class under this id without breaking the assignment.
     */
    @androidx.annotation.NonNull
    public final android.view.View readingSessionsView;

    @androidx.annotation.NonNull
    public final android.view.View reviewCardView;

    @androidx.annotation.NonNull
    public final android.widget.TextView pagesAmount;

    @androidx.annotation.NonNull
    public final android.widget.TextView author;

    /**
     * Uses the same binding class as generatePdfSummary but wraps a different included view. Each
     * of the two fields therefore has its own separate children.
     */
    @androidx.annotation.NonNull
    public final BookDetailsActionItemBinding shareInfographic;

    @androidx.annotation.NonNull
    public final android.widget.TextView lastSessionDateView;

    /**
     * A ConstraintLayout Group. Setting its visibility sets the visibility of every view it
     * references in the layout, so callers can show or hide those views together.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Group readTimesGroup;

    @androidx.annotation.NonNull
    public final android.widget.TextView genresView;

    @androidx.annotation.NonNull
    public final android.widget.TextView lastSessionReadTimeView;

    @androidx.annotation.NonNull
    public final android.widget.TextView lastSessionPagesReadView;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleView;

    @androidx.annotation.NonNull
    public final android.widget.TextView authorView;

    @androidx.annotation.NonNull
    public final android.widget.TextView quotesView;

    @androidx.annotation.NonNull
    public final android.widget.TextView thoughtsView;

    @androidx.annotation.NonNull
    public final android.widget.TextView wordsView;

    /**
     * Typed as the third-party ScaleRatingBar, so the view under ratingBar must be that class for
     * the constructor's assignment to succeed.
     */
    @androidx.annotation.NonNull
    public final com.willy.ratingbar.ScaleRatingBar ratingBar;

    @androidx.annotation.NonNull
    public final android.widget.Button finishAudioBookButton;

    @androidx.annotation.NonNull
    public final android.widget.Button addSessionButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView finishedView;

    @androidx.annotation.NonNull
    public final android.widget.TextView startReadingView;

    @androidx.annotation.NonNull
    public final android.widget.TextView isDalmeFenView;

    @androidx.annotation.NonNull
    public final android.widget.TextView readingSessionTitleView;

    @androidx.annotation.NonNull
    public final android.widget.ProgressBar readingProgressBar;

    @androidx.annotation.NonNull
    public final android.widget.TextView pagesReadTitleView;

    @androidx.annotation.NonNull
    public final android.widget.TextView pagesReadView;

    @androidx.annotation.NonNull
    public final android.widget.TextView readTimeView;

    @androidx.annotation.NonNull
    public final android.widget.TextView readTimesView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView wordViewBg;

    @androidx.annotation.NonNull
    public final android.widget.ImageView thoughtViewBg;

    @androidx.annotation.NonNull
    public final android.widget.ImageView quoteViewBg;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout deleteBookContainer;

    /**
     * Another field kept as a plain View, which leaves the concrete class under this id free to
     * change.
     */
    @androidx.annotation.NonNull
    public final android.view.View overallReadingStats;

    @androidx.annotation.NonNull
    public final android.view.View endDateInputView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView readingSessionBottomBg;

    @androidx.annotation.NonNull
    public final BookDetailsActionItemBinding generatePdfSummary;

    @androidx.annotation.NonNull
    public final android.view.View bookOptionsView;

    @androidx.annotation.NonNull
    public final BookDetailsCharactersSummaryBinding lansaLixSummary;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Group remainingTimeGroup;

    @androidx.annotation.NonNull
    public final BookDetailsReviewItemBinding reviewItem;

    /**
     * Resolves all fields in a single pass. Plain views get the raw findViewById result, which is
     * null when the id is absent and is cast to the field's type. Included layouts are located by
     * id and then wrapped at once by their binding's bind.
     */
    public FragmentBookDetailBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.bookLentCheckBox = rootView.findViewById(com.twodoor.draletra.R.id.bookLentCheckBox);
        this.bookBorrowedCheckBox = rootView.findViewById(com.twodoor.draletra.R.id.bookBorrowedCheckBox);
        this.scrollView = rootView.findViewById(com.twodoor.draletra.R.id.scrollView);
        this.backButton = rootView.findViewById(com.twodoor.draletra.R.id.backButton);
        this.ratingText = rootView.findViewById(com.twodoor.draletra.R.id.ratingText);
        // Locates the include's root by its id and passes that view to
        // BookDetailsRatingsViewBinding.bind. The field therefore holds a binding rather than the
        // view itself.
        this.ratingsLayout = BookDetailsRatingsViewBinding.bind(rootView.findViewById(com.twodoor.draletra.R.id.ratingsLayout));
        this.bookCoverImg = rootView.findViewById(com.twodoor.draletra.R.id.bookCoverImg);
        this.title = rootView.findViewById(com.twodoor.draletra.R.id.title);
        this.authorText = rootView.findViewById(com.twodoor.draletra.R.id.authorText);
        this.ratingsAmount = rootView.findViewById(com.twodoor.draletra.R.id.ratingsAmount);
        this.genreText = rootView.findViewById(com.twodoor.draletra.R.id.genreText);
        this.readingSessionsView = rootView.findViewById(com.twodoor.draletra.R.id.readingSessionsView);
        this.reviewCardView = rootView.findViewById(com.twodoor.draletra.R.id.reviewCardView);
        this.pagesAmount = rootView.findViewById(com.twodoor.draletra.R.id.pagesAmount);
        this.author = rootView.findViewById(com.twodoor.draletra.R.id.author);
        // Same locate-then-bind step as ratingsLayout, using the id shareInfographic and the
        // BookDetailsActionItemBinding class.
        this.shareInfographic = BookDetailsActionItemBinding.bind(rootView.findViewById(com.twodoor.draletra.R.id.shareInfographic));
        this.lastSessionDateView = rootView.findViewById(com.twodoor.draletra.R.id.lastSessionDateView);
        this.readTimesGroup = rootView.findViewById(com.twodoor.draletra.R.id.readTimesGroup);
        this.genresView = rootView.findViewById(com.twodoor.draletra.R.id.genresView);
        this.lastSessionReadTimeView = rootView.findViewById(com.twodoor.draletra.R.id.lastSessionReadTimeView);
        this.lastSessionPagesReadView = rootView.findViewById(com.twodoor.draletra.R.id.lastSessionPagesReadView);
        this.titleView = rootView.findViewById(com.twodoor.draletra.R.id.titleView);
        this.authorView = rootView.findViewById(com.twodoor.draletra.R.id.authorView);
        this.quotesView = rootView.findViewById(com.twodoor.draletra.R.id.quotesView);
        this.thoughtsView = rootView.findViewById(com.twodoor.draletra.R.id.thoughtsView);
        this.wordsView = rootView.findViewById(com.twodoor.draletra.R.id.wordsView);
        this.ratingBar = rootView.findViewById(com.twodoor.draletra.R.id.ratingBar);
        this.finishAudioBookButton = rootView.findViewById(com.twodoor.draletra.R.id.finishAudioBookButton);
        this.addSessionButton = rootView.findViewById(com.twodoor.draletra.R.id.addSessionButton);
        this.finishedView = rootView.findViewById(com.twodoor.draletra.R.id.finishedView);
        this.startReadingView = rootView.findViewById(com.twodoor.draletra.R.id.startReadingView);
        this.isDalmeFenView = rootView.findViewById(com.twodoor.draletra.R.id.isDalmeFenView);
        this.readingSessionTitleView = rootView.findViewById(com.twodoor.draletra.R.id.readingSessionTitleView);
        this.readingProgressBar = rootView.findViewById(com.twodoor.draletra.R.id.readingProgressBar);
        this.pagesReadTitleView = rootView.findViewById(com.twodoor.draletra.R.id.pagesReadTitleView);
        this.pagesReadView = rootView.findViewById(com.twodoor.draletra.R.id.pagesReadView);
        this.readTimeView = rootView.findViewById(com.twodoor.draletra.R.id.readTimeView);
        this.readTimesView = rootView.findViewById(com.twodoor.draletra.R.id.readTimesView);
        this.wordViewBg = rootView.findViewById(com.twodoor.draletra.R.id.wordViewBg);
        this.thoughtViewBg = rootView.findViewById(com.twodoor.draletra.R.id.thoughtViewBg);
        this.quoteViewBg = rootView.findViewById(com.twodoor.draletra.R.id.quoteViewBg);
        this.deleteBookContainer = rootView.findViewById(com.twodoor.draletra.R.id.deleteBookContainer);
        this.overallReadingStats = rootView.findViewById(com.twodoor.draletra.R.id.overallReadingStats);
        this.endDateInputView = rootView.findViewById(com.twodoor.draletra.R.id.endDateInputView);
        this.readingSessionBottomBg = rootView.findViewById(com.twodoor.draletra.R.id.readingSessionBottomBg);
        // A second BookDetailsActionItemBinding, built from a different view (id
        // generatePdfSummary) than shareInfographic.
        this.generatePdfSummary = BookDetailsActionItemBinding.bind(rootView.findViewById(com.twodoor.draletra.R.id.generatePdfSummary));
        this.bookOptionsView = rootView.findViewById(com.twodoor.draletra.R.id.bookOptionsView);
        // Wraps the view with id lansaLixSummary in BookDetailsCharactersSummaryBinding.
        this.lansaLixSummary = BookDetailsCharactersSummaryBinding.bind(rootView.findViewById(com.twodoor.draletra.R.id.lansaLixSummary));
        this.remainingTimeGroup = rootView.findViewById(com.twodoor.draletra.R.id.remainingTimeGroup);
        // The last nested binding. It wraps the view under reviewItem in
        // BookDetailsReviewItemBinding.
        this.reviewItem = BookDetailsReviewItemBinding.bind(rootView.findViewById(com.twodoor.draletra.R.id.reviewItem));
    }

    /**
     * Returns the root given to the constructor. It is the same object on every call.
     */
    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Calls the full overload with a null parent and no attaching, so the root gets no parent
     * layout params.
     */
    @androidx.annotation.NonNull
    public static FragmentBookDetailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Only this overload decides whether to attach. attachToParent true requires a non-null
     * parent, because addView is called on it.
     */
    @androidx.annotation.NonNull
    public static FragmentBookDetailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false. A non-null parent only supplies layout params, and
        // attaching is left to the explicit addView below.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_book_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Always routes through bind, so both inflate paths and direct bind calls apply the same
        // root cast.
        return bind(root);
    }
    /**
     * The root must be a ConstraintLayout, or this throws ClassCastException. No lookup happens
     * before the cast.
     */
    @androidx.annotation.NonNull
    public static FragmentBookDetailBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new FragmentBookDetailBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
