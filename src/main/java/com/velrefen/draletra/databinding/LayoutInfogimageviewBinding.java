/*
 * Holds direct references to a ConstraintLayout root and to its numberText TextView and imageView
 * ImageView from the layout_infogimageview resource. Either inflate overload inflates that layout
 * and passes the result to bind. bind looks up both children, casts the root and builds the
 * binding, or throws if a child is absent.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root is a ConstraintLayout and whose only kept child is numberText. getRoot returns
 * the root passed to the constructor.
 */
public final class LayoutInfogimageviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final ImageView imageView;

  public LayoutInfogimageviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView numberText, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.numberText = numberText;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

    @androidx.annotation.NonNull
    public static LayoutInfogimageviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static LayoutInfogimageviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout's own root rather
        // than parent, so bind receives the ConstraintLayout; parent, when given, still supplies
        // layout params.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.layout_infogimageview, parent, false);
        // attachToParent true needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static LayoutInfogimageviewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // Lookups run in order, and the first absent ID breaks out with id still set to it;
        // findChildViewById searches below the root and never matches the root itself.
        missingId: {
            id = com.twodoor.draletra.R.id.numberText;
            android.widget.TextView numberText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (numberText == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.imageView;
            android.widget.ImageView imageView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
            return new LayoutInfogimageviewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, numberText, imageView);
        }
        // Example: with numberText absent, the message ends with the full name from
        // getResourceName, in package:id/numberText form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
