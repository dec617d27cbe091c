/*
 * Binds a recommendations time row, a LinearLayout root with one time TextView; both inflate
 * overloads lead to bind, which throws naming timeTv when that view is absent.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class BlooRecommendationsTimeItemViewBinding implements ViewBinding {
    /**
     * Looked up by findViewById on the timeText ID in the constructor and null when absent, unlike
     * timeTv, which bind requires.
     */
    public final android.widget.TextView timeText;


    public final LinearLayout rootView;

    public final TextView timeTv;

    public BlooRecommendationsTimeItemViewBinding(LinearLayout linearLayout, TextView textView) {
        this.rootView = linearLayout;
        this.timeTv = textView;
        this.timeText = this.rootView.findViewById(com.twodoor.draletra.R.id.timeText);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    @androidx.annotation.NonNull
    public static BlooRecommendationsTimeItemViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static BlooRecommendationsTimeItemViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.bloo_recommendations_time_item_view, parent, false);
        // Attaching precedes bind, so a missing timeTv throws after the root is already in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static BlooRecommendationsTimeItemViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.timeTv;
            // The lookup skips the root itself, so a root that is a TextView with this ID does not
            // count.
            android.widget.TextView timeTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (timeTv == null) {
                break missingId;
            }
            // A root other than a LinearLayout fails here with ClassCastException.
            return new BlooRecommendationsTimeItemViewBinding((android.widget.LinearLayout) rootView, timeTv);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
