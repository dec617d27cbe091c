/*
 * Gives typed access to the views of one grid_item_book cell. inflate builds the cell, checks
 * eleven children by id in a fixed order, and passes them with the root to the constructor. A
 * missing child ends the search with a NullPointerException naming its id. The constructor stores
 * each view under its own name and copies several into second fields, so two names can point to
 * one view. It also looks up container and parentView without a check, and getRoot returns the top
 * ConstraintLayout.
 */
package com.velrefen.draletra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.twodoor.draletra.R;
import com.willy.ratingbar.ScaleRatingBar;

public final class GridItemBookBinding implements ViewBinding {
  /**
   * The twelve fields from here to titleText are set in the constructor. Ten of them copy a view
   * already bound below; container and parentView come from findViewById.
   */
  public final android.widget.TextView authorText;

  public final android.widget.ImageView bookAddedIcon;

  public final android.widget.ImageView bookCover;

  public final android.widget.TextView bookName;

  public final android.widget.ProgressBar bookProgress;

  public final com.willy.ratingbar.ScaleRatingBar bookRating;

  public final android.widget.TextView bookStartDate;

  public final android.widget.FrameLayout container;

  public final android.view.View parentView;

  public final android.widget.ImageView selectIcon;

  public final android.widget.TextView startDateText;

  public final android.widget.TextView titleText;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bookAuthor;

  @NonNull
  public final ImageView bookSelectedView;

  @NonNull
  public final TextView bookTitleView;

  @NonNull
  public final RoundedImageView bookView;

  /**
   * Not a looked-up child: inflate sets it to the root itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView lentBubble;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScaleRatingBar ratingBar;

  @NonNull
  public final View readTimesContainer;

  @NonNull
  public final Group readTimesGroup;

  @NonNull
  public final TextView readTimesText;

  @NonNull
  public final TextView startedOnView;

  public GridItemBookBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bookAuthor,
      @NonNull ImageView bookSelectedView, @NonNull TextView bookTitleView,
      @NonNull RoundedImageView bookView, @NonNull ImageView lentBubble,
      @NonNull ConstraintLayout contentLayout, @NonNull ProgressBar progressBar,
      @NonNull ScaleRatingBar ratingBar, @NonNull View readTimesContainer,
      @NonNull Group readTimesGroup, @NonNull TextView readTimesText,
      @NonNull TextView startedOnView) {
    this.rootView = rootView;
    this.bookAuthor = bookAuthor;
    this.bookSelectedView = bookSelectedView;
    this.bookTitleView = bookTitleView;
    this.bookView = bookView;
    this.lentBubble = lentBubble;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.ratingBar = ratingBar;
    this.readTimesContainer = readTimesContainer;
    this.readTimesGroup = readTimesGroup;
    this.readTimesText = readTimesText;
    this.startedOnView = startedOnView;
    // The callers' names for the first commit's views: one view each.
    this.authorText = bookAuthor;
    // bookSelectedView is also copied to selectIcon below, so bookAddedIcon and selectIcon name
    // one view. startedOnView and bookTitleView are likewise each copied twice.
    this.bookAddedIcon = bookSelectedView;
    this.bookCover = bookView;
    this.bookName = bookTitleView;
    this.bookProgress = progressBar;
    this.bookRating = ratingBar;
    this.bookStartDate = startedOnView;
    // findViewById returns null when no view under the root has this id, so container and
    // parentView may be null.
    this.container = this.rootView.findViewById(com.twodoor.draletra.R.id.container);
    this.parentView = this.rootView.findViewById(com.twodoor.draletra.R.id.parentView);
    this.selectIcon = bookSelectedView;
    this.startDateText = startedOnView;
    this.titleText = bookTitleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The parent may be null and only supplies layout params; this overload has no attach flag, so
    // the cell is never attached here.
    View rootView = inflater.inflate(R.layout.grid_item_book, parent, false);
    // On the first missing view, break out with its id for the error message.
    int id;
    // id is updated before each lookup, so after a break it names the child that was not found.
    // Example: with bookView absent, the block exits at R.id.bookView, and the message names that
    // resource.
    missingId: {
      id = R.id.bookAuthor;
      TextView bookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (bookAuthor == null) {
        break missingId;
      }

      id = R.id.bookSelectedView;
      ImageView bookSelectedView = ViewBindings.findChildViewById(rootView, id);
      if (bookSelectedView == null) {
        break missingId;
      }

      id = R.id.bookTitleView;
      TextView bookTitleView = ViewBindings.findChildViewById(rootView, id);
      if (bookTitleView == null) {
        break missingId;
      }

      id = R.id.bookView;
      RoundedImageView bookView = ViewBindings.findChildViewById(rootView, id);
      if (bookView == null) {
        break missingId;
      }

      id = R.id.lentBubble;
      ImageView lentBubble = ViewBindings.findChildViewById(rootView, id);
      if (lentBubble == null) {
        break missingId;
      }

      // The root is cast with no check on its type, so a root that is not a ConstraintLayout
      // throws ClassCastException here, not the missing-view error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      ScaleRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.read_times_container;
      View readTimesContainer = ViewBindings.findChildViewById(rootView, id);
      if (readTimesContainer == null) {
        break missingId;
      }

      id = R.id.read_times_group;
      Group readTimesGroup = ViewBindings.findChildViewById(rootView, id);
      if (readTimesGroup == null) {
        break missingId;
      }

      id = R.id.read_times_tv;
      TextView readTimesText = ViewBindings.findChildViewById(rootView, id);
      if (readTimesText == null) {
        break missingId;
      }

      id = R.id.startedOnView;
      TextView startedOnView = ViewBindings.findChildViewById(rootView, id);
      if (startedOnView == null) {
        break missingId;
      }

      // rootView and contentLayout receive the same object.
      return new GridItemBookBinding((ConstraintLayout) rootView, bookAuthor, bookSelectedView,
          bookTitleView, bookView, lentBubble, contentLayout, progressBar, ratingBar,
          readTimesContainer, readTimesGroup, readTimesText, startedOnView);
    }
    // Reached only by a break, so id is the first missing child in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
