/*
 * Binds the yearly wrap-up entry cell: a ConstraintLayout root holding a text view, close and
 * empty-state images, and three RoundedImageView book covers. bind looks up seven ids in order,
 * the inner cell_container first, and builds the binding only when each is found; cell_container
 * itself is not passed on. The first absent id is turned into its resource name and thrown as a
 * NullPointerException.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.twodoor.draletra.R;

public final class YearlyWrapUpEntryCellLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView checkYearlyWrapUpTv;

  @NonNull
  public final AppCompatImageView closeImg;

  @NonNull
  public final AppCompatImageView emptyStateImg;

  /**
   * Typed as the library's RoundedImageView, matching the cast in bind, so a plain ImageView under
   * this id fails with ClassCastException.
   */
  @NonNull
  public final RoundedImageView firstBookCover;

  @NonNull
  public final RoundedImageView secondBookCover;

  @NonNull
  public final RoundedImageView thirdBookCover;

  public YearlyWrapUpEntryCellLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkYearlyWrapUpTv, @NonNull AppCompatImageView closeImg,
      @NonNull AppCompatImageView emptyStateImg, @NonNull RoundedImageView firstBookCover,
      @NonNull RoundedImageView secondBookCover, @NonNull RoundedImageView thirdBookCover) {
    this.rootView = rootView;
    this.checkYearlyWrapUpTv = checkYearlyWrapUpTv;
    this.closeImg = closeImg;
    this.emptyStateImg = emptyStateImg;
    this.firstBookCover = firstBookCover;
    this.secondBookCover = secondBookCover;
    this.thirdBookCover = thirdBookCover;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static YearlyWrapUpEntryCellLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The inner container must exist and be a ConstraintLayout, otherwise bind fails here before
      // reaching any id that is stored.
      id = R.id.cell_container;
      ConstraintLayout cellContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cellContainer == null) {
        break missingId;
      }

      id = R.id.check_yearly_wrap_up_tv;
      TextView checkYearlyWrapUpTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (checkYearlyWrapUpTv == null) {
        break missingId;
      }

      id = R.id.close_img;
      AppCompatImageView closeImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeImg == null) {
        break missingId;
      }

      // The id empty_state maps to the field emptyStateImg; the two names differ, unlike the other
      // stored views.
      id = R.id.empty_state;
      AppCompatImageView emptyState = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.first_book_cover;
      RoundedImageView firstBookCover = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstBookCover == null) {
        break missingId;
      }

      id = R.id.second_book_cover;
      RoundedImageView secondBookCover = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondBookCover == null) {
        break missingId;
      }

      id = R.id.third_book_cover;
      RoundedImageView thirdBookCover = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (thirdBookCover == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new YearlyWrapUpEntryCellLayoutBinding((ConstraintLayout) rootView, checkYearlyWrapUpTv,
          closeImg, emptyState, firstBookCover, secondBookCover, thirdBookCover);
    }
    // For example, a layout lacking second_book_cover passes five lookups, and this reports the
    // name of R.id.second_book_cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
