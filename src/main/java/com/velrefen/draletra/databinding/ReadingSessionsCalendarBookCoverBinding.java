/*
 * Wraps one book cover cell. bind takes an already inflated view with a ConstraintLayout root and
 * requires four children, which it stores: the rounded cover image, the bookmark icon, an overlay
 * view and a ResponsiveRatingBar. A missing child ends the lookups with a NullPointerException
 * naming its id. ReadingSessionsCalendarSessionItemBinding calls bind once per included cover, so
 * these ids repeat in every cell, and each call resolves them only inside the cell it is given.
 */
package com.velrefen.draletra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.twodoor.draletra.R;
import com.velrefen.draletra.ui.customViews.ResponsiveRatingBar;

public final class ReadingSessionsCalendarBookCoverBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView bookCoverImg;

  @NonNull
  public final AppCompatImageView bookmarkIc;

  /**
   * Typed only as View, so only View methods are available without a cast.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final ResponsiveRatingBar ratingBar;

  public ReadingSessionsCalendarBookCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView bookCoverImg, @NonNull AppCompatImageView bookmarkIc,
      @NonNull View overlay, @NonNull ResponsiveRatingBar ratingBar) {
    this.rootView = rootView;
    this.bookCoverImg = bookCoverImg;
    this.bookmarkIc = bookmarkIc;
    this.overlay = overlay;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Lookups search below rootView, not rootView itself, so the given root must be the cell
   * container.
   */
  @NonNull
  public static ReadingSessionsCalendarBookCoverBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    missingId: {
      // Checked in field order: if both the cover and the bookmark are missing, the message names
      // book_cover_img.
      id = R.id.book_cover_img;
      RoundedImageView bookCoverImg = ViewBindings.findChildViewById(rootView, R.id.book_cover_img);
      if (bookCoverImg == null) {
        break missingId;
      }

      id = R.id.bookmark_ic;
      AppCompatImageView bookmarkIc = ViewBindings.findChildViewById(rootView, R.id.bookmark_ic);
      if (bookmarkIc == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, R.id.overlay);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      ResponsiveRatingBar ratingBar = ViewBindings.findChildViewById(rootView, R.id.rating_bar);
      if (ratingBar == null) {
        break missingId;
      }

      return new ReadingSessionsCalendarBookCoverBinding((ConstraintLayout) rootView, bookCoverImg,
          bookmarkIc, overlay, ratingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
