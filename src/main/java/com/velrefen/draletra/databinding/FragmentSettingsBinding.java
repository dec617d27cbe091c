/*
 * Binds the settings fragment layout's views to typed public fields. The inflate overloads build
 * the view tree and pass its root to bind, which resolves twenty-three required children in a
 * fixed order, wrapping one of them in a nested LayoutProBannerBinding. It throws, naming the
 * first child it cannot find. Only after every lookup succeeds does the constructor run; it stores
 * those views and adds two more, proBanner and privacyOptionsButton, by direct findViewById on the
 * root. The root must be a ConstraintLayout because bind casts it.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_settings.xml (written from its callers: the views they read).
 */
public final class FragmentSettingsBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Returned by getRoot. It is the view given to bind, narrowed to ConstraintLayout.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView adPrivacyOptions;

    /**
     * Not a view but a nested binding over the child found under the draletraPremiumView id.
     * Callers reach that child's views through the nested binding's own fields.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.LayoutProBannerBinding draletraPremiumView;

    @androidx.annotation.NonNull
    public final android.widget.TextView contactBtn;

    @androidx.annotation.NonNull
    public final com.google.android.material.materialswitch.MaterialSwitch crashSw;

    /**
     * Second MaterialSwitch. Both switches are required, so removing either from the layout makes
     * bind throw before any caller gets the binding.
     */
    @androidx.annotation.NonNull
    public final com.google.android.material.materialswitch.MaterialSwitch darkMode;

    /**
     * Typed only as View, so bind accepts any view class under this id. Callers get no
     * widget-specific methods without a cast.
     */
    @androidx.annotation.NonNull
    public final android.view.View developerDivider;

    @androidx.annotation.NonNull
    public final android.widget.TextView discordBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView faqTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView instagramBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView likeBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView newBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView privacyBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView proBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView rateAppBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView referralBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView restoreBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView shareBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView syncBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView termsBtn;

    /**
     * A project view class. bind's assignment casts to it, so a plain layout under
     * top_bar_back_area would fail with a ClassCastException.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea;

    @androidx.annotation.NonNull
    public final android.widget.TextView twitterBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView userPreferencesTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView versionNumber;

    /**
     * This field and privacyOptionsButton are outside bind's checks and the constructor's
     * parameters. The constructor assigns them from a lookup on the root instead.
     */
    @androidx.annotation.NonNull
    public final android.view.View proBanner;

    @androidx.annotation.NonNull
    public final android.widget.Button privacyOptionsButton;

    /**
     * Takes the root followed by twenty-three views in the order bind finds them, with the banner
     * already wrapped as a binding rather than passed as a raw view.
     */
    public FragmentSettingsBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView adPrivacyOptions, @androidx.annotation.NonNull com.velrefen.draletra.databinding.LayoutProBannerBinding draletraPremiumView, @androidx.annotation.NonNull android.widget.TextView contactBtn, @androidx.annotation.NonNull com.google.android.material.materialswitch.MaterialSwitch crashSw, @androidx.annotation.NonNull com.google.android.material.materialswitch.MaterialSwitch darkMode, @androidx.annotation.NonNull android.view.View developerDivider, @androidx.annotation.NonNull android.widget.TextView discordBtn, @androidx.annotation.NonNull android.widget.TextView faqTv, @androidx.annotation.NonNull android.widget.TextView instagramBtn, @androidx.annotation.NonNull android.widget.TextView likeBtn, @androidx.annotation.NonNull android.widget.TextView newBtn, @androidx.annotation.NonNull android.widget.TextView privacyBtn, @androidx.annotation.NonNull android.widget.TextView proBtn, @androidx.annotation.NonNull android.widget.TextView rateAppBtn, @androidx.annotation.NonNull android.widget.TextView referralBtn, @androidx.annotation.NonNull android.widget.TextView restoreBtn, @androidx.annotation.NonNull android.widget.TextView shareBtn, @androidx.annotation.NonNull android.widget.TextView syncBtn, @androidx.annotation.NonNull android.widget.TextView termsBtn, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea, @androidx.annotation.NonNull android.widget.TextView twitterBtn, @androidx.annotation.NonNull android.widget.TextView userPreferencesTv, @androidx.annotation.NonNull android.widget.TextView versionNumber) {
        this.rootView = rootView;
        this.adPrivacyOptions = adPrivacyOptions;
        this.draletraPremiumView = draletraPremiumView;
        this.contactBtn = contactBtn;
        this.crashSw = crashSw;
        this.darkMode = darkMode;
        this.developerDivider = developerDivider;
        this.discordBtn = discordBtn;
        this.faqTv = faqTv;
        this.instagramBtn = instagramBtn;
        this.likeBtn = likeBtn;
        this.newBtn = newBtn;
        this.privacyBtn = privacyBtn;
        this.proBtn = proBtn;
        this.rateAppBtn = rateAppBtn;
        this.referralBtn = referralBtn;
        this.restoreBtn = restoreBtn;
        this.shareBtn = shareBtn;
        this.syncBtn = syncBtn;
        this.termsBtn = termsBtn;
        this.topBarBackArea = topBarBackArea;
        this.twitterBtn = twitterBtn;
        this.userPreferencesTv = userPreferencesTv;
        this.versionNumber = versionNumber;
        // findViewById here starts at the root itself and walks all its descendants, unlike bind's
        // child search. The result is stored without passing through the missingId checks.
        this.proBanner = rootView.findViewById(com.twodoor.draletra.R.id.proBanner);
        this.privacyOptionsButton = rootView.findViewById(com.twodoor.draletra.R.id.privacyOptionsButton);
    }

    /**
     * Fulfils the ViewBinding interface with the stored root.
     */
    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentSettingsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Shortcut for inflating detached from any parent. The root then has no layout params from
        // a container until something adds it.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentSettingsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed to false so the inflater returns the layout's own root. parent, if
        // given, only supplies layout params, and any attaching is done by the explicit addView
        // below.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which requires parent to be non-null.
            parent.addView(root);
        }
        // Whether attached or not, the root is validated by bind before any binding object exists.
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentSettingsBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Tracks the id being searched. It stays in scope after the block so the exception can
        // report which id failed.
        int id;
        // Any break leaves this block for the throw; the only normal way out is the return at its
        // end.
        missingId: {
            // Resource ids mix snake_case and camelCase, and each local takes the camelCase form
            // of its id. For example, ad_privacy_options gives adPrivacyOptions and
            // developer_divider gives developerDivider.
            id = com.twodoor.draletra.R.id.ad_privacy_options;
            android.widget.TextView adPrivacyOptions = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (adPrivacyOptions == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.draletraPremiumView;
            // The banner is first fetched as a plain View, since its binding cannot be built until
            // the view is known to exist.
            android.view.View draletraPremiumViewView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (draletraPremiumViewView == null) {
                break missingId;
            }
            // LayoutProBannerBinding.bind runs here, before the remaining lookups. If it fails on
            // the banner's own children, that failure happens before a missing contactBtn or any
            // later view is reported.
            com.velrefen.draletra.databinding.LayoutProBannerBinding draletraPremiumView = com.velrefen.draletra.databinding.LayoutProBannerBinding.bind(draletraPremiumViewView);
            id = com.twodoor.draletra.R.id.contactBtn;
            android.widget.TextView contactBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (contactBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.crashSw;
            // MaterialSwitch is requested by type, and the generic lookup casts on assignment. A
            // different widget under crashSw therefore throws ClassCastException here rather than
            // when a caller first uses it.
            com.google.android.material.materialswitch.MaterialSwitch crashSw = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (crashSw == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.darkMode;
            com.google.android.material.materialswitch.MaterialSwitch darkMode = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (darkMode == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.developer_divider;
            android.view.View developerDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (developerDivider == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.discord_btn;
            android.widget.TextView discordBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (discordBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.faq_tv;
            android.widget.TextView faqTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (faqTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.instagram_btn;
            android.widget.TextView instagramBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (instagramBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.likeBtn;
            android.widget.TextView likeBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (likeBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.newBtn;
            android.widget.TextView newBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (newBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.privacyBtn;
            android.widget.TextView privacyBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (privacyBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.proBtn;
            android.widget.TextView proBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (proBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.rateAppBtn;
            android.widget.TextView rateAppBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rateAppBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.referralBtn;
            android.widget.TextView referralBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (referralBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.restoreBtn;
            android.widget.TextView restoreBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (restoreBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.shareBtn;
            android.widget.TextView shareBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (shareBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.syncBtn;
            android.widget.TextView syncBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (syncBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.termsBtn;
            android.widget.TextView termsBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (termsBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.top_bar_back_area;
            com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (topBarBackArea == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.twitterBtn;
            android.widget.TextView twitterBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (twitterBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.user_preferences_tv;
            android.widget.TextView userPreferencesTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (userPreferencesTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.versionNumber;
            android.widget.TextView versionNumber = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (versionNumber == null) {
                break missingId;
            }
            // Passes the views by position in the constructor's order. Swapping two arguments of
            // the same type, such as two TextViews, would compile and bind the wrong views.
            return new FragmentSettingsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, adPrivacyOptions, draletraPremiumView, contactBtn, crashSw, darkMode, developerDivider, discordBtn, faqTv, instagramBtn, likeBtn, newBtn, privacyBtn, proBtn, rateAppBtn, referralBtn, restoreBtn, shareBtn, syncBtn, termsBtn, topBarBackArea, twitterBtn, userPreferencesTv, versionNumber);
        }
        // Example: with every view up to shareBtn present and syncBtn missing, id equals
        // R.id.syncBtn when the break fires. The message then ends in that id's resource name,
        // package:id/syncBtn.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
