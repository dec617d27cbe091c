/*
 * Gives typed access to the views of the add-book-character dialog layout, so callers read fields
 * instead of searching the view tree. Callers get an instance from inflate, which builds the
 * layout and passes its root to bind, or by calling bind on a view that is already built. bind
 * looks up its required views under that root, stops and throws at the first one it cannot find,
 * and otherwise passes them all to the constructor. The constructor then runs a second set of
 * lookups with findViewById and does not check their results. getRoot returns the root that bind
 * received.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_add_book_character.xml (written from its callers: the views they read).
 */
public final class DialogAddBookCharacterBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The view bind received, cast to ConstraintLayout; getRoot returns it, and the constructor
     * searches under it for the unchecked fields.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * bind fills this from the view with id cbQuaternary, the same id the constructor uses for the
     * cbQuaternary field.
     */
    @androidx.annotation.NonNull
    public final com.google.android.material.checkbox.MaterialCheckBox cbGenderFemale;

    /**
     * bind fills this from the view with id cbTertiary, the same id the constructor uses for the
     * cbTertiary field.
     */
    @androidx.annotation.NonNull
    public final com.google.android.material.checkbox.MaterialCheckBox cbGenderMale;

    /**
     * bind fills this from the view with id cbQuinary, the same id the constructor uses for the
     * cbQuinary field.
     */
    @androidx.annotation.NonNull
    public final com.google.android.material.checkbox.MaterialCheckBox cbGenderOther;

    /**
     * bind fills this from the view with id cbMain, the same id the constructor also stores in
     * cbMain.
     */
    @androidx.annotation.NonNull
    public final com.google.android.material.checkbox.MaterialCheckBox cbTypeMain;

    /**
     * bind fills this from the view with id cbSecondary, the same id the constructor also stores
     * in cbSecondary.
     */
    @androidx.annotation.NonNull
    public final com.google.android.material.checkbox.MaterialCheckBox cbTypeSecondary;

    /**
     * bind fills this from id close, typed as AppCompatImageView; the close field reads the same
     * id as a plain ImageView.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView closeImg;

    @androidx.annotation.NonNull
    public final android.widget.EditText etAge;

    /**
     * bind fills this from id alias, the same id the alias field reads.
     */
    @androidx.annotation.NonNull
    public final android.widget.EditText etAlias;

    @androidx.annotation.NonNull
    public final android.widget.EditText etAppearance;

    @androidx.annotation.NonNull
    public final android.widget.EditText etChallenges;

    @androidx.annotation.NonNull
    public final com.google.android.material.textfield.TextInputEditText etChangeOverTime;

    @androidx.annotation.NonNull
    public final android.widget.EditText etDeath;

    /**
     * bind fills this from id description, the same id the description field reads.
     */
    @androidx.annotation.NonNull
    public final android.widget.EditText etDescription;

    @androidx.annotation.NonNull
    public final android.widget.EditText etFlaws;

    @androidx.annotation.NonNull
    public final android.widget.EditText etImportance;

    /**
     * bind fills this from id etCharacters, the same id the etCharacters field reads.
     */
    @androidx.annotation.NonNull
    public final android.widget.EditText etInteractWithMain;

    /**
     * bind fills this from id name, the same id the name field reads.
     */
    @androidx.annotation.NonNull
    public final android.widget.EditText etName;

    /**
     * bind fills this from id traits, the same id the traits field reads.
     */
    @androidx.annotation.NonNull
    public final android.widget.EditText etTraits;

    @androidx.annotation.NonNull
    public final android.widget.TextView interactLabel;

    /**
     * The same object as rootView, typed as a plain View; bind assigns it directly and does not
     * look it up.
     */
    @androidx.annotation.NonNull
    public final android.view.View root;

    /**
     * bind fills this from id save_btn and requires it to be a LoadingButton.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.LoadingButton saveBtn;

    /**
     * This field and the ones below it are set in the constructor with findViewById, which returns
     * null when no view under rootView has the id; bind checks none of them.
     */
    @androidx.annotation.NonNull
    public final android.widget.EditText role;

    @androidx.annotation.NonNull
    public final android.widget.EditText name;

    @androidx.annotation.NonNull
    public final android.widget.EditText fears;

    @androidx.annotation.NonNull
    public final android.widget.EditText traits;

    @androidx.annotation.NonNull
    public final android.widget.EditText description;

    @androidx.annotation.NonNull
    public final android.widget.EditText goals;

    @androidx.annotation.NonNull
    public final android.widget.EditText background;

    @androidx.annotation.NonNull
    public final android.widget.EditText notes;

    @androidx.annotation.NonNull
    public final android.widget.EditText alias;

    @androidx.annotation.NonNull
    public final android.widget.EditText relations;

    @androidx.annotation.NonNull
    public final com.google.android.material.textfield.TextInputEditText tags;

    @androidx.annotation.NonNull
    public final android.widget.EditText etCharacters;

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
    public final android.widget.ImageView close;

    /**
     * Takes only views that bind has already found. The remaining fields are read from rootView
     * here, so rootView must be the fully built layout when this runs.
     */
    public DialogAddBookCharacterBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull com.google.android.material.checkbox.MaterialCheckBox cbGenderFemale, @androidx.annotation.NonNull com.google.android.material.checkbox.MaterialCheckBox cbGenderMale, @androidx.annotation.NonNull com.google.android.material.checkbox.MaterialCheckBox cbGenderOther, @androidx.annotation.NonNull com.google.android.material.checkbox.MaterialCheckBox cbTypeMain, @androidx.annotation.NonNull com.google.android.material.checkbox.MaterialCheckBox cbTypeSecondary, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView closeImg, @androidx.annotation.NonNull android.widget.EditText etAge, @androidx.annotation.NonNull android.widget.EditText etAlias, @androidx.annotation.NonNull android.widget.EditText etAppearance, @androidx.annotation.NonNull android.widget.EditText etChallenges, @androidx.annotation.NonNull com.google.android.material.textfield.TextInputEditText etChangeOverTime, @androidx.annotation.NonNull android.widget.EditText etDeath, @androidx.annotation.NonNull android.widget.EditText etDescription, @androidx.annotation.NonNull android.widget.EditText etFlaws, @androidx.annotation.NonNull android.widget.EditText etImportance, @androidx.annotation.NonNull android.widget.EditText etInteractWithMain, @androidx.annotation.NonNull android.widget.EditText etName, @androidx.annotation.NonNull android.widget.EditText etTraits, @androidx.annotation.NonNull android.widget.TextView interactLabel, @androidx.annotation.NonNull android.view.View root, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.LoadingButton saveBtn) {
        this.rootView = rootView;
        this.cbGenderFemale = cbGenderFemale;
        this.cbGenderMale = cbGenderMale;
        this.cbGenderOther = cbGenderOther;
        this.cbTypeMain = cbTypeMain;
        this.cbTypeSecondary = cbTypeSecondary;
        this.closeImg = closeImg;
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
        this.root = root;
        this.saveBtn = saveBtn;
        // Each lookup searches rootView and its descendants. A missing id leaves the field null,
        // and a view of a different type throws ClassCastException at the assignment.
        this.role = rootView.findViewById(com.twodoor.draletra.R.id.role);
        this.name = rootView.findViewById(com.twodoor.draletra.R.id.name);
        this.fears = rootView.findViewById(com.twodoor.draletra.R.id.fears);
        this.traits = rootView.findViewById(com.twodoor.draletra.R.id.traits);
        this.description = rootView.findViewById(com.twodoor.draletra.R.id.description);
        this.goals = rootView.findViewById(com.twodoor.draletra.R.id.goals);
        this.background = rootView.findViewById(com.twodoor.draletra.R.id.background);
        this.notes = rootView.findViewById(com.twodoor.draletra.R.id.notes);
        this.alias = rootView.findViewById(com.twodoor.draletra.R.id.alias);
        this.relations = rootView.findViewById(com.twodoor.draletra.R.id.relations);
        this.tags = rootView.findViewById(com.twodoor.draletra.R.id.tags);
        this.etCharacters = rootView.findViewById(com.twodoor.draletra.R.id.etCharacters);
        this.cbMain = rootView.findViewById(com.twodoor.draletra.R.id.cbMain);
        this.cbSecondary = rootView.findViewById(com.twodoor.draletra.R.id.cbSecondary);
        this.cbTertiary = rootView.findViewById(com.twodoor.draletra.R.id.cbTertiary);
        this.cbQuaternary = rootView.findViewById(com.twodoor.draletra.R.id.cbQuaternary);
        this.cbQuinary = rootView.findViewById(com.twodoor.draletra.R.id.cbQuinary);
        this.tvCounter = rootView.findViewById(com.twodoor.draletra.R.id.tvCounter);
        this.close = rootView.findViewById(com.twodoor.draletra.R.id.close);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogAddBookCharacterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogAddBookCharacterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so that bind receives the layout's own root rather than the
        // parent. A parent, if given, only supplies layout params. When attachToParent is true,
        // parent must be non-null, or addView throws NullPointerException.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_add_book_character, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogAddBookCharacterBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Holds the id currently being looked up. After a break it still names the view that was
        // missing, and the exception message reports that view.
        int id;
        // Any failed lookup breaks out of this block to the throw below. The return inside is
        // reached only when every lookup succeeds.
        missingId: {
            id = com.twodoor.draletra.R.id.cbQuaternary;
            // findChildViewById searches the children of rootView and their descendants, but not
            // rootView itself. The order of lookups only decides which id is reported: if both
            // etAge and save_btn are missing, the message names etAge.
            com.google.android.material.checkbox.MaterialCheckBox cbGenderFemale = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cbGenderFemale == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.cbTertiary;
            com.google.android.material.checkbox.MaterialCheckBox cbGenderMale = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cbGenderMale == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.cbQuinary;
            com.google.android.material.checkbox.MaterialCheckBox cbGenderOther = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cbGenderOther == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.cbMain;
            com.google.android.material.checkbox.MaterialCheckBox cbTypeMain = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cbTypeMain == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.cbSecondary;
            com.google.android.material.checkbox.MaterialCheckBox cbTypeSecondary = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cbTypeSecondary == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.close;
            androidx.appcompat.widget.AppCompatImageView closeImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.etAge;
            android.widget.EditText etAge = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (etAge == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.alias;
            android.widget.EditText etAlias = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (etAlias == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.etAppearance;
            android.widget.EditText etAppearance = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (etAppearance == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.etChallenges;
            android.widget.EditText etChallenges = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (etChallenges == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.etChangeOverTime;
            com.google.android.material.textfield.TextInputEditText etChangeOverTime = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (etChangeOverTime == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.etDeath;
            android.widget.EditText etDeath = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (etDeath == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.description;
            android.widget.EditText etDescription = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (etDescription == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.etFlaws;
            android.widget.EditText etFlaws = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (etFlaws == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.etImportance;
            android.widget.EditText etImportance = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (etImportance == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.etCharacters;
            android.widget.EditText etInteractWithMain = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (etInteractWithMain == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.name;
            android.widget.EditText etName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.traits;
            android.widget.EditText etTraits = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (etTraits == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.interact_label;
            android.widget.TextView interactLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (interactLabel == null) {
                break missingId;
            }
            // The root needs no lookup, so it is passed as given, with no null check.
            android.view.View root = rootView;
            id = com.twodoor.draletra.R.id.save_btn;
            com.velrefen.draletra.ui.customViews.LoadingButton saveBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (saveBtn == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new DialogAddBookCharacterBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, cbGenderFemale, cbGenderMale, cbGenderOther, cbTypeMain, cbTypeSecondary, closeImg, etAge, etAlias, etAppearance, etChallenges, etChangeOverTime, etDeath, etDescription, etFlaws, etImportance, etInteractWithMain, etName, etTraits, interactLabel, root, saveBtn);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
