/*
 * Holds the views of the calrenix detail page from R.layout.calrenix_page_fragment. bind checks
 * twenty-two views in a fixed order and throws a NullPointerException naming the first missing id.
 * The constructor stores those twenty-two views, exposes the reminder check box under two more
 * names, and fills nineteen further fields with findViewById calls that are not checked. A binding
 * returned by bind therefore guarantees only the first group, and the rest may be null when the
 * layout lacks their ids. Every field is final and set once.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/calrenix_page_fragment.xml (written from its callers: the views they read).
 */
public final class CalrenixPageFragmentBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout addCalrenixGoalsList;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout addCalrenixPromptsList;

    @androidx.annotation.NonNull
    public final android.view.View costumeBackground;

    /**
     * A ConstraintLayout Group, which controls the visibility of the views it references rather
     * than containing them. Showing or hiding costumeContainer affects those referenced views.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Group costumeContainer;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView costumeImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView calrenixDescription;

    @androidx.annotation.NonNull
    public final android.widget.TextView calrenixEndDate;

    @androidx.annotation.NonNull
    public final android.widget.TextView calrenixEndDateBody;

    @androidx.annotation.NonNull
    public final com.makeramen.roundedimageview.RoundedImageView calrenixImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView calrenixMoreInfo;

    @androidx.annotation.NonNull
    public final android.widget.TextView calrenixName;

    @androidx.annotation.NonNull
    public final com.google.android.material.progressindicator.CircularProgressIndicator calrenixPageProgressBar;

    /**
     * Checked in bind under calrenix_page_web_view. The webView field further down uses a
     * different id, so it is a separate view or null.
     */
    @androidx.annotation.NonNull
    public final android.webkit.WebView calrenixPageWebView;

    @androidx.annotation.NonNull
    public final android.widget.TextView calrenixPromptOptional;

    @androidx.annotation.NonNull
    public final android.widget.TextView calrenixPrompts;

    @androidx.annotation.NonNull
    public final android.widget.Button calrenixRegisterBtn;

    /**
     * The only field typed as EventReceiverCheckBox. reminderCheckBox and switchButton hold this
     * same object typed as CompoundButton, which compiles because EventReceiverCheckBox is a
     * CompoundButton subtype.
     */
    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.EventReceiverCheckBox calrenixReminder;

    @androidx.annotation.NonNull
    public final android.widget.TextView calrenixStartDateBody;

    @androidx.annotation.NonNull
    public final android.widget.TextView calrenixStatus;

    @androidx.annotation.NonNull
    public final android.widget.TextView sendReportBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleTv;

    @androidx.annotation.NonNull
    public final com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea;

    /**
     * This field and those after it, except reminderCheckBox and switchButton, are filled by the
     * constructor's own unchecked findViewById calls.
     */
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout promptsContainer;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout costumeLayout;

    /**
     * calrenixDescriptionTv, calrenixNameTv and calrenixStatusTv use ids other than
     * calrenix_description, calrenix_name and calrenix_status. So they are never the checked views
     * calrenixDescription, calrenixName and calrenixStatus.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView calrenixDescriptionTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView calrenixNameTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView calrenixStatusTv;

    @androidx.annotation.NonNull
    public final android.widget.Button ctaBtn;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout goalsContainer;

    @androidx.annotation.NonNull
    public final android.view.View promptsDivider;

    @androidx.annotation.NonNull
    public final android.widget.TextView promptsTitle;

    /**
     * Looked up by its own id, separately from the checked calrenixRegisterBtn, so it is a
     * different view or null.
     */
    @androidx.annotation.NonNull
    public final android.widget.Button registerBtn;

    @androidx.annotation.NonNull
    public final android.widget.CompoundButton reminderCheckBox;

    @androidx.annotation.NonNull
    public final android.widget.Button shareBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView startDateTv;

    @androidx.annotation.NonNull
    public final android.widget.CompoundButton switchButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView timeLeftLabelTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView timeLeftTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView toolbarTitleTv;

    @androidx.annotation.NonNull
    public final android.widget.Button uploadReviewBtn;

    @androidx.annotation.NonNull
    public final android.webkit.WebView webView;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout promptsList;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout promptsRoot;

    /**
     * After rootView, the constructor takes the twenty-two views in the order bind checks them.
     * Eleven of them are plain TextView, so a swapped argument still compiles but stores the wrong
     * text view.
     */
    public CalrenixPageFragmentBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.LinearLayout addCalrenixGoalsList, @androidx.annotation.NonNull android.widget.LinearLayout addCalrenixPromptsList, @androidx.annotation.NonNull android.view.View costumeBackground, @androidx.annotation.NonNull androidx.constraintlayout.widget.Group costumeContainer, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView costumeImg, @androidx.annotation.NonNull android.widget.TextView calrenixDescription, @androidx.annotation.NonNull android.widget.TextView calrenixEndDate, @androidx.annotation.NonNull android.widget.TextView calrenixEndDateBody, @androidx.annotation.NonNull com.makeramen.roundedimageview.RoundedImageView calrenixImg, @androidx.annotation.NonNull android.widget.TextView calrenixMoreInfo, @androidx.annotation.NonNull android.widget.TextView calrenixName, @androidx.annotation.NonNull com.google.android.material.progressindicator.CircularProgressIndicator calrenixPageProgressBar, @androidx.annotation.NonNull android.webkit.WebView calrenixPageWebView, @androidx.annotation.NonNull android.widget.TextView calrenixPromptOptional, @androidx.annotation.NonNull android.widget.TextView calrenixPrompts, @androidx.annotation.NonNull android.widget.Button calrenixRegisterBtn, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.EventReceiverCheckBox calrenixReminder, @androidx.annotation.NonNull android.widget.TextView calrenixStartDateBody, @androidx.annotation.NonNull android.widget.TextView calrenixStatus, @androidx.annotation.NonNull android.widget.TextView sendReportBtn, @androidx.annotation.NonNull android.widget.TextView titleTv, @androidx.annotation.NonNull com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea) {
        this.rootView = rootView;
        this.addCalrenixGoalsList = addCalrenixGoalsList;
        this.addCalrenixPromptsList = addCalrenixPromptsList;
        this.costumeBackground = costumeBackground;
        this.costumeContainer = costumeContainer;
        this.costumeImg = costumeImg;
        this.calrenixDescription = calrenixDescription;
        this.calrenixEndDate = calrenixEndDate;
        this.calrenixEndDateBody = calrenixEndDateBody;
        this.calrenixImg = calrenixImg;
        this.calrenixMoreInfo = calrenixMoreInfo;
        this.calrenixName = calrenixName;
        this.calrenixPageProgressBar = calrenixPageProgressBar;
        this.calrenixPageWebView = calrenixPageWebView;
        this.calrenixPromptOptional = calrenixPromptOptional;
        this.calrenixPrompts = calrenixPrompts;
        this.calrenixRegisterBtn = calrenixRegisterBtn;
        this.calrenixReminder = calrenixReminder;
        this.calrenixStartDateBody = calrenixStartDateBody;
        this.calrenixStatus = calrenixStatus;
        this.sendReportBtn = sendReportBtn;
        this.titleTv = titleTv;
        this.topBarBackArea = topBarBackArea;
        // The unchecked lookups run after every checked view is stored. Each searches under
        // rootView and yields null for an id the layout lacks.
        this.promptsContainer = rootView.findViewById(com.twodoor.draletra.R.id.promptsContainer);
        this.costumeLayout = rootView.findViewById(com.twodoor.draletra.R.id.costumeLayout);
        this.calrenixDescriptionTv = rootView.findViewById(com.twodoor.draletra.R.id.calrenixDescriptionTv);
        this.calrenixNameTv = rootView.findViewById(com.twodoor.draletra.R.id.calrenixNameTv);
        this.calrenixStatusTv = rootView.findViewById(com.twodoor.draletra.R.id.calrenixStatusTv);
        this.ctaBtn = rootView.findViewById(com.twodoor.draletra.R.id.ctaBtn);
        this.goalsContainer = rootView.findViewById(com.twodoor.draletra.R.id.goalsContainer);
        this.promptsDivider = rootView.findViewById(com.twodoor.draletra.R.id.promptsDivider);
        this.promptsTitle = rootView.findViewById(com.twodoor.draletra.R.id.promptsTitle);
        this.registerBtn = rootView.findViewById(com.twodoor.draletra.R.id.registerBtn);
        // The page's one reminder switch, under the names its callers use.
        this.reminderCheckBox = calrenixReminder;
        this.shareBtn = rootView.findViewById(com.twodoor.draletra.R.id.shareBtn);
        this.startDateTv = rootView.findViewById(com.twodoor.draletra.R.id.startDateTv);
        this.switchButton = calrenixReminder;
        this.timeLeftLabelTv = rootView.findViewById(com.twodoor.draletra.R.id.timeLeftLabelTv);
        this.timeLeftTv = rootView.findViewById(com.twodoor.draletra.R.id.timeLeftTv);
        this.toolbarTitleTv = rootView.findViewById(com.twodoor.draletra.R.id.toolbarTitleTv);
        this.uploadReviewBtn = rootView.findViewById(com.twodoor.draletra.R.id.uploadReviewBtn);
        this.webView = rootView.findViewById(com.twodoor.draletra.R.id.webView);
        this.promptsList = rootView.findViewById(com.twodoor.draletra.R.id.promptsList);
        this.promptsRoot = rootView.findViewById(com.twodoor.draletra.R.id.promptsRoot);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static CalrenixPageFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static CalrenixPageFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and then adds the root by hand, so parent must be
        // non-null when attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.calrenix_page_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static CalrenixPageFragmentBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Declared outside the labelled block so the throw can read it after a break. Each step
        // assigns it before looking up, so it names the view that was missing.
        int id;
        // Checks run in the order below and stop at the first miss. For example, a layout lacking
        // both calrenix_img and send_report_btn reports calrenix_img, because it is checked
        // earlier.
        missingId: {
            id = com.twodoor.draletra.R.id.add_calrenix_goals_list;
            android.widget.LinearLayout addCalrenixGoalsList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addCalrenixGoalsList == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.add_calrenix_prompts_list;
            android.widget.LinearLayout addCalrenixPromptsList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addCalrenixPromptsList == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.costume_background;
            android.view.View costumeBackground = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (costumeBackground == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.costume_container;
            // A Group is itself a View, so it is found like any other child. A view under
            // costume_container of another type fails the cast on assignment with
            // ClassCastException rather than the missing-view message.
            androidx.constraintlayout.widget.Group costumeContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (costumeContainer == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.costume_img;
            androidx.appcompat.widget.AppCompatImageView costumeImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (costumeImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.calrenix_description;
            android.widget.TextView calrenixDescription = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (calrenixDescription == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.calrenix_end_date;
            android.widget.TextView calrenixEndDate = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (calrenixEndDate == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.calrenix_end_date_body;
            android.widget.TextView calrenixEndDateBody = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (calrenixEndDateBody == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.calrenix_img;
            com.makeramen.roundedimageview.RoundedImageView calrenixImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (calrenixImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.calrenix_more_info;
            android.widget.TextView calrenixMoreInfo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (calrenixMoreInfo == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.calrenix_name;
            android.widget.TextView calrenixName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (calrenixName == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.calrenix_page_progress_bar;
            com.google.android.material.progressindicator.CircularProgressIndicator calrenixPageProgressBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (calrenixPageProgressBar == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.calrenix_page_web_view;
            // The lookup's generic result is cast on assignment. A view under
            // calrenix_page_web_view that is not a WebView fails with ClassCastException here
            // rather than with bind's own message.
            android.webkit.WebView calrenixPageWebView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (calrenixPageWebView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.calrenix_prompt_optional;
            android.widget.TextView calrenixPromptOptional = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (calrenixPromptOptional == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.calrenix_prompts;
            android.widget.TextView calrenixPrompts = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (calrenixPrompts == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.calrenix_register_btn;
            android.widget.Button calrenixRegisterBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (calrenixRegisterBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.calrenix_reminder;
            // Must be an EventReceiverCheckBox for this assignment to succeed. The constructor
            // reuses this one object for reminderCheckBox and switchButton.
            com.velrefen.draletra.ui.customViews.EventReceiverCheckBox calrenixReminder = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (calrenixReminder == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.calrenix_start_date_body;
            android.widget.TextView calrenixStartDateBody = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (calrenixStartDateBody == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.calrenix_status;
            android.widget.TextView calrenixStatus = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (calrenixStatus == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.send_report_btn;
            android.widget.TextView sendReportBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sendReportBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.title_tv;
            android.widget.TextView titleTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.top_bar_back_area;
            // The last of the twenty-two checks. Reaching the return below means every required
            // view was found.
            com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout topBarBackArea = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (topBarBackArea == null) {
                break missingId;
            }
            // Arguments are passed in the constructor's parameter order. The root must be a
            // ConstraintLayout for the cast to succeed.
            return new CalrenixPageFragmentBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, addCalrenixGoalsList, addCalrenixPromptsList, costumeBackground, costumeContainer, costumeImg, calrenixDescription, calrenixEndDate, calrenixEndDateBody, calrenixImg, calrenixMoreInfo, calrenixName, calrenixPageProgressBar, calrenixPageWebView, calrenixPromptOptional, calrenixPrompts, calrenixRegisterBtn, calrenixReminder, calrenixStartDateBody, calrenixStatus, sendReportBtn, titleTv, topBarBackArea);
        }
        // Reached only through a break. getResourceName turns the numeric id into its resource
        // name, so the message names the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
