package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_book_review.xml (written from its callers: the views they read).
 */
public final class DialogBookReviewBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final com.makeramen.roundedimageview.RoundedImageView bookCoverImg;

    @androidx.annotation.NonNull
    public final android.widget.EditText bookReviewInput;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView closeImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView doLaterBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView saveReviewBtn;

    @androidx.annotation.NonNull
    public final android.view.View calendarSharableView;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout contentContainer;

    @androidx.annotation.NonNull
    public final android.view.View sharableView;

    @androidx.annotation.NonNull
    public final android.widget.ProgressBar progressBar;

    @androidx.annotation.NonNull
    public final android.widget.Button removeButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView dateText;

    @androidx.annotation.NonNull
    public final android.widget.TextView saveButton;

    @androidx.annotation.NonNull
    public final android.widget.Button closeButton;

    @androidx.annotation.NonNull
    public final android.widget.EditText collectionsField;

    @androidx.annotation.NonNull
    public final android.widget.TextView readingNowText;

    @androidx.annotation.NonNull
    public final android.widget.TextView collectionName;

    @androidx.annotation.NonNull
    public final android.widget.TextView reviewEditText;

    public DialogBookReviewBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull com.makeramen.roundedimageview.RoundedImageView bookCoverImg, @androidx.annotation.NonNull android.widget.EditText bookReviewInput, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView closeImg, @androidx.annotation.NonNull android.widget.TextView doLaterBtn, @androidx.annotation.NonNull android.widget.TextView saveReviewBtn) {
        this.rootView = rootView;
        this.bookCoverImg = bookCoverImg;
        this.bookReviewInput = bookReviewInput;
        this.closeImg = closeImg;
        this.doLaterBtn = doLaterBtn;
        this.saveReviewBtn = saveReviewBtn;
        this.calendarSharableView = rootView.findViewById(com.twodoor.draletra.R.id.calendarSharableView);
        this.contentContainer = rootView.findViewById(com.twodoor.draletra.R.id.contentContainer);
        this.sharableView = rootView.findViewById(com.twodoor.draletra.R.id.sharableView);
        this.progressBar = rootView.findViewById(com.twodoor.draletra.R.id.progressBar);
        this.removeButton = rootView.findViewById(com.twodoor.draletra.R.id.removeButton);
        this.dateText = rootView.findViewById(com.twodoor.draletra.R.id.dateText);
        this.saveButton = rootView.findViewById(com.twodoor.draletra.R.id.saveButton);
        this.closeButton = rootView.findViewById(com.twodoor.draletra.R.id.closeButton);
        this.collectionsField = rootView.findViewById(com.twodoor.draletra.R.id.collectionsField);
        this.readingNowText = rootView.findViewById(com.twodoor.draletra.R.id.readingNowText);
        this.collectionName = rootView.findViewById(com.twodoor.draletra.R.id.collectionName);
        this.reviewEditText = rootView.findViewById(com.twodoor.draletra.R.id.reviewEditText);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogBookReviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogBookReviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_book_review, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogBookReviewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.book_cover_img;
            com.makeramen.roundedimageview.RoundedImageView bookCoverImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bookCoverImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.book_review_input;
            android.widget.EditText bookReviewInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bookReviewInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.close_img;
            androidx.appcompat.widget.AppCompatImageView closeImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.do_later_btn;
            android.widget.TextView doLaterBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (doLaterBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.save_review_btn;
            android.widget.TextView saveReviewBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (saveReviewBtn == null) {
                break missingId;
            }
            return new DialogBookReviewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, bookCoverImg, bookReviewInput, closeImg, doLaterBtn, saveReviewBtn);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
