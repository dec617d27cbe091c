/*
 * Holds the views of the inflated reading_streak_dialog layout, whose root is a NestedScrollView.
 * bind checks eleven required children in a fixed order and stops at the first missing one with an
 * exception naming it. One of those children is wrapped in its own TwinklesLayoutBinding. The
 * constructor stores the checked views, makes three fields aliases of other views, and looks up
 * six more by id without checks. inflate only creates the layout and hands it to bind.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/reading_streak_dialog.xml (written from its callers: the views they read).
 */
public final class FenleTraDialogBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The root type is NestedScrollView, so getRoot returns that type and bind casts to it.
     */
    @androidx.annotation.NonNull
    private final androidx.core.widget.NestedScrollView rootView;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout buttonsContainer;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout continueActionBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView continueBtn;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout costumeContainer;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView costumeImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView costumeTv;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView daysRv;

    @androidx.annotation.NonNull
    public final android.widget.TextView noThanksTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView readingStreak;

    @androidx.annotation.NonNull
    public final android.widget.TextView readingStreakDaysLeftTv;

    /**
     * A nested binding built by TwinklesLayoutBinding.bind from the child view with id
     * twinkles_layout, not a plain view.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.TwinklesLayoutBinding twinklesLayout;

    @androidx.annotation.NonNull
    public final android.widget.TextView streakDays;

    @androidx.annotation.NonNull
    public final android.view.View confetti;

    @androidx.annotation.NonNull
    public final android.view.View streakBadge;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout buttonsLayout;

    @androidx.annotation.NonNull
    public final android.view.View diamonds;

    @androidx.annotation.NonNull
    public final android.widget.TextView continueButtonText;

    @androidx.annotation.NonNull
    public final android.widget.Button continueButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView diamondsEarnedText;

    @androidx.annotation.NonNull
    public final android.view.View boxForStreak;

    @androidx.annotation.NonNull
    public final android.widget.TextView getAudiobooksText;

    /**
     * The parameters arrive in the same order bind finds them; the remaining fields are derived
     * inside.
     */
    public FenleTraDialogBinding(@androidx.annotation.NonNull androidx.core.widget.NestedScrollView rootView, @androidx.annotation.NonNull android.widget.LinearLayout buttonsContainer, @androidx.annotation.NonNull android.widget.FrameLayout continueActionBtn, @androidx.annotation.NonNull android.widget.TextView continueBtn, @androidx.annotation.NonNull android.widget.LinearLayout costumeContainer, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView costumeImg, @androidx.annotation.NonNull android.widget.TextView costumeTv, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView daysRv, @androidx.annotation.NonNull android.widget.TextView noThanksTv, @androidx.annotation.NonNull android.widget.TextView readingStreak, @androidx.annotation.NonNull android.widget.TextView readingStreakDaysLeftTv, @androidx.annotation.NonNull com.velrefen.draletra.databinding.TwinklesLayoutBinding twinklesLayout) {
        this.rootView = rootView;
        this.buttonsContainer = buttonsContainer;
        this.continueActionBtn = continueActionBtn;
        this.continueBtn = continueBtn;
        this.costumeContainer = costumeContainer;
        this.costumeImg = costumeImg;
        this.costumeTv = costumeTv;
        this.daysRv = daysRv;
        this.noThanksTv = noThanksTv;
        this.readingStreak = readingStreak;
        this.readingStreakDaysLeftTv = readingStreakDaysLeftTv;
        this.twinklesLayout = twinklesLayout;
        // streakDays is the same TextView object as readingStreak, not a separate view; changes
        // through either field show on the same widget.
        this.streakDays = readingStreak;
        // These lookups are unchecked; a layout without one of these ids leaves that field null.
        this.confetti = rootView.findViewById(com.twodoor.draletra.R.id.confetti);
        this.streakBadge = rootView.findViewById(com.twodoor.draletra.R.id.streakBadge);
        this.buttonsLayout = rootView.findViewById(com.twodoor.draletra.R.id.buttonsLayout);
        this.diamonds = rootView.findViewById(com.twodoor.draletra.R.id.diamonds);
        // continueButton must be assigned before the next line reads it; Java rejects reading a
        // blank final field before assignment.
        this.continueButton = rootView.findViewById(com.twodoor.draletra.R.id.continueButton);
        // Stores the button itself as a TextView, which is legal because Button extends TextView.
        // Both fields then point to one view, which is null if the lookup above found nothing.
        this.continueButtonText = continueButton;
        this.diamondsEarnedText = rootView.findViewById(com.twodoor.draletra.R.id.diamondsEarnedText);
        this.boxForStreak = rootView.findViewById(com.twodoor.draletra.R.id.boxForStreak);
        // getAudiobooksText shares the view held by readingStreakDaysLeftTv.
        this.getAudiobooksText = readingStreakDaysLeftTv;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.core.widget.NestedScrollView getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FenleTraDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FenleTraDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the returned view is the scroll root. A true attachToParent needs a
        // non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.reading_streak_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FenleTraDialogBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Tracks the id being looked up, so the exception below names whichever view was missing
        // first.
        int id;
        // Any break jumps past the constructor call to the throw; the eleven checks run in the
        // order written.
        missingId: {
            id = com.twodoor.draletra.R.id.buttons_container;
            android.widget.LinearLayout buttonsContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (buttonsContainer == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.continue_action_btn;
            android.widget.FrameLayout continueActionBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (continueActionBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.continue_btn;
            android.widget.TextView continueBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (continueBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.costume_container;
            android.widget.LinearLayout costumeContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (costumeContainer == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.costume_img;
            androidx.appcompat.widget.AppCompatImageView costumeImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (costumeImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.costume_tv;
            android.widget.TextView costumeTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (costumeTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.days_rv;
            androidx.recyclerview.widget.RecyclerView daysRv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (daysRv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.no_thanks_tv;
            android.widget.TextView noThanksTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (noThanksTv == null) {
                break missingId;
            }
            // Example: if every lookup up to no_thanks_tv succeeds but reading_streak is absent,
            // id holds reading_streak's id when the block exits, and that name appears in the
            // message.
            id = com.twodoor.draletra.R.id.reading_streak;
            android.widget.TextView readingStreak = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (readingStreak == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.reading_streak_days_left_tv;
            android.widget.TextView readingStreakDaysLeftTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (readingStreakDaysLeftTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.twinkles_layout;
            // Fetched as a plain View because it is only passed on to the nested binding's bind.
            android.view.View twinklesLayoutView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (twinklesLayoutView == null) {
                break missingId;
            }
            // Runs only after the twinkles view was found, so bind is never handed null from this
            // path.
            com.velrefen.draletra.databinding.TwinklesLayoutBinding twinklesLayout = com.velrefen.draletra.databinding.TwinklesLayoutBinding.bind(twinklesLayoutView);
            // The cast requires a NestedScrollView root; any other root type throws
            // ClassCastException.
            return new FenleTraDialogBinding((androidx.core.widget.NestedScrollView) rootView, buttonsContainer, continueActionBtn, continueBtn, costumeContainer, costumeImg, costumeTv, daysRv, noThanksTv, readingStreak, readingStreakDaysLeftTv, twinklesLayout);
        }
        // getResourceName converts the numeric id to its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
