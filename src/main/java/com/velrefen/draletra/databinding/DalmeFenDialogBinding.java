/*
 * Binds the book_finished_dialog layout, under a ConstraintLayout root, to typed fields. bind
 * checks a fixed list of required children in order, fails on the first one missing, and passes
 * the found views to the constructor. The constructor stores them, finds readTime and
 * dalmeFenAnimation with unchecked lookups, and makes ratingBar the same object as rateBar.
 * inflate always goes through bind, so an inflated dialog has passed the same checks.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/book_finished_dialog.xml (written from its callers: the views they read).
 */
public final class DalmeFenDialogBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView addMoreRatingsTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView continueBtn;

    @androidx.annotation.NonNull
    public final nl.dionsegijn.konfetti.xml.KonfettiView konfetti;

    @androidx.annotation.NonNull
    public final com.willy.ratingbar.RotationRatingBar rateBar;

    @androidx.annotation.NonNull
    public final android.widget.TextView rateBookTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView readTimeTv;

    @androidx.annotation.NonNull
    public final com.makeramen.roundedimageview.RoundedImageView reflectImg;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageButton shareBtn;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView timeImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView totalReadTimeTv;

    @androidx.annotation.NonNull
    public final android.view.View readTime;

    @androidx.annotation.NonNull
    public final com.willy.ratingbar.RotationRatingBar ratingBar;

    @androidx.annotation.NonNull
    public final com.airbnb.lottie.LottieAnimationView dalmeFenAnimation;

    /**
     * The constructor takes the views bind has already checked and keeps them unchanged. It checks
     * nothing itself, so a direct caller is responsible for passing non-null children of rootView.
     */
    public DalmeFenDialogBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView addMoreRatingsTv, @androidx.annotation.NonNull android.widget.TextView continueBtn, @androidx.annotation.NonNull nl.dionsegijn.konfetti.xml.KonfettiView konfetti, @androidx.annotation.NonNull com.willy.ratingbar.RotationRatingBar rateBar, @androidx.annotation.NonNull android.widget.TextView rateBookTv, @androidx.annotation.NonNull android.widget.TextView readTimeTv, @androidx.annotation.NonNull com.makeramen.roundedimageview.RoundedImageView reflectImg, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageButton shareBtn, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView timeImg, @androidx.annotation.NonNull android.widget.TextView totalReadTimeTv) {
        this.rootView = rootView;
        this.addMoreRatingsTv = addMoreRatingsTv;
        this.continueBtn = continueBtn;
        this.konfetti = konfetti;
        this.rateBar = rateBar;
        this.rateBookTv = rateBookTv;
        this.readTimeTv = readTimeTv;
        this.reflectImg = reflectImg;
        this.shareBtn = shareBtn;
        this.timeImg = timeImg;
        this.totalReadTimeTv = totalReadTimeTv;
        // readTime is found with findViewById outside bind's checks. It is null if the layout has
        // no view with this id, and bind does not fail in that case.
        this.readTime = rootView.findViewById(com.twodoor.draletra.R.id.readTime);
        this.ratingBar = rateBar;   // one view: the stars the save reads (rate_bar)
        // dalmeFenAnimation is also an unchecked lookup. The found view is cast to
        // LottieAnimationView, so a view of another type under this id throws ClassCastException.
        this.dalmeFenAnimation = rootView.findViewById(com.twodoor.draletra.R.id.dalmeFenAnimation);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DalmeFenDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DalmeFenDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToRoot false so that root is the dialog view
        // and not parent. A given parent only supplies layout params.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.book_finished_dialog, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DalmeFenDialogBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id lives outside the labeled block so that the throw after a break can name the lookup
        // that failed.
        int id;
        // The lookups run in this fixed order through ViewBindings.findChildViewById, which
        // searches rootView's children. The first null breaks out at once, so the views after it
        // are never searched.
        missingId: {
            id = com.twodoor.draletra.R.id.add_more_ratings_tv;
            android.widget.TextView addMoreRatingsTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addMoreRatingsTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.continue_btn;
            android.widget.TextView continueBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (continueBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.konfetti;
            nl.dionsegijn.konfetti.xml.KonfettiView konfetti = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (konfetti == null) {
                break missingId;
            }
            // rate_bar is the one required view that fills two fields, rateBar and ratingBar. If
            // it is missing, the bind stops here, and rate_book_tv and the views after it are not
            // looked up.
            id = com.twodoor.draletra.R.id.rate_bar;
            com.willy.ratingbar.RotationRatingBar rateBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rateBar == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.rate_book_tv;
            android.widget.TextView rateBookTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rateBookTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.read_time_tv;
            android.widget.TextView readTimeTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (readTimeTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.reflect_img;
            com.makeramen.roundedimageview.RoundedImageView reflectImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (reflectImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.share_btn;
            androidx.appcompat.widget.AppCompatImageButton shareBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (shareBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.time_img;
            androidx.appcompat.widget.AppCompatImageView timeImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (timeImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.total_read_time_tv;
            android.widget.TextView totalReadTimeTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (totalReadTimeTv == null) {
                break missingId;
            }
            // Reached only when every required view was found. The cast throws ClassCastException
            // unless rootView is a ConstraintLayout.
            return new DalmeFenDialogBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, addMoreRatingsTv, continueBtn, konfetti, rateBar, rateBookTv, readTimeTv, reflectImg, shareBtn, timeImg, totalReadTimeTv);
        }
        // Reached only through a break. For example, if share_btn is the first view not found, id
        // holds share_btn's id, and the message ends with that view's full resource name from
        // getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
