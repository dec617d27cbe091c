/*
 * Gives the book-discovery dialog typed references to a large set of views across camera, crop,
 * loading, details and rating sections. Unlike bindings that check required views in bind, bind
 * here only casts the root and calls the constructor. The constructor resolves every field with
 * findViewById. No view is required, so binding never fails because an id is absent. A field whose
 * id is missing from the layout holds null, and a view of a different type under an id throws
 * ClassCastException during construction.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_discovery_book.xml (written from its callers: the views they read).
 */
public final class DialogDiscoveryBookBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of the tree; bind's cast needs the inflated root to be a ConstraintLayout.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Typed as plain View, like several of the section containers below, so callers cast it when
     * they need more than View methods.
     */
    @androidx.annotation.NonNull
    public final android.view.View scrollTo;

    @androidx.annotation.NonNull
    public final android.view.View cameraPreview;

    @androidx.annotation.NonNull
    public final android.view.View cameraControls;

    @androidx.annotation.NonNull
    public final android.widget.Button galleryButton;

    @androidx.annotation.NonNull
    public final android.view.View cropControls;

    @androidx.annotation.NonNull
    public final android.view.View cropView;

    @androidx.annotation.NonNull
    public final android.view.View cropActions;

    /**
     * progress and progressBar use separate ids, so they are two distinct ProgressBar views.
     */
    @androidx.annotation.NonNull
    public final android.widget.ProgressBar progress;

    @androidx.annotation.NonNull
    public final android.widget.Button confirmButton;

    /**
     * Declared as TextView, so a Button under this id is also accepted, since Button extends
     * TextView.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView retakeButton;

    @androidx.annotation.NonNull
    public final android.widget.Button closeButton;

    @androidx.annotation.NonNull
    public final android.widget.Button captureButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView hint;

    @androidx.annotation.NonNull
    public final android.widget.Button addButton;

    @androidx.annotation.NonNull
    public final android.view.View additionalRatings;

    @androidx.annotation.NonNull
    public final android.widget.TextView author;

    /**
     * clearRating and ratingBar share the ScaleRatingBar type from the rating-bar library but use
     * different ids, so they are separate widgets.
     */
    @androidx.annotation.NonNull
    public final com.willy.ratingbar.ScaleRatingBar clearRating;

    @androidx.annotation.NonNull
    public final android.widget.Button completionDateButton;

    /**
     * Resolved through the app's own R.id.content, found like every other field by findViewById
     * from the root.
     */
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout content;

    @androidx.annotation.NonNull
    public final android.widget.ImageView cover;

    @androidx.annotation.NonNull
    public final android.widget.TextView description;

    @androidx.annotation.NonNull
    public final android.widget.TextView descriptionHeader;

    @androidx.annotation.NonNull
    public final android.view.View detailsSection;

    @androidx.annotation.NonNull
    public final android.widget.TextView editorialNote;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout editorialNoteContainer;

    @androidx.annotation.NonNull
    public final android.widget.Button finishButton;

    @androidx.annotation.NonNull
    public final android.view.View finishSection;

    @androidx.annotation.NonNull
    public final android.widget.TextView headerTitle;

    @androidx.annotation.NonNull
    public final android.view.View loadingView;

    @androidx.annotation.NonNull
    public final android.widget.TextView message;

    @androidx.annotation.NonNull
    public final android.widget.TextView meta;

    @androidx.annotation.NonNull
    public final android.widget.TextView moreRatingsToggle;

    @androidx.annotation.NonNull
    public final android.widget.ProgressBar progressBar;

    @androidx.annotation.NonNull
    public final com.willy.ratingbar.ScaleRatingBar ratingBar;

    @androidx.annotation.NonNull
    public final android.widget.TextView ratingValue;

    /**
     * Must be a ScrollView or a subclass, or the assignment in the constructor throws
     * ClassCastException.
     */
    @androidx.annotation.NonNull
    public final android.widget.ScrollView scrollView;

    @androidx.annotation.NonNull
    public final android.widget.TextView sponsoredLabel;

    @androidx.annotation.NonNull
    public final android.widget.TextView title;

    /**
     * Takes only the root; all other fields are filled in this body, so constructing directly and
     * calling bind give the same result.
     */
    public DialogDiscoveryBookBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        // Each lookup searches from the root. An absent id returns null without stopping
        // construction, so any field may be null when its view is not in the layout.
        this.scrollTo = rootView.findViewById(com.twodoor.draletra.R.id.scrollTo);
        this.cameraPreview = rootView.findViewById(com.twodoor.draletra.R.id.cameraPreview);
        this.cameraControls = rootView.findViewById(com.twodoor.draletra.R.id.cameraControls);
        this.galleryButton = rootView.findViewById(com.twodoor.draletra.R.id.galleryButton);
        this.cropControls = rootView.findViewById(com.twodoor.draletra.R.id.cropControls);
        this.cropView = rootView.findViewById(com.twodoor.draletra.R.id.cropView);
        this.cropActions = rootView.findViewById(com.twodoor.draletra.R.id.cropActions);
        this.progress = rootView.findViewById(com.twodoor.draletra.R.id.progress);
        this.confirmButton = rootView.findViewById(com.twodoor.draletra.R.id.confirmButton);
        this.retakeButton = rootView.findViewById(com.twodoor.draletra.R.id.retakeButton);
        this.closeButton = rootView.findViewById(com.twodoor.draletra.R.id.closeButton);
        this.captureButton = rootView.findViewById(com.twodoor.draletra.R.id.captureButton);
        this.hint = rootView.findViewById(com.twodoor.draletra.R.id.hint);
        this.addButton = rootView.findViewById(com.twodoor.draletra.R.id.addButton);
        this.additionalRatings = rootView.findViewById(com.twodoor.draletra.R.id.additionalRatings);
        this.author = rootView.findViewById(com.twodoor.draletra.R.id.author);
        this.clearRating = rootView.findViewById(com.twodoor.draletra.R.id.clearRating);
        this.completionDateButton = rootView.findViewById(com.twodoor.draletra.R.id.completionDateButton);
        this.content = rootView.findViewById(com.twodoor.draletra.R.id.content);
        this.cover = rootView.findViewById(com.twodoor.draletra.R.id.cover);
        this.description = rootView.findViewById(com.twodoor.draletra.R.id.description);
        this.descriptionHeader = rootView.findViewById(com.twodoor.draletra.R.id.descriptionHeader);
        this.detailsSection = rootView.findViewById(com.twodoor.draletra.R.id.detailsSection);
        this.editorialNote = rootView.findViewById(com.twodoor.draletra.R.id.editorialNote);
        this.editorialNoteContainer = rootView.findViewById(com.twodoor.draletra.R.id.editorialNoteContainer);
        this.finishButton = rootView.findViewById(com.twodoor.draletra.R.id.finishButton);
        this.finishSection = rootView.findViewById(com.twodoor.draletra.R.id.finishSection);
        this.headerTitle = rootView.findViewById(com.twodoor.draletra.R.id.headerTitle);
        this.loadingView = rootView.findViewById(com.twodoor.draletra.R.id.loadingView);
        this.message = rootView.findViewById(com.twodoor.draletra.R.id.message);
        this.meta = rootView.findViewById(com.twodoor.draletra.R.id.meta);
        this.moreRatingsToggle = rootView.findViewById(com.twodoor.draletra.R.id.moreRatingsToggle);
        this.progressBar = rootView.findViewById(com.twodoor.draletra.R.id.progressBar);
        this.ratingBar = rootView.findViewById(com.twodoor.draletra.R.id.ratingBar);
        this.ratingValue = rootView.findViewById(com.twodoor.draletra.R.id.ratingValue);
        this.scrollView = rootView.findViewById(com.twodoor.draletra.R.id.scrollView);
        this.sponsoredLabel = rootView.findViewById(com.twodoor.draletra.R.id.sponsoredLabel);
        // Fields are resolved one after another, so a type mismatch stops construction at that
        // field, and the remaining fields are never assigned.
        this.title = rootView.findViewById(com.twodoor.draletra.R.id.title);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogDiscoveryBookBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogDiscoveryBookBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Attaching is always false here, so the layout root itself is returned for bind.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_discovery_book, parent, false);
        // Needs a non-null parent when true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static DialogDiscoveryBookBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The cast is the only check bind makes: a root that is not a ConstraintLayout throws
        // ClassCastException, and any other layout content is accepted.
        return new DialogDiscoveryBookBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
