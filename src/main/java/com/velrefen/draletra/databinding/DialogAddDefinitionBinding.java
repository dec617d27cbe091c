/*
 * Gives typed access to the views of the add-definition dialog layout. Both inflate overloads
 * parse the layout and pass its root to bind. Bind looks up eight required child views in a fixed
 * order and throws on the first one absent, naming it by resource name. The constructor stores
 * those eight, then fetches three further views, typed only as View, straight from the root by
 * their IDs. getRoot returns the ConstraintLayout root.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_add_definition.xml (written from its callers: the views they read).
 */
public final class DialogAddDefinitionBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of the inflated layout, exposed only through getRoot; bind casts the inflated root to
     * ConstraintLayout before it reaches here.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeBtn;

    /**
     * Bound from ID definition_input; snake_case IDs map to camelCase fields here, as delete_btn,
     * language_input and save_btn do below.
     */
    @androidx.annotation.NonNull
    public final android.widget.EditText definitionInput;

    @androidx.annotation.NonNull
    public final android.widget.TextView deleteBtn;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout headerTv;

    @androidx.annotation.NonNull
    public final android.widget.EditText languageInput;

    @androidx.annotation.NonNull
    public final android.widget.TextView saveBtn;

    @androidx.annotation.NonNull
    public final android.widget.ImageView searchIcon;

    @androidx.annotation.NonNull
    public final android.widget.EditText wordInput;

    /**
     * isNotBlank, etLanguage and etSearchDefinition are outside bind's required set; the
     * constructor fills them by ID and types them as View, so callers must cast them to reach
     * widget methods.
     */
    @androidx.annotation.NonNull
    public final android.view.View isNotBlank;

    /**
     * Looked up by its own ID, etLanguage, apart from languageInput, which bind found by ID
     * language_input.
     */
    @androidx.annotation.NonNull
    public final android.view.View etLanguage;

    @androidx.annotation.NonNull
    public final android.view.View etSearchDefinition;

    /**
     * Receives the eight views bind found, in bind's lookup order, and resolves the remaining
     * three itself.
     */
    public DialogAddDefinitionBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.ImageView closeBtn, @androidx.annotation.NonNull android.widget.EditText definitionInput, @androidx.annotation.NonNull android.widget.TextView deleteBtn, @androidx.annotation.NonNull android.widget.FrameLayout headerTv, @androidx.annotation.NonNull android.widget.EditText languageInput, @androidx.annotation.NonNull android.widget.TextView saveBtn, @androidx.annotation.NonNull android.widget.ImageView searchIcon, @androidx.annotation.NonNull android.widget.EditText wordInput) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.definitionInput = definitionInput;
        this.deleteBtn = deleteBtn;
        this.headerTv = headerTv;
        this.languageInput = languageInput;
        this.saveBtn = saveBtn;
        this.searchIcon = searchIcon;
        this.wordInput = wordInput;
        // rootView.findViewById searches the root and its whole subtree and gives the first view
        // with the ID.
        this.isNotBlank = rootView.findViewById(com.twodoor.draletra.R.id.isNotBlank);
        this.etLanguage = rootView.findViewById(com.twodoor.draletra.R.id.etLanguage);
        this.etSearchDefinition = rootView.findViewById(com.twodoor.draletra.R.id.etSearchDefinition);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogAddDefinitionBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Passes no parent, so the root's layout parameters are not generated from any container.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogAddDefinitionBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; parent is passed so it can build layout parameters for the
        // root, and attaching happens by hand below.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_add_definition, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, or this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogAddDefinitionBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Set before every lookup so that, once a break fires, it names the view that was not
        // found.
        int id;
        // Any break jumps past the return to the throw; the block cannot fall through because it
        // ends in return.
        missingId: {
            id = com.twodoor.draletra.R.id.closeBtn;
            // The generic result is cast on assignment, so a view with this ID but a different
            // class throws ClassCastException rather than giving null.
            android.widget.ImageView closeBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.definition_input;
            android.widget.EditText definitionInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (definitionInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.delete_btn;
            android.widget.TextView deleteBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (deleteBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.header_tv;
            android.widget.FrameLayout headerTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.language_input;
            android.widget.EditText languageInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (languageInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.save_btn;
            android.widget.TextView saveBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (saveBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.searchIcon;
            android.widget.ImageView searchIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.wordInput;
            android.widget.EditText wordInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (wordInput == null) {
                break missingId;
            }
            // Runs only after all eight lookups succeeded; the cast throws ClassCastException for
            // any root that is not a ConstraintLayout.
            return new DialogAddDefinitionBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, closeBtn, definitionInput, deleteBtn, headerTv, languageInput, saveBtn, searchIcon, wordInput);
        }
        // If definition_input were absent, id would still hold that ID and the message would end
        // in the resource name id/definition_input.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
