/*
 * Binds a layout whose ConstraintLayout root holds an extraBooksText TextView, and also keeps an
 * extraBooksTv reference. inflate inflates the layout resource and hands the root to bind. bind
 * requires extraBooksText, and the constructor separately looks up extraBooksTv without any check.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class YearlyWrapUpSharableViewExtraBooksItemBinding implements ViewBinding {
  /**
   * Can be null: filled by findViewById in the constructor, and an absent extraBooksTv id is not
   * reported.
   */
  public final android.widget.TextView extraBooksTv;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView extraBooksText;

  public YearlyWrapUpSharableViewExtraBooksItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView extraBooksText) {
    this.rootView = rootView;
    this.extraBooksText = extraBooksText;
    this.extraBooksTv = this.rootView.findViewById(com.twodoor.draletra.R.id.extraBooksTv);
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @androidx.annotation.NonNull
    public static YearlyWrapUpSharableViewExtraBooksItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static YearlyWrapUpSharableViewExtraBooksItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout root itself; attaching happens
        // below and needs a non-null parent when attachToParent is true.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.yearly_wrap_up_sharable_view_extra_books_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static YearlyWrapUpSharableViewExtraBooksItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.extraBooksText;
            // The target type is inferred from the declaration; a non-TextView under this id
            // throws ClassCastException here.
            android.widget.TextView extraBooksText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (extraBooksText == null) {
                break missingId;
            }
            return new YearlyWrapUpSharableViewExtraBooksItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, extraBooksText);
        }
        // Reached only when extraBooksText is absent; the message carries that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
