/*
 * Binds an onboarding book-recommendation screen: a book list, continue and retry texts, an
 * empty-state text, a progress bar and an included question row wrapped in its own binding. bind
 * requires six views and throws at the first one absent. Only after all six are found is the
 * question row passed to IncludeOnboardingV2QuestionBinding.bind, inside the constructor call. The
 * constructor then looks up three more views itself without checks, and inflate builds the tree
 * and passes its root to bind.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_onboarding_recommended_books.xml (written from its callers: the views they read).
 */
public final class FragmentOnboardingRecommendedBooksBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView booksRv;

    @androidx.annotation.NonNull
    public final android.widget.TextView continueBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView emptyMessage;

    @androidx.annotation.NonNull
    public final android.widget.ProgressBar loadingProgress;

    /**
     * Nested binding for the included question row, built from the view found under question_row
     * rather than from this layout's own root.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding questionRow;

    @androidx.annotation.NonNull
    public final android.widget.TextView retryButton;

    /**
     * headerLayout, denyActionTv and importBooksBtn are looked up in the constructor with
     * findViewById, not checked in bind. An absent id leaves the field null, and importBooksBtn's
     * lookup result is cast to Button on assignment.
     */
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout headerLayout;

    @androidx.annotation.NonNull
    public final android.widget.TextView denyActionTv;

    @androidx.annotation.NonNull
    public final android.widget.Button importBooksBtn;

    /**
     * Takes the nested question binding already built, so a caller constructing directly must bind
     * the included view itself.
     */
    public FragmentOnboardingRecommendedBooksBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView booksRv, @androidx.annotation.NonNull android.widget.TextView continueBtn, @androidx.annotation.NonNull android.widget.TextView emptyMessage, @androidx.annotation.NonNull android.widget.ProgressBar loadingProgress, @androidx.annotation.NonNull com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding questionRow, @androidx.annotation.NonNull android.widget.TextView retryButton) {
        this.rootView = rootView;
        this.booksRv = booksRv;
        this.continueBtn = continueBtn;
        this.emptyMessage = emptyMessage;
        this.loadingProgress = loadingProgress;
        this.questionRow = questionRow;
        this.retryButton = retryButton;
        this.headerLayout = rootView.findViewById(com.twodoor.draletra.R.id.headerLayout);
        this.denyActionTv = rootView.findViewById(com.twodoor.draletra.R.id.denyActionTv);
        this.importBooksBtn = rootView.findViewById(com.twodoor.draletra.R.id.importBooksBtn);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingRecommendedBooksBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingRecommendedBooksBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater returning the new root, not the parent. attachToParent set to
        // true requires a non-null parent for addView.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_onboarding_recommended_books, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingRecommendedBooksBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // Lookups run books_rv, continue_btn, empty_message, loading_progress, question_row,
        // retry_button. id is set first each time, so a break leaves it naming the missing view.
        // Example: if question_row is absent, the exception names it and retry_button is never
        // searched.
        missingId: {
            id = com.twodoor.draletra.R.id.books_rv;
            androidx.recyclerview.widget.RecyclerView booksRv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (booksRv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.continue_btn;
            android.widget.TextView continueBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (continueBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.empty_message;
            android.widget.TextView emptyMessage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (emptyMessage == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.loading_progress;
            android.widget.ProgressBar loadingProgress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.question_row;
            // Kept as a plain View because it is the root of the included layout; it goes to the
            // nested bind only after every other lookup has succeeded.
            android.view.View questionRowView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (questionRowView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.retry_button;
            android.widget.TextView retryButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }
            // Arguments are evaluated left to right, so the ConstraintLayout cast of rootView
            // happens before the nested bind of the question row runs. Any exception from that
            // nested bind propagates out of this bind.
            return new FragmentOnboardingRecommendedBooksBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, booksRv, continueBtn, emptyMessage, loadingProgress, com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding.bind(questionRowView), retryButton);
        }
        // Reached only through a break; the message carries the full resource name of the id last
        // tried.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
