/*
 * Inflates the reading_sessions_calendar_session_item layout unattached and binds ten children: a
 * big cover with its bookmark image, the day number, an images container, an overlay, a rating bar
 * and four included cover cells. Each cell is found by its own id and then handed to
 * ReadingSessionsCalendarBookCoverBinding.bind, which looks up that cell's cover, bookmark,
 * overlay and rating bar and can throw on its own. The lookups run in id order, and the first
 * absent id ends them with a NullPointerException naming it.
 */
package com.velrefen.draletra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.twodoor.draletra.R;
import com.velrefen.draletra.ui.customViews.ResponsiveRatingBar;

public final class ReadingSessionsCalendarSessionItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView bigBookCover;

  @NonNull
  public final AppCompatImageView bigBookCoverBookmarkImg;

  @NonNull
  public final TextView dayNumberTv;

  /**
   * A nested binding, not a view; its getRoot is the included cell with id first_book_cover.
   */
  @NonNull
  public final ReadingSessionsCalendarBookCoverBinding firstBookCover;

  /**
   * Bound from the fourth_book_cover cell right after firstBookCover and before any other child.
   */
  @NonNull
  public final ReadingSessionsCalendarBookCoverBinding fourthBookCover;

  @NonNull
  public final ConstraintLayout imagesContainer;

  @NonNull
  public final View overlay;

  @NonNull
  public final ResponsiveRatingBar ratingBar;

  @NonNull
  public final ReadingSessionsCalendarBookCoverBinding secondBookCover;

  @NonNull
  public final ReadingSessionsCalendarBookCoverBinding thirdBookCover;

  /**
   * Argument order is first cover, fourth cover, then imagesContainer, overlay and ratingBar, then
   * the second and third covers, so positional callers must match it exactly.
   */
  public ReadingSessionsCalendarSessionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView bigBookCover, @NonNull AppCompatImageView bigBookCoverBookmarkImg,
      @NonNull TextView dayNumberTv, @NonNull ReadingSessionsCalendarBookCoverBinding firstBookCover,
      @NonNull ReadingSessionsCalendarBookCoverBinding fourthBookCover,
      @NonNull ConstraintLayout imagesContainer, @NonNull View overlay,
      @NonNull ResponsiveRatingBar ratingBar, @NonNull ReadingSessionsCalendarBookCoverBinding secondBookCover,
      @NonNull ReadingSessionsCalendarBookCoverBinding thirdBookCover) {
    this.rootView = rootView;
    this.bigBookCover = bigBookCover;
    this.bigBookCoverBookmarkImg = bigBookCoverBookmarkImg;
    this.dayNumberTv = dayNumberTv;
    this.firstBookCover = firstBookCover;
    this.fourthBookCover = fourthBookCover;
    this.imagesContainer = imagesContainer;
    this.overlay = overlay;
    this.ratingBar = ratingBar;
    this.secondBookCover = secondBookCover;
    this.thirdBookCover = thirdBookCover;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingSessionsCalendarSessionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent may be null; a non-null one only supplies layout params, as attachToRoot is false.
    View rootView = inflater.inflate(R.layout.reading_sessions_calendar_session_item, parent, false);
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.big_book_cover;
      RoundedImageView bigBookCover = ViewBindings.findChildViewById(rootView, R.id.big_book_cover);
      if (bigBookCover == null) {
        break missingId;
      }

      id = R.id.big_book_cover_bookmark_img;
      AppCompatImageView bigBookCoverBookmarkImg = ViewBindings.findChildViewById(rootView, R.id.big_book_cover_bookmark_img);
      if (bigBookCoverBookmarkImg == null) {
        break missingId;
      }

      id = R.id.day_number_tv;
      TextView dayNumberTv = ViewBindings.findChildViewById(rootView, R.id.day_number_tv);
      if (dayNumberTv == null) {
        break missingId;
      }

      id = R.id.first_book_cover;
      // The cell must exist before its inner views can be bound; the nested bind searches only
      // inside it.
      View firstBookCover = ViewBindings.findChildViewById(rootView, R.id.first_book_cover);
      if (firstBookCover == null) {
        break missingId;
      }
      // If this cell lacks, for example, bookmark_ic, the nested bind throws a
      // NullPointerException naming bookmark_ic. That exception leaves this method directly and
      // skips every later lookup, including fourth_book_cover.
      ReadingSessionsCalendarBookCoverBinding binding_firstBookCover = ReadingSessionsCalendarBookCoverBinding.bind(firstBookCover);

      id = R.id.fourth_book_cover;
      View fourthBookCover = ViewBindings.findChildViewById(rootView, R.id.fourth_book_cover);
      if (fourthBookCover == null) {
        break missingId;
      }
      ReadingSessionsCalendarBookCoverBinding binding_fourthBookCover = ReadingSessionsCalendarBookCoverBinding.bind(fourthBookCover);

      id = R.id.images_container;
      ConstraintLayout imagesContainer = ViewBindings.findChildViewById(rootView, R.id.images_container);
      if (imagesContainer == null) {
        break missingId;
      }

      // overlay is also an id inside every cover cell, and this lookup returns the first match
      // found while walking the root's children in order.
      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, R.id.overlay);
      if (overlay == null) {
        break missingId;
      }

      // rating_bar repeats inside each cover cell as well, so the same first-match rule decides
      // which view is returned.
      id = R.id.rating_bar;
      ResponsiveRatingBar ratingBar = ViewBindings.findChildViewById(rootView, R.id.rating_bar);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.second_book_cover;
      View secondBookCover = ViewBindings.findChildViewById(rootView, R.id.second_book_cover);
      if (secondBookCover == null) {
        break missingId;
      }
      ReadingSessionsCalendarBookCoverBinding binding_secondBookCover = ReadingSessionsCalendarBookCoverBinding.bind(secondBookCover);

      id = R.id.third_book_cover;
      View thirdBookCover = ViewBindings.findChildViewById(rootView, R.id.third_book_cover);
      if (thirdBookCover == null) {
        break missingId;
      }
      ReadingSessionsCalendarBookCoverBinding binding_thirdBookCover = ReadingSessionsCalendarBookCoverBinding.bind(thirdBookCover);

      // The cast happens last, after all four nested binds, so a root that is not a
      // ConstraintLayout throws ClassCastException only then.
      return new ReadingSessionsCalendarSessionItemBinding((ConstraintLayout) rootView, bigBookCover,
          bigBookCoverBookmarkImg, dayNumberTv, binding_firstBookCover, binding_fourthBookCover,
          imagesContainer, overlay, ratingBar, binding_secondBookCover, binding_thirdBookCover);
    }
    // Only failures of this method's own lookups reach here; nested bind failures have already
    // thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
