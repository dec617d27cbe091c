/*
 * Gives typed fields for the views of the add-collection dialog layout. Both inflate overloads
 * parse the layout and pass its root to bind. Bind finds seven required child views by ID and
 * throws, naming the first one absent, before anything is built. The constructor stores those
 * seven, looks up three more straight from the root by ID, and exposes two of the stored views
 * again under second names. getRoot returns the ConstraintLayout that the whole binding hangs
 * from.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_add_collection.xml (written from its callers: the views they read).
 */
public final class DialogAddCollectionBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of the inflated layout, reachable only through getRoot; bind casts the root view to
     * ConstraintLayout before it is stored here.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout blueRegion;

    /**
     * Bound by bind from the view with ID description, not from an ID named after this field.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView bodyView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeBtn;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout headerTv;

    @androidx.annotation.NonNull
    public final android.widget.EditText personName;

    /**
     * Bound by bind from the view with ID confirmButton.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView submitBtn;

    /**
     * Bound by bind from the view with ID title.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView titleView;

    /**
     * Filled in the constructor by the same ID, description, that bind used for bodyView, rather
     * than passed in.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView description;

    @androidx.annotation.NonNull
    public final android.widget.TextView confirmButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView title;

    /**
     * Typed as a plain View, yet the constructor assigns it the very object stored in closeBtn.
     */
    @androidx.annotation.NonNull
    public final android.view.View cancelButton;

    /**
     * Holds the same object as personName; EditText extends TextView, so this field reads the same
     * text under a wider type.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView etCollectionName;

    /**
     * Takes the seven views bind found, in bind's lookup order, and fills the last five fields
     * itself from rootView or from its own arguments.
     */
    public DialogAddCollectionBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.FrameLayout blueRegion, @androidx.annotation.NonNull android.widget.TextView bodyView, @androidx.annotation.NonNull android.widget.ImageView closeBtn, @androidx.annotation.NonNull android.widget.FrameLayout headerTv, @androidx.annotation.NonNull android.widget.EditText personName, @androidx.annotation.NonNull android.widget.TextView submitBtn, @androidx.annotation.NonNull android.widget.TextView titleView) {
        this.rootView = rootView;
        this.blueRegion = blueRegion;
        this.bodyView = bodyView;
        this.closeBtn = closeBtn;
        this.headerTv = headerTv;
        this.personName = personName;
        this.submitBtn = submitBtn;
        this.titleView = titleView;
        // rootView.findViewById searches the root and its whole subtree and returns the first view
        // carrying the ID.
        this.description = rootView.findViewById(com.twodoor.draletra.R.id.description);
        this.confirmButton = rootView.findViewById(com.twodoor.draletra.R.id.confirmButton);
        this.title = rootView.findViewById(com.twodoor.draletra.R.id.title);
        // These two are aliases, not lookups: each new name refers to an object already stored
        // above.
        this.cancelButton = closeBtn;
        this.etCollectionName = personName;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogAddCollectionBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Passes no parent, so the root's layout parameters are not generated from any container.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogAddCollectionBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; parent is passed so it can build layout
        // parameters for the root, and attaching is done by hand below.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_add_collection, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogAddCollectionBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Assigned before every lookup so that, after a break, it still names the view that was
        // missing.
        int id;
        // A break leaves this labelled block, skipping its return and landing on the throw; the
        // block cannot otherwise fall through because it ends in return.
        missingId: {
            id = com.twodoor.draletra.R.id.blueRegion;
            // The generic result is cast to the declared type on assignment, so a view with this
            // ID but another class throws ClassCastException instead of yielding null.
            android.widget.FrameLayout blueRegion = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (blueRegion == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.description;
            android.widget.TextView bodyView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bodyView == null) {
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
            id = com.twodoor.draletra.R.id.personName;
            android.widget.EditText personName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (personName == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.confirmButton;
            android.widget.TextView submitBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (submitBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.title;
            android.widget.TextView titleView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            // Reached only when all seven lookups found a view; the cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new DialogAddCollectionBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, blueRegion, bodyView, closeBtn, headerTv, personName, submitBtn, titleView);
        }
        // getResourceName gives the full package:type/entry name, so a missing closeBtn would be
        // reported with a name ending in id/closeBtn.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
