/*
 * Holds typed references to the views of the character-editing dialog layout. inflate builds the
 * view tree and passes its root to bind, which looks up twenty-two views and hands them to the
 * constructor in lookup order. Only six of those lookups are tested, and the first of the six
 * found missing ends binding with a NullPointerException naming its id. The constructor stores the
 * twenty-two views, then fills twenty-nine more fields with rootView.findViewById, so those fields
 * depend only on what the inflated tree contains. Every field is final and set once during
 * construction.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_edit_character.xml (written from its callers: the views they read).
 */
public final class DialogEditCharacterBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The view bind was given, cast to ConstraintLayout. It is returned by getRoot.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * The gender and type checkboxes, closeImg, deleteBtn, etAge and several other et fields come
     * from lookups that bind does not test. Each holds exactly what findChildViewById returned for
     * its id.
     */
    @androidx.annotation.NonNull
    public final com.google.android.material.checkbox.MaterialCheckBox cbGenderFemale;

    @androidx.annotation.NonNull
    public final com.google.android.material.checkbox.MaterialCheckBox cbGenderMale;

    @androidx.annotation.NonNull
    public final com.google.android.material.checkbox.MaterialCheckBox cbGenderOther;

    @androidx.annotation.NonNull
    public final com.google.android.material.checkbox.MaterialCheckBox cbTypeMain;

    @androidx.annotation.NonNull
    public final com.google.android.material.checkbox.MaterialCheckBox cbTypeSecondary;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView closeImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView deleteBtn;

    @androidx.annotation.NonNull
    public final android.widget.EditText etAge;

    /**
     * One of the six views bind requires, along with etDescription, etInteractWithMain, etName,
     * etTraits and interactLabel. If any of these is absent, no binding is built.
     */
    @androidx.annotation.NonNull
    public final android.widget.EditText etAlias;

    @androidx.annotation.NonNull
    public final android.widget.EditText etAppearance;

    @androidx.annotation.NonNull
    public final android.widget.EditText etChallenges;

    /**
     * Declared as Material's TextInputEditText, so the view with id etChangeOverTime must be that
     * class or a subclass. Otherwise bind throws ClassCastException at the assignment.
     */
    @androidx.annotation.NonNull
    public final com.google.android.material.textfield.TextInputEditText etChangeOverTime;

    @androidx.annotation.NonNull
    public final android.widget.EditText etDeath;

    @androidx.annotation.NonNull
    public final android.widget.EditText etDescription;

    @androidx.annotation.NonNull
    public final android.widget.EditText etFlaws;

    @androidx.annotation.NonNull
    public final android.widget.EditText etImportance;

    @androidx.annotation.NonNull
    public final android.widget.EditText etInteractWithMain;

    @androidx.annotation.NonNull
    public final android.widget.EditText etName;

    @androidx.annotation.NonNull
    public final android.widget.EditText etTraits;

    @androidx.annotation.NonNull
    public final android.widget.TextView interactLabel;

    /**
     * bind finds this with findChildViewById, which searches only below rootView. It therefore
     * refers to a nested layout and is never the same object as rootView, even if the top view
     * carries this id.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root_dialogEditCharacter;

    /**
     * Bound from the id save_btn. saveButton and btnSave are separate fields that the constructor
     * looks up by their own ids.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.LoadingButton saveBtn;

    /**
     * The fields from here to ivClose are not constructor parameters. Each is filled by
     * rootView.findViewById in the constructor, which returns null when the tree has no view with
     * that id, and otherwise casts to the field's type.
     */
    @androidx.annotation.NonNull
    public final android.widget.Button saveButton;

    /**
     * Looked up by its own id, nameEditText, separately from the etName lookup. Each of the other
     * ...EditText fields below likewise uses an id distinct from its et counterpart above.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView nameEditText;

    @androidx.annotation.NonNull
    public final android.widget.TextView aliasEditText;

    @androidx.annotation.NonNull
    public final android.widget.TextView deathEditText;

    @androidx.annotation.NonNull
    public final android.widget.TextView descriptionEditText;

    @androidx.annotation.NonNull
    public final android.widget.TextView ageEditText;

    @androidx.annotation.NonNull
    public final android.widget.TextView importanceEditText;

    @androidx.annotation.NonNull
    public final android.widget.TextView appearanceEditText;

    @androidx.annotation.NonNull
    public final android.widget.TextView flawsEditText;

    @androidx.annotation.NonNull
    public final android.widget.TextView traitsEditText;

    @androidx.annotation.NonNull
    public final android.widget.TextView challengesEditText;

    @androidx.annotation.NonNull
    public final android.widget.TextView changeOverTimeEditText;

    @androidx.annotation.NonNull
    public final android.widget.TextView interactWithMainEditText;

    /**
     * etRole through etTags share the et prefix but, unlike the et fields above, are found in the
     * constructor rather than in bind.
     */
    @androidx.annotation.NonNull
    public final android.widget.EditText etRole;

    @androidx.annotation.NonNull
    public final android.widget.EditText etFears;

    @androidx.annotation.NonNull
    public final android.widget.EditText etGoals;

    @androidx.annotation.NonNull
    public final android.widget.EditText etBackground;

    @androidx.annotation.NonNull
    public final android.widget.EditText etNotes;

    @androidx.annotation.NonNull
    public final android.widget.EditText etRelations;

    @androidx.annotation.NonNull
    public final com.google.android.material.textfield.TextInputEditText etTags;

    /**
     * cbMain to cbQuinary are five further checkboxes found in the constructor, separate from
     * cbTypeMain and cbTypeSecondary, which bind finds.
     */
    @androidx.annotation.NonNull
    public final com.google.android.material.checkbox.MaterialCheckBox cbMain;

    @androidx.annotation.NonNull
    public final com.google.android.material.checkbox.MaterialCheckBox cbSecondary;

    @androidx.annotation.NonNull
    public final com.google.android.material.checkbox.MaterialCheckBox cbTertiary;

    @androidx.annotation.NonNull
    public final com.google.android.material.checkbox.MaterialCheckBox cbQuaternary;

    @androidx.annotation.NonNull
    public final com.google.android.material.checkbox.MaterialCheckBox cbQuinary;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvCounter;

    @androidx.annotation.NonNull
    public final android.widget.TextView btnSave;

    /**
     * Typed as plain View, so only View methods are reachable through this field, whatever class
     * the layout uses. ivClose is typed the same way.
     */
    @androidx.annotation.NonNull
    public final android.view.View tvDelete;

    @androidx.annotation.NonNull
    public final android.view.View ivClose;

    /**
     * Parameters come in bind's lookup order and are stored unchecked. The constructor then runs
     * twenty-nine findViewById lookups on rootView, so building one directly needs a rootView
     * already inflated from dialog_edit_character.
     */
    public DialogEditCharacterBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull com.google.android.material.checkbox.MaterialCheckBox cbGenderFemale, @androidx.annotation.NonNull com.google.android.material.checkbox.MaterialCheckBox cbGenderMale, @androidx.annotation.NonNull com.google.android.material.checkbox.MaterialCheckBox cbGenderOther, @androidx.annotation.NonNull com.google.android.material.checkbox.MaterialCheckBox cbTypeMain, @androidx.annotation.NonNull com.google.android.material.checkbox.MaterialCheckBox cbTypeSecondary, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView closeImg, @androidx.annotation.NonNull android.widget.TextView deleteBtn, @androidx.annotation.NonNull android.widget.EditText etAge, @androidx.annotation.NonNull android.widget.EditText etAlias, @androidx.annotation.NonNull android.widget.EditText etAppearance, @androidx.annotation.NonNull android.widget.EditText etChallenges, @androidx.annotation.NonNull com.google.android.material.textfield.TextInputEditText etChangeOverTime, @androidx.annotation.NonNull android.widget.EditText etDeath, @androidx.annotation.NonNull android.widget.EditText etDescription, @androidx.annotation.NonNull android.widget.EditText etFlaws, @androidx.annotation.NonNull android.widget.EditText etImportance, @androidx.annotation.NonNull android.widget.EditText etInteractWithMain, @androidx.annotation.NonNull android.widget.EditText etName, @androidx.annotation.NonNull android.widget.EditText etTraits, @androidx.annotation.NonNull android.widget.TextView interactLabel, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout root_dialogEditCharacter, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.LoadingButton saveBtn) {
        this.rootView = rootView;
        this.cbGenderFemale = cbGenderFemale;
        this.cbGenderMale = cbGenderMale;
        this.cbGenderOther = cbGenderOther;
        this.cbTypeMain = cbTypeMain;
        this.cbTypeSecondary = cbTypeSecondary;
        this.closeImg = closeImg;
        this.deleteBtn = deleteBtn;
        this.etAge = etAge;
        this.etAlias = etAlias;
        this.etAppearance = etAppearance;
        this.etChallenges = etChallenges;
        this.etChangeOverTime = etChangeOverTime;
        this.etDeath = etDeath;
        this.etDescription = etDescription;
        this.etFlaws = etFlaws;
        this.etImportance = etImportance;
        this.etInteractWithMain = etInteractWithMain;
        this.etName = etName;
        this.etTraits = etTraits;
        this.interactLabel = interactLabel;
        this.root_dialogEditCharacter = root_dialogEditCharacter;
        this.saveBtn = saveBtn;
        // rootView.findViewById tests rootView itself before its descendants, unlike bind's
        // findChildViewById, which starts at the children.
        this.saveButton = rootView.findViewById(com.twodoor.draletra.R.id.saveButton);
        this.nameEditText = rootView.findViewById(com.twodoor.draletra.R.id.nameEditText);
        this.aliasEditText = rootView.findViewById(com.twodoor.draletra.R.id.aliasEditText);
        this.deathEditText = rootView.findViewById(com.twodoor.draletra.R.id.deathEditText);
        this.descriptionEditText = rootView.findViewById(com.twodoor.draletra.R.id.descriptionEditText);
        this.ageEditText = rootView.findViewById(com.twodoor.draletra.R.id.ageEditText);
        this.importanceEditText = rootView.findViewById(com.twodoor.draletra.R.id.importanceEditText);
        this.appearanceEditText = rootView.findViewById(com.twodoor.draletra.R.id.appearanceEditText);
        this.flawsEditText = rootView.findViewById(com.twodoor.draletra.R.id.flawsEditText);
        this.traitsEditText = rootView.findViewById(com.twodoor.draletra.R.id.traitsEditText);
        this.challengesEditText = rootView.findViewById(com.twodoor.draletra.R.id.challengesEditText);
        this.changeOverTimeEditText = rootView.findViewById(com.twodoor.draletra.R.id.changeOverTimeEditText);
        this.interactWithMainEditText = rootView.findViewById(com.twodoor.draletra.R.id.interactWithMainEditText);
        this.etRole = rootView.findViewById(com.twodoor.draletra.R.id.etRole);
        this.etFears = rootView.findViewById(com.twodoor.draletra.R.id.etFears);
        this.etGoals = rootView.findViewById(com.twodoor.draletra.R.id.etGoals);
        this.etBackground = rootView.findViewById(com.twodoor.draletra.R.id.etBackground);
        this.etNotes = rootView.findViewById(com.twodoor.draletra.R.id.etNotes);
        this.etRelations = rootView.findViewById(com.twodoor.draletra.R.id.etRelations);
        // The field's type is TextInputEditText, so this cast throws ClassCastException if the
        // view with id etTags is of another class.
        this.etTags = rootView.findViewById(com.twodoor.draletra.R.id.etTags);
        this.cbMain = rootView.findViewById(com.twodoor.draletra.R.id.cbMain);
        this.cbSecondary = rootView.findViewById(com.twodoor.draletra.R.id.cbSecondary);
        this.cbTertiary = rootView.findViewById(com.twodoor.draletra.R.id.cbTertiary);
        this.cbQuaternary = rootView.findViewById(com.twodoor.draletra.R.id.cbQuaternary);
        this.cbQuinary = rootView.findViewById(com.twodoor.draletra.R.id.cbQuinary);
        this.tvCounter = rootView.findViewById(com.twodoor.draletra.R.id.tvCounter);
        this.btnSave = rootView.findViewById(com.twodoor.draletra.R.id.btnSave);
        this.tvDelete = rootView.findViewById(com.twodoor.draletra.R.id.tvDelete);
        this.ivClose = rootView.findViewById(com.twodoor.draletra.R.id.ivClose);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // Returns the view given to bind, not root_dialogEditCharacter, which lies below it.
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogEditCharacterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogEditCharacterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Always inflates detached, then adds the root by hand. Inflating with attach set to true
        // would return the parent, so this way bind always receives the new dialog root itself.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_edit_character, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is reassigned before every lookup, tested or not, so at a break it holds the id of the
     * required view that just came back null. For example, if etName is missing, id was set to
     * etName's id just after etInteractWithMain passed, and the message names etName.
     */
    @androidx.annotation.NonNull
    public static DialogEditCharacterBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // A break out of this labelled block skips the return and reaches the throw. Finishing all
        // lookups returns from inside it.
        missingId: {
            id = com.twodoor.draletra.R.id.cbGenderFemale;
            // No null test follows this lookup, so a missing cbGenderFemale is passed on as null.
            // The same holds for every lookup here that has no if after it.
            com.google.android.material.checkbox.MaterialCheckBox cbGenderFemale = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            id = com.twodoor.draletra.R.id.cbGenderMale;
            com.google.android.material.checkbox.MaterialCheckBox cbGenderMale = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            id = com.twodoor.draletra.R.id.cbGenderOther;
            com.google.android.material.checkbox.MaterialCheckBox cbGenderOther = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            id = com.twodoor.draletra.R.id.cbTypeMain;
            com.google.android.material.checkbox.MaterialCheckBox cbTypeMain = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            id = com.twodoor.draletra.R.id.cbTypeSecondary;
            com.google.android.material.checkbox.MaterialCheckBox cbTypeSecondary = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            id = com.twodoor.draletra.R.id.close_img;
            androidx.appcompat.widget.AppCompatImageView closeImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            id = com.twodoor.draletra.R.id.delete_btn;
            android.widget.TextView deleteBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            id = com.twodoor.draletra.R.id.etAge;
            android.widget.EditText etAge = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            id = com.twodoor.draletra.R.id.etAlias;
            android.widget.EditText etAlias = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            // First of the six tested lookups. Views found before it are kept only if every later
            // test also passes.
            if (etAlias == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.etAppearance;
            android.widget.EditText etAppearance = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            id = com.twodoor.draletra.R.id.etChallenges;
            android.widget.EditText etChallenges = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            id = com.twodoor.draletra.R.id.etChangeOverTime;
            com.google.android.material.textfield.TextInputEditText etChangeOverTime = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            id = com.twodoor.draletra.R.id.etDeath;
            android.widget.EditText etDeath = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            id = com.twodoor.draletra.R.id.etDescription;
            android.widget.EditText etDescription = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (etDescription == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.etFlaws;
            android.widget.EditText etFlaws = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            id = com.twodoor.draletra.R.id.etImportance;
            android.widget.EditText etImportance = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            id = com.twodoor.draletra.R.id.etInteractWithMain;
            android.widget.EditText etInteractWithMain = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (etInteractWithMain == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.etName;
            android.widget.EditText etName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.etTraits;
            android.widget.EditText etTraits = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (etTraits == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.interact_label;
            // Last tested lookup; the two lookups after it are passed on without a test.
            android.widget.TextView interactLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (interactLabel == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.root_dialogEditCharacter;
            androidx.constraintlayout.widget.ConstraintLayout root_dialogEditCharacter = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            id = com.twodoor.draletra.R.id.save_btn;
            com.velrefen.draletra.ui.customViews.LoadingButton saveBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            // The cast requires the layout's top view to be a ConstraintLayout, and throws
            // ClassCastException otherwise.
            return new DialogEditCharacterBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, cbGenderFemale, cbGenderMale, cbGenderOther, cbTypeMain, cbTypeSecondary, closeImg, deleteBtn, etAge, etAlias, etAppearance, etChallenges, etChangeOverTime, etDeath, etDescription, etFlaws, etImportance, etInteractWithMain, etName, etTraits, interactLabel, root_dialogEditCharacter, saveBtn);
        }
        // Runs only after a break. getResourceName turns the int id into its full resource name,
        // so the message names the required view that was found missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
