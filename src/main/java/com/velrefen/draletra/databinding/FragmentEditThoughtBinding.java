/*
 * Gives typed access to the views of fragment_edit_thought: close, delete and share icons, date
 * and page labels, a ConstraintLayout named view6, and three views found without checks. inflate
 * builds the view tree and hands its root to bind. bind finds the six required views under the
 * root in order, throws on the first one that is absent, and only then calls the constructor. The
 * constructor stores them and adds unchecked lookups for thoughtInput, fetdSaveButton and
 * fetdEditTextButton.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_edit_thought.xml (written from its callers: the views they read).
 */
public final class FragmentEditThoughtBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView deleteView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView shareView;

    @androidx.annotation.NonNull
    public final android.widget.TextView dateView;

    @androidx.annotation.NonNull
    public final android.widget.TextView pageView;

    /**
     * The only required child typed as a layout container. findChildViewById is generic, so if the
     * view with this id is some other type, the assignment in bind throws ClassCastException.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout view6;

    /**
     * This field and the two buttons below come from unchecked lookups in the constructor. They
     * are null when the inflated layout lacks the matching id, even though bind succeeded.
     */
    @androidx.annotation.NonNull
    public final android.widget.EditText thoughtInput;
    @androidx.annotation.NonNull
    public final android.view.View fetdSaveButton;
    @androidx.annotation.NonNull
    public final android.view.View fetdEditTextButton;

    /**
     * bind passes the found views in exactly this parameter order, with the root first.
     */
    public FragmentEditThoughtBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.ImageView closeView, @androidx.annotation.NonNull android.widget.ImageView deleteView, @androidx.annotation.NonNull android.widget.ImageView shareView, @androidx.annotation.NonNull android.widget.TextView dateView, @androidx.annotation.NonNull android.widget.TextView pageView, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout view6) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.deleteView = deleteView;
        this.shareView = shareView;
        this.dateView = dateView;
        this.pageView = pageView;
        this.view6 = view6;
        this.thoughtInput = rootView.findViewById(com.twodoor.draletra.R.id.thoughtInput);
        this.fetdSaveButton = rootView.findViewById(com.twodoor.draletra.R.id.fetdSaveButton);
        this.fetdEditTextButton = rootView.findViewById(com.twodoor.draletra.R.id.fetdEditTextButton);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentEditThoughtBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Passes no parent and false, so the addView branch in the overload below is never taken
        // for this call.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentEditThoughtBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // False keeps the inflater from attaching the root. A given parent still supplies layout
        // parameters for the root, and attaching is done by addView only on request.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_edit_thought, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentEditThoughtBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // Each find sets id first, so a break leaves the id of the missing view for the exception.
        // For example, with the date label absent the message names dateView, and the page and
        // view6 lookups never run.
        missingId: {
            id = com.twodoor.draletra.R.id.closeView;
            android.widget.ImageView closeView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.deleteView;
            android.widget.ImageView deleteView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (deleteView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.shareView;
            android.widget.ImageView shareView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (shareView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.dateView;
            android.widget.TextView dateView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dateView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.pageView;
            android.widget.TextView pageView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pageView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view6;
            androidx.constraintlayout.widget.ConstraintLayout view6 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view6 == null) {
                break missingId;
            }
            return new FragmentEditThoughtBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, closeView, deleteView, shareView, dateView, pageView, view6);
        }
        // A missing view is reported as a NullPointerException; getResourceName resolves the id
        // against the root's resources for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
