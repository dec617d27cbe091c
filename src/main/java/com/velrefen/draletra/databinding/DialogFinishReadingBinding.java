/*
 * Gives typed access to the views of the finish-reading dialog layout, whose root is a
 * MotionLayout. inflate loads the layout and passes the root to bind. bind requires eleven views,
 * checked in a fixed order, and throws for the first one that is missing. The constructor stores
 * those eleven and then looks up thirteen more with findViewById, which may leave them null. Two
 * ids are read twice: rbFinishReadingRating feeds both ratingBar and rbFinishReadingRating, and
 * ratingsLayout feeds both ratingsLv and ratingsLayout, so each pair resolves the same id.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_finish_reading.xml (written from its callers: the views they read).
 */
public final class DialogFinishReadingBinding implements androidx.viewbinding.ViewBinding {
    /**
     * getRoot returns this typed as MotionLayout, so callers can use MotionLayout methods on it
     * without a cast.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.motion.widget.MotionLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView addMoreRatingsTv;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout blueRegion;

    @androidx.annotation.NonNull
    public final android.view.View centerPiece;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeBtn;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout headerTv;

    /**
     * Found by bind under the id rbFinishReadingRating, the same id the rbFinishReadingRating
     * field is looked up with.
     */
    @androidx.annotation.NonNull
    public final com.willy.ratingbar.ScaleRatingBar ratingBar;

    /**
     * Found by bind under the id ratingsLayout, which the ratingsLayout field also resolves.
     */
    @androidx.annotation.NonNull
    public final android.widget.ListView ratingsLv;

    @androidx.annotation.NonNull
    public final com.google.android.material.checkbox.MaterialCheckBox showShare;

    @androidx.annotation.NonNull
    public final android.widget.EditText startDateInput;

    @androidx.annotation.NonNull
    public final android.widget.TextView submitBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvErrorTitle;

    @androidx.annotation.NonNull
    public final android.widget.CheckBox checkBox;

    @androidx.annotation.NonNull
    public final android.widget.TextView formatDate;

    @androidx.annotation.NonNull
    public final android.widget.CheckBox cbAddSession;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvAddRating;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvModuleDate;

    @androidx.annotation.NonNull
    public final com.willy.ratingbar.ScaleRatingBar rbFinishReadingRating;

    /**
     * Typed as plain View, so callers need a cast to reach anything beyond View methods.
     */
    @androidx.annotation.NonNull
    public final android.view.View btnSave;

    @androidx.annotation.NonNull
    public final android.view.View btnShareToFriend;

    @androidx.annotation.NonNull
    public final android.view.View rvSharablePages;

    @androidx.annotation.NonNull
    public final android.widget.TextView dialogTitle;

    @androidx.annotation.NonNull
    public final android.widget.ListView ratingsLayout;

    @androidx.annotation.NonNull
    public final android.view.View ratingsView;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvMoreRatings;

