/*
 * Binds the character-details screen. It takes a ConstraintLayout root, inflated here or supplied
 * by the caller, and gives callers one public final field per view. Both inflate overloads end in
 * bind, which casts the root and passes it to the constructor. The constructor does every lookup
 * once, so the fields never change after construction. Each field holds whatever findViewById
 * returned for its id, and getRoot hands back the same root every time.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_book_character_details.xml (written from its callers: the views they read).
 */
public final class FragmentBookCharacterDetailsBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The view the binding was built on. Every other field was found by searching from it, and
     * getRoot returns it unchanged.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.Button backButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleLabel;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView avatarImage;

    @androidx.annotation.NonNull
    public final android.widget.TextView name;

    @androidx.annotation.NonNull
    public final android.widget.TextView birthValue;

    @androidx.annotation.NonNull
    public final android.widget.TextView birthLabel;

    @androidx.annotation.NonNull
    public final android.widget.TextView type;

    @androidx.annotation.NonNull
    public final android.widget.TextView gender;

    @androidx.annotation.NonNull
    public final android.widget.TextView appearanceValue;

    @androidx.annotation.NonNull
    public final android.widget.TextView occupationLabel;

    @androidx.annotation.NonNull
    public final android.widget.TextView description;

    @androidx.annotation.NonNull
    public final android.view.View headerDivider;

    @androidx.annotation.NonNull
    public final android.widget.TextView aliasesLabel;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout appearanceRow;

    @androidx.annotation.NonNull
    public final android.view.View aliasesDivider;

    @androidx.annotation.NonNull
    public final android.widget.TextView aliasesValue;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout aliasesRow;

    @androidx.annotation.NonNull
    public final android.view.View relationshipDivider;

    @androidx.annotation.NonNull
    public final android.widget.TextView relationshipLabel;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout relationshipRow;

    @androidx.annotation.NonNull
    public final android.view.View notesDivider;

    @androidx.annotation.NonNull
    public final android.widget.TextView occupationValue;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout notesRow;

    @androidx.annotation.NonNull
    public final android.view.View appearanceDivider;

    @androidx.annotation.NonNull
    public final android.widget.TextView relationshipValue;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout occupationRow;

    @androidx.annotation.NonNull
    public final android.view.View occupationDivider;

    @androidx.annotation.NonNull
    public final android.widget.TextView originValue;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout originRow;

    @androidx.annotation.NonNull
    public final android.view.View originDivider;

    @androidx.annotation.NonNull
    public final android.widget.TextView statusLabel;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout birthRow;

    @androidx.annotation.NonNull
    public final android.view.View statusDivider;

    @androidx.annotation.NonNull
    public final android.widget.TextView statusValue;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout statusRow;

    /**
     * Takes a root that is already inflated and fills every view field from it. The lookups are
     * independent of each other, so their order has no effect. Because the fields are final, a new
     * field compiles only once it gets an assignment here.
     */
    public FragmentBookCharacterDetailsBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        // findViewById searches the root and its descendants for the first view with this id and
        // returns null if there is none. Its generic result is cast to the field's type on
        // assignment, so a view of another class under this id throws ClassCastException here.
        this.backButton = rootView.findViewById(com.twodoor.draletra.R.id.backButton);
        this.titleLabel = rootView.findViewById(com.twodoor.draletra.R.id.titleLabel);
        this.avatarImage = rootView.findViewById(com.twodoor.draletra.R.id.avatarImage);
        this.name = rootView.findViewById(com.twodoor.draletra.R.id.name);
        this.birthValue = rootView.findViewById(com.twodoor.draletra.R.id.birthValue);
        this.birthLabel = rootView.findViewById(com.twodoor.draletra.R.id.birthLabel);
        this.type = rootView.findViewById(com.twodoor.draletra.R.id.type);
        this.gender = rootView.findViewById(com.twodoor.draletra.R.id.gender);
        this.appearanceValue = rootView.findViewById(com.twodoor.draletra.R.id.appearanceValue);
        this.occupationLabel = rootView.findViewById(com.twodoor.draletra.R.id.occupationLabel);
        this.description = rootView.findViewById(com.twodoor.draletra.R.id.description);
        this.headerDivider = rootView.findViewById(com.twodoor.draletra.R.id.headerDivider);
        this.aliasesLabel = rootView.findViewById(com.twodoor.draletra.R.id.aliasesLabel);
        this.appearanceRow = rootView.findViewById(com.twodoor.draletra.R.id.appearanceRow);
        this.aliasesDivider = rootView.findViewById(com.twodoor.draletra.R.id.aliasesDivider);
        this.aliasesValue = rootView.findViewById(com.twodoor.draletra.R.id.aliasesValue);
        this.aliasesRow = rootView.findViewById(com.twodoor.draletra.R.id.aliasesRow);
        this.relationshipDivider = rootView.findViewById(com.twodoor.draletra.R.id.relationshipDivider);
        this.relationshipLabel = rootView.findViewById(com.twodoor.draletra.R.id.relationshipLabel);
        this.relationshipRow = rootView.findViewById(com.twodoor.draletra.R.id.relationshipRow);
        this.notesDivider = rootView.findViewById(com.twodoor.draletra.R.id.notesDivider);
        this.occupationValue = rootView.findViewById(com.twodoor.draletra.R.id.occupationValue);
        this.notesRow = rootView.findViewById(com.twodoor.draletra.R.id.notesRow);
        this.appearanceDivider = rootView.findViewById(com.twodoor.draletra.R.id.appearanceDivider);
        this.relationshipValue = rootView.findViewById(com.twodoor.draletra.R.id.relationshipValue);
        this.occupationRow = rootView.findViewById(com.twodoor.draletra.R.id.occupationRow);
        this.occupationDivider = rootView.findViewById(com.twodoor.draletra.R.id.occupationDivider);
        this.originValue = rootView.findViewById(com.twodoor.draletra.R.id.originValue);
        this.originRow = rootView.findViewById(com.twodoor.draletra.R.id.originRow);
        this.originDivider = rootView.findViewById(com.twodoor.draletra.R.id.originDivider);
        this.statusLabel = rootView.findViewById(com.twodoor.draletra.R.id.statusLabel);
        this.birthRow = rootView.findViewById(com.twodoor.draletra.R.id.birthRow);
        this.statusDivider = rootView.findViewById(com.twodoor.draletra.R.id.statusDivider);
        this.statusValue = rootView.findViewById(com.twodoor.draletra.R.id.statusValue);
        this.statusRow = rootView.findViewById(com.twodoor.draletra.R.id.statusRow);
    }

    /**
     * Returns the same root object on every call. This is the view a caller must place or attach,
     * because inflate attaches it only when asked.
     */
    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent and does not attach. The root therefore gets no layout params from a parent,
     * and the caller is responsible for placing it.
     */
    @androidx.annotation.NonNull
    public static FragmentBookCharacterDetailsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentBookCharacterDetailsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. When parent is non-null, the inflater uses it only to
        // build layout params for the root; attaching happens only through the explicit addView
        // below.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_book_character_details, parent, false);
        // If attachToParent is true, parent must be non-null, because otherwise addView is called
        // on null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the inflated root whether or not it was attached, so the resulting binding
        // is the same in both cases.
        return bind(root);
    }
    /**
     * Casting to ConstraintLayout means any other root type throws ClassCastException before any
     * child lookup. Any ConstraintLayout is accepted, and its fields resolve to whatever ids that
     * tree happens to contain.
     */
    @androidx.annotation.NonNull
    public static FragmentBookCharacterDetailsBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new FragmentBookCharacterDetailsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
