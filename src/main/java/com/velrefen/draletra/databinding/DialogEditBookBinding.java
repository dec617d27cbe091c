/*
 * Holds typed references to the views of the book-editing dialog layout. A caller gets an instance
 * through inflate, which builds the view tree and passes its root to bind, or calls bind directly
 * on a tree already inflated from dialog_edit_book. bind looks up nineteen required views by id
 * and throws a NullPointerException naming the first one that is absent. If all are found, the
 * constructor stores them and fills a second set of fields, some as second names for the same
 * views and some by looking ids up again on the root. Every field is final and set once during
 * construction, and the binding holds no other state.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_edit_book.xml (written from its callers: the views they read).
 */
public final class DialogEditBookBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Returned by getRoot. bind fills it by casting the view it was given, so the layout's top
     * element must be a ConstraintLayout.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.EditText bookAuthorInput;

    @androidx.annotation.NonNull
    public final com.makeramen.roundedimageview.RoundedImageView bookCoverImg;

    /**
     * bind finds this view under the id specialBookName. The titleInput field copies this
     * reference, and the specialBookName field is looked up again by the same id.
     */
    @androidx.annotation.NonNull
    public final android.widget.EditText bookNameInput;

    /**
     * Typed as plain View, so only View methods are reachable through this field, whatever class
     * the layout uses for it.
     */
    @androidx.annotation.NonNull
    public final android.view.View bookSpine;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeBtn;

    /**
     * bind finds this view under the id bookCollections. The bookCollections field is later looked
     * up by that same id, and collectionsField copies it.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView collectionInput;

    @androidx.annotation.NonNull
    public final android.widget.EditText currentProgressInput;

    @androidx.annotation.NonNull
    public final com.google.android.material.checkbox.MaterialCheckBox ebookCb;

    @androidx.annotation.NonNull
    public final android.widget.TextView endDateInput;

    /**
     * A ConstraintLayout Group, whose visibility setting is applied to every view it references.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Group finishedStateGroup;

    @androidx.annotation.NonNull
    public final android.widget.TextView genresInput;

    @androidx.annotation.NonNull
    public final com.google.android.material.checkbox.MaterialCheckBox pagesCb;

    @androidx.annotation.NonNull
    public final android.widget.EditText pagesCountInput;

    @androidx.annotation.NonNull
    public final com.google.android.material.checkbox.MaterialCheckBox percentageCb;

    @androidx.annotation.NonNull
    public final com.google.android.material.checkbox.MaterialCheckBox physicalCb;

    @androidx.annotation.NonNull
    public final com.willy.ratingbar.ScaleRatingBar ratingBar;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.LoadingButton saveBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView searchCoverHintTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView startDateInput;

    /**
     * The fields from here down are not constructor parameters. The constructor fills each one
     * either by copying a field above or with rootView.findViewById, which returns null when no
     * view in the tree carries that id. bind does not test any of them.
     */
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout spinePhotoContainer;

    /**
     * bookImage, close, authorInput, coverImage and titleInput hold the same objects as
     * bookCoverImg, closeBtn, bookAuthorInput and bookNameInput. collectionsField holds the same
     * object as bookCollections. A change made through one name is therefore seen through the
     * other.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView bookImage;

    @androidx.annotation.NonNull
    public final android.view.View submit;

    @androidx.annotation.NonNull
    public final android.widget.TextView bookCollections;

    @androidx.annotation.NonNull
    public final android.view.View genres;

    @androidx.annotation.NonNull
    public final android.view.View close;

    @androidx.annotation.NonNull
    public final android.widget.TextView specialBookName;

    @androidx.annotation.NonNull
    public final android.widget.EditText authorInput;

    @androidx.annotation.NonNull
    public final android.widget.TextView collectionsField;

    @androidx.annotation.NonNull
    public final android.widget.ImageView coverImage;

    @androidx.annotation.NonNull
    public final android.view.View editTextGenres;

    @androidx.annotation.NonNull
    public final android.view.View textViewEditBookCollection;

    @androidx.annotation.NonNull
    public final android.widget.EditText titleInput;
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.book_spine.presentation.SpinePhotoPreviewView spinePreviewView;

    /**
     * Parameters come in the order of bind's lookups, and are stored without any checking. A
     * direct caller must pass views taken from a tree inflated from dialog_edit_book, because the
     * lookups below run against that same rootView.
     */
    public DialogEditBookBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.EditText bookAuthorInput, @androidx.annotation.NonNull com.makeramen.roundedimageview.RoundedImageView bookCoverImg, @androidx.annotation.NonNull android.widget.EditText bookNameInput, @androidx.annotation.NonNull android.view.View bookSpine, @androidx.annotation.NonNull android.widget.ImageView closeBtn, @androidx.annotation.NonNull android.widget.TextView collectionInput, @androidx.annotation.NonNull android.widget.EditText currentProgressInput, @androidx.annotation.NonNull com.google.android.material.checkbox.MaterialCheckBox ebookCb, @androidx.annotation.NonNull android.widget.TextView endDateInput, @androidx.annotation.NonNull androidx.constraintlayout.widget.Group finishedStateGroup, @androidx.annotation.NonNull android.widget.TextView genresInput, @androidx.annotation.NonNull com.google.android.material.checkbox.MaterialCheckBox pagesCb, @androidx.annotation.NonNull android.widget.EditText pagesCountInput, @androidx.annotation.NonNull com.google.android.material.checkbox.MaterialCheckBox percentageCb, @androidx.annotation.NonNull com.google.android.material.checkbox.MaterialCheckBox physicalCb, @androidx.annotation.NonNull com.willy.ratingbar.ScaleRatingBar ratingBar, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.LoadingButton saveBtn, @androidx.annotation.NonNull android.widget.TextView searchCoverHintTv, @androidx.annotation.NonNull android.widget.TextView startDateInput) {
        this.rootView = rootView;
        this.bookAuthorInput = bookAuthorInput;
        this.bookCoverImg = bookCoverImg;
        this.bookNameInput = bookNameInput;
        this.bookSpine = bookSpine;
        this.closeBtn = closeBtn;
        this.collectionInput = collectionInput;
        this.currentProgressInput = currentProgressInput;
        this.ebookCb = ebookCb;
        this.endDateInput = endDateInput;
        this.finishedStateGroup = finishedStateGroup;
        this.genresInput = genresInput;
        this.pagesCb = pagesCb;
        this.pagesCountInput = pagesCountInput;
        this.percentageCb = percentageCb;
        this.physicalCb = physicalCb;
        this.ratingBar = ratingBar;
        this.saveBtn = saveBtn;
        this.searchCoverHintTv = searchCoverHintTv;
        this.startDateInput = startDateInput;
        // Looked up on the root instead of being passed in. findViewById is generic, so the
        // assignment casts to the field's type and throws ClassCastException if the view found is
        // of another class.
        this.spinePhotoContainer = rootView.findViewById(com.twodoor.draletra.R.id.spinePhotoContainer);
        this.bookImage = bookCoverImg;
        this.submit = rootView.findViewById(com.twodoor.draletra.R.id.submit);
        this.bookCollections = rootView.findViewById(com.twodoor.draletra.R.id.bookCollections);
        this.genres = rootView.findViewById(com.twodoor.draletra.R.id.genres);
        this.close = closeBtn;
        this.specialBookName = rootView.findViewById(com.twodoor.draletra.R.id.specialBookName);
        this.authorInput = bookAuthorInput;
        // Copies bookCollections, so this line must stay below the assignment of bookCollections.
        // Java rejects reading a blank final field before it is definitely assigned.
        this.collectionsField = this.bookCollections;
        this.coverImage = bookCoverImg;
        this.editTextGenres = rootView.findViewById(com.twodoor.draletra.R.id.editTextGenres);
        this.textViewEditBookCollection = rootView.findViewById(com.twodoor.draletra.R.id.textViewEditBookCollection);
        this.titleInput = bookNameInput;
        this.spinePreviewView = rootView.findViewById(com.twodoor.draletra.R.id.spinePreviewView);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // Gives the top view of the bound tree: the view inflate created, or the one passed to
        // bind.
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogEditBookBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a parent and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogEditBookBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Always inflates detached, then adds the root by hand. With a true last argument,
        // LayoutInflater.inflate would return the parent instead of the new root, so this keeps
        // bind working on the dialog's own top view in both cases. A non-null parent still
        // supplies layout params.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_edit_book, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup stores its id in id before searching. When a view is absent, the break leaves id
     * at that view's id and the exception names it. For example, if closeBtn is missing, the four
     * views before it are found, id holds closeBtn's id, and the message ends with closeBtn's
     * resource name.
     */
    @androidx.annotation.NonNull
    public static DialogEditBookBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // Labelled block: every failed check breaks out of it to the throw below, and only a run
        // with all nineteen views found reaches the return.
        missingId: {
            id = com.twodoor.draletra.R.id.bookAuthorInput;
            // ViewBindings.findChildViewById searches the children of rootView and their
            // descendants. It returns null when none has the id or when rootView is not a
            // ViewGroup.
            android.widget.EditText bookAuthorInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bookAuthorInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.book_cover_img;
            com.makeramen.roundedimageview.RoundedImageView bookCoverImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bookCoverImg == null) {
                break missingId;
            }
            // The name input is bound to the id specialBookName, not to an id named after the
            // field.
            id = com.twodoor.draletra.R.id.specialBookName;
            android.widget.EditText bookNameInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bookNameInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.bookSpine;
            android.view.View bookSpine = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bookSpine == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.closeBtn;
            android.widget.ImageView closeBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }
            // collectionInput takes the id bookCollections.
            id = com.twodoor.draletra.R.id.bookCollections;
            android.widget.TextView collectionInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (collectionInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.current_progress_input;
            android.widget.EditText currentProgressInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (currentProgressInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.ebook_cb;
            com.google.android.material.checkbox.MaterialCheckBox ebookCb = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ebookCb == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.end_date_input;
            android.widget.TextView endDateInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (endDateInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.finished_state_group;
            androidx.constraintlayout.widget.Group finishedStateGroup = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (finishedStateGroup == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.genres_input;
            android.widget.TextView genresInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (genresInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.pagesCb;
            com.google.android.material.checkbox.MaterialCheckBox pagesCb = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pagesCb == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.pagesCountInput;
            android.widget.EditText pagesCountInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pagesCountInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.percentageCb;
            com.google.android.material.checkbox.MaterialCheckBox percentageCb = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (percentageCb == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.physical_cb;
            com.google.android.material.checkbox.MaterialCheckBox physicalCb = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (physicalCb == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.ratingBar;
            com.willy.ratingbar.ScaleRatingBar ratingBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.save_btn;
            com.velrefen.draletra.ui.customViews.LoadingButton saveBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (saveBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.search_cover_hint_tv;
            android.widget.TextView searchCoverHintTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (searchCoverHintTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.start_date_input;
            android.widget.TextView startDateInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (startDateInput == null) {
                break missingId;
            }
            // The cast requires the inflated root to be a ConstraintLayout. Any other type throws
            // ClassCastException here, after all nineteen checks have passed.
            return new DialogEditBookBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, bookAuthorInput, bookCoverImg, bookNameInput, bookSpine, closeBtn, collectionInput, currentProgressInput, ebookCb, endDateInput, finishedStateGroup, genresInput, pagesCb, pagesCountInput, percentageCb, physicalCb, ratingBar, saveBtn, searchCoverHintTv, startDateInput);
        }
        // Reached only through a break. getResourceName turns the int id into its full
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
