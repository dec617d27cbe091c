/*
 * Binds the reading_session_done_fragment layout, whose root is a NestedScrollView, and checks
 * before construction that each required child exists. bind resolves thirteen views in a fixed
 * order and stops at the first absent one with a NullPointerException naming its id. One of these
 * views is the root of an included layout, which is wrapped in its own TwinklesLayoutBinding. The
 * constructor stores the thirteen views and then fills two more fields. actionButton is fetched
 * with findViewById outside the checks in bind, and checkBox refers to the same object as
 * skipReflectionCheckbox.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/reading_session_done_fragment.xml (written from its callers: the views they read).
 */
public final class ReadingPriveRixFragmentBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Because the root is a NestedScrollView, getRoot returns that scrolling container rather than
     * a ConstraintLayout.
     */
    @androidx.annotation.NonNull
    private final androidx.core.widget.NestedScrollView rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView continueBtn;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout diamondsContainer;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView headerTv;

    @androidx.annotation.NonNull
    public final nl.dionsegijn.konfetti.xml.KonfettiView konfetti;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout pagesContainer;

    @androidx.annotation.NonNull
    public final com.makeramen.roundedimageview.RoundedImageView sessionDoneImg;

    @androidx.annotation.NonNull
    public final android.widget.CheckBox skipReflectionCheckbox;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout timeContainer;

    @androidx.annotation.NonNull
    public final android.widget.TextView timeLeftTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView totalDiamondsTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView totalPagesTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView totalReadTimeTv;

    /**
     * This is a nested binding for the view found under id view13, not a plain view. The included
     * layout's views are reached through this object.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.TwinklesLayoutBinding view13;

    @androidx.annotation.NonNull
    public final android.widget.Button actionButton;

    @androidx.annotation.NonNull
    public final android.widget.CheckBox checkBox;

    /**
     * Receives the views that bind has already resolved and null-checked, and stores them as
     * given.
     */
    public ReadingPriveRixFragmentBinding(@androidx.annotation.NonNull androidx.core.widget.NestedScrollView rootView, @androidx.annotation.NonNull android.widget.TextView continueBtn, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout diamondsContainer, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView headerTv, @androidx.annotation.NonNull nl.dionsegijn.konfetti.xml.KonfettiView konfetti, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout pagesContainer, @androidx.annotation.NonNull com.makeramen.roundedimageview.RoundedImageView sessionDoneImg, @androidx.annotation.NonNull android.widget.CheckBox skipReflectionCheckbox, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout timeContainer, @androidx.annotation.NonNull android.widget.TextView timeLeftTv, @androidx.annotation.NonNull android.widget.TextView totalDiamondsTv, @androidx.annotation.NonNull android.widget.TextView totalPagesTv, @androidx.annotation.NonNull android.widget.TextView totalReadTimeTv, @androidx.annotation.NonNull com.velrefen.draletra.databinding.TwinklesLayoutBinding view13) {
        this.rootView = rootView;
        this.continueBtn = continueBtn;
        this.diamondsContainer = diamondsContainer;
        this.headerTv = headerTv;
        this.konfetti = konfetti;
        this.pagesContainer = pagesContainer;
        this.sessionDoneImg = sessionDoneImg;
        this.skipReflectionCheckbox = skipReflectionCheckbox;
        this.timeContainer = timeContainer;
        this.timeLeftTv = timeLeftTv;
        this.totalDiamondsTv = totalDiamondsTv;
        this.totalPagesTv = totalPagesTv;
        this.totalReadTimeTv = totalReadTimeTv;
        this.view13 = view13;
        // findViewById searches rootView and all its descendants. actionButton can therefore sit
        // anywhere in the tree, including inside the view13 subtree.
        this.actionButton = rootView.findViewById(com.twodoor.draletra.R.id.actionButton);
        // Assigns the parameter itself rather than doing a new lookup. checkBox and
        // skipReflectionCheckbox are therefore the same view, so state or listeners set through
        // one are seen through the other.
        this.checkBox = skipReflectionCheckbox;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.core.widget.NestedScrollView getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ReadingPriveRixFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Creates the fragment's view tree with no parent, for a caller that adds getRoot()
        // itself.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ReadingPriveRixFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that the returned view is the NestedScrollView root that bind
        // casts. attachToParent true requires a non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.reading_session_done_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ReadingPriveRixFragmentBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id tracks the lookup in progress. When a check fails, id is left on the missing view's
        // id for the exception message.
        int id;
        // Lookups run in the order written, and the block exits at the first null, so only the
        // first absent view is reported even when several are missing. For example, if both
        // konfetti and time_left_tv are absent, the break happens at konfetti and the message
        // names konfetti alone.
        missingId: {
            id = com.twodoor.draletra.R.id.continue_btn;
            // findChildViewById returns null when the id is not found under rootView. Its generic
            // result is cast to the declared variable type, so a view of another type throws
            // ClassCastException instead.
            android.widget.TextView continueBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (continueBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.diamonds_container;
            androidx.constraintlayout.widget.ConstraintLayout diamondsContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (diamondsContainer == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.header_tv;
            // The header must be the custom HeaderInsetsPaddingTextView. A plain TextView under
            // header_tv fails the cast rather than the null check.
            com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView headerTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.konfetti;
            nl.dionsegijn.konfetti.xml.KonfettiView konfetti = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (konfetti == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.pages_container;
            androidx.constraintlayout.widget.ConstraintLayout pagesContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pagesContainer == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.session_done_img;
            com.makeramen.roundedimageview.RoundedImageView sessionDoneImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sessionDoneImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.skip_reflection_checkbox;
            android.widget.CheckBox skipReflectionCheckbox = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (skipReflectionCheckbox == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.time_container;
            androidx.constraintlayout.widget.ConstraintLayout timeContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (timeContainer == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.time_left_tv;
            android.widget.TextView timeLeftTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (timeLeftTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.total_diamonds_tv;
            android.widget.TextView totalDiamondsTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (totalDiamondsTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.total_pages_tv;
            android.widget.TextView totalPagesTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (totalPagesTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.total_read_time_tv;
            android.widget.TextView totalReadTimeTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (totalReadTimeTv == null) {
                break missingId;
            }
            // view13 is fetched as a plain View because it only serves as the root handed to
            // TwinklesLayoutBinding.bind.
            id = com.twodoor.draletra.R.id.view13;
            android.view.View view13View = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view13View == null) {
                break missingId;
            }
            // The nested bind runs only after the null check above, so it never receives null. Its
            // views come from the subtree under view13.
            com.velrefen.draletra.databinding.TwinklesLayoutBinding view13 = com.velrefen.draletra.databinding.TwinklesLayoutBinding.bind(view13View);
            // Reached only when all thirteen lookups succeed. The cast requires the root to be a
            // NestedScrollView, unlike the ConstraintLayout roots of the other bindings here.
            return new ReadingPriveRixFragmentBinding((androidx.core.widget.NestedScrollView) rootView, continueBtn, diamondsContainer, headerTv, konfetti, pagesContainer, sessionDoneImg, skipReflectionCheckbox, timeContainer, timeLeftTv, totalDiamondsTv, totalPagesTv, totalReadTimeTv, view13);
        }
        // The message is built with getResourceName, so it reports the failing id by its resource
        // name rather than its number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
