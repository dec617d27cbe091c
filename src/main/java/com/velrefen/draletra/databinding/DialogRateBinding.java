package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_rate.xml (written from its callers: the views they read).
 */
public final class DialogRateBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.CheckBox dontShowAgainCheckBox;

    public DialogRateBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.dontShowAgainCheckBox = rootView.findViewById(com.twodoor.draletra.R.id.dontShowAgainCheckBox);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogRateBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogRateBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_rate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static DialogRateBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new DialogRateBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
