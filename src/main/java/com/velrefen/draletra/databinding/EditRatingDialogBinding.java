/*
 * Holds the views of an inflated rating-edit dialog with a ConstraintLayout root. bind checks
 * seven required children and fails fast, naming the first one it cannot find. When all seven are
 * found, they go to the constructor, which also looks up three optional text views without checks.
 * inflate builds the layout and delegates to bind, so both entry points get the same checks.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/edit_rating_dialog.xml (written from its callers: the views they read).
 */
public final class EditRatingDialogBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout blueRegion;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeBtn;

    @androidx.annotation.NonNull
    public final android.widget.ProgressBar deleteProgressBar;

    @androidx.annotation.NonNull
    public final android.widget.TextView deleteRating;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout headerTv;

    @androidx.annotation.NonNull
    public final com.willy.ratingbar.ScaleRatingBar ratingBar;

    @androidx.annotation.NonNull
    public final android.widget.TextView saveBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView saveButtonTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView deleteButtonTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView cancelButtonTv;

    /**
     * The seven view arguments come from bind's checked lookups. The last three fields are
     * resolved here instead.
     */
    public EditRatingDialogBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.FrameLayout blueRegion, @androidx.annotation.NonNull android.widget.ImageView closeBtn, @androidx.annotation.NonNull android.widget.ProgressBar deleteProgressBar, @androidx.annotation.NonNull android.widget.TextView deleteRating, @androidx.annotation.NonNull android.widget.FrameLayout headerTv, @androidx.annotation.NonNull com.willy.ratingbar.ScaleRatingBar ratingBar, @androidx.annotation.NonNull android.widget.TextView saveBtn) {
        this.rootView = rootView;
        this.blueRegion = blueRegion;
        this.closeBtn = closeBtn;
        this.deleteProgressBar = deleteProgressBar;
        this.deleteRating = deleteRating;
        this.headerTv = headerTv;
        this.ratingBar = ratingBar;
        this.saveBtn = saveBtn;
        // These three ids are not checked by bind, so a layout lacking any of them leaves that
        // field null rather than throwing.
        this.saveButtonTv = rootView.findViewById(com.twodoor.draletra.R.id.saveButtonTv);
        this.deleteButtonTv = rootView.findViewById(com.twodoor.draletra.R.id.deleteButtonTv);
        this.cancelButtonTv = rootView.findViewById(com.twodoor.draletra.R.id.cancelButtonTv);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static EditRatingDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static EditRatingDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so the parent's layout params apply; the attach, if
        // requested, happens next. attachToParent true requires a non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.edit_rating_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static EditRatingDialogBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Holds the id currently being looked up, so that after a break it names the view that was
        // missing.
        int id;
        // Each break leaves this block and skips the constructor call, landing on the throw below.
        // The order of lookups therefore decides which missing view gets reported.
        missingId: {
            id = com.twodoor.draletra.R.id.blueRegion;
            // findChildViewById searches only below rootView and returns null when no child has
            // the id.
            android.widget.FrameLayout blueRegion = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (blueRegion == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.closeBtn;
            android.widget.ImageView closeBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.delete_progress_bar;
            android.widget.ProgressBar deleteProgressBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (deleteProgressBar == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.delete_rating;
            android.widget.TextView deleteRating = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (deleteRating == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.header_tv;
            android.widget.FrameLayout headerTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.rating_bar;
            com.willy.ratingbar.ScaleRatingBar ratingBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.save_btn;
            android.widget.TextView saveBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (saveBtn == null) {
                break missingId;
            }
            // Reached only when all seven lookups succeeded. The cast needs a ConstraintLayout
            // root.
            return new EditRatingDialogBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, blueRegion, closeBtn, deleteProgressBar, deleteRating, headerTv, ratingBar, saveBtn);
        }
        // Example: blueRegion is found but closeBtn is not. Then id still holds closeBtn's id, the
        // block exits, and the message ends with that resource's full name. getResourceName itself
        // throws if the id has no resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
