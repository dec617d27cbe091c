/*
 * Binds the LinearLayout root of list_item_achi_header and two TextView references that come from
 * different sources. bind requires headerText and throws when it is absent. The constructor
 * separately looks up headerTitleView, so the inflate overloads and bind all resolve both fields.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ListItemAchiHeaderBinding implements ViewBinding {
  /**
   * Not annotated NonNull and never checked: it is null when the root has no headerTitleView.
   */
  public final android.widget.TextView headerTitleView;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView headerText;

  public ListItemAchiHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerText) {
    this.rootView = rootView;
    this.headerText = headerText;
    // findViewById, unlike findChildViewById, also matches the root itself, and it returns null
    // for an absent ID.
    this.headerTitleView = this.rootView.findViewById(com.twodoor.draletra.R.id.headerTitleView);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

    @androidx.annotation.NonNull
    public static ListItemAchiHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ListItemAchiHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent, because addView is called on it after
        // inflation.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.list_item_achi_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ListItemAchiHeaderBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.headerText;
            android.widget.TextView headerText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new ListItemAchiHeaderBinding((android.widget.LinearLayout) rootView, headerText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
