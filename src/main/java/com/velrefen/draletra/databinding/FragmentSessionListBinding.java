/*
 * Binds the views of the session-list fragment layout to typed fields so callers can use them
 * without looking them up. A caller either inflates the layout through one of the two inflate
 * overloads, which both end in bind, or passes an already inflated root straight to bind. bind
 * looks up thirteen required children in a fixed order and throws, naming the first one absent.
 * Only then does the constructor run: it stores those thirteen and fetches the remaining views,
 * including a nested details binding, by direct lookup on the root. The root must be a
 * ConstraintLayout, since bind casts it.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_session_list.xml (written from its callers: the views they read).
 */
public final class FragmentSessionListBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The inflated root itself. bind casts the view it receives to this type, so a layout whose
     * top element is another class fails there with a ClassCastException.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView addSessionBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView allSessionsTitle;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView averageStatsTitle;

    @androidx.annotation.NonNull
    public final android.widget.ImageView draletraDude;

    @androidx.annotation.NonNull
    public final android.widget.ImageView elraViaDude;

    /**
     * A ConstraintLayout Group is a helper that references other views by id, and its visibility
     * applies to every view it references. bind checks it like any concrete view.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Group elraViaGroup;

    @androidx.annotation.NonNull
    public final android.widget.ImageView getProBg;

    @androidx.annotation.NonNull
    public final android.widget.TextView getProBody;

    @androidx.annotation.NonNull
    public final android.widget.Button getProBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView getProTitle;

    @androidx.annotation.NonNull
    public final android.widget.TextView noSessionsView;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView statsRegion;

    /**
     * First of the fields that bind does not check. The constructor fills these with plain
     * findViewById calls on the root, so each depends only on its id existing somewhere in the
     * inflated tree.
     */
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView sessionsList;

    @androidx.annotation.NonNull
    public final android.widget.Button addSessionButton;

    @androidx.annotation.NonNull
    public final android.widget.Button emptyAddSessionButton;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView sessionList;

    @androidx.annotation.NonNull
    public final android.widget.TextView sessionListHeader;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout emptyLayout;

    @androidx.annotation.NonNull
    public final android.widget.TextView emptyTitle;

    @androidx.annotation.NonNull
    public final android.widget.TextView emptyMessage;

    @androidx.annotation.NonNull
    public final android.widget.Button emptyActionBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView summaryTitle;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout summaryLayout;

    @androidx.annotation.NonNull
    public final android.view.View summaryValue;

    @androidx.annotation.NonNull
    public final android.widget.ImageView summaryIcon;

    @androidx.annotation.NonNull
    public final android.widget.TextView summaryLabel;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView sessionsRv;

    @androidx.annotation.NonNull
    public final android.view.View exploreBtnWithData;

    @androidx.annotation.NonNull
    public final android.widget.TextView codeTv;

    @androidx.annotation.NonNull
    public final android.widget.ProgressBar containerLayoutLoading2;

    @androidx.annotation.NonNull
    public final android.widget.TextView sessionsLabel;

    @androidx.annotation.NonNull
    public final android.widget.TextView sessionsCountTv;

    @androidx.annotation.NonNull
    public final android.view.View imageFivePages;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout pagesReadLayout;

    @androidx.annotation.NonNull
    public final android.view.View containerPagesPerCircumstance;

    @androidx.annotation.NonNull
    public final android.view.View containerPagesPerDay;

    @androidx.annotation.NonNull
    public final android.view.View sessionStats;

    /**
     * Wraps the subtree found under the sessionsContainerDetails id in its own binding. Its views
     * are reached through this nested object instead of being flattened into this class.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.databinding.SessionListDetailsBinding sessionsContainerDetails;

    /**
     * Receives the root and the thirteen views bind has already found, in the order bind collects
     * them. Calling it directly with views from another tree would mix two hierarchies in one
     * binding.
     */
    public FragmentSessionListBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.ImageView addSessionBtn, @androidx.annotation.NonNull android.widget.TextView allSessionsTitle, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView averageStatsTitle, @androidx.annotation.NonNull android.widget.ImageView draletraDude, @androidx.annotation.NonNull android.widget.ImageView elraViaDude, @androidx.annotation.NonNull androidx.constraintlayout.widget.Group elraViaGroup, @androidx.annotation.NonNull android.widget.ImageView getProBg, @androidx.annotation.NonNull android.widget.TextView getProBody, @androidx.annotation.NonNull android.widget.Button getProBtn, @androidx.annotation.NonNull android.widget.TextView getProTitle, @androidx.annotation.NonNull android.widget.TextView noSessionsView, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @androidx.annotation.NonNull android.widget.ImageView statsRegion) {
        this.rootView = rootView;
        this.addSessionBtn = addSessionBtn;
        this.allSessionsTitle = allSessionsTitle;
        this.averageStatsTitle = averageStatsTitle;
        this.draletraDude = draletraDude;
        this.elraViaDude = elraViaDude;
        this.elraViaGroup = elraViaGroup;
        this.getProBg = getProBg;
        this.getProBody = getProBody;
        this.getProBtn = getProBtn;
        this.getProTitle = getProTitle;
        this.noSessionsView = noSessionsView;
        this.recyclerView = recyclerView;
        this.statsRegion = statsRegion;
        // From here the constructor looks views up itself. View.findViewById tests the root and
        // then searches its descendants depth first, so if two views share an id, the first one
        // met in that search wins.
        this.sessionsList = rootView.findViewById(com.twodoor.draletra.R.id.sessionsList);
        this.addSessionButton = rootView.findViewById(com.twodoor.draletra.R.id.addSessionButton);
        this.emptyAddSessionButton = rootView.findViewById(com.twodoor.draletra.R.id.emptyAddSessionButton);
        this.sessionList = rootView.findViewById(com.twodoor.draletra.R.id.sessionList);
        this.sessionListHeader = rootView.findViewById(com.twodoor.draletra.R.id.sessionListHeader);
        this.emptyLayout = rootView.findViewById(com.twodoor.draletra.R.id.emptyLayout);
        this.emptyTitle = rootView.findViewById(com.twodoor.draletra.R.id.emptyTitle);
        this.emptyMessage = rootView.findViewById(com.twodoor.draletra.R.id.emptyMessage);
        this.emptyActionBtn = rootView.findViewById(com.twodoor.draletra.R.id.emptyActionBtn);
        this.summaryTitle = rootView.findViewById(com.twodoor.draletra.R.id.summaryTitle);
        this.summaryLayout = rootView.findViewById(com.twodoor.draletra.R.id.summaryLayout);
        this.summaryValue = rootView.findViewById(com.twodoor.draletra.R.id.summaryValue);
        this.summaryIcon = rootView.findViewById(com.twodoor.draletra.R.id.summaryIcon);
        this.summaryLabel = rootView.findViewById(com.twodoor.draletra.R.id.summaryLabel);
        this.sessionsRv = rootView.findViewById(com.twodoor.draletra.R.id.sessionsRv);
        this.exploreBtnWithData = rootView.findViewById(com.twodoor.draletra.R.id.exploreBtnWithData);
        this.codeTv = rootView.findViewById(com.twodoor.draletra.R.id.codeTv);
        this.containerLayoutLoading2 = rootView.findViewById(com.twodoor.draletra.R.id.containerLayoutLoading2);
        this.sessionsLabel = rootView.findViewById(com.twodoor.draletra.R.id.sessionsLabel);
        this.sessionsCountTv = rootView.findViewById(com.twodoor.draletra.R.id.sessionsCountTv);
        this.imageFivePages = rootView.findViewById(com.twodoor.draletra.R.id.imageFivePages);
        this.pagesReadLayout = rootView.findViewById(com.twodoor.draletra.R.id.pagesReadLayout);
        this.containerPagesPerCircumstance = rootView.findViewById(com.twodoor.draletra.R.id.containerPagesPerCircumstance);
        this.containerPagesPerDay = rootView.findViewById(com.twodoor.draletra.R.id.containerPagesPerDay);
        this.sessionStats = rootView.findViewById(com.twodoor.draletra.R.id.sessionStats);
        // Built last: the child with the sessionsContainerDetails id is handed to the nested
        // binding's bind, which resolves that layout's views inside the child.
        this.sessionsContainerDetails = com.velrefen.draletra.databinding.SessionListDetailsBinding.bind(rootView.findViewById(com.twodoor.draletra.R.id.sessionsContainerDetails));
    }

    /**
     * Meets the ViewBinding contract by returning the stored root, the view from which every bound
     * view hangs.
     */
    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentSessionListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and no attachment. With a null parent the inflater cannot build
        // layout params for the root, so the root's layout_width and layout_height from the XML
        // are dropped until it is added to a container.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentSessionListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. Passing parent still lets it generate layout
        // params for the root, and the explicit addView below keeps the value handed to bind equal
        // to the layout's root; attaching through the inflater would instead return the parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_session_list, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        // Both inflate overloads end here, so a view created either way goes through the same
        // required-view checks.
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentSessionListBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Holds the resource id of the lookup in progress. It is declared outside the block so
        // that, after a break, the throw below can still name the view that was missing.
        int id;
        // Labeled block used as an early exit: each null lookup breaks to just after the block and
        // skips the constructor. The return at its end is reached only when all thirteen views
        // were found.
        missingId: {
            id = com.twodoor.draletra.R.id.addSessionBtn;
            // ViewBindings.findChildViewById searches the children of rootView, each with its
            // descendants, but never rootView itself. It returns the result with the declared
            // type, so a view of another class under this id fails on assignment with a
            // ClassCastException.
            android.widget.ImageView addSessionBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addSessionBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.allSessionsTitle;
            android.widget.TextView allSessionsTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (allSessionsTitle == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.averageStatsTitle;
            androidx.appcompat.widget.AppCompatTextView averageStatsTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (averageStatsTitle == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.draletraDude;
            android.widget.ImageView draletraDude = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (draletraDude == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.elraViaDude;
            android.widget.ImageView elraViaDude = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (elraViaDude == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.elraViaGroup;
            androidx.constraintlayout.widget.Group elraViaGroup = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (elraViaGroup == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.getProBg;
            android.widget.ImageView getProBg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (getProBg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.getProBody;
            android.widget.TextView getProBody = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (getProBody == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.getProBtn;
            android.widget.Button getProBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (getProBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.getProTitle;
            android.widget.TextView getProTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (getProTitle == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.noSessionsView;
            android.widget.TextView noSessionsView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (noSessionsView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.recyclerView;
            androidx.recyclerview.widget.RecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.statsRegion;
            android.widget.ImageView statsRegion = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (statsRegion == null) {
                break missingId;
            }
            // Every check passed. The root is cast and the found views are passed by position, so
            // this argument order must match the constructor's parameter list.
            return new FragmentSessionListBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, addSessionBtn, allSessionsTitle, averageStatsTitle, draletraDude, elraViaDude, elraViaGroup, getProBg, getProBody, getProBtn, getProTitle, noSessionsView, recyclerView, statsRegion);
        }
        // Worked case: if addSessionBtn and allSessionsTitle exist but averageStatsTitle does not,
        // id was last set to R.id.averageStatsTitle and the block is left. The message then
        // carries that id's full resource name, in the form package:id/averageStatsTitle.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
