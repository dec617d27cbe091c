/*
 * Binds the pro_plan_item_view layout, whose eight views (two FrameLayout backgrounds and six
 * AppCompatTextViews) are all required. bind looks each one up in a fixed order and stops at the
 * first that is missing, throwing with that view's resource name; only a complete set reaches the
 * constructor, which stores the views without further lookups. Both inflate overloads build the
 * tree first and then go through bind, so they share the same checks.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/pro_plan_item_view.xml (written from its callers: the views they read).
 */
public final class ProPlanItemViewBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout bg;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout bg2;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView isPopularView;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView paymentTv;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView planTv;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView priceView;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView priceViewGreen;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView trialView;

    /**
     * Receives views that bind has already found non-null; calling it directly bypasses that
     * check, and because six parameters share the AppCompatTextView type, swapping two of them
     * still compiles, so the argument order must match the field order.
     */
    public ProPlanItemViewBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.FrameLayout bg, @androidx.annotation.NonNull android.widget.FrameLayout bg2, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView isPopularView, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView paymentTv, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView planTv, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView priceView, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView priceViewGreen, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView trialView) {
        this.rootView = rootView;
        this.bg = bg;
        this.bg2 = bg2;
        this.isPopularView = isPopularView;
        this.paymentTv = paymentTv;
        this.planTv = planTv;
        this.priceView = priceView;
        this.priceViewGreen = priceViewGreen;
        this.trialView = trialView;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ProPlanItemViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ProPlanItemViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params (attachToRoot false); attaching is done by
        // the addView call when attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.pro_plan_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Routing through bind means a layout lacking any of the eight ids fails right here with a
        // NullPointerException.
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ProPlanItemViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Tracks the id currently being looked up so the throw after the labelled block can name
        // it.
        int id;
        // Lookups run in field order: bg, bg2, isPopularView, payment_tv, plan_tv, priceView,
        // priceViewGreen, trialView. Example: with the first four present and plan_tv absent, the
        // break leaves id at plan_tv, the error names plan_tv, and the last three are never
        // searched.
        missingId: {
            id = com.twodoor.draletra.R.id.bg;
            android.widget.FrameLayout bg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.bg2;
            android.widget.FrameLayout bg2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bg2 == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.isPopularView;
            androidx.appcompat.widget.AppCompatTextView isPopularView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (isPopularView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.payment_tv;
            androidx.appcompat.widget.AppCompatTextView paymentTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (paymentTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.plan_tv;
            androidx.appcompat.widget.AppCompatTextView planTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (planTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.priceView;
            androidx.appcompat.widget.AppCompatTextView priceView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (priceView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.priceViewGreen;
            androidx.appcompat.widget.AppCompatTextView priceViewGreen = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (priceViewGreen == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.trialView;
            androidx.appcompat.widget.AppCompatTextView trialView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (trialView == null) {
                break missingId;
            }
            // Reached only when all eight lookups returned views; the root cast requires the
            // layout root to be a ConstraintLayout.
            return new ProPlanItemViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, bg, bg2, isPopularView, paymentTv, planTv, priceView, priceViewGreen, trialView);
        }
        // Runs only after a break; getResourceName gives the id's full resource name, which is
        // appended to the fixed message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
