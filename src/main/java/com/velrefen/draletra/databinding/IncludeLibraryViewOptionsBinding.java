package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.twodoor.draletra.R;

public final class IncludeLibraryViewOptionsBinding implements ViewBinding {
  @NonNull
  public final RadioGroup rootView;

  public IncludeLibraryViewOptionsBinding(@NonNull RadioGroup rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * bind succeeds only if all three radio buttons are found under rootView, yet the binding keeps
   * only the group. rootView must be a RadioGroup.
   */
  @NonNull
  public static IncludeLibraryViewOptionsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The buttons are checked in the order bookshelf, carousel, grid, and the first null result is
    // the one reported.
    missingId: {
      id = R.ViewIds.libraryBookshelf;
      RadioButton libraryBookshelf = ViewBindings.a(id, rootView);
      if (libraryBookshelf == null) {
        break missingId;
      }

      id = R.ViewIds.libraryCarousel;
      RadioButton libraryCarousel = ViewBindings.a(id, rootView);
      if (libraryCarousel == null) {
        break missingId;
      }

      id = R.ViewIds.libraryGrid;
      RadioButton libraryGrid = ViewBindings.a(id, rootView);
      if (libraryGrid == null) {
        break missingId;
      }

      return new IncludeLibraryViewOptionsBinding((RadioGroup) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
