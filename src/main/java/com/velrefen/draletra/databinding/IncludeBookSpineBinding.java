/*
 * Wraps an included LinearLayout and its SpinePhotoPreviewView. bind finds the preview by id and
 * builds the binding, or throws a NullPointerException naming spinePreview when it is absent.
 * There is no inflate, so the caller supplies an inflated root.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.twodoor.draletra.R;
import com.velrefen.draletra.book_spine.presentation.SpinePhotoPreviewView;

public final class IncludeBookSpineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SpinePhotoPreviewView spinePreview;

  public IncludeBookSpineBinding(@NonNull LinearLayout rootView,
      @NonNull SpinePhotoPreviewView spinePreview) {
    this.rootView = rootView;
    this.spinePreview = spinePreview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBookSpineBinding bind(@NonNull View rootView) {
    int id = R.id.spinePreview;
    SpinePhotoPreviewView spinePreview = ViewBindings.findChildViewById(rootView, id);
    // A single required child needs no labeled block; the failure path falls through to the
    // message below.
    if (spinePreview != null) {
      // The cast requires the passed root to be a LinearLayout, else ClassCastException.
      return new IncludeBookSpineBinding((LinearLayout) rootView, spinePreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
