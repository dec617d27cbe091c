/*
 * Binds the genre_input_item_layout row. Both inflate overloads build the tree and hand it to
 * bind, which requires a child with id inputField and throws a NullPointerException naming that id
 * when it is missing. The EditText it finds is stored under two names, and getRoot returns the
 * ConstraintLayout root.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class GenreInputItemLayoutBinding implements ViewBinding {
  /**
   * Assigned from inputField in the constructor, so both names point to one view.
   */
  public final android.widget.EditText genreInput;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText inputField;

  public GenreInputItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText inputField) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.genreInput = inputField;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

    @androidx.annotation.NonNull
    public static GenreInputItemLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Passes a null parent and no attach, so the row is inflated without parent layout params.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static GenreInputItemLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.genre_input_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind does the id check, so both inflate overloads share its failure behavior.
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static GenreInputItemLayoutBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.inputField;
            android.widget.EditText inputField = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }
            return new GenreInputItemLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, inputField);
        }
        // Reached only by the break above, with id still set to inputField.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
