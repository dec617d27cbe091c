/*
 * Gives access to the four time-range text views of the download options group, found by id under
 * any root view. The private constructor makes bind the only way to create one.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of the download options group of layout/fragment_sync_acc.xml (written from its
 * callers: the views they read).
 */
public final class LayoutDownloadOptionsBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.view.View rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView oneDayTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView threeDaysTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView oneWeekTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView allTimeTv;

    /**
     * Private, so bind is the sole entry point. The root is kept as a plain View, so no cast can
     * fail here.
     */
    private LayoutDownloadOptionsBinding(@androidx.annotation.NonNull android.view.View rootView) {
        this.rootView = rootView;
        this.oneDayTv = rootView.findViewById(com.twodoor.draletra.R.id.oneDayTv);
        this.threeDaysTv = rootView.findViewById(com.twodoor.draletra.R.id.threeDaysTv);
        this.oneWeekTv = rootView.findViewById(com.twodoor.draletra.R.id.oneWeekTv);
        this.allTimeTv = rootView.findViewById(com.twodoor.draletra.R.id.allTimeTv);
    }

    @Override
    @androidx.annotation.NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    /**
     * There is no inflate here, so the caller must already hold a view that contains these ids.
     */
    @androidx.annotation.NonNull
    public static LayoutDownloadOptionsBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new LayoutDownloadOptionsBinding(rootView);
    }
}
