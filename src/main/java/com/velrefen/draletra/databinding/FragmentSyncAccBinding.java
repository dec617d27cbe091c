package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_sync_acc.xml (written from its callers: the views they read).
 */
public final class FragmentSyncAccBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout downloadOptionsLayout;

    public FragmentSyncAccBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.downloadOptionsLayout = rootView.findViewById(com.twodoor.draletra.R.id.downloadOptionsLayout);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentSyncAccBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentSyncAccBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_sync_acc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static FragmentSyncAccBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new FragmentSyncAccBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
