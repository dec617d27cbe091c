/*
 * Wraps the tree inflated from fragment_info_g and exposes its views as typed fields. bind
 * requires eight views, looks them up by id beneath the root in a fixed order, and throws a
 * NullPointerException that names the first one missing. The constructor then looks up four more
 * views without checking them, and it makes viewPager refer to the same ViewPager2 object as
 * shareViewpager. Callers therefore see two fields for one pager, so an adapter or page change
 * made through either one is visible through the other. getRoot returns the ConstraintLayout root
 * for attaching.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_info_g.xml (written from its callers: the views they read).
 */
public final class FragmentInfoGBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView closeBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView diamondsEarned;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView diamondsImg;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageButton shareBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView shareSessionPlaceholder;

    @androidx.annotation.NonNull
    public final androidx.viewpager2.widget.ViewPager2 shareViewpager;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.LoadingButton storyBtn;

    @androidx.annotation.NonNull
    public final com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator viewPagerIndicator;

    /**
     * One of four views the constructor finds with findViewById rather than in bind. Each is null
     * when the tree has no view with its id, and nothing here checks that before callers use it.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.LoadingButton shareRewardButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView rewardText;

    @androidx.annotation.NonNull
    public final android.widget.ImageView diamondIcon;

    @androidx.annotation.NonNull
    public final android.view.View diamondAmount;

    /**
     * The same object as shareViewpager, assigned in the constructor, not a second pager looked up
     * in the layout.
     */
    @androidx.annotation.NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    /**
     * Receives only the eight views that bind verified. The other four are looked up from rootView
     * here, so they reflect whatever the tree holds when the binding is built.
     */
    public FragmentInfoGBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView closeBtn, @androidx.annotation.NonNull android.widget.TextView diamondsEarned, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView diamondsImg, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageButton shareBtn, @androidx.annotation.NonNull android.widget.TextView shareSessionPlaceholder, @androidx.annotation.NonNull androidx.viewpager2.widget.ViewPager2 shareViewpager, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.LoadingButton storyBtn, @androidx.annotation.NonNull com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator viewPagerIndicator) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.diamondsEarned = diamondsEarned;
        this.diamondsImg = diamondsImg;
        this.shareBtn = shareBtn;
        this.shareSessionPlaceholder = shareSessionPlaceholder;
        this.shareViewpager = shareViewpager;
        this.storyBtn = storyBtn;
        this.viewPagerIndicator = viewPagerIndicator;
        // findViewById also matches the root itself, unlike findChildViewById in bind. The result
        // is cast to the field's type on assignment, so a view of another class under this id
        // throws ClassCastException.
        this.shareRewardButton = rootView.findViewById(com.twodoor.draletra.R.id.shareRewardButton);
        this.rewardText = rootView.findViewById(com.twodoor.draletra.R.id.rewardText);
        this.diamondIcon = rootView.findViewById(com.twodoor.draletra.R.id.diamondIcon);
        this.diamondAmount = rootView.findViewById(com.twodoor.draletra.R.id.diamondAmount);
        this.viewPager = shareViewpager;   // one pager: the shares read the page it shows
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentInfoGBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentInfoGBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and then adding the root by hand keeps one code path
        // while the parent still supplies layout params. Passing true with a null parent fails at
        // addView.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_info_g, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentInfoGBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Holds the id currently being looked up, so after a break it names the missing view.
        int id;
        // Checks run in constructor-argument order and stop at the first null. For example, if
        // share_btn and story_btn are both absent, the message reports share_btn.
        missingId: {
            id = com.twodoor.draletra.R.id.closeBtn;
            androidx.appcompat.widget.AppCompatImageView closeBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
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
            id = com.twodoor.draletra.R.id.share_viewpager;
            androidx.viewpager2.widget.ViewPager2 shareViewpager = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (shareViewpager == null) {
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
            // Throws ClassCastException if the root given to bind is not a ConstraintLayout.
            return new FragmentInfoGBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, closeBtn, diamondsEarned, diamondsImg, shareBtn, shareSessionPlaceholder, shareViewpager, storyBtn, viewPagerIndicator);
        }
        // The id left from the failed lookup becomes a readable resource name in the exception
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
