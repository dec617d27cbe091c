/*
 * Binds the hidden_stats_item_layout view. Both inflate overloads build the tree and pass it to
 * bind, which requires a child ImageView with id hiddenIcon. bind throws a NullPointerException
 * naming that id when the view is absent. getRoot returns the ConstraintLayout root.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class HiddenStatsItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView hiddenIcon;

  public HiddenStatsItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView hiddenIcon) {
    this.rootView = rootView;
    this.hiddenIcon = hiddenIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

    @androidx.annotation.NonNull
    public static HiddenStatsItemLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Null parent and no attach, so the view is inflated without parent layout params and left
        // detached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static HiddenStatsItemLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false even when attachToParent is true. The addView below does the
        // attaching, so bind receives the inflated view itself.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.hidden_stats_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static HiddenStatsItemLayoutBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.hiddenIcon;
            android.widget.ImageView hiddenIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (hiddenIcon == null) {
                break missingId;
            }
            return new HiddenStatsItemLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, hiddenIcon);
        }
        // Reached only when hiddenIcon was not found; getResourceName gives the id's full name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
