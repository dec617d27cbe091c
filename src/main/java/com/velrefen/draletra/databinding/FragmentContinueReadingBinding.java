/*
 * Gives the reading session screen typed references to its views. inflate builds the layout and
 * hands the root to bind. bind checks twenty-five ids in a fixed order, throws a
 * NullPointerException naming the first absent one, wraps the pro_banner view in its own nested
 * binding and passes the results to the constructor. The constructor stores those views and points
 * many extra fields at the same objects, so several names share one widget. It also looks up eight
 * more ids itself, with no presence check. Every field is final and set once.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_continue_reading.xml (written from its callers: the views they read).
 */
public final class FragmentContinueReadingBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Returned by getRoot. bind casts the given root to ConstraintLayout, so any other root type
     * throws ClassCastException there.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView addCharacter;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout addQuoteBtn;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout addThoughtBtn;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout addWord;

    @androidx.annotation.NonNull
    public final android.widget.TextView bookAuthorView;

    @androidx.annotation.NonNull
    public final android.widget.TextView bookTitleView;

    /**
     * Like controlsDivider, countdownBackground, countdownDivider, musicControlsBackground and
     * topRegion, this is typed as plain View, so only View methods are available through it.
     */
    @androidx.annotation.NonNull
    public final android.view.View bottomRegion;

    @androidx.annotation.NonNull
    public final android.widget.TextView cdtView;

    @androidx.annotation.NonNull
    public final android.view.View controlsDivider;

    @androidx.annotation.NonNull
    public final android.view.View countdownBackground;

    @androidx.annotation.NonNull
    public final android.view.View countdownDivider;

    @androidx.annotation.NonNull
    public final android.widget.ImageView coverView;

    @androidx.annotation.NonNull
    public final android.view.View musicControlsBackground;

    @androidx.annotation.NonNull
    public final android.widget.TextView musicNameView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView nextBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView pagesReading;

    @androidx.annotation.NonNull
    public final android.widget.TextView pauseBtn;

    @androidx.annotation.NonNull
    public final android.widget.ImageView playBtn;

    @androidx.annotation.NonNull
    public final android.widget.ImageView prevBtn;

    /**
     * Holds a nested binding, not a view. bind first confirms the pro_banner view exists, then
     * builds this with ReadingSessionProBannerViewBinding.bind, and callers reach the banner's own
     * views through it.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.ReadingSessionProBannerViewBinding proBanner;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.CropImageView readingCropImageView;

    @androidx.annotation.NonNull
    public final android.widget.TextView stopBtn;

    @androidx.annotation.NonNull
    public final android.widget.ImageView stopCdtBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView timerView;

    @androidx.annotation.NonNull
    public final android.view.View topRegion;

    /**
     * Set in the constructor with findViewById rather than checked in bind. When the layout has no
     * such id, findViewById returns null and nothing throws, so this field can end up null.
     */
    @androidx.annotation.NonNull
    public final android.view.View initViews;

    /**
     * Filled by the same unchecked constructor lookup as initViews, so no exception is raised when
     * the id is absent.
     */
    @androidx.annotation.NonNull
    public final android.view.View hasOnClickListeners;

    /**
     * Also looked up unchecked in the constructor. It is not an alias of any required view, so it
     * may refer to a different widget from those bind verified.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView noteEditText;

    /** The pagesReading view under the name the set-page handler writes. */
    @androidx.annotation.NonNull
    public final android.widget.TextView readingNowText;

    /**
     * Unchecked constructor lookup. Unlike the aliases above, it does not reuse musicNameView or
     * any other verified view.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView soundNameText;

    /** The pauseBtn view under the name the reading-session handlers read. */
    @androidx.annotation.NonNull
    public final android.widget.TextView pauseResumeText;

    /** The timerView view under the name the reading-session handlers read. */
    @androidx.annotation.NonNull
    public final android.widget.TextView timerText;

    /** The stopBtn view under the name the reading-session handlers read. */
    @androidx.annotation.NonNull
    public final android.widget.TextView endSessionText;

    /** The stopCdtBtn view under the name the reading-session handlers read. */
    @androidx.annotation.NonNull
    public final android.widget.ImageView cancelTimerButton;

    /** The playBtn view under the name the reading-session handlers read. */
    @androidx.annotation.NonNull
    public final android.widget.ImageView playButton;

    /** The nextBtn view under the name the reading-session handlers read. */
    @androidx.annotation.NonNull
    public final android.widget.ImageView nextButton;

    /** The prevBtn view under the name the reading-session handlers read. */
    @androidx.annotation.NonNull
    public final android.widget.ImageView previousButton;

    /** The addThoughtBtn view under the name the reading-session handlers read. */
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout addThoughtButton;

    /** The addWord view under the name the reading-session handlers read. */
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout addDefinitionButton;

    /** The addQuoteBtn view under the name the reading-session handlers read. */
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout addQuoteButton;

    /** The addCharacter view under the name the reading-session handlers read. */
    @androidx.annotation.NonNull
    public final android.widget.TextView addCharacterText;

    /** The bookTitleView view under the name the reading-session handlers read. */
    @androidx.annotation.NonNull
    public final android.widget.TextView bookTitle;

    /** The bookAuthorView view under the name the reading-session handlers read. */
    @androidx.annotation.NonNull
    public final android.widget.TextView authorName;

    /** The pagesReading view under the name the reading-session handlers read. */
    @androidx.annotation.NonNull
    public final android.widget.TextView readingInfo;

    /** The coverView view under the name the reading-session handlers read. */
    @androidx.annotation.NonNull
    public final android.widget.ImageView bookCover;

    /**
     * This field and the three below are found by unchecked findViewById calls in the constructor.
     * Each can be null when its id is missing.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView soundButton;

    @androidx.annotation.NonNull
    public final android.widget.ImageView favoriteButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView previewQuote;

    /**
     * Unchecked like soundButton. Its only relation to the other image fields is the shared type.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView toggleButton;

    /** The playBtn view under the name the player-state handler writes (its play/pause picture). */
    @androidx.annotation.NonNull
    public final android.widget.ImageView playPauseButton;

    /**
     * Takes the views bind already verified, in the exact order bind passes them. Many parameters
     * share a type, such as TextView, ImageView, FrameLayout and View, so swapping two of them
     * would still compile but would wire names to the wrong widgets.
     */
    public FragmentContinueReadingBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView addCharacter, @androidx.annotation.NonNull android.widget.FrameLayout addQuoteBtn, @androidx.annotation.NonNull android.widget.FrameLayout addThoughtBtn, @androidx.annotation.NonNull android.widget.FrameLayout addWord, @androidx.annotation.NonNull android.widget.TextView bookAuthorView, @androidx.annotation.NonNull android.widget.TextView bookTitleView, @androidx.annotation.NonNull android.view.View bottomRegion, @androidx.annotation.NonNull android.widget.TextView cdtView, @androidx.annotation.NonNull android.view.View controlsDivider, @androidx.annotation.NonNull android.view.View countdownBackground, @androidx.annotation.NonNull android.view.View countdownDivider, @androidx.annotation.NonNull android.widget.ImageView coverView, @androidx.annotation.NonNull android.view.View musicControlsBackground, @androidx.annotation.NonNull android.widget.TextView musicNameView, @androidx.annotation.NonNull android.widget.ImageView nextBtn, @androidx.annotation.NonNull android.widget.TextView pagesReading, @androidx.annotation.NonNull android.widget.TextView pauseBtn, @androidx.annotation.NonNull android.widget.ImageView playBtn, @androidx.annotation.NonNull android.widget.ImageView prevBtn, @androidx.annotation.NonNull com.velrefen.draletra.databinding.ReadingSessionProBannerViewBinding proBanner, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.CropImageView readingCropImageView, @androidx.annotation.NonNull android.widget.TextView stopBtn, @androidx.annotation.NonNull android.widget.ImageView stopCdtBtn, @androidx.annotation.NonNull android.widget.TextView timerView, @androidx.annotation.NonNull android.view.View topRegion) {
        this.rootView = rootView;
        this.addCharacter = addCharacter;
        this.addQuoteBtn = addQuoteBtn;
        this.addThoughtBtn = addThoughtBtn;
        this.addWord = addWord;
        this.bookAuthorView = bookAuthorView;
        this.bookTitleView = bookTitleView;
        this.bottomRegion = bottomRegion;
        this.cdtView = cdtView;
        this.controlsDivider = controlsDivider;
        this.countdownBackground = countdownBackground;
        this.countdownDivider = countdownDivider;
        this.coverView = coverView;
        this.musicControlsBackground = musicControlsBackground;
        this.musicNameView = musicNameView;
        this.nextBtn = nextBtn;
        this.pagesReading = pagesReading;
        this.pauseBtn = pauseBtn;
        this.playBtn = playBtn;
        this.prevBtn = prevBtn;
        this.proBanner = proBanner;
        this.readingCropImageView = readingCropImageView;
        this.stopBtn = stopBtn;
        this.stopCdtBtn = stopCdtBtn;
        this.timerView = timerView;
        this.topRegion = topRegion;
        // findViewById is generic, so the assignment casts the result to the field's type. A view
        // of another class under this id throws ClassCastException, while a missing id just yields
        // null. The lookup searches the root and all its descendants.
        this.initViews = rootView.findViewById(com.twodoor.draletra.R.id.initViews);
        this.hasOnClickListeners = rootView.findViewById(com.twodoor.draletra.R.id.hasOnClickListeners);
        this.noteEditText = rootView.findViewById(com.twodoor.draletra.R.id.noteEditText);
        // readingNowText and readingInfo both alias pagesReading, so text written through one
        // replaces text written through the other on the same TextView.
        this.readingNowText = pagesReading;
        this.soundNameText = rootView.findViewById(com.twodoor.draletra.R.id.soundNameText);
        this.pauseResumeText = pauseBtn;
        this.timerText = timerView;
        this.endSessionText = stopBtn;
        this.cancelTimerButton = stopCdtBtn;
        // playButton and playPauseButton (set last) both alias playBtn. Because a View keeps a
        // single OnClickListener, a listener set through one name replaces any set through the
        // other.
        this.playButton = playBtn;
        this.nextButton = nextBtn;
        this.previousButton = prevBtn;
        this.addThoughtButton = addThoughtBtn;
        this.addDefinitionButton = addWord;
        this.addQuoteButton = addQuoteBtn;
        this.addCharacterText = addCharacter;
        this.bookTitle = bookTitleView;
        this.authorName = bookAuthorView;
        this.readingInfo = pagesReading;
        this.bookCover = coverView;
        // soundButton, favoriteButton, previewQuote and toggleButton are filled the same unchecked
        // way as initViews and the others above, with the same null and ClassCastException
        // behaviour.
        this.soundButton = rootView.findViewById(com.twodoor.draletra.R.id.soundButton);
        this.favoriteButton = rootView.findViewById(com.twodoor.draletra.R.id.favoriteButton);
        this.previewQuote = rootView.findViewById(com.twodoor.draletra.R.id.previewQuote);
        this.toggleButton = rootView.findViewById(com.twodoor.draletra.R.id.toggleButton);
        this.playPauseButton = playBtn;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentContinueReadingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent-derived layout params and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentContinueReadingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself; parent only supplies layout params. When
        // attachToParent is true, parent must be non-null because addView is then called on it.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_continue_reading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentContinueReadingBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block to the throw at the end. id is
        // updated before every lookup, so it names the view that was not found.
        missingId: {
            id = com.twodoor.draletra.R.id.add_character;
            // findChildViewById searches the views below rootView and returns null when none has
            // the id.
            android.widget.TextView addCharacter = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addCharacter == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.addQuoteBtn;
            android.widget.FrameLayout addQuoteBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addQuoteBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.addThoughtBtn;
            android.widget.FrameLayout addThoughtBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addThoughtBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.addWord;
            android.widget.FrameLayout addWord = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addWord == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.bookAuthorView;
            android.widget.TextView bookAuthorView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bookAuthorView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.bookTitleView;
            android.widget.TextView bookTitleView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bookTitleView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.bottomRegion;
            android.view.View bottomRegion = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bottomRegion == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.cdtView;
            android.widget.TextView cdtView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cdtView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.controls_divider;
            android.view.View controlsDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (controlsDivider == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.countdown_background;
            android.view.View countdownBackground = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (countdownBackground == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.countdown_divider;
            android.view.View countdownDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (countdownDivider == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.coverView;
            android.widget.ImageView coverView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (coverView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.music_controls_background;
            android.view.View musicControlsBackground = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (musicControlsBackground == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.musicNameView;
            android.widget.TextView musicNameView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (musicNameView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.nextBtn;
            android.widget.ImageView nextBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (nextBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.pagesReading;
            android.widget.TextView pagesReading = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pagesReading == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.pauseBtn;
            android.widget.TextView pauseBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pauseBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.playBtn;
            android.widget.ImageView playBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (playBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.prevBtn;
            android.widget.ImageView prevBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (prevBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.pro_banner;
            // Looked up as a plain View so that its absence is reported under the pro_banner id
            // like any other missing view.
            android.view.View proBannerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (proBannerView == null) {
                break missingId;
            }
            // Runs before reading_crop_image_view is looked up, so the nested binding is built
            // even if a later required view turns out to be missing and the call throws.
            com.velrefen.draletra.databinding.ReadingSessionProBannerViewBinding proBanner = com.velrefen.draletra.databinding.ReadingSessionProBannerViewBinding.bind(proBannerView);
            id = com.twodoor.draletra.R.id.reading_crop_image_view;
            com.velrefen.draletra.ui.customViews.CropImageView readingCropImageView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (readingCropImageView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.stopBtn;
            android.widget.TextView stopBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (stopBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.stopCdtBtn;
            android.widget.ImageView stopCdtBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (stopCdtBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.timerView;
            android.widget.TextView timerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (timerView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.topRegion;
            android.view.View topRegion = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (topRegion == null) {
                break missingId;
            }
            // Reached only after all twenty-five lookups succeed. The arguments follow the
            // constructor's parameter order.
            return new FragmentContinueReadingBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, addCharacter, addQuoteBtn, addThoughtBtn, addWord, bookAuthorView, bookTitleView, bottomRegion, cdtView, controlsDivider, countdownBackground, countdownDivider, coverView, musicControlsBackground, musicNameView, nextBtn, pagesReading, pauseBtn, playBtn, prevBtn, proBanner, readingCropImageView, stopBtn, stopCdtBtn, timerView, topRegion);
        }
        // Example: with every view before stopBtn present but stopBtn absent, id holds stopBtn's
        // id, the message ends in id/stopBtn, and stopCdtBtn, timerView and topRegion are never
        // looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
