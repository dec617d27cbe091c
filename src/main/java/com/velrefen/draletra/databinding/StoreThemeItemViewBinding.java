/*
 * Gives typed access to one theme entry: a name, three colour swatch views, active and change
 * labels, and a price container with its price text. inflate builds store_theme_item_view and
 * hands the root to bind, which only casts it. The constructor then finds each child with
 * findViewById.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/store_theme_item_view.xml (written from its callers: the views they read).
 */
public final class StoreThemeItemViewBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.TextView nameTv;

    public final android.view.View primaryColor;

    public final android.view.View surfaceColor;

    public final android.view.View accentColor;

    public final android.widget.TextView activeTv;

    public final android.widget.TextView changeTv;

    public final android.view.View priceContainer;

    public final android.widget.TextView priceTv;

    /**
     * Each lookup runs once here; findViewById searches rootView and all views beneath it, so the
     * ids can be nested at any depth.
     */
    public StoreThemeItemViewBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.nameTv = rootView.findViewById(com.twodoor.draletra.R.id.nameTv);
        this.primaryColor = rootView.findViewById(com.twodoor.draletra.R.id.primaryColor);
        this.surfaceColor = rootView.findViewById(com.twodoor.draletra.R.id.surfaceColor);
        this.accentColor = rootView.findViewById(com.twodoor.draletra.R.id.accentColor);
        this.activeTv = rootView.findViewById(com.twodoor.draletra.R.id.activeTv);
        this.changeTv = rootView.findViewById(com.twodoor.draletra.R.id.changeTv);
        this.priceContainer = rootView.findViewById(com.twodoor.draletra.R.id.priceContainer);
        this.priceTv = rootView.findViewById(com.twodoor.draletra.R.id.priceTv);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static StoreThemeItemViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // No parent: the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static StoreThemeItemViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // parent only shapes layout params, and adding is done below on request, so attachToParent
        // true needs a non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.store_theme_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static StoreThemeItemViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The root must be a ConstraintLayout, or the cast throws ClassCastException.
        return new StoreThemeItemViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
