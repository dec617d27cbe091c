/*
 * Gives typed access to the four views of the extra-day dialog layout, and every one of them is
 * required. inflate loads the layout and passes its root to bind. bind finds each view in turn and
 * throws as soon as one is missing. Only when all four are present does it build the binding,
 * whose constructor just stores what it is given.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_extra_day.xml (written from its callers: the views they read).
 */
public final class DialogExtraDayBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView extraDaysBtn;

    @androidx.annotation.NonNull
    public final android.widget.ImageView extraDaysContainer;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout headerTv;

    /**
     * Stores the arguments as given and performs no lookups or checks of its own.
     */
    public DialogExtraDayBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.ImageView closeBtn, @androidx.annotation.NonNull android.widget.TextView extraDaysBtn, @androidx.annotation.NonNull android.widget.ImageView extraDaysContainer, @androidx.annotation.NonNull android.widget.FrameLayout headerTv) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.extraDaysBtn = extraDaysBtn;
        this.extraDaysContainer = extraDaysContainer;
        this.headerTv = headerTv;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogExtraDayBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent, so the root is not attached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogExtraDayBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_extra_day, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, and then parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogExtraDayBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id is set before every lookup, so when a lookup fails it still holds the id that was not
        // found, and the throw below names it.
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.closeBtn;
            android.widget.ImageView closeBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.extraDaysBtn;
            android.widget.TextView extraDaysBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (extraDaysBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.extraDaysContainer;
            android.widget.ImageView extraDaysContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (extraDaysContainer == null) {
                break missingId;
            }
            // The layout id here is header_tv, spelled differently from the field headerTv.
            id = com.twodoor.draletra.R.id.header_tv;
            android.widget.FrameLayout headerTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerTv == null) {
                break missingId;
            }
            // Reached only after all four views were found; a root that is not a ConstraintLayout
            // makes the cast throw.
            return new DialogExtraDayBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, closeBtn, extraDaysBtn, extraDaysContainer, headerTv);
        }
        // The message is the fixed prefix followed by getResourceName of the missing id, in
        // package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
