/*
 * Gives typed access to the views of the dialog_share_session layout. inflate builds the tree and
 * passes it to bind. bind checks eleven views by ID, failing on the first absent one, and passes
 * them with the root to the constructor. The constructor then fills nine further fields itself
 * with findViewById and makes viewPager a second name for sessionShareViewpager. Only the eleven
 * views bind checks are sure to be present. The nine looked up in the constructor are taken as
 * found, and bind does not check them.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_share_session.xml (written from its callers: the views they read).
 */
public final class DialogShareSessionBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Exposed through getRoot, and also the view from which the constructor looks up its own
     * fields.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView closeBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView continueBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView diamondsEarned;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView diamondsImg;

    /**
     * Bound from R.id.loading_bar; the layout IDs in this class are snake_case while the fields
     * are camelCase.
     */
    @androidx.annotation.NonNull
    public final com.google.android.material.progressindicator.CircularProgressIndicator loadingBar;

    @androidx.annotation.NonNull
    public final androidx.viewpager2.widget.ViewPager2 sessionShareViewpager;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageButton shareBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView shareSessionPlaceholder;

    @androidx.annotation.NonNull
    public final android.widget.CheckBox skipCheckbox;

    /**
     * A type from this app's own ui.customViews package, so the layout must declare this exact
     * class for the assignment in bind to succeed.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.LoadingButton storyBtn;

    @androidx.annotation.NonNull
    public final com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator viewPagerIndicator;

    /**
     * From here down, apart from viewPager, the fields are not constructor parameters; the
     * constructor resolves each one from rootView.
     */
    @androidx.annotation.NonNull
    public final android.view.View lastShownView;

    @androidx.annotation.NonNull
    public final android.view.View firstShownView;

    @androidx.annotation.NonNull
    public final android.view.View secondShownView;

    @androidx.annotation.NonNull
    public final android.view.View thirdShownView;

    @androidx.annotation.NonNull
    public final android.view.View fourthShownView;

    @androidx.annotation.NonNull
    public final android.view.View fifthShownView;

    @androidx.annotation.NonNull
    public final android.view.View sixthShownView;

    /**
     * Assigned from sessionShareViewpager, so both fields point to one pager, and an adapter or
     * page set through either is seen through the other.
     */
    @androidx.annotation.NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    @androidx.annotation.NonNull
    public final android.widget.ImageView icon;

    @androidx.annotation.NonNull
    public final android.view.View drawToBitmap;

    /**
     * Takes only the eleven views bind has checked, then derives the remaining fields from
     * rootView, so callers who construct directly still get the extra lookups.
     */
    public DialogShareSessionBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView closeBtn, @androidx.annotation.NonNull android.widget.TextView continueBtn, @androidx.annotation.NonNull android.widget.TextView diamondsEarned, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView diamondsImg, @androidx.annotation.NonNull com.google.android.material.progressindicator.CircularProgressIndicator loadingBar, @androidx.annotation.NonNull androidx.viewpager2.widget.ViewPager2 sessionShareViewpager, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageButton shareBtn, @androidx.annotation.NonNull android.widget.TextView shareSessionPlaceholder, @androidx.annotation.NonNull android.widget.CheckBox skipCheckbox, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.LoadingButton storyBtn, @androidx.annotation.NonNull com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator viewPagerIndicator) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.continueBtn = continueBtn;
        this.diamondsEarned = diamondsEarned;
        this.diamondsImg = diamondsImg;
        this.loadingBar = loadingBar;
        this.sessionShareViewpager = sessionShareViewpager;
        this.shareBtn = shareBtn;
        this.shareSessionPlaceholder = shareSessionPlaceholder;
        this.skipCheckbox = skipCheckbox;
        this.storyBtn = storyBtn;
        this.viewPagerIndicator = viewPagerIndicator;
        // findViewById searches rootView and all its descendants and returns null when none has
        // the ID; no check follows, so a field stays null for any of these IDs missing from the
        // inflated tree.
        this.lastShownView = rootView.findViewById(com.twodoor.draletra.R.id.lastShownView);
        this.firstShownView = rootView.findViewById(com.twodoor.draletra.R.id.firstShownView);
        this.secondShownView = rootView.findViewById(com.twodoor.draletra.R.id.secondShownView);
        this.thirdShownView = rootView.findViewById(com.twodoor.draletra.R.id.thirdShownView);
        this.fourthShownView = rootView.findViewById(com.twodoor.draletra.R.id.fourthShownView);
        this.fifthShownView = rootView.findViewById(com.twodoor.draletra.R.id.fifthShownView);
        this.sixthShownView = rootView.findViewById(com.twodoor.draletra.R.id.sixthShownView);
        // Shares the reference rather than looking it up again, so it is non-null whenever the
        // checked sessionShareViewpager is.
        this.viewPager = sessionShareViewpager;
        this.icon = rootView.findViewById(com.twodoor.draletra.R.id.icon);
        // findViewById is generic, so a view found under this ID is stored as a plain View and
        // callers must cast it for anything beyond View methods.
        this.drawToBitmap = rootView.findViewById(com.twodoor.draletra.R.id.drawToBitmap);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogShareSessionBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and no attachment; callers that need parent layout params must
        // use the three-argument form.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogShareSessionBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so that the inflated root, not the parent, is what bind
        // receives.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_share_session, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a failed check leaves the root already attached.
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogShareSessionBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Updated before every lookup so the throw can name the exact ID that failed.
        int id;
        missingId: {
            // Lookups stop at the first null; with both closeBtn and share_btn absent, only
            // closeBtn is reported.
            id = com.twodoor.draletra.R.id.closeBtn;
            androidx.appcompat.widget.AppCompatImageView closeBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }
            // Layout ID continue_btn feeds the field continueBtn, and the same snake-to-camel
            // pattern holds for the rest of this block.
            id = com.twodoor.draletra.R.id.continue_btn;
            android.widget.TextView continueBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (continueBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.diamonds_earned;
            android.widget.TextView diamondsEarned = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (diamondsEarned == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.diamonds_img;
            androidx.appcompat.widget.AppCompatImageView diamondsImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (diamondsImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.loading_bar;
            com.google.android.material.progressindicator.CircularProgressIndicator loadingBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.session_share_viewpager;
            androidx.viewpager2.widget.ViewPager2 sessionShareViewpager = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sessionShareViewpager == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.share_btn;
            androidx.appcompat.widget.AppCompatImageButton shareBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (shareBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.share_session_placeholder;
            android.widget.TextView shareSessionPlaceholder = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (shareSessionPlaceholder == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.skip_checkbox;
            android.widget.CheckBox skipCheckbox = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (skipCheckbox == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.story_btn;
            com.velrefen.draletra.ui.customViews.LoadingButton storyBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (storyBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.view_pager_indicator;
            com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator viewPagerIndicator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (viewPagerIndicator == null) {
                break missingId;
            }
            // Reached only once all eleven lookups are non-null; the cast to ConstraintLayout
            // throws ClassCastException if the root is another type.
            return new DialogShareSessionBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, closeBtn, continueBtn, diamondsEarned, diamondsImg, loadingBar, sessionShareViewpager, shareBtn, shareSessionPlaceholder, skipCheckbox, storyBtn, viewPagerIndicator);
        }
        // The message carries the full resource name, such as one ending in ":id/story_btn", of
        // the first view found missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
