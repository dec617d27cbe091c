/*
 * Binds the yearly_wrap_up_book_item layout's author and title texts, cover image, divider and
 * rating bar to final fields. inflate creates the layout and delegates to bind, which looks the
 * five children up in order and throws naming the first one missing; the private constructor runs
 * only when all are found.
 */
package com.velrefen.draletra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velrefen.draletra.ui.customViews.ResponsiveRatingBar;
import com.velrefen.draletra.R;

public final class YearlyWrapUpBookItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.image_one, so the layout must hold a TextView with that ID.
   */
  @NonNull
  public final TextView authorText;

  @NonNull
  public final RoundedImageView coverImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  /**
   * Found under R.id.text_locations; the view with that ID must be a ResponsiveRatingBar or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final ResponsiveRatingBar ratingBar;

  private YearlyWrapUpBookItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorText, @NonNull RoundedImageView coverImage,
      @NonNull TextView titleText, @NonNull View divider,
      @NonNull ResponsiveRatingBar ratingBar) {
    this.rootView = rootView;
    this.authorText = authorText;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.divider = divider;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YearlyWrapUpBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so inflate returns the item root itself; parent may be null only
    // while attachToParent is false.
    View root = inflater.inflate(R.layout.yearly_wrap_up_book_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YearlyWrapUpBookItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both image_one and cover_image_3 are missing, the exception names image_one, because
      // the block exits at the first failed lookup.
      id = R.id.image_one;
      TextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.cover_image_3;
      RoundedImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.title_text_3;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.text_locations;
      ResponsiveRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a ConstraintLayout for this
      // cast.
      return new YearlyWrapUpBookItemBinding((ConstraintLayout) rootView, authorText, coverImage,
          titleText, divider, ratingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
