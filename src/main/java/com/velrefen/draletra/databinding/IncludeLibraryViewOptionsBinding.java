/*
 * Wraps the library view options RadioGroup. bind checks that children with ids libraryBookshelf,
 * libraryCarousel and libraryGrid exist, in that order, and throws a NullPointerException naming
 * the first one missing. Only the group itself goes into the binding.
 */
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
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLibraryViewOptionsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // A break leaves id at the radio button that was not found, for the message below.
    missingId: {
      id = R.id.libraryBookshelf;
      RadioButton libraryBookshelf = ViewBindings.findChildViewById(rootView, id);
      if (libraryBookshelf == null) {
        break missingId;
      }

      id = R.id.libraryCarousel;
      RadioButton libraryCarousel = ViewBindings.findChildViewById(rootView, id);
      if (libraryCarousel == null) {
        break missingId;
      }

      id = R.id.libraryGrid;
      RadioButton libraryGrid = ViewBindings.findChildViewById(rootView, id);
      if (libraryGrid == null) {
        break missingId;
      }

      // The root must be a RadioGroup, or this cast throws ClassCastException.
      return new IncludeLibraryViewOptionsBinding((RadioGroup) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
