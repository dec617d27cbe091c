/*
 * Binds dialog_book_character_details, whose root is a LinearLayout, and exposes seventy view
 * fields in two groups that are filled in different ways. The thirty-five numbered fields, view1
 * to view35, are required: bind looks each one up among the root's descendants, throws if any is
 * absent, and passes them all to the constructor. The thirty-five named fields, from closeButton
 * to statusRow, are looked up inside the constructor with findViewById and are not checked. So
 * inflate leads to bind, bind leads to the constructor, and the constructor ends by running the
 * named lookups on the same root.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_book_character_details.xml (written from its callers: the views they read).
 */
public final class DialogBookCharacterDetailsBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The root handed to bind after inflation. getRoot returns it, and every findViewById in the
     * constructor searches from it.
     */
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * view1 to view35 are set only from constructor arguments, and bind checks each argument
     * before passing it. So on any binding made by bind, none of these fields is null.
     */
    @androidx.annotation.NonNull
    public final android.view.View view1;

    @androidx.annotation.NonNull
    public final android.widget.TextView view2;

    @androidx.annotation.NonNull
    public final android.view.View view3;

    @androidx.annotation.NonNull
    public final android.view.View view4;

    /**
     * view5 and view8 are the only AppCompatImageView fields in the numbered group. The named
     * group has one, avatarImage.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView view5;

    @androidx.annotation.NonNull
    public final android.view.View view6;

    @androidx.annotation.NonNull
    public final android.view.View view7;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView view8;

    @androidx.annotation.NonNull
    public final android.view.View view9;

    @androidx.annotation.NonNull
    public final android.view.View view10;

    @androidx.annotation.NonNull
    public final android.widget.TextView view11;

    @androidx.annotation.NonNull
    public final android.widget.TextView view12;

    /**
     * view13 to view20 are the only LinearLayout fields in the numbered group, eight in a row.
     */
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout view13;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout view14;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout view15;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout view16;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout view17;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout view18;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout view19;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout view20;

    /**
     * view21 is the last plain View field of the numbered group. Every field from view22 to view35
     * is a TextView.
     */
    @androidx.annotation.NonNull
    public final android.view.View view21;

    @androidx.annotation.NonNull
    public final android.widget.TextView view22;

    @androidx.annotation.NonNull
    public final android.widget.TextView view23;

    @androidx.annotation.NonNull
    public final android.widget.TextView view24;

    @androidx.annotation.NonNull
    public final android.widget.TextView view25;

    @androidx.annotation.NonNull
    public final android.widget.TextView view26;

    @androidx.annotation.NonNull
    public final android.widget.TextView view27;

    @androidx.annotation.NonNull
    public final android.widget.TextView view28;

    @androidx.annotation.NonNull
    public final android.widget.TextView view29;

    @androidx.annotation.NonNull
    public final android.widget.TextView view30;

    @androidx.annotation.NonNull
    public final android.widget.TextView view31;

    @androidx.annotation.NonNull
    public final android.widget.TextView view32;

    @androidx.annotation.NonNull
    public final android.widget.TextView view33;

    @androidx.annotation.NonNull
    public final android.widget.TextView view34;

    @androidx.annotation.NonNull
    public final android.widget.TextView view35;

    /**
     * closeButton and every named field after it are filled by findViewById in the constructor
     * rather than passed in. As a result, bind does not check them, and a direct caller of the
     * constructor cannot supply them.
     */
    @androidx.annotation.NonNull
    public final android.widget.Button closeButton;

    /**
     * titleLabel ends in Label but has no Value, Row or Divider partner among the fields.
     */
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

    /**
     * name, type, gender and description are the named TextViews with no Label, Value or Row
     * suffix.
     */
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

    /**
     * The named fields include eight View fields ending in Divider, eight LinearLayout fields
     * ending in Row, and TextViews ending in Label or Value. Their declaration order does not go
     * one row at a time, so find a field by its name, not by its position.
     */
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

    /**
     * notesRow and notesDivider have no Label or Value fields of their own in this binding.
     */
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

    /**
     * origin and appearance each have Value, Row and Divider fields but no Label field.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView originValue;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout originRow;

    @androidx.annotation.NonNull
    public final android.view.View originDivider;

    @androidx.annotation.NonNull
    public final android.widget.TextView statusLabel;

    /**
     * birthRow is the one Row field without a matching Divider field. headerDivider is the one
     * Divider without a Row.
     */
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout birthRow;

    @androidx.annotation.NonNull
    public final android.view.View statusDivider;

    @androidx.annotation.NonNull
    public final android.widget.TextView statusValue;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout statusRow;

    /**
     * Receives the thirty-five required views in the order bind found them. Each argument is
     * stored in the field with the same number, so the parameter list and bind's lookups must stay
     * in step when the layout changes.
     */
    public DialogBookCharacterDetailsBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView, @androidx.annotation.NonNull android.view.View view1, @androidx.annotation.NonNull android.widget.TextView view2, @androidx.annotation.NonNull android.view.View view3, @androidx.annotation.NonNull android.view.View view4, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView view5, @androidx.annotation.NonNull android.view.View view6, @androidx.annotation.NonNull android.view.View view7, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView view8, @androidx.annotation.NonNull android.view.View view9, @androidx.annotation.NonNull android.view.View view10, @androidx.annotation.NonNull android.widget.TextView view11, @androidx.annotation.NonNull android.widget.TextView view12, @androidx.annotation.NonNull android.widget.LinearLayout view13, @androidx.annotation.NonNull android.widget.LinearLayout view14, @androidx.annotation.NonNull android.widget.LinearLayout view15, @androidx.annotation.NonNull android.widget.LinearLayout view16, @androidx.annotation.NonNull android.widget.LinearLayout view17, @androidx.annotation.NonNull android.widget.LinearLayout view18, @androidx.annotation.NonNull android.widget.LinearLayout view19, @androidx.annotation.NonNull android.widget.LinearLayout view20, @androidx.annotation.NonNull android.view.View view21, @androidx.annotation.NonNull android.widget.TextView view22, @androidx.annotation.NonNull android.widget.TextView view23, @androidx.annotation.NonNull android.widget.TextView view24, @androidx.annotation.NonNull android.widget.TextView view25, @androidx.annotation.NonNull android.widget.TextView view26, @androidx.annotation.NonNull android.widget.TextView view27, @androidx.annotation.NonNull android.widget.TextView view28, @androidx.annotation.NonNull android.widget.TextView view29, @androidx.annotation.NonNull android.widget.TextView view30, @androidx.annotation.NonNull android.widget.TextView view31, @androidx.annotation.NonNull android.widget.TextView view32, @androidx.annotation.NonNull android.widget.TextView view33, @androidx.annotation.NonNull android.widget.TextView view34, @androidx.annotation.NonNull android.widget.TextView view35) {
        this.rootView = rootView;
        // Each field keeps the exact object bind found, so changes made through view1 act on the
        // view in the inflated tree.
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
        this.view6 = view6;
        this.view7 = view7;
        this.view8 = view8;
        this.view9 = view9;
        this.view10 = view10;
        this.view11 = view11;
        this.view12 = view12;
        this.view13 = view13;
        this.view14 = view14;
        this.view15 = view15;
        this.view16 = view16;
        this.view17 = view17;
        this.view18 = view18;
        this.view19 = view19;
        this.view20 = view20;
        this.view21 = view21;
        this.view22 = view22;
        this.view23 = view23;
        this.view24 = view24;
        this.view25 = view25;
        this.view26 = view26;
        this.view27 = view27;
        this.view28 = view28;
        this.view29 = view29;
        this.view30 = view30;
        this.view31 = view31;
        this.view32 = view32;
        this.view33 = view33;
        this.view34 = view34;
        // view35 is the last stored argument. The fields are assigned in declaration order, but
        // none of these assignments reads another, so the order carries no meaning.
        this.view35 = view35;
        // From here on, fields come from findViewById on rootView. That call searches rootView
        // itself as well as its descendants, unlike findChildViewById in bind, which searches only
        // below the root.
        this.closeButton = rootView.findViewById(com.twodoor.draletra.R.id.closeButton);
        this.titleLabel = rootView.findViewById(com.twodoor.draletra.R.id.titleLabel);
        // findViewById's generic result is cast on assignment, so the view under R.id.avatarImage
        // must be an AppCompatImageView, just as view5 and view8 must be in bind.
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
        // statusRow is the last lookup. After it, rootView and all seventy view fields are
        // assigned, as Java requires for final fields before the constructor returns.
        this.statusRow = rootView.findViewById(com.twodoor.draletra.R.id.statusRow);
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        // Narrows ViewBinding's View return type to LinearLayout, so callers need no cast.
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogBookCharacterDetailsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Delegates with no parent and no attaching. The root's layout_* attributes are therefore
        // not turned into layout params until a caller adds the root somewhere.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogBookCharacterDetailsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. attachToRoot is false so that addView below
        // does the attaching, which means attachToParent true needs a non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_book_character_details, parent, false);
        if (attachToParent) {
            // addView uses the layout params the root already got from parent during inflation.
            parent.addView(root);
        }
        // bind is separate from inflation, so it also works on a view tree inflated elsewhere, as
        // long as that tree's root is a LinearLayout.
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogBookCharacterDetailsBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id is declared outside the labelled block, so its last value is still readable by the
        // throw after a break.
        int id;
        // Each step of this block follows one pattern: store the resource id in id, look the child
        // up, and break out on null. Falling through to the end means all thirty-five were found.
        missingId: {
            id = com.twodoor.draletra.R.id.view1;
            // findChildViewById returns null when rootView is not a ViewGroup. Otherwise it calls
            // findViewById on each direct child in turn and returns the first match, so it never
            // matches rootView itself.
            android.view.View view1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view2;
            // The variable's type fixes the generic result type. A view under R.id.view2 that is
            // not a TextView therefore throws ClassCastException here instead of breaking out.
            android.widget.TextView view2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view3;
            android.view.View view3 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view3 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view4;
            android.view.View view4 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view4 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view5;
            // view5 must be an AppCompatImageView. The same cast on assignment applies to every
            // typed lookup in this block.
            androidx.appcompat.widget.AppCompatImageView view5 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view5 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view6;
            android.view.View view6 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view6 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view7;
            android.view.View view7 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view7 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view8;
            androidx.appcompat.widget.AppCompatImageView view8 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view8 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view9;
            // There is no loop: each of the thirty-five lookups is written out. Adding a required
            // view means adding a step here, a constructor parameter and a field.
            android.view.View view9 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view9 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view10;
            android.view.View view10 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view10 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view11;
            android.widget.TextView view11 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view11 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view12;
            android.widget.TextView view12 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view12 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view13;
            // If view13 and view30 are both absent, the block breaks at view13 and id holds
            // R.id.view13, so view30 is never looked up.
            android.widget.LinearLayout view13 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view13 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view14;
            android.widget.LinearLayout view14 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view14 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view15;
            android.widget.LinearLayout view15 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view15 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view16;
            android.widget.LinearLayout view16 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view16 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view17;
            android.widget.LinearLayout view17 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view17 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view18;
            android.widget.LinearLayout view18 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view18 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view19;
            android.widget.LinearLayout view19 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view19 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view20;
            android.widget.LinearLayout view20 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view20 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view21;
            // view21 is the last lookup typed as a plain View, which accepts any view class under
            // that id.
            android.view.View view21 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view21 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view22;
            // Every lookup from view22 on is typed TextView. A Button or an EditText under one of
            // these ids also passes, because both extend TextView.
            android.widget.TextView view22 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view22 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view23;
            android.widget.TextView view23 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view23 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view24;
            android.widget.TextView view24 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view24 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view25;
            android.widget.TextView view25 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view25 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view26;
            android.widget.TextView view26 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view26 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view27;
            android.widget.TextView view27 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view27 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view28;
            android.widget.TextView view28 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view28 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view29;
            android.widget.TextView view29 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view29 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view30;
            android.widget.TextView view30 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view30 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view31;
            android.widget.TextView view31 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view31 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view32;
            android.widget.TextView view32 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view32 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view33;
            android.widget.TextView view33 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view33 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view34;
            android.widget.TextView view34 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view34 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view35;
            // view35 is the last check. If it succeeds, control falls through to the constructor
            // call instead of the throw.
            android.widget.TextView view35 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view35 == null) {
                break missingId;
            }
            // Reached only when no break happened. The cast of rootView to LinearLayout throws
            // ClassCastException for any other root type. The constructor then runs the
            // thirty-five named findViewById lookups on the same root.
            return new DialogBookCharacterDetailsBinding((android.widget.LinearLayout) rootView, view1, view2, view3, view4, view5, view6, view7, view8, view9, view10, view11, view12, view13, view14, view15, view16, view17, view18, view19, view20, view21, view22, view23, view24, view25, view26, view27, view28, view29, view30, view31, view32, view33, view34, view35);
        }
        // Reached only through a break, with id holding the failing lookup. For example, a missing
        // view2 gives a message ending in the resource name of R.id.view2, in the
        // package:type/entry form that getResourceName returns. The failure is thrown as a
        // NullPointerException rather than returned as null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
