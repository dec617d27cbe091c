/*
 * Holds a done text and a stats RecyclerView under a ConstraintLayout root. inflate builds the
 * tree from the layout resource and passes the root to bind, which wraps it unchecked. The
 * constructor finds both views by id once.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/obbe_ren_dialog.xml (written from its callers: the views they read).
 */
public final class ObbeRenDialogBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView doneButton;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView statsRv;

    /**
     * The lookups run here rather than in bind, so neither view's presence is verified before the
     * binding exists.
     */
    public ObbeRenDialogBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.doneButton = rootView.findViewById(com.twodoor.draletra.R.id.doneButton);
        this.statsRv = rootView.findViewById(com.twodoor.draletra.R.id.statsRv);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ObbeRenDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ObbeRenDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent shapes the root's layout params, and addView below attaches it only on
        // request. A null parent with attachToParent true fails at that call.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.obbe_ren_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static ObbeRenDialogBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The cast requires the layout's root to be a ConstraintLayout; another type throws
        // ClassCastException.
        return new ObbeRenDialogBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
