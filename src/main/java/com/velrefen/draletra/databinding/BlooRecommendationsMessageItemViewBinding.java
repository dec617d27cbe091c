/*
 * Binds a recommendations chat message row, a ConstraintLayout root with one message TextView.
 * Both inflate overloads end in bind, which requires that TextView and throws naming its ID when
 * absent.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class BlooRecommendationsMessageItemViewBinding implements ViewBinding {
    public final android.widget.TextView messageText;


    /**
     * Required view found by bind under the messageTv ID; messageText comes from findViewById on a
     * different ID, messageText, and is null when absent.
     */
    public final TextView messageTv;

    public final ConstraintLayout rootView;

    public BlooRecommendationsMessageItemViewBinding(ConstraintLayout constraintLayout, TextView textView) {
        this.rootView = constraintLayout;
        this.messageTv = textView;
        this.messageText = this.rootView.findViewById(com.twodoor.draletra.R.id.messageText);
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    @androidx.annotation.NonNull
    public static BlooRecommendationsMessageItemViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // No parent means the root's XML layout parameters are ignored.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static BlooRecommendationsMessageItemViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.bloo_recommendations_message_item_view, parent, false);
        // The view is attached before bind runs, so a failed bind leaves it in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static BlooRecommendationsMessageItemViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.messageTv;
            // findChildViewById searches below the root, not the root itself, and returns null
            // when the root is not a ViewGroup.
            android.widget.TextView messageTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (messageTv == null) {
                // Leaving the labelled block skips the constructor and reaches the shared throw
                // with id still set.
                break missingId;
            }
            return new BlooRecommendationsMessageItemViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, messageTv);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
