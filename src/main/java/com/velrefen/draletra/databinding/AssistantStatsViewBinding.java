/*
 * Wraps an already inflated LinearLayout from assistant_stats_view and exposes three of its
 * children, each found by id once when bind creates the binding. bind is the only factory, so the
 * caller does the inflating.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/assistant_stats_view.xml (written from its callers: the views they read).
 */
public final class AssistantStatsViewBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView seasonalPrompt;

    @androidx.annotation.NonNull
    public final android.widget.TextView errorMessage;

    @androidx.annotation.NonNull
    public final android.widget.ImageView shareStatsButton;

    /**
     * The constructor is private, so bind is the only way to create a binding. No child is
     * required: a missing id leaves that field null and nothing throws.
     */
    private AssistantStatsViewBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.seasonalPrompt = rootView.findViewById(com.twodoor.draletra.R.id.seasonalPrompt);
        this.errorMessage = rootView.findViewById(com.twodoor.draletra.R.id.errorMessage);
        this.shareStatsButton = rootView.findViewById(com.twodoor.draletra.R.id.shareStatsButton);
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static AssistantStatsViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A root of any other type throws ClassCastException here.
        return new AssistantStatsViewBinding((android.widget.LinearLayout) rootView);
    }
}
