/*
 * Gives typed fields for the views of the add-thought dialog layout. Both inflate overloads parse
 * the layout and pass the root to bind. Bind looks up six required child views in order and
 * throws, naming the first absent one. The constructor stores those six and fetches two more
 * views, bindListeners and thoughtText, straight from the root by ID. getRoot returns the
 * ConstraintLayout root.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_add_thought.xml (written from its callers: the views they read).
 */
public final class DialogAddThoughtBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; bind casts the root view to
     * ConstraintLayout before it is stored.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeBtn;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout headerTv;

    @androidx.annotation.NonNull
    public final android.widget.EditText pageInput;

    @androidx.annotation.NonNull
    public final android.widget.TextView saveBtn;

    /**
     * Bound from ID text_dictation_img but required here to be a TextView, whereas the quote
     * dialog binding types the view with that ID as an ImageView.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView textDictationImg;

    @androidx.annotation.NonNull
    public final android.widget.EditText thoughtInput;

    /**
     * bindListeners and thoughtText are outside bind's required set; the constructor fills both
     * from the root by ID.
     */
    @androidx.annotation.NonNull
    public final android.view.View bindListeners;

    /**
     * Looked up by ID thoughtText, apart from thoughtInput, which bind found by ID thought_input.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView thoughtText;

    /**
     * Receives the six views bind found, in bind's lookup order, and resolves the last two fields
     * itself.
     */
    public DialogAddThoughtBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.ImageView closeBtn, @androidx.annotation.NonNull android.widget.FrameLayout headerTv, @androidx.annotation.NonNull android.widget.EditText pageInput, @androidx.annotation.NonNull android.widget.TextView saveBtn, @androidx.annotation.NonNull android.widget.TextView textDictationImg, @androidx.annotation.NonNull android.widget.EditText thoughtInput) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.headerTv = headerTv;
        this.pageInput = pageInput;
        this.saveBtn = saveBtn;
        this.textDictationImg = textDictationImg;
        this.thoughtInput = thoughtInput;
        // rootView.findViewById searches the root and all its descendants and yields the first
        // view with the ID.
        this.bindListeners = rootView.findViewById(com.twodoor.draletra.R.id.bindListeners);
        this.thoughtText = rootView.findViewById(com.twodoor.draletra.R.id.thoughtText);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogAddThoughtBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Passes no parent, so the root's layout parameters are not generated from any container.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogAddThoughtBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; parent only lets it build layout parameters for the root,
        // and attaching happens by hand below.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_add_thought, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogAddThoughtBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Set before every lookup so that, once a break fires, it holds the missing view's ID.
        int id;
        // A break skips the return and reaches the throw; the block cannot fall through, since it
        // ends in return.
        missingId: {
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
            id = com.twodoor.draletra.R.id.pageInput;
            android.widget.EditText pageInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pageInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.save_btn;
            android.widget.TextView saveBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (saveBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.text_dictation_img;
            android.widget.TextView textDictationImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textDictationImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.thought_input;
            android.widget.EditText thoughtInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (thoughtInput == null) {
                break missingId;
            }
            // Reached only after all six views were found; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new DialogAddThoughtBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, closeBtn, headerTv, pageInput, saveBtn, textDictationImg, thoughtInput);
        }
        // Were thought_input absent, the message would end in the resource name id/thought_input.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
