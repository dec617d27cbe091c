/*
 * Gives typed access to the store screen's views under a ConstraintLayout root. bind checks
 * twenty-two required ids one by one, wraps the ten that are included layouts in their own binding
 * classes, and throws for the first one absent; only after that does the constructor run. The
 * constructor stores those views, copies six of them into second fields under other names, and
 * resolves four more ids with findViewById that bind never checks. inflate builds the
 * store_fragment layout and routes it through bind, so both entry points share the same checks.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/store_fragment.xml (written from its callers: the views they read).
 */
public final class StoreFragmentBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root returned by getRoot; bind requires it to be a ConstraintLayout.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Same view object as buyDiamondsLayout; both fields are set from one constructor parameter.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView addDiamondsImg;

    /**
     * Same object as diamondsCountTv, so text set through one name is what the other shows.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView availableDiamondsTv;

    /**
     * Child binding for an included layout: its own bind ran on the included root, and the
     * package's inner views are reached through its fields.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.StoreDiamondsPackageLayoutBinding bagDiamondsPackage;

    @androidx.annotation.NonNull
    public final android.widget.TextView chatAiBtn;

    /**
     * A second instance of the same package binding class as bagDiamondsPackage and
     * smallDiamondsPackage, over a different included root.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.StoreDiamondsPackageLayoutBinding chestDiamondsPackage;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView costumesGridView;

    /**
     * One object with bannerSection; hiding or changing it through either field affects the same
     * tile.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.StoreDiamondsRectangleItemBinding diamondsRateApp;

    /**
     * Same binding class as diamondsRateApp but a separate instance, with no alias field.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.StoreDiamondsRectangleItemBinding diamondsVideoAd;

    /**
     * The four get-ahead tiles (extraBook, fiveExtraDays, freezeToday, repairStreak) share one
     * binding class, so each is a separate instance over its own included root.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.StoreGetAheadRectangleItemBinding extraBook;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.StoreGetAheadRectangleItemBinding fiveExtraDays;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.StoreGetAheadRectangleItemBinding freezeToday;

    @androidx.annotation.NonNull
    public final android.widget.TextView getProTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView purchaseHeaderTv;

    /**
     * Shared with redeemCodeView; both names point at the one binding over redeem_view.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.RedeemCodeViewBinding redeemView;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.StoreGetAheadRectangleItemBinding repairStreak;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.StoreDiamondsPackageLayoutBinding smallDiamondsPackage;

    /**
     * Same card object as tutorialView, which is typed only as View.
     */
    @androidx.annotation.NonNull
    public final androidx.cardview.widget.CardView storeCardTutorial;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView storeDismissTutorialImg;

    @androidx.annotation.NonNull
    public final com.google.android.material.progressindicator.CircularProgressIndicator storeLoadingBar;

    @androidx.annotation.NonNull
    public final androidx.core.widget.NestedScrollView storeNsc;

    /**
     * Same card object as loadingView, which exposes it only as a plain View.
     */
    @androidx.annotation.NonNull
    public final androidx.cardview.widget.CardView storeSubscriptionCard;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView themesGridView;

    /** The rate tile (diamonds_rate_app), under the name StoreFragmentCallback hides it by. */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.StoreDiamondsRectangleItemBinding bannerSection;

    /**
     * Unlike the fields above, this one is found by findViewById in the constructor and never
     * checked by bind, so construction goes ahead whatever that lookup returns.
     */
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout booksUnlockedLayout;

    /** The count of books unlocked with diamonds, inside booksUnlockedLayout. */
    @androidx.annotation.NonNull
    public final android.widget.TextView booksUnlockedTv;

    /** The header's buy-diamonds button (add_diamonds_img), under the name StoreFragmentCallback tints it by. */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView buyDiamondsLayout;

    /**
     * Read from id costumesRv, which differs from the costumes_grid_view id behind
     * costumesGridView, so this code does not tie the two fields to the same view.
     */
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView costumesRv;

    /** The header's balance (available_diamonds_tv), under the name StoreFragmentCallback writes it by. */
    @androidx.annotation.NonNull
    public final android.widget.TextView diamondsCountTv;

    /** The Get Pro card (store_subscription_card), shown to free users only, under the name StoreFragmentCallback reads. */
    @androidx.annotation.NonNull
    public final android.view.View loadingView;

    /** The store's one redeem form (redeem_view), under the name StoreFragmentCallback reads. */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.RedeemCodeViewBinding redeemCodeView;

    /**
     * Likewise read from id themesRv, which is separate from the themes_grid_view id behind
     * themesGridView.
     */
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView themesRv;

    /** The tutorial card (store_card_tutorial), under the name its dismissal hides it by. */
    @androidx.annotation.NonNull
    public final android.view.View tutorialView;

    /**
     * Stores the twenty-two checked views and fills the alias fields by assignment from
     * parameters, so each alias and its source are one object. It then resolves four ids with
     * findViewById. Calling it directly bypasses the presence checks that bind performs.
     */
    public StoreFragmentBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView addDiamondsImg, @androidx.annotation.NonNull android.widget.TextView availableDiamondsTv, @androidx.annotation.NonNull com.velrefen.draletra.databinding.StoreDiamondsPackageLayoutBinding bagDiamondsPackage, @androidx.annotation.NonNull android.widget.TextView chatAiBtn, @androidx.annotation.NonNull com.velrefen.draletra.databinding.StoreDiamondsPackageLayoutBinding chestDiamondsPackage, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView costumesGridView, @androidx.annotation.NonNull com.velrefen.draletra.databinding.StoreDiamondsRectangleItemBinding diamondsRateApp, @androidx.annotation.NonNull com.velrefen.draletra.databinding.StoreDiamondsRectangleItemBinding diamondsVideoAd, @androidx.annotation.NonNull com.velrefen.draletra.databinding.StoreGetAheadRectangleItemBinding extraBook, @androidx.annotation.NonNull com.velrefen.draletra.databinding.StoreGetAheadRectangleItemBinding fiveExtraDays, @androidx.annotation.NonNull com.velrefen.draletra.databinding.StoreGetAheadRectangleItemBinding freezeToday, @androidx.annotation.NonNull android.widget.TextView getProTv, @androidx.annotation.NonNull android.widget.TextView purchaseHeaderTv, @androidx.annotation.NonNull com.velrefen.draletra.databinding.RedeemCodeViewBinding redeemView, @androidx.annotation.NonNull com.velrefen.draletra.databinding.StoreGetAheadRectangleItemBinding repairStreak, @androidx.annotation.NonNull com.velrefen.draletra.databinding.StoreDiamondsPackageLayoutBinding smallDiamondsPackage, @androidx.annotation.NonNull androidx.cardview.widget.CardView storeCardTutorial, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView storeDismissTutorialImg, @androidx.annotation.NonNull com.google.android.material.progressindicator.CircularProgressIndicator storeLoadingBar, @androidx.annotation.NonNull androidx.core.widget.NestedScrollView storeNsc, @androidx.annotation.NonNull androidx.cardview.widget.CardView storeSubscriptionCard, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView themesGridView) {
        this.rootView = rootView;
        this.addDiamondsImg = addDiamondsImg;
        this.availableDiamondsTv = availableDiamondsTv;
        this.bagDiamondsPackage = bagDiamondsPackage;
        this.chatAiBtn = chatAiBtn;
        this.chestDiamondsPackage = chestDiamondsPackage;
        this.costumesGridView = costumesGridView;
        this.diamondsRateApp = diamondsRateApp;
        this.diamondsVideoAd = diamondsVideoAd;
        this.extraBook = extraBook;
        this.fiveExtraDays = fiveExtraDays;
        this.freezeToday = freezeToday;
        this.getProTv = getProTv;
        this.purchaseHeaderTv = purchaseHeaderTv;
        this.redeemView = redeemView;
        this.repairStreak = repairStreak;
        this.smallDiamondsPackage = smallDiamondsPackage;
        this.storeCardTutorial = storeCardTutorial;
        this.storeDismissTutorialImg = storeDismissTutorialImg;
        this.storeLoadingBar = storeLoadingBar;
        this.storeNsc = storeNsc;
        this.storeSubscriptionCard = storeSubscriptionCard;
        this.themesGridView = themesGridView;
        // Aliases read the parameters, not fields, so they need no fresh lookup, and their order
        // relative to the stores above does not matter.
        this.bannerSection = diamondsRateApp;
        // findViewById searches rootView and every descendant, so these ids may lie inside an
        // included layout as well as directly under the root.
        this.booksUnlockedLayout = rootView.findViewById(com.twodoor.draletra.R.id.booksUnlockedLayout);
        this.booksUnlockedTv = rootView.findViewById(com.twodoor.draletra.R.id.booksUnlockedTv);
        this.buyDiamondsLayout = addDiamondsImg;
        this.costumesRv = rootView.findViewById(com.twodoor.draletra.R.id.costumesRv);
        this.diamondsCountTv = availableDiamondsTv;
        this.loadingView = storeSubscriptionCard;
        this.redeemCodeView = redeemView;
        this.themesRv = rootView.findViewById(com.twodoor.draletra.R.id.themesRv);
        this.tutorialView = storeCardTutorial;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static StoreFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // No parent: the root gets no container-derived layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static StoreFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // parent only shapes the root's layout params, and the view is added just below when
        // asked, so attachToParent true requires a non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.store_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Going through bind means an inflated layout that is missing a required view fails here
        // rather than later.
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static StoreFragmentBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id is set before each lookup, so after a break it holds the failing id for the message
        // at the end.
        int id;
        // The lookups run in alphabetical order of id, from add_diamonds_img to themes_grid_view,
        // and stop at the first one missing.
        missingId: {
            id = com.twodoor.draletra.R.id.add_diamonds_img;
            // findChildViewById searches only below the root and returns the variable's type
            // unchecked, so a view of another class under this id throws ClassCastException here
            // rather than breaking.
            androidx.appcompat.widget.AppCompatImageView addDiamondsImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addDiamondsImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.available_diamonds_tv;
            android.widget.TextView availableDiamondsTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (availableDiamondsTv == null) {
                break missingId;
            }
            // Included layouts are first found as plain views by their include id, then bound.
            id = com.twodoor.draletra.R.id.bag_diamonds_package;
            android.view.View bagDiamondsPackageView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bagDiamondsPackageView == null) {
                break missingId;
            }
            // The included root goes to the package layout's own binding, whose fields give access
            // to the views inside it.
            com.velrefen.draletra.databinding.StoreDiamondsPackageLayoutBinding bagDiamondsPackage = com.velrefen.draletra.databinding.StoreDiamondsPackageLayoutBinding.bind(bagDiamondsPackageView);
            id = com.twodoor.draletra.R.id.chat_ai_btn;
            android.widget.TextView chatAiBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (chatAiBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.chest_diamonds_package;
            android.view.View chestDiamondsPackageView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (chestDiamondsPackageView == null) {
                break missingId;
            }
            com.velrefen.draletra.databinding.StoreDiamondsPackageLayoutBinding chestDiamondsPackage = com.velrefen.draletra.databinding.StoreDiamondsPackageLayoutBinding.bind(chestDiamondsPackageView);
            id = com.twodoor.draletra.R.id.costumes_grid_view;
            androidx.recyclerview.widget.RecyclerView costumesGridView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (costumesGridView == null) {
                break missingId;
            }
            // This tile becomes both diamondsRateApp and bannerSection in the constructor.
            id = com.twodoor.draletra.R.id.diamonds_rate_app;
            android.view.View diamondsRateAppView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (diamondsRateAppView == null) {
                break missingId;
            }
            com.velrefen.draletra.databinding.StoreDiamondsRectangleItemBinding diamondsRateApp = com.velrefen.draletra.databinding.StoreDiamondsRectangleItemBinding.bind(diamondsRateAppView);
            id = com.twodoor.draletra.R.id.diamonds_video_ad;
            android.view.View diamondsVideoAdView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (diamondsVideoAdView == null) {
                break missingId;
            }
            com.velrefen.draletra.databinding.StoreDiamondsRectangleItemBinding diamondsVideoAd = com.velrefen.draletra.databinding.StoreDiamondsRectangleItemBinding.bind(diamondsVideoAdView);
            // The four get-ahead tiles are bound one after another with the same binding class,
            // each from its own include id.
            id = com.twodoor.draletra.R.id.extra_book;
            android.view.View extraBookView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (extraBookView == null) {
                break missingId;
            }
            com.velrefen.draletra.databinding.StoreGetAheadRectangleItemBinding extraBook = com.velrefen.draletra.databinding.StoreGetAheadRectangleItemBinding.bind(extraBookView);
            id = com.twodoor.draletra.R.id.five_extra_days;
            android.view.View fiveExtraDaysView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fiveExtraDaysView == null) {
                break missingId;
            }
            com.velrefen.draletra.databinding.StoreGetAheadRectangleItemBinding fiveExtraDays = com.velrefen.draletra.databinding.StoreGetAheadRectangleItemBinding.bind(fiveExtraDaysView);
            id = com.twodoor.draletra.R.id.freeze_today;
            android.view.View freezeTodayView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (freezeTodayView == null) {
                break missingId;
            }
            com.velrefen.draletra.databinding.StoreGetAheadRectangleItemBinding freezeToday = com.velrefen.draletra.databinding.StoreGetAheadRectangleItemBinding.bind(freezeTodayView);
            id = com.twodoor.draletra.R.id.get_pro_tv;
            android.widget.TextView getProTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (getProTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.purchase_header_tv;
            android.widget.TextView purchaseHeaderTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (purchaseHeaderTv == null) {
                break missingId;
            }
            // The redeem form, later stored under both redeemView and redeemCodeView.
            id = com.twodoor.draletra.R.id.redeem_view;
            android.view.View redeemViewView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (redeemViewView == null) {
                break missingId;
            }
            com.velrefen.draletra.databinding.RedeemCodeViewBinding redeemView = com.velrefen.draletra.databinding.RedeemCodeViewBinding.bind(redeemViewView);
            id = com.twodoor.draletra.R.id.repair_streak;
            android.view.View repairStreakView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (repairStreakView == null) {
                break missingId;
            }
            com.velrefen.draletra.databinding.StoreGetAheadRectangleItemBinding repairStreak = com.velrefen.draletra.databinding.StoreGetAheadRectangleItemBinding.bind(repairStreakView);
            id = com.twodoor.draletra.R.id.small_diamonds_package;
            android.view.View smallDiamondsPackageView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (smallDiamondsPackageView == null) {
                break missingId;
            }
            com.velrefen.draletra.databinding.StoreDiamondsPackageLayoutBinding smallDiamondsPackage = com.velrefen.draletra.databinding.StoreDiamondsPackageLayoutBinding.bind(smallDiamondsPackageView);
            // Tutorial card; the constructor also exposes it as tutorialView.
            id = com.twodoor.draletra.R.id.store_card_tutorial;
            androidx.cardview.widget.CardView storeCardTutorial = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (storeCardTutorial == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.store_dismiss_tutorial_img;
            androidx.appcompat.widget.AppCompatImageView storeDismissTutorialImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (storeDismissTutorialImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.store_loading_bar;
            com.google.android.material.progressindicator.CircularProgressIndicator storeLoadingBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (storeLoadingBar == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.store_nsc;
            androidx.core.widget.NestedScrollView storeNsc = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (storeNsc == null) {
                break missingId;
            }
            // Subscription card; the constructor also exposes it as loadingView.
            id = com.twodoor.draletra.R.id.store_subscription_card;
            androidx.cardview.widget.CardView storeSubscriptionCard = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (storeSubscriptionCard == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.themes_grid_view;
            androidx.recyclerview.widget.RecyclerView themesGridView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (themesGridView == null) {
                break missingId;
            }
            // Reached only when all twenty-two lookups succeeded. The cast then requires a
            // ConstraintLayout root, so a root of another type with every child present throws
            // ClassCastException instead of the missing-view exception.
            return new StoreFragmentBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, addDiamondsImg, availableDiamondsTv, bagDiamondsPackage, chatAiBtn, chestDiamondsPackage, costumesGridView, diamondsRateApp, diamondsVideoAd, extraBook, fiveExtraDays, freezeToday, getProTv, purchaseHeaderTv, redeemView, repairStreak, smallDiamondsPackage, storeCardTutorial, storeDismissTutorialImg, storeLoadingBar, storeNsc, storeSubscriptionCard, themesGridView);
        }
        // Reached through any break. For example, with both chat_ai_btn and themes_grid_view
        // absent, the walk stops at chat_ai_btn, so the message names only that resource and
        // themes_grid_view is never tried.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
