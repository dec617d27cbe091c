/*
 * Collects the add-book dialog's views under a ConstraintLayout root in two tiers. bind resolves
 * 29 child views, two of them included layouts wrapped in their own bindings, and throws
 * NullPointerException on the first one that is missing. The constructor then fills a second set
 * of fields: six are aliases of its own arguments, and the rest come from calling findViewById on
 * the root with no absence check. Several second-tier lookups reuse ids that bind already
 * resolved, so one view can be reachable through two fields, such as nameInput and titleInput.
 * Field names do not always match the ids they are looked up by.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_add_book.xml (written from its callers: the views they read).
 */
public final class DialogAddBookBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Returned by getRoot. bind casts its argument to ConstraintLayout, and the constructor also
     * runs its findViewById calls against this root.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final com.google.android.material.checkbox.MaterialCheckBox audioBookCb;

    /**
     * authorInput is resolved in bind from R.id.bookPublisherEditText. The constructor looks up
     * that same id again for bookPublisherEditText.
     */
    @androidx.annotation.NonNull
    public final android.widget.EditText authorInput;

    /**
     * Resolved in bind from R.id.singleBookImage. coverImage is an alias of this object, and
     * singleBookImage is looked up by the same id.
     */
    @androidx.annotation.NonNull
    public final com.makeramen.roundedimageview.RoundedImageView bookCoverImg;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout bookReadContainer;

    /**
     * An included layout. bind finds its root view by R.id.bookSpine and wraps it with
     * IncludeBookSpineBinding.bind, so the inner views are reached through this object.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.IncludeBookSpineBinding bookSpine;

    /**
     * Resolved in bind from R.id.closeImageView, the same id the constructor later uses for
     * closeImageView.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView closeBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView collectionsInput;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout currentlyReadingContainer;

    /**
     * Resolved in bind from R.id.ebookSwitch; the ebookSwitch field is looked up by the same id.
     */
    @androidx.annotation.NonNull
    public final com.google.android.material.checkbox.MaterialCheckBox ebookCb;

    @androidx.annotation.NonNull
    public final android.widget.EditText finishDateInput;

    @androidx.annotation.NonNull
    public final android.widget.TextView genresInput;

    /**
     * Wraps the view found by R.id.isbn_view. isbnLayout is assigned this same binding object, not
     * a second binding.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.IsbnLayoutBinding isbnView;

    @androidx.annotation.NonNull
    public final android.widget.EditText nameInput;

    @androidx.annotation.NonNull
    public final android.widget.TextView pagesCountPlaceHolder;

    @androidx.annotation.NonNull
    public final android.widget.EditText pagesInput;

    @androidx.annotation.NonNull
    public final android.widget.EditText pagesProgressInput;

    @androidx.annotation.NonNull
    public final com.google.android.material.checkbox.MaterialCheckBox pastCb;

    @androidx.annotation.NonNull
    public final com.google.android.material.checkbox.MaterialCheckBox physicalCb;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView plusSignView;

    @androidx.annotation.NonNull
    public final com.google.android.material.checkbox.MaterialCheckBox progressCb;

    @androidx.annotation.NonNull
    public final com.google.android.material.checkbox.MaterialCheckBox progressPagesCb;

    @androidx.annotation.NonNull
    public final com.google.android.material.checkbox.MaterialCheckBox progressPercentageCb;

    /**
     * A ConstraintLayout Group is a helper view whose visibility setting is applied to the views
     * it references. It is still a View, which is why it can be found by id here.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Group progressTypeGroup;

    @androidx.annotation.NonNull
    public final com.willy.ratingbar.ScaleRatingBar ratingBar;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.LoadingButton saveBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView scanIsbn;

    @androidx.annotation.NonNull
    public final android.widget.TextView searchBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView searchCoverHintTv;

    @androidx.annotation.NonNull
    public final android.widget.EditText startDateInput;

    /**
     * First of the second-tier fields. None of them is a constructor parameter; each is assigned
     * inside the constructor after the 29 parameters are stored.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.IsbnLayoutBinding isbnLayout;

    /**
     * Alias of progressPagesCb and percentageModeCheckBox of progressPercentageCb: the same
     * MaterialCheckBox objects, seen through the broader CheckBox type.
     */
    @androidx.annotation.NonNull
    public final android.widget.CheckBox pageModeCheckBox;

    @androidx.annotation.NonNull
    public final android.widget.CheckBox percentageModeCheckBox;

    @androidx.annotation.NonNull
    public final android.widget.TextView progressLabel;

    @androidx.annotation.NonNull
    public final android.widget.ImageView coverImage;

    @androidx.annotation.NonNull
    public final android.widget.ImageView singleBookImage;

    @androidx.annotation.NonNull
    public final android.widget.TextView genresEditText;

    /**
     * Built in the constructor by wrapping the view with id spinePhotoLayout, unlike bookSpine and
     * isbnView, whose root views bind checks for null first.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.IncludeSpinePhotoBinding spinePhotoLayout;

    @androidx.annotation.NonNull
    public final android.widget.Button addBookButton;

    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @androidx.annotation.NonNull
    public final android.view.View singleBookMultiToggle;

    @androidx.annotation.NonNull
    public final android.widget.Button addButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView collectionsField;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout includedLayout;

    @androidx.annotation.NonNull
    public final android.widget.EditText titleInput;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeImageView;

    @androidx.annotation.NonNull
    public final android.widget.TextView scanBarcodeText;

    @androidx.annotation.NonNull
    public final android.widget.CheckBox readingToggle;

    @androidx.annotation.NonNull
    public final android.widget.CheckBox finishedToggle;

    @androidx.annotation.NonNull
    public final android.widget.CheckBox singleBookBtn;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.SwitchCompat bookPagesSwitch;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.SwitchCompat bookDurationSwitch;

    /**
     * Typed as MaterialCheckBox and looked up by the same id bind used for ebookCb, whereas
     * bookPagesSwitch, bookDurationSwitch and ownedSwitch are SwitchCompat.
     */
    @androidx.annotation.NonNull
    public final com.google.android.material.checkbox.MaterialCheckBox ebookSwitch;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.SwitchCompat ownedSwitch;

    @androidx.annotation.NonNull
    public final android.widget.ImageView coverOptionsButton;

    @androidx.annotation.NonNull
    public final android.widget.EditText startDateEditText;

    @androidx.annotation.NonNull
    public final android.widget.EditText finishDateEditText;

    @androidx.annotation.NonNull
    public final android.widget.EditText readingEditText;

    @androidx.annotation.NonNull
    public final android.widget.EditText bookNameEditText;

    @androidx.annotation.NonNull
    public final android.widget.EditText bookPublisherEditText;

    @androidx.annotation.NonNull
    public final android.widget.EditText pagesEditText;

    /**
     * A second included-layout binding created in the constructor from the view with id
     * bookDetailsLayout.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.IncludeAddBookDetailsBinding bookDetailsLayout;

    @androidx.annotation.NonNull
    public final android.view.View loadingView;

    @androidx.annotation.NonNull
    public final android.view.View bottomMissingBookCover;

    @androidx.annotation.NonNull
    public final android.widget.ProgressBar loadingIndicator;

    /**
     * Stores the 29 resolved views and then derives the second tier. A direct caller must pass a
     * root that contains the ids looked up below, because those lookups run against rootView here
     * and not in bind.
     */
    public DialogAddBookBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull com.google.android.material.checkbox.MaterialCheckBox audioBookCb, @androidx.annotation.NonNull android.widget.EditText authorInput, @androidx.annotation.NonNull com.makeramen.roundedimageview.RoundedImageView bookCoverImg, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout bookReadContainer, @androidx.annotation.NonNull com.velrefen.draletra.databinding.IncludeBookSpineBinding bookSpine, @androidx.annotation.NonNull android.widget.ImageView closeBtn, @androidx.annotation.NonNull android.widget.TextView collectionsInput, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout currentlyReadingContainer, @androidx.annotation.NonNull com.google.android.material.checkbox.MaterialCheckBox ebookCb, @androidx.annotation.NonNull android.widget.EditText finishDateInput, @androidx.annotation.NonNull android.widget.TextView genresInput, @androidx.annotation.NonNull com.velrefen.draletra.databinding.IsbnLayoutBinding isbnView, @androidx.annotation.NonNull android.widget.EditText nameInput, @androidx.annotation.NonNull android.widget.TextView pagesCountPlaceHolder, @androidx.annotation.NonNull android.widget.EditText pagesInput, @androidx.annotation.NonNull android.widget.EditText pagesProgressInput, @androidx.annotation.NonNull com.google.android.material.checkbox.MaterialCheckBox pastCb, @androidx.annotation.NonNull com.google.android.material.checkbox.MaterialCheckBox physicalCb, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView plusSignView, @androidx.annotation.NonNull com.google.android.material.checkbox.MaterialCheckBox progressCb, @androidx.annotation.NonNull com.google.android.material.checkbox.MaterialCheckBox progressPagesCb, @androidx.annotation.NonNull com.google.android.material.checkbox.MaterialCheckBox progressPercentageCb, @androidx.annotation.NonNull androidx.constraintlayout.widget.Group progressTypeGroup, @androidx.annotation.NonNull com.willy.ratingbar.ScaleRatingBar ratingBar, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.LoadingButton saveBtn, @androidx.annotation.NonNull android.widget.TextView scanIsbn, @androidx.annotation.NonNull android.widget.TextView searchBtn, @androidx.annotation.NonNull android.widget.TextView searchCoverHintTv, @androidx.annotation.NonNull android.widget.EditText startDateInput) {
        this.rootView = rootView;
        this.audioBookCb = audioBookCb;
        this.authorInput = authorInput;
        this.bookCoverImg = bookCoverImg;
        this.bookReadContainer = bookReadContainer;
        this.bookSpine = bookSpine;
        this.closeBtn = closeBtn;
        this.collectionsInput = collectionsInput;
        this.currentlyReadingContainer = currentlyReadingContainer;
        this.ebookCb = ebookCb;
        this.finishDateInput = finishDateInput;
        this.genresInput = genresInput;
        this.isbnView = isbnView;
        this.nameInput = nameInput;
        this.pagesCountPlaceHolder = pagesCountPlaceHolder;
        this.pagesInput = pagesInput;
        this.pagesProgressInput = pagesProgressInput;
        this.pastCb = pastCb;
        this.physicalCb = physicalCb;
        this.plusSignView = plusSignView;
        this.progressCb = progressCb;
        this.progressPagesCb = progressPagesCb;
        this.progressPercentageCb = progressPercentageCb;
        this.progressTypeGroup = progressTypeGroup;
        this.ratingBar = ratingBar;
        this.saveBtn = saveBtn;
        this.scanIsbn = scanIsbn;
        this.searchBtn = searchBtn;
        this.searchCoverHintTv = searchCoverHintTv;
        this.startDateInput = startDateInput;
        // These three assignments and the ones for coverImage, collectionsField and titleInput
        // reuse objects already passed in. No new lookup happens, and each alias is identical to
        // its source.
        this.isbnLayout = isbnView;
        this.pageModeCheckBox = progressPagesCb;
        this.percentageModeCheckBox = progressPercentageCb;
        // View.findViewById searches rootView and its descendants and returns null when no view
        // carries the id. These lookups have no null check, so unlike the bind-time views, a
        // missing id here leaves the field null instead of throwing.
        this.progressLabel = rootView.findViewById(com.twodoor.draletra.R.id.progressLabel);
        // coverImage is the RoundedImageView bookCoverImg, stored under the wider ImageView type.
        this.coverImage = bookCoverImg;
        // Looks up the id bind used for bookCoverImg, so with a single view carrying that id, this
        // field and bookCoverImg name one view.
        this.singleBookImage = rootView.findViewById(com.twodoor.draletra.R.id.singleBookImage);
        // Same id bind used for genresInput, so both fields reach the same text view when the id
        // is unique.
        this.genresEditText = rootView.findViewById(com.twodoor.draletra.R.id.genresEditText);
        // The view with id spinePhotoLayout is handed straight to IncludeSpinePhotoBinding.bind,
        // and the lookup result is passed on without a null check.
        this.spinePhotoLayout = com.velrefen.draletra.databinding.IncludeSpinePhotoBinding.bind(rootView.findViewById(com.twodoor.draletra.R.id.spinePhotoLayout));
        this.addBookButton = rootView.findViewById(com.twodoor.draletra.R.id.addBookButton);
        this.singleBookMultiToggle = rootView.findViewById(com.twodoor.draletra.R.id.singleBookMultiToggle);
        this.addButton = rootView.findViewById(com.twodoor.draletra.R.id.addButton);
        // collectionsField is the same TextView as collectionsInput.
        this.collectionsField = collectionsInput;
        this.includedLayout = rootView.findViewById(com.twodoor.draletra.R.id.includedLayout);
        // titleInput is the same EditText as nameInput, which bind resolved from
        // R.id.bookNameEditText; bookNameEditText below looks up that id a third time.
        this.titleInput = nameInput;
        // Same id as closeBtn, so closeBtn and closeImageView refer to one view when the id is
        // unique.
        this.closeImageView = rootView.findViewById(com.twodoor.draletra.R.id.closeImageView);
        // Same id bind used for scanIsbn, so both fields reach the same text view.
        this.scanBarcodeText = rootView.findViewById(com.twodoor.draletra.R.id.scanBarcodeText);
        this.readingToggle = rootView.findViewById(com.twodoor.draletra.R.id.readingToggle);
        this.finishedToggle = rootView.findViewById(com.twodoor.draletra.R.id.finishedToggle);
        this.singleBookBtn = rootView.findViewById(com.twodoor.draletra.R.id.singleBookBtn);
        this.bookPagesSwitch = rootView.findViewById(com.twodoor.draletra.R.id.bookPagesSwitch);
        this.bookDurationSwitch = rootView.findViewById(com.twodoor.draletra.R.id.bookDurationSwitch);
        // Same id as ebookCb, giving a second MaterialCheckBox field for one view.
        this.ebookSwitch = rootView.findViewById(com.twodoor.draletra.R.id.ebookSwitch);
        this.ownedSwitch = rootView.findViewById(com.twodoor.draletra.R.id.ownedSwitch);
        this.coverOptionsButton = rootView.findViewById(com.twodoor.draletra.R.id.coverOptionsButton);
        // This and finishDateEditText use the ids that bind used for startDateInput and
        // finishDateInput, so each pair names the same EditText.
        this.startDateEditText = rootView.findViewById(com.twodoor.draletra.R.id.startDateEditText);
        this.finishDateEditText = rootView.findViewById(com.twodoor.draletra.R.id.finishDateEditText);
        this.readingEditText = rootView.findViewById(com.twodoor.draletra.R.id.readingEditText);
        // Together with the two lines below, repeats the ids of nameInput, authorInput and
        // pagesInput, so each of these fields names a view that bind already checked for presence.
        this.bookNameEditText = rootView.findViewById(com.twodoor.draletra.R.id.bookNameEditText);
        this.bookPublisherEditText = rootView.findViewById(com.twodoor.draletra.R.id.bookPublisherEditText);
        this.pagesEditText = rootView.findViewById(com.twodoor.draletra.R.id.pagesEditText);
        // Wraps the view with id bookDetailsLayout in IncludeAddBookDetailsBinding; as with
        // spinePhotoLayout, the lookup is not checked for null first.
        this.bookDetailsLayout = com.velrefen.draletra.databinding.IncludeAddBookDetailsBinding.bind(rootView.findViewById(com.twodoor.draletra.R.id.bookDetailsLayout));
        this.loadingView = rootView.findViewById(com.twodoor.draletra.R.id.loadingView);
        this.bottomMissingBookCover = rootView.findViewById(com.twodoor.draletra.R.id.bottomMissingBookCover);
        this.loadingIndicator = rootView.findViewById(com.twodoor.draletra.R.id.loadingIndicator);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogAddBookBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates detached and without a parent; the caller must place getRoot itself.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogAddBookBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Supplying parent while passing false lets the inflater create layout params for parent
        // without attaching. The branch below attaches explicitly.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_add_book, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView, so the
        // flag needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogAddBookBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Holds the id of the current lookup, so after a break it names the missing view.
        int id;
        // Lookups run in constructor-argument order and stop at the first null. If pastCb is
        // missing, the 16 lookups before it succeed, including both include wraps, id is
        // R.id.pastCb, and the throw names it.
        missingId: {
            id = com.twodoor.draletra.R.id.audioBookCb;
            com.google.android.material.checkbox.MaterialCheckBox audioBookCb = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (audioBookCb == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.bookPublisherEditText;
            // The variable authorInput takes its view from R.id.bookPublisherEditText. Several
            // variables here use ids whose names differ from theirs, so search by the id to change
            // the layout safely.
            android.widget.EditText authorInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (authorInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.singleBookImage;
            com.makeramen.roundedimageview.RoundedImageView bookCoverImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bookCoverImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.book_read_container;
            androidx.constraintlayout.widget.ConstraintLayout bookReadContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bookReadContainer == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.bookSpine;
            // Included layouts are first found as plain views and checked for null. Only then are
            // they wrapped by IncludeBookSpineBinding.bind, which never receives null from this
            // path.
            android.view.View bookSpineView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bookSpineView == null) {
                break missingId;
            }
            com.velrefen.draletra.databinding.IncludeBookSpineBinding bookSpine = com.velrefen.draletra.databinding.IncludeBookSpineBinding.bind(bookSpineView);
            id = com.twodoor.draletra.R.id.closeImageView;
            android.widget.ImageView closeBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.collections_input;
            android.widget.TextView collectionsInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (collectionsInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.currently_reading_container;
            androidx.constraintlayout.widget.ConstraintLayout currentlyReadingContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (currentlyReadingContainer == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.ebookSwitch;
            com.google.android.material.checkbox.MaterialCheckBox ebookCb = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ebookCb == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.finishDateEditText;
            android.widget.EditText finishDateInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (finishDateInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.genresEditText;
            android.widget.TextView genresInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (genresInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.isbn_view;
            // Same two-step pattern as bookSpine: the isbn_view root is found and null-checked,
            // then wrapped in IsbnLayoutBinding.
            android.view.View isbnViewView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (isbnViewView == null) {
                break missingId;
            }
            com.velrefen.draletra.databinding.IsbnLayoutBinding isbnView = com.velrefen.draletra.databinding.IsbnLayoutBinding.bind(isbnViewView);
            id = com.twodoor.draletra.R.id.bookNameEditText;
            android.widget.EditText nameInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.pagesCountPlaceHolder;
            android.widget.TextView pagesCountPlaceHolder = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pagesCountPlaceHolder == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.pagesEditText;
            android.widget.EditText pagesInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pagesInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.pagesProgressInput;
            android.widget.EditText pagesProgressInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pagesProgressInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.pastCb;
            com.google.android.material.checkbox.MaterialCheckBox pastCb = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pastCb == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.physical_cb;
            com.google.android.material.checkbox.MaterialCheckBox physicalCb = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (physicalCb == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.plusSignView;
            androidx.appcompat.widget.AppCompatTextView plusSignView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (plusSignView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.progressCb;
            com.google.android.material.checkbox.MaterialCheckBox progressCb = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressCb == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.progress_pages_cb;
            com.google.android.material.checkbox.MaterialCheckBox progressPagesCb = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressPagesCb == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.progress_percentage_cb;
            com.google.android.material.checkbox.MaterialCheckBox progressPercentageCb = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressPercentageCb == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.progress_type_group;
            // findChildViewById infers its return type from the variable, so a view of another
            // class under progress_type_group would fail here with ClassCastException.
            androidx.constraintlayout.widget.Group progressTypeGroup = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressTypeGroup == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.ratingBar;
            com.willy.ratingbar.ScaleRatingBar ratingBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.save_btn;
            // LoadingButton is a project view class; the lookup only requires that the view under
            // save_btn is an instance of it.
            com.velrefen.draletra.ui.customViews.LoadingButton saveBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (saveBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.scanBarcodeText;
            android.widget.TextView scanIsbn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (scanIsbn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.searchBtn;
            android.widget.TextView searchBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (searchBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.search_cover_hint_tv;
            android.widget.TextView searchCoverHintTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (searchCoverHintTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.startDateEditText;
            android.widget.EditText startDateInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (startDateInput == null) {
                break missingId;
            }
            // Reached only when all 29 lookups succeeded. After the root cast, the constructor
            // runs its second-tier findViewById lookups, and those can leave fields null without
            // any exception.
            return new DialogAddBookBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, audioBookCb, authorInput, bookCoverImg, bookReadContainer, bookSpine, closeBtn, collectionsInput, currentlyReadingContainer, ebookCb, finishDateInput, genresInput, isbnView, nameInput, pagesCountPlaceHolder, pagesInput, pagesProgressInput, pastCb, physicalCb, plusSignView, progressCb, progressPagesCb, progressPercentageCb, progressTypeGroup, ratingBar, saveBtn, scanIsbn, searchBtn, searchCoverHintTv, startDateInput);
        }
        // Reports the full resource name of the first missing id. Views looked up only in the
        // constructor never produce this message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
