/*
 * Binds the ScrollView root of the fragment_sync layout and gives callers typed references to its
 * login, registration, sync and banner views. inflate builds the view tree and forwards it to
 * bind. bind looks up eighteen views one at a time, throws as soon as one is missing, and passes
 * them all to the constructor. The constructor stores those views and derives the rest: several
 * fields are second names for the same objects under other types, and six more are fetched with
 * findViewById without any presence check. Because the aliases share objects, a change made
 * through one name shows through the other.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_sync.xml (written from its callers: the views they read).
 */
public final class FragmentSyncBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.ScrollView rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView draletraDude;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.LayoutProBannerBinding draletraPremiumView;

    @androidx.annotation.NonNull
    public final android.widget.TextView delBtn;

    @androidx.annotation.NonNull
    public final android.widget.EditText emailInput;

    @androidx.annotation.NonNull
    public final android.widget.TextView facebookBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView forgotPassword;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout frameView;

    @androidx.annotation.NonNull
    public final android.widget.Button goToLoginBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView loginAnytime;

    @androidx.annotation.NonNull
    public final android.widget.TextView loginBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView loginView;

    @androidx.annotation.NonNull
    public final android.widget.TextView logoutBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView orLabel;

    @androidx.annotation.NonNull
    public final android.widget.TextView pageTitle;

    @androidx.annotation.NonNull
    public final android.widget.EditText passwordInput;

    @androidx.annotation.NonNull
    public final android.widget.TextView registerView;

    @androidx.annotation.NonNull
    public final android.widget.TextView skipBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView syncDisclaimer;

    /**
     * Fetched in the constructor by findViewById rather than checked in bind, so it is null when
     * the layout has no view with this id.
     */
    @androidx.annotation.NonNull
    public final android.view.View getBoolean;

    /**
     * Same object as loginBtn, cast to Button in the constructor; the cast needs that view to
     * really be a Button, or construction throws ClassCastException.
     */
    @androidx.annotation.NonNull
    public final android.widget.Button submitButton;

    /**
     * Same object as logoutBtn, cast to Button in the same way.
     */
    @androidx.annotation.NonNull
    public final android.widget.Button syncButton;

    /**
     * Same object as skipBtn, cast to Button.
     */
    @androidx.annotation.NonNull
    public final android.widget.Button skipButton;

    /**
     * Same object as delBtn, cast to Button.
     */
    @androidx.annotation.NonNull
    public final android.widget.Button logoutButton;

    /**
     * Same object as forgotPassword, cast to Button.
     */
    @androidx.annotation.NonNull
    public final android.widget.Button forgotPasswordButton;

    /**
     * Same object as goToLoginBtn; no cast is needed because bind already reads it as a Button.
     */
    @androidx.annotation.NonNull
    public final android.widget.Button backButton;

    /**
     * Same object as loginAnytime, seen only as a plain View.
     */
    @androidx.annotation.NonNull
    public final android.view.View afterProHint;

    /**
     * Same object as pageTitle.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;

    /**
     * This field and the two after it are fetched in the constructor by findViewById without a
     * presence check, so each is null when its id is absent from the layout.
     */
    @androidx.annotation.NonNull
    public final android.widget.EditText confirmPasswordInput;

    @androidx.annotation.NonNull
    public final android.widget.TextView accountHeader;

    @androidx.annotation.NonNull
    public final android.widget.EditText nameInput;

    /**
     * registerTab and loginTab are the same objects as registerView and loginView, narrowed to
     * View.
     */
    @androidx.annotation.NonNull
    public final android.view.View registerTab;

    @androidx.annotation.NonNull
    public final android.view.View loginTab;

    /**
     * proBanner and syncFrame are fetched without a check, like confirmPasswordInput, and are held
     * only as plain Views.
     */
    @androidx.annotation.NonNull
    public final android.view.View proBanner;

    @androidx.annotation.NonNull
    public final android.view.View syncFrame;

    /**
     * Takes the eighteen views that bind has verified, in the order bind passes them. Many
     * parameters share a type, so swapping two of them would still compile and silently store the
     * wrong views.
     */
    public FragmentSyncBinding(@androidx.annotation.NonNull android.widget.ScrollView rootView, @androidx.annotation.NonNull android.widget.ImageView draletraDude, @androidx.annotation.NonNull com.velrefen.draletra.databinding.LayoutProBannerBinding draletraPremiumView, @androidx.annotation.NonNull android.widget.TextView delBtn, @androidx.annotation.NonNull android.widget.EditText emailInput, @androidx.annotation.NonNull android.widget.TextView facebookBtn, @androidx.annotation.NonNull android.widget.TextView forgotPassword, @androidx.annotation.NonNull android.widget.FrameLayout frameView, @androidx.annotation.NonNull android.widget.Button goToLoginBtn, @androidx.annotation.NonNull android.widget.TextView loginAnytime, @androidx.annotation.NonNull android.widget.TextView loginBtn, @androidx.annotation.NonNull android.widget.TextView loginView, @androidx.annotation.NonNull android.widget.TextView logoutBtn, @androidx.annotation.NonNull android.widget.TextView orLabel, @androidx.annotation.NonNull android.widget.TextView pageTitle, @androidx.annotation.NonNull android.widget.EditText passwordInput, @androidx.annotation.NonNull android.widget.TextView registerView, @androidx.annotation.NonNull android.widget.TextView skipBtn, @androidx.annotation.NonNull android.widget.TextView syncDisclaimer) {
        this.rootView = rootView;
        this.draletraDude = draletraDude;
        this.draletraPremiumView = draletraPremiumView;
        this.delBtn = delBtn;
        this.emailInput = emailInput;
        this.facebookBtn = facebookBtn;
        this.forgotPassword = forgotPassword;
        this.frameView = frameView;
        this.goToLoginBtn = goToLoginBtn;
        this.loginAnytime = loginAnytime;
        this.loginBtn = loginBtn;
        this.loginView = loginView;
        this.logoutBtn = logoutBtn;
        this.orLabel = orLabel;
        this.pageTitle = pageTitle;
        this.passwordInput = passwordInput;
        this.registerView = registerView;
        this.skipBtn = skipBtn;
        this.syncDisclaimer = syncDisclaimer;
        this.getBoolean = rootView.findViewById(com.twodoor.draletra.R.id.getBoolean);
        // Each cast runs once, here, so a view of the wrong type fails when the binding is built
        // rather than when it is first used.
        this.submitButton = (android.widget.Button) loginBtn;
        this.syncButton = (android.widget.Button) logoutBtn;
        this.skipButton = (android.widget.Button) skipBtn;
        this.logoutButton = (android.widget.Button) delBtn;
        this.forgotPasswordButton = (android.widget.Button) forgotPassword;
        this.backButton = goToLoginBtn;
        this.afterProHint = loginAnytime;
        this.titleText = pageTitle;
        this.confirmPasswordInput = rootView.findViewById(com.twodoor.draletra.R.id.confirmPasswordInput);
        this.accountHeader = rootView.findViewById(com.twodoor.draletra.R.id.accountHeader);
        this.nameInput = rootView.findViewById(com.twodoor.draletra.R.id.nameInput);
        this.registerTab = registerView;
        this.loginTab = loginView;
        this.proBanner = rootView.findViewById(com.twodoor.draletra.R.id.proBanner);
        this.syncFrame = rootView.findViewById(com.twodoor.draletra.R.id.syncFrame);
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.ScrollView getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentSyncBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are not turned into LayoutParams until
        // the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentSyncBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added by hand, so parent must be non-null whenever
        // attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_sync, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentSyncBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the first view that
        // was missing.
        int id;
        // Any failed lookup breaks out of this block to the throw below; the return inside it runs
        // only when all eighteen views are found.
        missingId: {
            id = com.twodoor.draletra.R.id.draletraDude;
            // findChildViewById returns null when no view with this id is found, and that is the
            // only failure tested here. If the view found has a different type, the assignment
            // throws ClassCastException instead of breaking.
            android.widget.ImageView draletraDude = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (draletraDude == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.draletraPremiumView;
            android.view.View draletraPremiumViewView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (draletraPremiumViewView == null) {
                break missingId;
            }
            // The found view is wrapped in its own nested binding only after the presence check.
            com.velrefen.draletra.databinding.LayoutProBannerBinding draletraPremiumView = com.velrefen.draletra.databinding.LayoutProBannerBinding.bind(draletraPremiumViewView);
            id = com.twodoor.draletra.R.id.delBtn;
            android.widget.TextView delBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (delBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.emailInput;
            android.widget.EditText emailInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.facebookBtn;
            android.widget.TextView facebookBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (facebookBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.forgotPassword;
            android.widget.TextView forgotPassword = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (forgotPassword == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.frameView;
            android.widget.FrameLayout frameView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frameView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.goToLoginBtn;
            // Read directly as a Button, which is why backButton needs no cast later.
            android.widget.Button goToLoginBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (goToLoginBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.loginAnytime;
            android.widget.TextView loginAnytime = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loginAnytime == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.loginBtn;
            android.widget.TextView loginBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loginBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.loginView;
            android.widget.TextView loginView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loginView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.logoutBtn;
            android.widget.TextView logoutBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (logoutBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.orLabel;
            android.widget.TextView orLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (orLabel == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.pageTitle;
            android.widget.TextView pageTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pageTitle == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.passwordInput;
            android.widget.EditText passwordInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.registerView;
            android.widget.TextView registerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (registerView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.skipBtn;
            android.widget.TextView skipBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (skipBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.syncDisclaimer;
            android.widget.TextView syncDisclaimer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (syncDisclaimer == null) {
                break missingId;
            }
            // Reached only when all eighteen lookups succeed; the root cast throws
            // ClassCastException if the view passed in is not a ScrollView.
            return new FragmentSyncBinding((android.widget.ScrollView) rootView, draletraDude, draletraPremiumView, delBtn, emailInput, facebookBtn, forgotPassword, frameView, goToLoginBtn, loginAnytime, loginBtn, loginView, logoutBtn, orLabel, pageTitle, passwordInput, registerView, skipBtn, syncDisclaimer);
        }
        // getResourceName turns the id into its package:type/entry name for the message. For
        // example, if emailInput is missing, the lookups stop there with id set to
        // R.id.emailInput. The three views found before it are dropped and no later id is checked.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
