/*
 * Binds the library-option onboarding screen, with three option entries that share the
 * ItemOnboardingV2LibraryOptionBinding type, an included question row, a continue control and an
 * error text. bind checks six ids in a fixed order and binds each included view as soon as it is
 * found. As a result, nested bindings can already exist when a later lookup fails, and they are
 * simply dropped. All fields come through the constructor, so a successful bind means every field
 * was found.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_onboarding_v2_library_option.xml (written from its callers: the views they read).
 */
public final class FragmentOnboardingV2LibraryOptionBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * bookshelfOption, carouselOption and gridOption are separate instances of the same binding
     * type, built from different view ids. Their children share names but are distinct views, so
     * changing one option does not affect the others.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.ItemOnboardingV2LibraryOptionBinding bookshelfOption;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.ItemOnboardingV2LibraryOptionBinding carouselOption;

    @androidx.annotation.NonNull
    public final android.widget.TextView continueBtn;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.ItemOnboardingV2LibraryOptionBinding gridOption;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding questionRow;

    /**
     * Error text view, found by id save_error_tv; it is the last id bind checks.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView saveErrorTv;

    /**
     * Only assigns fields; it does no lookups, so every value must come from a successful bind or
     * an equivalent caller.
     */
    public FragmentOnboardingV2LibraryOptionBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull com.velrefen.draletra.databinding.ItemOnboardingV2LibraryOptionBinding bookshelfOption, @androidx.annotation.NonNull com.velrefen.draletra.databinding.ItemOnboardingV2LibraryOptionBinding carouselOption, @androidx.annotation.NonNull android.widget.TextView continueBtn, @androidx.annotation.NonNull com.velrefen.draletra.databinding.ItemOnboardingV2LibraryOptionBinding gridOption, @androidx.annotation.NonNull com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding questionRow, @androidx.annotation.NonNull android.widget.TextView saveErrorTv) {
        this.rootView = rootView;
        this.bookshelfOption = bookshelfOption;
        this.carouselOption = carouselOption;
        this.continueBtn = continueBtn;
        this.gridOption = gridOption;
        this.questionRow = questionRow;
        this.saveErrorTv = saveErrorTv;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2LibraryOptionBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2LibraryOptionBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the inflated root rather than the parent;
        // attaching afterwards requires a non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_onboarding_v2_library_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2LibraryOptionBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // Lookup order is bookshelf_option, carousel_option, continue_btn, grid_option,
        // question_row, save_error_tv. This order decides only which id is reported when several
        // are missing.
        missingId: {
            id = com.twodoor.draletra.R.id.bookshelf_option;
            // Included option views are fetched as plain View and then bound; a failure inside a
            // nested bind throws from there instead of producing this method's message.
            android.view.View bookshelfOptionView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bookshelfOptionView == null) {
                break missingId;
            }
            // Runs right after the lookup succeeds, before carousel_option is searched.
            com.velrefen.draletra.databinding.ItemOnboardingV2LibraryOptionBinding bookshelfOption = com.velrefen.draletra.databinding.ItemOnboardingV2LibraryOptionBinding.bind(bookshelfOptionView);
            id = com.twodoor.draletra.R.id.carousel_option;
            android.view.View carouselOptionView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (carouselOptionView == null) {
                break missingId;
            }
            com.velrefen.draletra.databinding.ItemOnboardingV2LibraryOptionBinding carouselOption = com.velrefen.draletra.databinding.ItemOnboardingV2LibraryOptionBinding.bind(carouselOptionView);
            // continue_btn is checked between two included options. If carousel_option is missing,
            // the search stops before this lookup.
            id = com.twodoor.draletra.R.id.continue_btn;
            android.widget.TextView continueBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (continueBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.grid_option;
            android.view.View gridOptionView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (gridOptionView == null) {
                break missingId;
            }
            com.velrefen.draletra.databinding.ItemOnboardingV2LibraryOptionBinding gridOption = com.velrefen.draletra.databinding.ItemOnboardingV2LibraryOptionBinding.bind(gridOptionView);
            id = com.twodoor.draletra.R.id.question_row;
            android.view.View questionRowView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (questionRowView == null) {
                break missingId;
            }
            // The question row is bound before save_error_tv is checked, so a missing error view
            // still costs one nested bind that is then discarded.
            com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding questionRow = com.velrefen.draletra.databinding.IncludeOnboardingV2QuestionBinding.bind(questionRowView);
            id = com.twodoor.draletra.R.id.save_error_tv;
            android.widget.TextView saveErrorTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (saveErrorTv == null) {
                break missingId;
            }
            // Reached only when all six lookups and the four nested binds succeed; the root must
            // be a ConstraintLayout for the cast.
            return new FragmentOnboardingV2LibraryOptionBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, bookshelfOption, carouselOption, continueBtn, gridOption, questionRow, saveErrorTv);
        }
        // id holds the last id assigned, which is the one whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
