/*
 * Binds the added_book_item_layout row. inflate builds the tree, and bind requires ten children by
 * id in a fixed order, throwing with the first absent one's resource name, or builds the binding.
 * The constructor stores each view under a positional name and then under a role name such as
 * titleTv. The two sets share every view except secondTextView, which has no role name.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.willy.ratingbar.BaseRatingBar;
import com.velrefen.draletra.R;

public final class AddedBookItemLayoutBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, which must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final RoundedImageView coverImage;

  /**
   * A ConstraintLayout Group draws nothing itself; changing its visibility changes the views it
   * references.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final BaseRatingBar ratingBar;

  @NonNull
  public final TextView fifthTextView;

  @NonNull
  public final TextView sixthTextView;

  // The names AddedBooksRVAdapter reads; the same views as the fields above (ids in name order).
  @NonNull
  public final TextView authorTv;

  /**
   * Same object as imageView.
   */
  @NonNull
  public final AppCompatImageView close;

  /**
   * Same object as coverImage.
   */
  @NonNull
  public final RoundedImageView coverImg;

  /**
   * Same object as group, so hiding finishedGroup hides the views that group references.
   */
  @NonNull
  public final Group finishedGroup;

  /**
   * Same object as thirdTextView.
   */
  @NonNull
  public final TextView finishedTv;

  /**
   * Same object as fourthTextView.
   */
  @NonNull
  public final TextView pagesTv;

  /**
   * Same object as ratingBar.
   */
  @NonNull
  public final BaseRatingBar rateBar;

  /**
   * Same object as fifthTextView.
   */
  @NonNull
  public final TextView startedTv;

  /**
   * Same object as sixthTextView.
   */
  @NonNull
  public final TextView titleTv;

  /**
   * Called from bind once all ten views are found. It assigns the positional fields first and
   * derives each role name from them.
   */
  private AddedBookItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull AppCompatImageView imageView, @NonNull RoundedImageView coverImage,
      @NonNull Group group, @NonNull TextView thirdTextView, @NonNull TextView fourthTextView,
      @NonNull BaseRatingBar ratingBar, @NonNull TextView fifthTextView,
      @NonNull TextView sixthTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.imageView = imageView;
    this.coverImage = coverImage;
    this.group = group;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.ratingBar = ratingBar;
    this.fifthTextView = fifthTextView;
    this.sixthTextView = sixthTextView;
    // These nine role names reuse the positional references, so updating a view through either
    // name changes the same widget in the row.
    this.authorTv = firstTextView;
    this.close = imageView;
    this.coverImg = coverImage;
    this.finishedGroup = group;
    this.finishedTv = thirdTextView;
    this.pagesTv = fourthTextView;
    this.rateBar = ratingBar;
    this.startedTv = fifthTextView;
    this.titleTv = sixthTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates against parent for its layout params but does not attach, so bind gets the row root.
   * parent must be non-null if attachToParent is true.
   */
  @NonNull
  public static AddedBookItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.added_book_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if the first four views exist but group does not, the block exits with id equal to
   * R.id.group, and the exception names group.
   */
  @NonNull
  public static AddedBookItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break here skips construction and leaves id naming the missing view.
    missingId: {
      id = R.id.first_text_view_3;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.second_text_view_3;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.image_view_2;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.cover_image_2;
      RoundedImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.third_text_view_3;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.fourth_text_view_3;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      BaseRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.fifth_text_view_2;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = R.id.sixth_text_view_2;
      TextView sixthTextView = ViewBindings.findChildViewById(rootView, id);
      if (sixthTextView == null) {
        break missingId;
      }

      // All ten lookups succeeded; a root that is not a ConstraintLayout fails at this cast.
      return new AddedBookItemLayoutBinding((ConstraintLayout) rootView, firstTextView,
          secondTextView, imageView, coverImage, group, thirdTextView, fourthTextView, ratingBar,
          fifthTextView, sixthTextView);
    }
    // Reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
