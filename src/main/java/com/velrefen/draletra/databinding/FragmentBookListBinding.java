/*
 * Binds the book-list screen using two kinds of lookup. bind requires eleven views, each found
 * with ViewBindings.findChildViewById. The first lookup that comes back null stops the search and
 * throws NullPointerException naming that id. Only when all eleven are found does bind cast the
 * root and call the constructor. The constructor stores those views and then fetches ten more with
 * unchecked findViewById calls. The inflate overloads inflate fragment_book_list, attach it only
 * when asked, and pass the root to the same bind.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_book_list.xml (written from its callers: the views they read).
 */
public final class FragmentBookListBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The root passed to bind and then to the constructor. getRoot returns it, and the unchecked
     * lookups start from it.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView backButton;

    /**
     * Field names are the layout ids in camel case, so this field comes from the id delete_btn.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView deleteBtn;

    @androidx.annotation.NonNull
    public final android.widget.ImageView doneButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView emptyState;

    @androidx.annotation.NonNull
    public final android.widget.ImageView optionsButton;

    @androidx.annotation.NonNull
    public final com.airbnb.lottie.LottieAnimationView progressBar;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @androidx.annotation.NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshView;

    @androidx.annotation.NonNull
    public final android.widget.EditText searchInput;

    @androidx.annotation.NonNull
    public final android.view.View searchSeparator;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleTv;

    /**
     * From here down, fields are not passed in by bind. The constructor looks them up itself, so a
     * missing id leaves the field null instead of failing bind.
     */
    @androidx.annotation.NonNull
    public final android.view.View selectionActions;

    @androidx.annotation.NonNull
    public final android.widget.TextView deleteBooksButton;

    @androidx.annotation.NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe;

    @androidx.annotation.NonNull
    public final android.widget.TextView selectButton;

    @androidx.annotation.NonNull
    public final android.view.View deleteBar;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView list;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout placeholderContainer;

    @androidx.annotation.NonNull
    public final android.view.View youNeedPro;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout proAlertClickArea;

    @androidx.annotation.NonNull
    public final android.widget.ImageView addBookButton;

    /**
     * Takes the eleven views checked by bind, in the order bind passes them, and stores them
     * without further checks. A direct caller must pass views from this root's matching ids.
     */
    public FragmentBookListBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.ImageView backButton, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView deleteBtn, @androidx.annotation.NonNull android.widget.ImageView doneButton, @androidx.annotation.NonNull android.widget.TextView emptyState, @androidx.annotation.NonNull android.widget.ImageView optionsButton, @androidx.annotation.NonNull com.airbnb.lottie.LottieAnimationView progressBar, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @androidx.annotation.NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshView, @androidx.annotation.NonNull android.widget.EditText searchInput, @androidx.annotation.NonNull android.view.View searchSeparator, @androidx.annotation.NonNull android.widget.TextView titleTv) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.deleteBtn = deleteBtn;
        this.doneButton = doneButton;
        this.emptyState = emptyState;
        this.optionsButton = optionsButton;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.refreshView = refreshView;
        this.searchInput = searchInput;
        this.searchSeparator = searchSeparator;
        this.titleTv = titleTv;
        // These ten lookups search rootView and its descendants. Each result is cast to the
        // field's type and is null when the id is absent.
        this.selectionActions = rootView.findViewById(com.twodoor.draletra.R.id.selectionActions);
        this.deleteBooksButton = rootView.findViewById(com.twodoor.draletra.R.id.deleteBooksButton);
        this.swipe = rootView.findViewById(com.twodoor.draletra.R.id.swipe);
        this.selectButton = rootView.findViewById(com.twodoor.draletra.R.id.selectButton);
        this.deleteBar = rootView.findViewById(com.twodoor.draletra.R.id.deleteBar);
        this.list = rootView.findViewById(com.twodoor.draletra.R.id.list);
        this.placeholderContainer = rootView.findViewById(com.twodoor.draletra.R.id.placeholderContainer);
        this.youNeedPro = rootView.findViewById(com.twodoor.draletra.R.id.youNeedPro);
        this.proAlertClickArea = rootView.findViewById(com.twodoor.draletra.R.id.proAlertClickArea);
        this.addBookButton = rootView.findViewById(com.twodoor.draletra.R.id.addBookButton);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentBookListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentBookListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_book_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentBookListBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Always holds the id of the lookup just attempted. After a break it therefore names the
        // view that was missing.
        int id;
        // A labelled block. A failed lookup breaks out to the throw that follows, and only a run
        // where every lookup succeeds reaches the return inside.
        missingId: {
            id = com.twodoor.draletra.R.id.backButton;
            // findChildViewById looks beneath rootView for the id. The result is cast to the
            // local's type, so a view of the wrong class throws ClassCastException rather than
            // NullPointerException.
            android.widget.ImageView backButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.delete_btn;
            androidx.appcompat.widget.AppCompatTextView deleteBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (deleteBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.doneButton;
            android.widget.ImageView doneButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }
            // The ids mix snake case and camel case as the layout defines them. The local names
            // are camel case either way.
            id = com.twodoor.draletra.R.id.empty_state;
            android.widget.TextView emptyState = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.optionsButton;
            android.widget.ImageView optionsButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (optionsButton == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.progress_bar;
            com.airbnb.lottie.LottieAnimationView progressBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.recyclerView;
            androidx.recyclerview.widget.RecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.refreshView;
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (refreshView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.searchInput;
            android.widget.EditText searchInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.searchSeparator;
            android.view.View searchSeparator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (searchSeparator == null) {
                break missingId;
            }
            // title_tv is the eleventh and last required id. Reaching the return below means every
            // earlier check passed.
            id = com.twodoor.draletra.R.id.title_tv;
            android.widget.TextView titleTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }
            // The root is cast only after all eleven views are found. A wrong root type that is
            // also missing a view therefore reports the missing view first.
            return new FragmentBookListBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, backButton, deleteBtn, doneButton, emptyState, optionsButton, progressBar, recyclerView, refreshView, searchInput, searchSeparator, titleTv);
        }
        // Example: if backButton and delete_btn are found but doneButton is not, id equals
        // R.id.doneButton. The message is then the fixed prefix followed by that id's full
        // resource name in package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