    /**
     * The eleven parameters are the views bind found and verified; along with the root, these are
     * the only fields guaranteed non-null.
     */
    public DialogFinishReadingBinding(@androidx.annotation.NonNull androidx.constraintlayout.motion.widget.MotionLayout rootView, @androidx.annotation.NonNull android.widget.TextView addMoreRatingsTv, @androidx.annotation.NonNull android.widget.FrameLayout blueRegion, @androidx.annotation.NonNull android.view.View centerPiece, @androidx.annotation.NonNull android.widget.ImageView closeBtn, @androidx.annotation.NonNull android.widget.FrameLayout headerTv, @androidx.annotation.NonNull com.willy.ratingbar.ScaleRatingBar ratingBar, @androidx.annotation.NonNull android.widget.ListView ratingsLv, @androidx.annotation.NonNull com.google.android.material.checkbox.MaterialCheckBox showShare, @androidx.annotation.NonNull android.widget.EditText startDateInput, @androidx.annotation.NonNull android.widget.TextView submitBtn, @androidx.annotation.NonNull android.widget.TextView tvErrorTitle) {
        this.rootView = rootView;
        this.addMoreRatingsTv = addMoreRatingsTv;
        this.blueRegion = blueRegion;
        this.centerPiece = centerPiece;
        this.closeBtn = closeBtn;
        this.headerTv = headerTv;
        this.ratingBar = ratingBar;
        this.ratingsLv = ratingsLv;
        this.showShare = showShare;
        this.startDateInput = startDateInput;
        this.submitBtn = submitBtn;
        this.tvErrorTitle = tvErrorTitle;
        // The remaining thirteen fields come from findViewById on the root without a check; each
        // is null when the layout has no view with that id.
        this.checkBox = rootView.findViewById(com.twodoor.draletra.R.id.checkBox);
        this.formatDate = rootView.findViewById(com.twodoor.draletra.R.id.formatDate);
        this.cbAddSession = rootView.findViewById(com.twodoor.draletra.R.id.cbAddSession);
        this.tvAddRating = rootView.findViewById(com.twodoor.draletra.R.id.tvAddRating);
        this.tvModuleDate = rootView.findViewById(com.twodoor.draletra.R.id.tvModuleDate);
        // Same id as ratingBar, so both fields resolve one id; unlike ratingBar, this one is not
        // required.
        this.rbFinishReadingRating = rootView.findViewById(com.twodoor.draletra.R.id.rbFinishReadingRating);
        this.btnSave = rootView.findViewById(com.twodoor.draletra.R.id.btnSave);
        this.btnShareToFriend = rootView.findViewById(com.twodoor.draletra.R.id.btnShareToFriend);
        this.rvSharablePages = rootView.findViewById(com.twodoor.draletra.R.id.rvSharablePages);
        this.dialogTitle = rootView.findViewById(com.twodoor.draletra.R.id.dialogTitle);
        // Same id as ratingsLv, which bind requires; this second lookup is not checked.
        this.ratingsLayout = rootView.findViewById(com.twodoor.draletra.R.id.ratingsLayout);
        this.ratingsView = rootView.findViewById(com.twodoor.draletra.R.id.ratingsView);
        this.tvMoreRatings = rootView.findViewById(com.twodoor.draletra.R.id.tvMoreRatings);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.motion.widget.MotionLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogFinishReadingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Shorthand with no parent: the root is neither attached nor given layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogFinishReadingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater give the root layout params from it, while false keeps
        // it detached until the addView below.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_finish_reading, parent, false);
        // With attachToParent true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogFinishReadingBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id is assigned before each lookup, so at a break it holds the id of the view that was
        // missing.
        int id;
        // A break from this labelled block skips the return and reaches the throw; the block
        // cannot simply run off its end, because it ends in a return.
        missingId: {
            // Required views are tried in this order; the first absent one ends the search, so a
            // layout missing several views reports only the earliest.
            id = com.twodoor.draletra.R.id.add_more_ratings_tv;
            android.widget.TextView addMoreRatingsTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addMoreRatingsTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.blueRegion;
            android.widget.FrameLayout blueRegion = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (blueRegion == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.centerPiece;
            android.view.View centerPiece = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (centerPiece == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.closeBtn;
            android.widget.ImageView closeBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.header_tv;
            android.widget.FrameLayout headerTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerTv == null) {
                break missingId;
            }
            // The field ratingBar is filled from the id rbFinishReadingRating.
            id = com.twodoor.draletra.R.id.rbFinishReadingRating;
            com.willy.ratingbar.ScaleRatingBar ratingBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }
            // The field ratingsLv is filled from the id ratingsLayout.
            id = com.twodoor.draletra.R.id.ratingsLayout;
            android.widget.ListView ratingsLv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ratingsLv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.showShare;
            com.google.android.material.checkbox.MaterialCheckBox showShare = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (showShare == null) {
                break missingId;
            }
            // The snake-case id start_date_input maps to the field startDateInput.
            id = com.twodoor.draletra.R.id.start_date_input;
            android.widget.EditText startDateInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (startDateInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.submitBtn;
            android.widget.TextView submitBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (submitBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.tvErrorTitle;
            android.widget.TextView tvErrorTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvErrorTitle == null) {
                break missingId;
            }
            // Reached only when all eleven views exist; the root must be a MotionLayout for the
            // cast to succeed.
            return new DialogFinishReadingBinding((androidx.constraintlayout.motion.widget.MotionLayout) rootView, addMoreRatingsTv, blueRegion, centerPiece, closeBtn, headerTv, ratingBar, ratingsLv, showShare, startDateInput, submitBtn, tvErrorTitle);
        }
        // Example: with every view up to closeBtn present but header_tv absent, id is
        // R.id.header_tv here, and the message is the prefix followed by that id's
        // package:type/entry resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
