/*
 * Gives typed access to the views of the select-collection dialog layout, so callers read fields
 * instead of repeating id lookups. Both inflate overloads inflate the layout unattached, add it to
 * the parent only when asked, and hand the root to bind. bind looks up each child by id in a fixed
 * order and either builds the holder or throws, naming the first id it could not find. All fields
 * are final, so each instance keeps the same views for its whole life.
 */
package com.velrefen.draletra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrefen.draletra.R;

public final class DialogSelectCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout blueRegion;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final RecyclerView collectionsList;

  @NonNull
  public final TextView titleView;

  /**
   * Private, so instances come only from bind, which passes every view only after checking it is
   * non-null.
   */
  private DialogSelectCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout blueRegion, @NonNull ImageView closeBtn,
      @NonNull RecyclerView collectionsList, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.blueRegion = blueRegion;
    this.closeBtn = closeBtn;
    this.collectionsList = collectionsList;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot create layout params for the root, so the root comes
    // back detached and without them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout root rather than the
    // parent, which bind needs. The root is then attached by hand. If attachToParent is true and
    // parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_select_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectCollectionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, with id still set to
    // the view that was missing. Only reaching the return inside means all four views were found.
    missingId: {
      id = R.id.blueRegion;
      FrameLayout blueRegion = ViewBindings.findChildViewById(rootView, id);
      if (blueRegion == null) {
        break missingId;
      }

      id = com.twodoor.draletra.R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.collections_list;
      RecyclerView collectionsList = ViewBindings.findChildViewById(rootView, id);
      if (collectionsList == null) {
        break missingId;
      }

      id = com.twodoor.draletra.R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogSelectCollectionBinding((ConstraintLayout) rootView, blueRegion, closeBtn,
          collectionsList, titleView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
