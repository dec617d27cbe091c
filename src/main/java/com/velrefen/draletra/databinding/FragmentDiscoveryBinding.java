/*
 * Gives the discovery fragment typed references to the views of its layout. Each inflate overload
 * builds the layout and forwards it to bind. bind looks up twenty-nine required children in a
 * fixed order, wraps three of them in DiscoveryCardBinding, and throws an exception naming the
 * first id it cannot find. The constructor stores those views, then fills eight more fields with
 * findViewById calls on the root, which bind never checks.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_discovery.xml (written from its callers: the views they read).
 */
public final class FragmentDiscoveryBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root passed to bind and cast there; getRoot returns it, and the constructor's eight extra
     * lookups search from it.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout actions;

    /**
     * Not a view but a DiscoveryCardBinding, which bind builds from the view with id active_card.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.DiscoveryCardBinding activeCard;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout addAction;

    @androidx.annotation.NonNull
    public final com.google.android.material.button.MaterialButton addButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView addLabel;

    @androidx.annotation.NonNull
    public final android.widget.TextView addStamp;

    @androidx.annotation.NonNull
    public final com.google.android.material.button.MaterialButton backButton;

    /**
     * Built like activeCard, from the view with id back_card_one.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.DiscoveryCardBinding backCardOne;

    /**
     * Built like activeCard, from the view with id back_card_two.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.DiscoveryCardBinding backCardTwo;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout cardStack;

    @androidx.annotation.NonNull
    public final com.google.android.material.button.MaterialButton checkNewButton;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout emptyState;

    @androidx.annotation.NonNull
    public final android.widget.TextView emptyText;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout errorBanner;

    @androidx.annotation.NonNull
    public final android.widget.TextView errorText;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout finishedAction;

    @androidx.annotation.NonNull
    public final android.widget.TextView finishedButton;

    @androidx.annotation.NonNull
    public final com.google.android.material.progressindicator.CircularProgressIndicator initialProgress;

    @androidx.annotation.NonNull
    public final android.view.View listTopFade;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView lists;

    /**
     * A Guideline is a ConstraintLayout helper that positions other views and draws nothing
     * itself.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Guideline navigationClearance;

    @androidx.annotation.NonNull
    public final com.google.android.material.button.MaterialButton presentationButton;

    @androidx.annotation.NonNull
    public final android.widget.ProgressBar refreshProgress;

    @androidx.annotation.NonNull
    public final com.google.android.material.button.MaterialButton retryButton;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout skipAction;

    @androidx.annotation.NonNull
    public final com.google.android.material.button.MaterialButton skipButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView skipStamp;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.book_discovery.presentation.gestures.DiscoverySwipeLayout swipeCard;

    @androidx.annotation.NonNull
    public final android.widget.TextView swipeHint;

    /**
     * This and the next seven fields are set in the constructor by findViewById on the root;
     * unlike every field above, bind neither requires nor checks their ids.
     */
    @androidx.annotation.NonNull
    public final android.view.View overlayView;

    @androidx.annotation.NonNull
    public final android.widget.Button primaryButton;

    @androidx.annotation.NonNull
    public final android.widget.Button secondaryButton;

    @androidx.annotation.NonNull
    public final android.widget.Button tertiaryButton;

    /**
     * Declared as plain View, so it holds whatever view the layout has under this id.
     */
    @androidx.annotation.NonNull
    public final android.view.View cardSwiper;

    @androidx.annotation.NonNull
    public final android.view.View discoveryDeck;

    @androidx.annotation.NonNull
    public final android.view.View leftSwipeOverlay;

    @androidx.annotation.NonNull
    public final android.view.View rightSwipeOverlay;

    /**
     * Stores the twenty-nine views in the order bind found them, then runs the eight extra
     * lookups. Calling this directly skips bind's checks, so each argument must already be the
     * matching view of the layout.
     */
    public FragmentDiscoveryBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.LinearLayout actions, @androidx.annotation.NonNull com.velrefen.draletra.databinding.DiscoveryCardBinding activeCard, @androidx.annotation.NonNull android.widget.LinearLayout addAction, @androidx.annotation.NonNull com.google.android.material.button.MaterialButton addButton, @androidx.annotation.NonNull android.widget.TextView addLabel, @androidx.annotation.NonNull android.widget.TextView addStamp, @androidx.annotation.NonNull com.google.android.material.button.MaterialButton backButton, @androidx.annotation.NonNull com.velrefen.draletra.databinding.DiscoveryCardBinding backCardOne, @androidx.annotation.NonNull com.velrefen.draletra.databinding.DiscoveryCardBinding backCardTwo, @androidx.annotation.NonNull android.widget.FrameLayout cardStack, @androidx.annotation.NonNull com.google.android.material.button.MaterialButton checkNewButton, @androidx.annotation.NonNull android.widget.LinearLayout emptyState, @androidx.annotation.NonNull android.widget.TextView emptyText, @androidx.annotation.NonNull android.widget.LinearLayout errorBanner, @androidx.annotation.NonNull android.widget.TextView errorText, @androidx.annotation.NonNull android.widget.LinearLayout finishedAction, @androidx.annotation.NonNull android.widget.TextView finishedButton, @androidx.annotation.NonNull com.google.android.material.progressindicator.CircularProgressIndicator initialProgress, @androidx.annotation.NonNull android.view.View listTopFade, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView lists, @androidx.annotation.NonNull androidx.constraintlayout.widget.Guideline navigationClearance, @androidx.annotation.NonNull com.google.android.material.button.MaterialButton presentationButton, @androidx.annotation.NonNull android.widget.ProgressBar refreshProgress, @androidx.annotation.NonNull com.google.android.material.button.MaterialButton retryButton, @androidx.annotation.NonNull android.widget.LinearLayout skipAction, @androidx.annotation.NonNull com.google.android.material.button.MaterialButton skipButton, @androidx.annotation.NonNull android.widget.TextView skipStamp, @androidx.annotation.NonNull com.velrefen.draletra.book_discovery.presentation.gestures.DiscoverySwipeLayout swipeCard, @androidx.annotation.NonNull android.widget.TextView swipeHint) {
        this.rootView = rootView;
        this.actions = actions;
        this.activeCard = activeCard;
        this.addAction = addAction;
        this.addButton = addButton;
        this.addLabel = addLabel;
        this.addStamp = addStamp;
        this.backButton = backButton;
        this.backCardOne = backCardOne;
        this.backCardTwo = backCardTwo;
        this.cardStack = cardStack;
        this.checkNewButton = checkNewButton;
        this.emptyState = emptyState;
        this.emptyText = emptyText;
        this.errorBanner = errorBanner;
        this.errorText = errorText;
        this.finishedAction = finishedAction;
        this.finishedButton = finishedButton;
        this.initialProgress = initialProgress;
        this.listTopFade = listTopFade;
        this.lists = lists;
        this.navigationClearance = navigationClearance;
        this.presentationButton = presentationButton;
        this.refreshProgress = refreshProgress;
        this.retryButton = retryButton;
        this.skipAction = skipAction;
        this.skipButton = skipButton;
        this.skipStamp = skipStamp;
        this.swipeCard = swipeCard;
        this.swipeHint = swipeHint;
        // findViewById on a ViewGroup checks the root itself and then its whole subtree, and
        // returns the first view whose id matches.
        this.overlayView = rootView.findViewById(com.twodoor.draletra.R.id.overlayView);
        this.primaryButton = rootView.findViewById(com.twodoor.draletra.R.id.primaryButton);
        this.secondaryButton = rootView.findViewById(com.twodoor.draletra.R.id.secondaryButton);
        this.tertiaryButton = rootView.findViewById(com.twodoor.draletra.R.id.tertiaryButton);
        this.cardSwiper = rootView.findViewById(com.twodoor.draletra.R.id.cardSwiper);
        this.discoveryDeck = rootView.findViewById(com.twodoor.draletra.R.id.discoveryDeck);
        this.leftSwipeOverlay = rootView.findViewById(com.twodoor.draletra.R.id.leftSwipeOverlay);
        this.rightSwipeOverlay = rootView.findViewById(com.twodoor.draletra.R.id.rightSwipeOverlay);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the new root is attached to nothing and gets no layout params
     * from a parent.
     */
    @androidx.annotation.NonNull
    public static FragmentDiscoveryBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentDiscoveryBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater never attaches the view itself; a non-null parent still
        // supplies layout params, and attaching happens only below if asked for.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_discovery, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // If a required id is missing, the NullPointerException thrown by bind leaves this method
        // with nothing attached to undo, though the view was already added above when
        // attachToParent is true.
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentDiscoveryBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Assigned before every lookup, so when a break leaves the block it still holds the id
        // that failed.
        int id;
        // Any failed lookup breaks out of this labeled block and goes straight to the throw; the
        // lookups after it never run, so only the first missing id is reported.
        missingId: {
            id = com.twodoor.draletra.R.id.actions;
            // findChildViewById infers its return type from this local. A view of another class
            // under this id therefore fails with ClassCastException here, not with the
            // missing-view exception.
            android.widget.LinearLayout actions = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actions == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.active_card;
            // Fetched as a plain View first, because the field keeps a DiscoveryCardBinding, not
            // the view itself.
            android.view.View activeCardView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (activeCardView == null) {
                break missingId;
            }
            // DiscoveryCardBinding.bind runs before add_action is searched, so anything it throws
            // stops this bind before any later check.
            com.velrefen.draletra.databinding.DiscoveryCardBinding activeCard = com.velrefen.draletra.databinding.DiscoveryCardBinding.bind(activeCardView);
            id = com.twodoor.draletra.R.id.add_action;
            android.widget.LinearLayout addAction = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addAction == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.add_button;
            com.google.android.material.button.MaterialButton addButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.add_label;
            android.widget.TextView addLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addLabel == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.add_stamp;
            android.widget.TextView addStamp = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addStamp == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.back_button;
            com.google.android.material.button.MaterialButton backButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.back_card_one;
            // Same two steps as the active card: find the view by id, then wrap it in its own
            // DiscoveryCardBinding.
            android.view.View backCardOneView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (backCardOneView == null) {
                break missingId;
            }
            com.velrefen.draletra.databinding.DiscoveryCardBinding backCardOne = com.velrefen.draletra.databinding.DiscoveryCardBinding.bind(backCardOneView);
            id = com.twodoor.draletra.R.id.back_card_two;
            // The third card view goes through the same find-then-wrap steps as the other two.
            android.view.View backCardTwoView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (backCardTwoView == null) {
                break missingId;
            }
            com.velrefen.draletra.databinding.DiscoveryCardBinding backCardTwo = com.velrefen.draletra.databinding.DiscoveryCardBinding.bind(backCardTwoView);
            id = com.twodoor.draletra.R.id.card_stack;
            android.widget.FrameLayout cardStack = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cardStack == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.check_new_button;
            com.google.android.material.button.MaterialButton checkNewButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (checkNewButton == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.empty_state;
            android.widget.LinearLayout emptyState = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.empty_text;
            android.widget.TextView emptyText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.error_banner;
            android.widget.LinearLayout errorBanner = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (errorBanner == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.error_text;
            android.widget.TextView errorText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.finished_action;
            android.widget.LinearLayout finishedAction = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (finishedAction == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.finished_button;
            android.widget.TextView finishedButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (finishedButton == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.initial_progress;
            com.google.android.material.progressindicator.CircularProgressIndicator initialProgress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (initialProgress == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.list_top_fade;
            android.view.View listTopFade = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (listTopFade == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.lists;
            androidx.recyclerview.widget.RecyclerView lists = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lists == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.navigation_clearance;
            // Even a Guideline, which draws nothing, is required here; a layout without
            // navigation_clearance fails the whole bind.
            androidx.constraintlayout.widget.Guideline navigationClearance = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (navigationClearance == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.presentation_button;
            com.google.android.material.button.MaterialButton presentationButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (presentationButton == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.refresh_progress;
            android.widget.ProgressBar refreshProgress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (refreshProgress == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.retry_button;
            com.google.android.material.button.MaterialButton retryButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.skip_action;
            android.widget.LinearLayout skipAction = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (skipAction == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.skip_button;
            com.google.android.material.button.MaterialButton skipButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.skip_stamp;
            android.widget.TextView skipStamp = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (skipStamp == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.swipe_card;
            // The found view must be this app's DiscoverySwipeLayout class, or the inferred cast
            // fails as described above.
            com.velrefen.draletra.book_discovery.presentation.gestures.DiscoverySwipeLayout swipeCard = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (swipeCard == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.swipe_hint;
            android.widget.TextView swipeHint = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (swipeHint == null) {
                break missingId;
            }
            // Arguments follow the constructor's parameter order. Swapping two views of the same
            // type, such as two MaterialButtons, would still compile but bind each field to the
            // wrong view. The cast throws ClassCastException if rootView is not a
            // ConstraintLayout.
            return new FragmentDiscoveryBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, actions, activeCard, addAction, addButton, addLabel, addStamp, backButton, backCardOne, backCardTwo, cardStack, checkNewButton, emptyState, emptyText, errorBanner, errorText, finishedAction, finishedButton, initialProgress, listTopFade, lists, navigationClearance, presentationButton, refreshProgress, retryButton, skipAction, skipButton, skipStamp, swipeCard, swipeHint);
        }
        // Reached only through a break. For example, if every lookup up to card_stack succeeds and
        // that one fails, id equals R.id.card_stack, and getResourceName gives its full
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
