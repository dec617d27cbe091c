/*
 * Binds a language list row: a check image, a flag image and a name text under a ConstraintLayout
 * root. Unlike the findViewById bindings, bind verifies each child before building the object and
 * throws with the first absent id. A binding returned by bind therefore holds three non-null
 * views. The constructor only stores the views it is given, and inflate creates the row and
 * delegates to bind.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/item_language.xml (written from its callers: the views they read).
 */
public final class ItemLanguageBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView languageCheck;

    @androidx.annotation.NonNull
    public final android.widget.ImageView languageFlag;

    @androidx.annotation.NonNull
    public final android.widget.TextView languageName;

    /**
     * Stores already-found views and performs no lookup or check, so callers using it directly
     * must supply the views themselves.
     */
    public ItemLanguageBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.ImageView languageCheck, @androidx.annotation.NonNull android.widget.ImageView languageFlag, @androidx.annotation.NonNull android.widget.TextView languageName) {
        this.rootView = rootView;
        this.languageCheck = languageCheck;
        this.languageFlag = languageFlag;
        this.languageName = languageName;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemLanguageBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemLanguageBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.item_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemLanguageBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Holds the most recent id searched, so after a break it names the view that was not
        // found.
        int id;
        // Each break skips the return and falls through to the throw below. The block is only left
        // normally by returning a complete binding.
        missingId: {
            id = com.twodoor.draletra.R.id.language_check;
            // Searches under the root for the id; a null result means no view with that id was
            // found there.
            android.widget.ImageView languageCheck = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (languageCheck == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.language_flag;
            android.widget.ImageView languageFlag = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (languageFlag == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.language_name;
            android.widget.TextView languageName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (languageName == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, or this cast throws ClassCastException even
            // though all three children were found.
            return new ItemLanguageBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, languageCheck, languageFlag, languageName);
        }
        // Example: if language_check and language_flag are found but language_name is not, id
        // holds language_name's id, and getResourceName turns it into its full resource name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
