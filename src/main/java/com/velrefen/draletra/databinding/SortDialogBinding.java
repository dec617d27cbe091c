/*
 * Binds the sort dialog layout, and unlike the item bindings, it checks its required views before
 * building anything. bind looks up fourteen views by id in a fixed order and wraps the included
 * layouts in their own bindings. If any required view is missing, it stops at the first gap and
 * throws. Only when all fourteen are found does it call the constructor, which stores them and
 * then fills eight more fields with unchecked findViewById lookups. inflate simply inflates the
 * layout and delegates to bind, so both paths share the same checks.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/sort_dialog.xml (written from its callers: the views they read).
 */
public final class SortDialogBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageButton closeBtn;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.SwitchCompat dnfSwitch;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.SwitchCompat hideFinishedSw;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.SwitchCompat hideUnstartedSw;

    /**
     * A nested binding for the included library view options layout, built in bind from the child
     * view found under library_view_options.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.IncludeLibraryViewOptionsBinding libraryViewOptions;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout optionsCard;

    @androidx.annotation.NonNull
    public final android.widget.TextView selectBtn;

    /**
     * Five sort entries share the BookSortDialogItemBinding type, one per sort key: add date,
     * author name, book name, finished date and start date. Each is bound from its own included
     * view.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.BookSortDialogItemBinding sortAddDate;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.BookSortDialogItemBinding sortAuthorName;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.BookSortDialogItemBinding sortBookName;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.BookSortDialogItemBinding sortFinishedDate;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.BookSortDialogItemBinding sortStartDate;

    @androidx.annotation.NonNull
    public final android.widget.TextView sortUnavailable;

    /**
     * The eight fields from authorSort to titleSort are not constructor parameters and are not
     * checked by bind. The constructor finds them itself, so a layout without one of these ids
     * still builds a binding.
     */
    @androidx.annotation.NonNull
    public final android.view.View authorSort;

    @androidx.annotation.NonNull
    public final android.view.View dateSort;

    @androidx.annotation.NonNull
    public final android.view.View pagesSort;

    @androidx.annotation.NonNull
    public final android.view.View ratingSort;

    @androidx.annotation.NonNull
    public final android.view.View showFinished;

    @androidx.annotation.NonNull
    public final android.view.View showReading;

    @androidx.annotation.NonNull
    public final android.view.View showWishlist;

    @androidx.annotation.NonNull
    public final android.view.View titleSort;

    /**
     * Takes the fourteen views bind has already found and checked, in declaration order; the
     * argument list in bind must keep that same order, since several parameters share a type and a
     * swap would still compile.
     */
    public SortDialogBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageButton closeBtn, @androidx.annotation.NonNull androidx.appcompat.widget.SwitchCompat dnfSwitch, @androidx.annotation.NonNull androidx.appcompat.widget.SwitchCompat hideFinishedSw, @androidx.annotation.NonNull androidx.appcompat.widget.SwitchCompat hideUnstartedSw, @androidx.annotation.NonNull com.velrefen.draletra.databinding.IncludeLibraryViewOptionsBinding libraryViewOptions, @androidx.annotation.NonNull android.widget.LinearLayout optionsCard, @androidx.annotation.NonNull android.widget.TextView selectBtn, @androidx.annotation.NonNull com.velrefen.draletra.databinding.BookSortDialogItemBinding sortAddDate, @androidx.annotation.NonNull com.velrefen.draletra.databinding.BookSortDialogItemBinding sortAuthorName, @androidx.annotation.NonNull com.velrefen.draletra.databinding.BookSortDialogItemBinding sortBookName, @androidx.annotation.NonNull com.velrefen.draletra.databinding.BookSortDialogItemBinding sortFinishedDate, @androidx.annotation.NonNull com.velrefen.draletra.databinding.BookSortDialogItemBinding sortStartDate, @androidx.annotation.NonNull android.widget.TextView sortUnavailable) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.dnfSwitch = dnfSwitch;
        this.hideFinishedSw = hideFinishedSw;
        this.hideUnstartedSw = hideUnstartedSw;
        this.libraryViewOptions = libraryViewOptions;
        this.optionsCard = optionsCard;
        this.selectBtn = selectBtn;
        this.sortAddDate = sortAddDate;
        this.sortAuthorName = sortAuthorName;
        this.sortBookName = sortBookName;
        this.sortFinishedDate = sortFinishedDate;
        this.sortStartDate = sortStartDate;
        this.sortUnavailable = sortUnavailable;
        // These lookups search rootView and its descendants directly, bypassing the missing-view
        // check that guards the fourteen parameters above.
        this.authorSort = rootView.findViewById(com.twodoor.draletra.R.id.authorSort);
        this.dateSort = rootView.findViewById(com.twodoor.draletra.R.id.dateSort);
        this.pagesSort = rootView.findViewById(com.twodoor.draletra.R.id.pagesSort);
        this.ratingSort = rootView.findViewById(com.twodoor.draletra.R.id.ratingSort);
        this.showFinished = rootView.findViewById(com.twodoor.draletra.R.id.showFinished);
        this.showReading = rootView.findViewById(com.twodoor.draletra.R.id.showReading);
        this.showWishlist = rootView.findViewById(com.twodoor.draletra.R.id.showWishlist);
        this.titleSort = rootView.findViewById(com.twodoor.draletra.R.id.titleSort);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static SortDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static SortDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout parameters during inflation; the view is added to it
        // below, and only when attachToParent is true, which then requires a non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.sort_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static SortDialogBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Set just before each lookup, so after an early break it still holds the id that was not
        // found, and the exception message can name it.
        int id;
        // Each failed lookup breaks out of this labeled block to the single throw after it, and
        // the return inside is reached only when every required view is present.
        missingId: {
            id = com.twodoor.draletra.R.id.closeBtn;
            // Checks run in a fixed order and stop at the first missing view. For example, if
            // closeBtn exists but dnf_switch does not, id stays R.id.dnf_switch, the later lookups
            // never run, and the error names that id alone.
            androidx.appcompat.widget.AppCompatImageButton closeBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.dnf_switch;
            androidx.appcompat.widget.SwitchCompat dnfSwitch = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dnfSwitch == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.hideFinishedSw;
            androidx.appcompat.widget.SwitchCompat hideFinishedSw = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (hideFinishedSw == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.hideUnstartedSw;
            androidx.appcompat.widget.SwitchCompat hideUnstartedSw = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (hideUnstartedSw == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.library_view_options;
            // Included layouts are first found as plain Views and null-checked, and only then
            // wrapped by their own binding's bind.
            android.view.View libraryViewOptionsView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (libraryViewOptionsView == null) {
                break missingId;
            }
            // Built only after the null check above, so the nested bind never receives a missing
            // view from this path.
            com.velrefen.draletra.databinding.IncludeLibraryViewOptionsBinding libraryViewOptions = com.velrefen.draletra.databinding.IncludeLibraryViewOptionsBinding.bind(libraryViewOptionsView);
            id = com.twodoor.draletra.R.id.optionsCard;
            android.widget.LinearLayout optionsCard = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (optionsCard == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.selectBtn;
            android.widget.TextView selectBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (selectBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.sort_add_date;
            android.view.View sortAddDateView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sortAddDateView == null) {
                break missingId;
            }
            // Same find, check, wrap sequence as library_view_options; the four sort entries after
            // it repeat the pattern with their own ids.
            com.velrefen.draletra.databinding.BookSortDialogItemBinding sortAddDate = com.velrefen.draletra.databinding.BookSortDialogItemBinding.bind(sortAddDateView);
            id = com.twodoor.draletra.R.id.sort_author_name;
            android.view.View sortAuthorNameView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sortAuthorNameView == null) {
                break missingId;
            }
            com.velrefen.draletra.databinding.BookSortDialogItemBinding sortAuthorName = com.velrefen.draletra.databinding.BookSortDialogItemBinding.bind(sortAuthorNameView);
            id = com.twodoor.draletra.R.id.sort_book_name;
            android.view.View sortBookNameView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sortBookNameView == null) {
                break missingId;
            }
            com.velrefen.draletra.databinding.BookSortDialogItemBinding sortBookName = com.velrefen.draletra.databinding.BookSortDialogItemBinding.bind(sortBookNameView);
            id = com.twodoor.draletra.R.id.sort_finished_date;
            android.view.View sortFinishedDateView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sortFinishedDateView == null) {
                break missingId;
            }
            com.velrefen.draletra.databinding.BookSortDialogItemBinding sortFinishedDate = com.velrefen.draletra.databinding.BookSortDialogItemBinding.bind(sortFinishedDateView);
            id = com.twodoor.draletra.R.id.sort_start_date;
            android.view.View sortStartDateView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sortStartDateView == null) {
                break missingId;
            }
            com.velrefen.draletra.databinding.BookSortDialogItemBinding sortStartDate = com.velrefen.draletra.databinding.BookSortDialogItemBinding.bind(sortStartDateView);
            id = com.twodoor.draletra.R.id.sort_unavailable;
            android.widget.TextView sortUnavailable = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sortUnavailable == null) {
                break missingId;
            }
            // At this point all fourteen references are non-null. The root is cast to
            // ConstraintLayout here, so a root of another class fails with ClassCastException
            // instead of the missing-view error.
            return new SortDialogBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, closeBtn, dnfSwitch, hideFinishedSw, hideUnstartedSw, libraryViewOptions, optionsCard, selectBtn, sortAddDate, sortAuthorName, sortBookName, sortFinishedDate, sortStartDate, sortUnavailable);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form, so a missing dnf_switch gives a message ending in id/dnf_switch
        // instead of a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
