/*
 * Binds the share_session_month_empty_item layout, whose ConstraintLayout root must hold a
 * TextView with id textView. inflate reads the layout unattached, adds it to the parent when
 * asked, and then calls bind. bind looks up the TextView and throws a NullPointerException naming
 * the id when it is absent.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ShareSessionMonthEmptyItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  public ShareSessionMonthEmptyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @androidx.annotation.NonNull
    public static ShareSessionMonthEmptyItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // No parent, so the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ShareSessionMonthEmptyItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.share_session_month_empty_item, parent, false);
        if (attachToParent) {
            // Happens before bind, so the root is already in parent if bind throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ShareSessionMonthEmptyItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.textView;
            // The lookup searches below rootView only, so a root that itself has id textView does
            // not satisfy it.
            android.widget.TextView textView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            // ClassCastException for a root that is not a ConstraintLayout.
            return new ShareSessionMonthEmptyItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
