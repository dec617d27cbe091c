/*
 * Holds the views of the inflated assistant screen with a ConstraintLayout root. These are text,
 * buttons, a progress bar, a list, and two nested bindings for the stats and wrap-up sections.
 * inflate creates the layout and passes it to bind. bind casts the root and calls the constructor,
 * which resolves every child once with unchecked findViewById calls. Some fields reuse another
 * field's id and so refer to the same view.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_assistant.xml (written from its callers: the views they read).
 */
public final class FragmentAssistantBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView diamondBalance;

    @androidx.annotation.NonNull
    public final android.widget.ImageView blooView;

    /**
     * Despite its name, this field is an ordinary View found by id in this layout.
     */
    @androidx.annotation.NonNull
    public final android.view.View supportFragmentManager;

    @androidx.annotation.NonNull
    public final android.widget.Button rateButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView helloTitle;

    @androidx.annotation.NonNull
    public final android.widget.ProgressBar expProgress;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.AssistantStatsViewBinding statsView;

    @androidx.annotation.NonNull
    public final android.view.View lottieLoadingView;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.YearlyWrapUpEntryCellLayoutBinding wrapUpCell;

    @androidx.annotation.NonNull
    public final android.widget.TextView wrapUpTv;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView suggestions;

    @androidx.annotation.NonNull
    public final android.widget.TextView profileLevelIndicator;

    @androidx.annotation.NonNull
    public final android.view.View proIndicator;

    @androidx.annotation.NonNull
    public final android.widget.Button actionButton;

    @androidx.annotation.NonNull
    public final android.view.View hintLayout;

    @androidx.annotation.NonNull
    public final android.widget.Button shareButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView statsCongrats;

    @androidx.annotation.NonNull
    public final android.widget.TextView statsTitle;

    @androidx.annotation.NonNull
    public final android.widget.TextView descriptionStats;

    /**
     * None of these lookups is checked, so any id missing from the layout leaves its field null.
     */
    public FragmentAssistantBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.diamondBalance = rootView.findViewById(com.twodoor.draletra.R.id.diamondBalance);
        this.blooView = rootView.findViewById(com.twodoor.draletra.R.id.blooView);
        this.supportFragmentManager = rootView.findViewById(com.twodoor.draletra.R.id.supportFragmentManager);
        this.rateButton = rootView.findViewById(com.twodoor.draletra.R.id.rateButton);
        this.helloTitle = rootView.findViewById(com.twodoor.draletra.R.id.helloTitle);
        this.expProgress = rootView.findViewById(com.twodoor.draletra.R.id.expProgress);
        // The found statsView child is passed straight to AssistantStatsViewBinding.bind; this
        // code does not check it for null first.
        this.statsView = com.velrefen.draletra.databinding.AssistantStatsViewBinding.bind(rootView.findViewById(com.twodoor.draletra.R.id.statsView));
        this.lottieLoadingView = rootView.findViewById(com.twodoor.draletra.R.id.lottieLoadingView);
        // Built the same way as statsView, from the child with id wrapUpCell.
        this.wrapUpCell = com.velrefen.draletra.databinding.YearlyWrapUpEntryCellLayoutBinding.bind(rootView.findViewById(com.twodoor.draletra.R.id.wrapUpCell));
        this.wrapUpTv = rootView.findViewById(com.twodoor.draletra.R.id.wrapUpTv);
        this.suggestions = rootView.findViewById(com.twodoor.draletra.R.id.suggestions);
        this.profileLevelIndicator = rootView.findViewById(com.twodoor.draletra.R.id.profileLevelIndicator);
        this.proIndicator = rootView.findViewById(com.twodoor.draletra.R.id.proIndicator);
        // The other version's names of Rate and its banner (l_2 kind 15 clicks actionButton where openMarketPage clicks rateButton).
        this.actionButton = rootView.findViewById(com.twodoor.draletra.R.id.rateButton);
        // Looks up the proIndicator id again, so hintLayout and proIndicator refer to the same
        // view object.
        this.hintLayout = rootView.findViewById(com.twodoor.draletra.R.id.proIndicator);
        this.shareButton = rootView.findViewById(com.twodoor.draletra.R.id.shareButton);
        this.statsCongrats = rootView.findViewById(com.twodoor.draletra.R.id.statsCongrats);
        this.statsTitle = rootView.findViewById(com.twodoor.draletra.R.id.statsTitle);
        this.descriptionStats = rootView.findViewById(com.twodoor.draletra.R.id.descriptionStats);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentAssistantBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentAssistantBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the returned view is the screen root. A true attachToParent needs a
        // non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_assistant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static FragmentAssistantBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The cast throws ClassCastException if the root is not a ConstraintLayout.
        return new FragmentAssistantBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
