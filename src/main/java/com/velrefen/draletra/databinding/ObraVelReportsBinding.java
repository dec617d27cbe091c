/*
 * Wraps the obra_vel_reports layout so callers reach its report button as a typed field, with
 * inflation and bind both funnelling into the constructor, which takes the ConstraintLayout root
 * and resolves the button from it once.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/obra_vel_reports.xml (written from its callers: the views they read).
 */
public final class ObraVelReportsBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView customReportBtn;

    public ObraVelReportsBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        // Resolved once here and kept, so callers reading customReportBtn do no further tree
        // searches.
        this.customReportBtn = rootView.findViewById(com.twodoor.draletra.R.id.customReportBtn);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ObraVelReportsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ObraVelReportsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.obra_vel_reports, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true; the one-argument inflate
            // passes null together with false, so it never reaches this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ObraVelReportsBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new ObraVelReportsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
