/*
 * Holds typed references to the views of the Goodreads-import onboarding screen, so a fragment can
 * reach them without searching the tree again. A caller either uses inflate, which inflates the
 * layout and passes its root to bind, or calls bind on a view that is already inflated. bind looks
 * up eight required views one after another and builds the object only when all of them exist. The
 * constructor then fills the remaining fields itself by searching the same root. Every field is
 * final, so a binding reflects one inflated tree and must be rebuilt for a new one.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_onboarding_v2_goodreads_import.xml (written from its callers: the views they read).
 */
public final class FragmentOnboardingV2GoodreadsImportBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot. bind casts the view it receives to
     * ConstraintLayout, so a layout whose root element is another class fails there with
     * ClassCastException.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView continueBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView importBooksBtn;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout importPromptContent;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView importedBooksBottomRow;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout importedBooksContent;

    @androidx.annotation.NonNull
    public final android.widget.TextView importedBooksCount;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView importedBooksTopRow;

    /**
     * Nested binding for an included layout, built by IncludeOnboardingV2QuestionBinding.bind from
     * the view with id question_row; that view's own children are reached through it.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding questionRow;

    /**
     * This field and the ones after it are not constructor parameters. The constructor fills them
     * with findViewById on the root, and bind's checks do not cover their ids.
     */
    @androidx.annotation.NonNull
    public final android.view.View isActive;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView topBooksRecycler;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView bottomBooksRecycler;

    /**
     * Built in the constructor by passing whatever findViewById returns for blooInclude to the
     * nested bind; bind does not look this view up before that call, unlike questionRow.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.IncludeOnboardingV2BlooBinding blooInclude;

    @androidx.annotation.NonNull
    public final android.widget.Button continueButton;

    @androidx.annotation.NonNull
    public final android.widget.Button backButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView booksCountText;

    @androidx.annotation.NonNull
    public final android.widget.TextView booksCountLabel;

    @androidx.annotation.NonNull
    public final android.widget.TextView progressText;

    /**
     * Takes the eight views that bind has already found, together with their root. The views must
     * come from that root, because the later fields are searched from it.
     */
    public FragmentOnboardingV2GoodreadsImportBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView continueBtn, @androidx.annotation.NonNull android.widget.TextView importBooksBtn, @androidx.annotation.NonNull android.widget.LinearLayout importPromptContent, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView importedBooksBottomRow, @androidx.annotation.NonNull android.widget.LinearLayout importedBooksContent, @androidx.annotation.NonNull android.widget.TextView importedBooksCount, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView importedBooksTopRow, @androidx.annotation.NonNull com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding questionRow) {
        this.rootView = rootView;
        this.continueBtn = continueBtn;
        this.importBooksBtn = importBooksBtn;
        this.importPromptContent = importPromptContent;
        this.importedBooksBottomRow = importedBooksBottomRow;
        this.importedBooksContent = importedBooksContent;
        this.importedBooksCount = importedBooksCount;
        this.importedBooksTopRow = importedBooksTopRow;
        this.questionRow = questionRow;
        // The root's findViewById checks the root itself and all its descendants, and returns null
        // when no view in the tree has the id.
        this.isActive = rootView.findViewById(com.twodoor.draletra.R.id.isActive);
        this.topBooksRecycler = rootView.findViewById(com.twodoor.draletra.R.id.topBooksRecycler);
        this.bottomBooksRecycler = rootView.findViewById(com.twodoor.draletra.R.id.bottomBooksRecycler);
        this.blooInclude = com.velrefen.draletra.databinding.IncludeOnboardingV2BlooBinding.bind(rootView.findViewById(com.twodoor.draletra.R.id.blooInclude));
        this.continueButton = rootView.findViewById(com.twodoor.draletra.R.id.continueButton);
        this.backButton = rootView.findViewById(com.twodoor.draletra.R.id.backButton);
        this.booksCountText = rootView.findViewById(com.twodoor.draletra.R.id.booksCountText);
        this.booksCountLabel = rootView.findViewById(com.twodoor.draletra.R.id.booksCountLabel);
        this.progressText = rootView.findViewById(com.twodoor.draletra.R.id.progressText);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2GoodreadsImportBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2GoodreadsImportBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // the parent, which is the view bind expects. A non-null parent still supplies layout
        // params for that root.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_onboarding_v2_goodreads_import, parent, false);
        if (attachToParent) {
            // Attaching happens here, after inflation. Passing true with a null parent fails on
            // this call, so attachToParent true requires a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2GoodreadsImportBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Assigned just before each lookup, so when a break leaves the block it still holds the id
        // of the view that was not found.
        int id;
        // Each failed lookup breaks to the throw after this block. The success path returns from
        // inside the block, so the throw runs only when a view is missing.
        missingId: {
            id = com.twodoor.draletra.R.id.continue_btn;
            // ViewBindings.findChildViewById searches the children of rootView and returns null
            // when none has the id. The result is cast to the declared type of the variable, so a
            // view of another class throws ClassCastException.
            android.widget.TextView continueBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (continueBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.import_books_btn;
            android.widget.TextView importBooksBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (importBooksBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.import_prompt_content;
            android.widget.LinearLayout importPromptContent = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (importPromptContent == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.imported_books_bottom_row;
            androidx.recyclerview.widget.RecyclerView importedBooksBottomRow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (importedBooksBottomRow == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.imported_books_content;
            android.widget.LinearLayout importedBooksContent = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (importedBooksContent == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.imported_books_count;
            android.widget.TextView importedBooksCount = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (importedBooksCount == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.imported_books_top_row;
            androidx.recyclerview.widget.RecyclerView importedBooksTopRow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (importedBooksTopRow == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.question_row;
            // The included layout is fetched as a plain View and then handed to the nested
            // binding's bind, which may throw its own exception if one of its required children is
            // missing.
            android.view.View questionRowView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (questionRowView == null) {
                break missingId;
            }
            com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding questionRow = com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding.bind(questionRowView);
            // Reached only when all eight lookups succeed. For example, if import_books_btn is
            // absent, the search stops right after continue_btn, the later ids are never searched,
            // and the message names import_books_btn.
            return new FragmentOnboardingV2GoodreadsImportBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, continueBtn, importBooksBtn, importPromptContent, importedBooksBottomRow, importedBooksContent, importedBooksCount, importedBooksTopRow, questionRow);
        }
        // getResourceName returns the id's full name in package:type/entry form, so the message
        // identifies the missing view by name rather than by number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
