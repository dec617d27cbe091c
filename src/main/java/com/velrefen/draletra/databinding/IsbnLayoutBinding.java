/*
 * Wraps the ISBN entry layout: a cancel TextView, an EditText for the number, a camera PreviewView
 * and a search TextView. bind finds them by id in that order and passes them to the constructor,
 * throwing a NullPointerException that names the first id not found. The constructor also looks up
 * cameraPreview under the root with no check.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.twodoor.draletra.R;

public final class IsbnLayoutBinding implements ViewBinding {
  /**
   * Set from findViewById in the constructor, so it is null when no view under the root has the
   * cameraPreview id.
   */
  public final android.view.View cameraPreview;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final EditText isbnInput;

  @NonNull
  public final PreviewView preview;

  @NonNull
  public final TextView searchButton;

  public IsbnLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelButton,
      @NonNull EditText isbnInput, @NonNull PreviewView preview, @NonNull TextView searchButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.isbnInput = isbnInput;
    this.preview = preview;
    this.searchButton = searchButton;
    this.cameraPreview = this.rootView.findViewById(com.twodoor.draletra.R.id.cameraPreview);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IsbnLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // After a break, id holds the first id not found, in the order cancel, input, preview, search.
    missingId: {
      id = R.id.cancelIdbnScan;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.isbn_input;
      EditText isbnInput = ViewBindings.findChildViewById(rootView, id);
      if (isbnInput == null) {
        break missingId;
      }

      id = R.id.preview;
      PreviewView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.search_btn;
      TextView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root, else it throws ClassCastException.
      return new IsbnLayoutBinding((ConstraintLayout) rootView, cancelButton, isbnInput, preview,
          searchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
