/*
 * Binds the calrenix_dynamic_item layout. inflate reads it without attaching it, then looks up
 * seven children of the LinearLayout root by id in a fixed order and keeps four of them in final
 * fields: the upcoming image, body, header and dates. The first id with no view ends the lookups
 * and becomes a NullPointerException naming that resource. The three-argument inflate adds the
 * root to the parent only after the binding is complete, so a failed lookup leaves nothing
 * attached.
 */
package com.velrefen.draletra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.twodoor.draletra.R;

public final class CalrenixDynamicItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundedImageView upcomingImg;

  @NonNull
  public final TextView upcomingTileBody;

  @NonNull
  public final TextView upcomingTileHeader;

  @NonNull
  public final TextView upcomingTileDates;

  /**
   * Views come in body, header, dates, image order, which is not the field order, so positional
   * callers must follow this signature.
   */
  public CalrenixDynamicItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView upcomingTileBody, @NonNull TextView upcomingTileHeader,
      @NonNull TextView upcomingTileDates, @NonNull RoundedImageView upcomingImg) {
    this.rootView = rootView;
    this.upcomingImg = upcomingImg;
    this.upcomingTileBody = upcomingTileBody;
    this.upcomingTileHeader = upcomingTileHeader;
    this.upcomingTileDates = upcomingTileDates;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static CalrenixDynamicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    CalrenixDynamicItemBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  @NonNull
  public static CalrenixDynamicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A non-null parent supplies layout params for the root, while attachToRoot false keeps the
    // root detached; parent may be null.
    View rootView = inflater.inflate(R.layout.calrenix_dynamic_item, parent, false);
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // Each break leaves id set to the lookup that failed; the block is left only by a break or by
    // the return inside it.
    missingId: {
      // divider, guideline and the chevron must exist or inflate throws, though the binding keeps
      // none of them.
      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.calrenix_active_tile_chevron;
      AppCompatImageView calrenixActiveTileChevron = ViewBindings.findChildViewById(rootView, R.id.calrenix_active_tile_chevron);
      if (calrenixActiveTileChevron == null) {
        break missingId;
      }

      // If calrenix_upcoming_img is absent, id already holds it when the break runs, so the
      // message names it and the later ids are never checked.
      id = R.id.calrenix_upcoming_img;
      RoundedImageView calrenixUpcomingImg = ViewBindings.findChildViewById(rootView, R.id.calrenix_upcoming_img);
      if (calrenixUpcomingImg == null) {
        break missingId;
      }

      id = R.id.calrenix_upcoming_tile_body;
      TextView calrenixUpcomingTileBody = ViewBindings.findChildViewById(rootView, R.id.calrenix_upcoming_tile_body);
      if (calrenixUpcomingTileBody == null) {
        break missingId;
      }

      id = R.id.calrenix_upcoming_tile_header;
      TextView calrenixUpcomingTileHeader = ViewBindings.findChildViewById(rootView, R.id.calrenix_upcoming_tile_header);
      if (calrenixUpcomingTileHeader == null) {
        break missingId;
      }

      id = R.id.upcoming_tile_dates;
      TextView upcomingTileDates = ViewBindings.findChildViewById(rootView, R.id.upcoming_tile_dates);
      if (upcomingTileDates == null) {
        break missingId;
      }

      // The calrenix_upcoming_* views fill the upcomingTile* and upcomingImg fields; the cast
      // throws ClassCastException for a root that is not a LinearLayout.
      return new CalrenixDynamicItemBinding((LinearLayout) rootView, calrenixUpcomingTileBody,
          calrenixUpcomingTileHeader, upcomingTileDates, calrenixUpcomingImg);
    }
    // getResourceName renders the numeric id as package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
