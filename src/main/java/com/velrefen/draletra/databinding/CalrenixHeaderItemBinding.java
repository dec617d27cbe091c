/*
 * Binds the calrenix_header_item layout, whose LinearLayout root must hold a TextView with id
 * textView. inflate reads the layout unattached, adds it to the parent when asked, then calls
 * bind, so the root is already in the parent if bind throws for a missing view.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CalrenixHeaderItemBinding implements ViewBinding {
  /**
   * Same view as textView; the constructor assigns both fields from one argument.
   */
  public final android.widget.TextView calrenixActiveHeader;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  public CalrenixHeaderItemBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
    this.calrenixActiveHeader = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @androidx.annotation.NonNull
    public static CalrenixHeaderItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static CalrenixHeaderItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.calrenix_header_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static CalrenixHeaderItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.textView;
            android.widget.TextView textView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            // The cast needs a LinearLayout root; any other root type throws ClassCastException.
            return new CalrenixHeaderItemBinding((android.widget.LinearLayout) rootView, textView);
        }
        // Reached only through the break, with id still holding the textView id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
