/*
 * Binds the video books extractor dialog in two tiers. bind requires fourteen views: it checks
 * them one by one in a fixed order, throws with the resource name of the first one absent, and
 * passes them to the constructor. The constructor then fills fifteen more fields with unchecked
 * findViewById lookups, which may come back null, and makes cancelButton the same object as
 * closeBtn. inflate creates the layout unattached, adds it to a parent when asked, and ends in
 * bind, so the strict check runs on every inflate.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_video_books_extractor.xml (written from its callers: the views they read).
 */
public final class DialogVideoBooksExtractorBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final com.google.android.material.progressindicator.CircularProgressIndicator circularProgress;

    /**
     * This is also exposed as cancelButton. A click listener set through either field replaces one
     * set through the other, since a view keeps only one.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView closeBtn;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout dot1Wrapper;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout dot2Wrapper;

    @androidx.annotation.NonNull
    public final android.widget.Button extractBtn;

    @androidx.annotation.NonNull
    public final android.widget.ImageView illustrationView;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout inputPanel;

    @androidx.annotation.NonNull
    public final android.widget.ProgressBar linearProgress;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout loadingPanel;

    @androidx.annotation.NonNull
    public final android.widget.ImageView mascot;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout orbitContainer;

    @androidx.annotation.NonNull
    public final android.widget.TextView percentageText;

    @androidx.annotation.NonNull
    public final android.widget.TextView scanningText;

    @androidx.annotation.NonNull
    public final android.widget.EditText urlInput;

    /**
     * From here on, fields come from the constructor's own lookups rather than from bind's checks,
     * so bind guarantees none of them.
     */
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout loadingContainer;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout progressContainer;

    @androidx.annotation.NonNull
    public final android.widget.ProgressBar progressBar;

    @androidx.annotation.NonNull
    public final android.widget.TextView progressText;

    @androidx.annotation.NonNull
    public final android.widget.TextView progressMessage;

    @androidx.annotation.NonNull
    public final android.view.View progressRing;

    @androidx.annotation.NonNull
    public final android.view.View innerRing;

    @androidx.annotation.NonNull
    public final android.view.View floatingView;

    /**
     * This is not looked up. It is the closeBtn ImageView, typed as a plain View.
     */
    @androidx.annotation.NonNull
    public final android.view.View cancelButton;

    @androidx.annotation.NonNull
    public final android.view.View viewBooks;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout loadingLayout;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout nextLayout;

    /**
     * progress, progressBar and linearProgress come from three separate ids and are separate views
     * when found. Only linearProgress is checked by bind.
     */
    @androidx.annotation.NonNull
    public final android.widget.ProgressBar progress;

    @androidx.annotation.NonNull
    public final android.widget.TextView progressTV;

    @androidx.annotation.NonNull
    public final android.widget.ImageView loadingImage;

    @androidx.annotation.NonNull
    public final android.widget.TextView logoTV;

    /**
     * Only the fourteen parameters come from the caller. A direct call still searches rootView for
     * the remaining ids, so views passed in from another tree would share this binding with views
     * found under rootView.
     */
    public DialogVideoBooksExtractorBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull com.google.android.material.progressindicator.CircularProgressIndicator circularProgress, @androidx.annotation.NonNull android.widget.ImageView closeBtn, @androidx.annotation.NonNull android.widget.FrameLayout dot1Wrapper, @androidx.annotation.NonNull android.widget.FrameLayout dot2Wrapper, @androidx.annotation.NonNull android.widget.Button extractBtn, @androidx.annotation.NonNull android.widget.ImageView illustrationView, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout inputPanel, @androidx.annotation.NonNull android.widget.ProgressBar linearProgress, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout loadingPanel, @androidx.annotation.NonNull android.widget.ImageView mascot, @androidx.annotation.NonNull android.widget.FrameLayout orbitContainer, @androidx.annotation.NonNull android.widget.TextView percentageText, @androidx.annotation.NonNull android.widget.TextView scanningText, @androidx.annotation.NonNull android.widget.EditText urlInput) {
        this.rootView = rootView;
        this.circularProgress = circularProgress;
        this.closeBtn = closeBtn;
        this.dot1Wrapper = dot1Wrapper;
        this.dot2Wrapper = dot2Wrapper;
        this.extractBtn = extractBtn;
        this.illustrationView = illustrationView;
        this.inputPanel = inputPanel;
        this.linearProgress = linearProgress;
        this.loadingPanel = loadingPanel;
        this.mascot = mascot;
        this.orbitContainer = orbitContainer;
        this.percentageText = percentageText;
        this.scanningText = scanningText;
        this.urlInput = urlInput;
        // Each lookup searches rootView's subtree. Unlike bind's checks, a missing id does not
        // throw here; it leaves the field null.
        this.loadingContainer = rootView.findViewById(com.twodoor.draletra.R.id.loadingContainer);
        this.progressContainer = rootView.findViewById(com.twodoor.draletra.R.id.progressContainer);
        this.progressBar = rootView.findViewById(com.twodoor.draletra.R.id.progressBar);
        this.progressText = rootView.findViewById(com.twodoor.draletra.R.id.progressText);
        this.progressMessage = rootView.findViewById(com.twodoor.draletra.R.id.progressMessage);
        this.progressRing = rootView.findViewById(com.twodoor.draletra.R.id.progressRing);
        this.innerRing = rootView.findViewById(com.twodoor.draletra.R.id.innerRing);
        this.floatingView = rootView.findViewById(com.twodoor.draletra.R.id.floatingView);
        // closeBtn here is the constructor parameter, not the field, so this alias is the same
        // view whatever order the assignments are in.
        this.cancelButton = closeBtn;
        this.viewBooks = rootView.findViewById(com.twodoor.draletra.R.id.viewBooks);
        this.loadingLayout = rootView.findViewById(com.twodoor.draletra.R.id.loadingLayout);
        this.nextLayout = rootView.findViewById(com.twodoor.draletra.R.id.nextLayout);
        this.progress = rootView.findViewById(com.twodoor.draletra.R.id.progress);
        this.progressTV = rootView.findViewById(com.twodoor.draletra.R.id.progressTV);
        this.loadingImage = rootView.findViewById(com.twodoor.draletra.R.id.loadingImage);
        this.logoTV = rootView.findViewById(com.twodoor.draletra.R.id.logoTV);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogVideoBooksExtractorBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML produce no layout parameters.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogVideoBooksExtractorBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching returns the dialog's own root, which bind
        // checks. When attachToParent is true, parent must be non-null for addView.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_video_books_extractor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogVideoBooksExtractorBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id lives outside the labelled block so that it still holds the failed id after a break,
        // for the exception message.
        int id;
        // The order of the checks decides which id is reported. If both mascot and urlInput are
        // absent, the mascot check breaks first, so the message names mascot and urlInput is never
        // looked up.
        missingId: {
            id = com.twodoor.draletra.R.id.circularProgress;
            // findChildViewById returns the found view cast to the declared type. A view with this
            // id but of another class throws ClassCastException at this assignment instead of
            // reaching the null check.
            com.google.android.material.progressindicator.CircularProgressIndicator circularProgress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (circularProgress == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.closeBtn;
            android.widget.ImageView closeBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.dot1Wrapper;
            android.widget.FrameLayout dot1Wrapper = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dot1Wrapper == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.dot2Wrapper;
            android.widget.FrameLayout dot2Wrapper = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dot2Wrapper == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.extractBtn;
            android.widget.Button extractBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (extractBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.illustrationView;
            android.widget.ImageView illustrationView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (illustrationView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.inputPanel;
            androidx.constraintlayout.widget.ConstraintLayout inputPanel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (inputPanel == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.linearProgress;
            android.widget.ProgressBar linearProgress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (linearProgress == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.loadingPanel;
            androidx.constraintlayout.widget.ConstraintLayout loadingPanel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loadingPanel == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.mascot;
            android.widget.ImageView mascot = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (mascot == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.orbitContainer;
            android.widget.FrameLayout orbitContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (orbitContainer == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.percentageText;
            android.widget.TextView percentageText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (percentageText == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.scanningText;
            android.widget.TextView scanningText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (scanningText == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.urlInput;
            android.widget.EditText urlInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (urlInput == null) {
                break missingId;
            }
            // This is reached only when all fourteen views are found. The cast requires the root
            // to be a ConstraintLayout.
            return new DialogVideoBooksExtractorBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, circularProgress, closeBtn, dot1Wrapper, dot2Wrapper, extractBtn, illustrationView, inputPanel, linearProgress, loadingPanel, mascot, orbitContainer, percentageText, scanningText, urlInput);
        }
        // This is reached only through a break. getResourceName turns the id left by the failed
        // step into its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
