/*
 * Holds typed references to the developer options screen's views: four plain divider views and
 * four text views under a ConstraintLayout root. Callers either inflate the layout through one of
 * the two inflate overloads or hand an already inflated tree to bind, and both paths end in bind.
 * bind looks up every child by resource id and builds the holder only when all eight are present.
 * A missing child stops construction with a NullPointerException that names the first id that
 * failed, so no caller receives a partly filled binding.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/developer_options_fragment.xml (written from its callers: the views they read).
 */
public final class DeveloperOptionsFragmentBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Returned by getRoot. bind fills it by casting the view it was given, so the layout's top
     * element must be a ConstraintLayout or the cast throws ClassCastException.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.view.View addDiamondsDivider;

    @androidx.annotation.NonNull
    public final android.view.View dialogDivider;

    @androidx.annotation.NonNull
    public final android.view.View dialogDivider2;

    @androidx.annotation.NonNull
    public final android.view.View forceProDivider;

    @androidx.annotation.NonNull
    public final android.widget.TextView adInspectorBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView addDiamondsTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView dialogBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView forcePro;

    /**
     * Only stores its arguments, with no lookup or null check; bind does both before calling it.
     * rootView is the last parameter here, so a direct caller must keep that order.
     */
    public DeveloperOptionsFragmentBinding(@androidx.annotation.NonNull android.view.View addDiamondsDivider, @androidx.annotation.NonNull android.view.View dialogDivider, @androidx.annotation.NonNull android.view.View dialogDivider2, @androidx.annotation.NonNull android.view.View forceProDivider, @androidx.annotation.NonNull android.widget.TextView adInspectorBtn, @androidx.annotation.NonNull android.widget.TextView addDiamondsTv, @androidx.annotation.NonNull android.widget.TextView dialogBtn, @androidx.annotation.NonNull android.widget.TextView forcePro, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.addDiamondsDivider = addDiamondsDivider;
        this.dialogDivider = dialogDivider;
        this.dialogDivider2 = dialogDivider2;
        this.forceProDivider = forceProDivider;
        this.adInspectorBtn = adInspectorBtn;
        this.addDiamondsTv = addDiamondsTv;
        this.dialogBtn = dialogBtn;
        this.forcePro = forcePro;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DeveloperOptionsFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere; the caller must add getRoot to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DeveloperOptionsFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing parent while always asking not to attach lets the inflater build layout params
        // suited to parent without adding the view. Attaching is done explicitly below, so bind
        // sees the same tree either way.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.developer_options_fragment, parent, false);
        // With attachToParent true and a null parent this reaches parent.addView and throws
        // NullPointerException, so the flag may be set only when a parent is supplied.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DeveloperOptionsFragmentBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Holds the id of the lookup in progress. When a lookup fails and control leaves the
        // labelled block, this is the id the exception reports.
        int id;
        // Each failed lookup breaks out of this block to the throw below, so reaching the return
        // means all eight views were found. Lookups run in field order and stop at the first gap:
        // if dialog_divider is absent, add_diamonds_divider is found, id is set to
        // R.id.dialog_divider, the break fires, and the message names dialog_divider without
        // checking the remaining six.
        missingId: {
            id = com.twodoor.draletra.R.id.add_diamonds_divider;
            android.view.View addDiamondsDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addDiamondsDivider == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.dialog_divider;
            android.view.View dialogDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dialogDivider == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.dialog_divider2;
            android.view.View dialogDivider2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dialogDivider2 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.force_pro_divider;
            android.view.View forceProDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (forceProDivider == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.ad_inspector_btn;
            android.widget.TextView adInspectorBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (adInspectorBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.add_diamonds_tv;
            android.widget.TextView addDiamondsTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addDiamondsTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.dialog_btn;
            android.widget.TextView dialogBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dialogBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.force_pro;
            android.widget.TextView forcePro = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (forcePro == null) {
                break missingId;
            }
            return new DeveloperOptionsFragmentBinding(addDiamondsDivider, dialogDivider, dialogDivider2, forceProDivider, adInspectorBtn, addDiamondsTv, dialogBtn, forcePro, (androidx.constraintlayout.widget.ConstraintLayout) rootView);
        }
        // getResourceName turns the integer id into its full package:type/entry name, so the
        // message ends in something like id/force_pro rather than a raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
