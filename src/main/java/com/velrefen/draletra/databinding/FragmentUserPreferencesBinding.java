/*
 * Binds the ConstraintLayout root of the fragment_user_preferences layout and exposes its
 * preference views, mostly under single-letter field names. Each field is tied to one id in the
 * constructor. bind performs no checks: it casts the root and lets the constructor fetch every
 * view with findViewById, so a missing id leaves its field null instead of throwing. inflate
 * builds the tree from the layout resource and passes it to bind.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_user_preferences.xml (written from its callers: the views they read).
 */
public final class FragmentUserPreferencesBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Holds the view with id prefs_allow_btn; allowBtn is a second name for the same object.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView b;

    @androidx.annotation.NonNull
    public final android.widget.TextView c;

    @androidx.annotation.NonNull
    public final android.view.View e;

    @androidx.annotation.NonNull
    public final android.view.View f;

    @androidx.annotation.NonNull
    public final android.widget.TextView g;

    /**
     * i, j, o and p are read as MaterialSwitch; a view of another type under their ids throws
     * ClassCastException during construction.
     */
    @androidx.annotation.NonNull
    public final com.google.android.material.materialswitch.MaterialSwitch i;

    @androidx.annotation.NonNull
    public final com.google.android.material.materialswitch.MaterialSwitch j;

    @androidx.annotation.NonNull
    public final android.widget.TextView l;

    @androidx.annotation.NonNull
    public final android.view.View m;

    @androidx.annotation.NonNull
    public final android.widget.TextView n;

    @androidx.annotation.NonNull
    public final com.google.android.material.materialswitch.MaterialSwitch o;

    @androidx.annotation.NonNull
    public final com.google.android.material.materialswitch.MaterialSwitch p;

    /**
     * q holds the view with id top_bar_back_area, read only as a plain View.
     */
    @androidx.annotation.NonNull
    public final android.view.View q;

    /**
     * Typed as TextView and bound to prefs_library_view_value.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView showCarouselViewSwitch;

    @androidx.annotation.NonNull
    public final android.widget.TextView allowBtn;

    public FragmentUserPreferencesBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.b = rootView.findViewById(com.twodoor.draletra.R.id.prefs_allow_btn);
        this.c = rootView.findViewById(com.twodoor.draletra.R.id.prefs_notifications_title);
        this.e = rootView.findViewById(com.twodoor.draletra.R.id.prefs_notifications_divider);
        this.f = rootView.findViewById(com.twodoor.draletra.R.id.prefs_language_row);
        this.g = rootView.findViewById(com.twodoor.draletra.R.id.prefs_language_value);
        this.i = rootView.findViewById(com.twodoor.draletra.R.id.prefs_calrenix_switch);
        this.j = rootView.findViewById(com.twodoor.draletra.R.id.prefs_session_flow_switch);
        this.l = rootView.findViewById(com.twodoor.draletra.R.id.prefs_notifications_text);
        this.m = rootView.findViewById(com.twodoor.draletra.R.id.prefs_library_view_row);
        this.n = rootView.findViewById(com.twodoor.draletra.R.id.prefs_library_view_title);
        this.o = rootView.findViewById(com.twodoor.draletra.R.id.prefs_share_switch);
        this.p = rootView.findViewById(com.twodoor.draletra.R.id.prefs_share_detailed_switch);
        this.q = rootView.findViewById(com.twodoor.draletra.R.id.top_bar_back_area);
        this.showCarouselViewSwitch = rootView.findViewById(com.twodoor.draletra.R.id.prefs_library_view_value);
        // Must stay after b is assigned, because reading a blank final field by simple name before
        // its assignment is a compile error.
        this.allowBtn = b;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentUserPreferencesBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentUserPreferencesBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The view is attached by hand after inflating, so parent must be non-null whenever
        // attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_user_preferences, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static FragmentUserPreferencesBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The cast throws ClassCastException unless the root is a ConstraintLayout; no view is
        // checked for presence.
        return new FragmentUserPreferencesBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
