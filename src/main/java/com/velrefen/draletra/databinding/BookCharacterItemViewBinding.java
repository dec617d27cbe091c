/*
 * Binds the book_character_item_view layout. inflate builds the tree, and bind requires seven
 * children by id in a fixed order, throwing with the first absent one's resource name. The private
 * constructor stores them. It then fills four more text fields by findViewById on the root; these
 * may be null and never cause binding to fail.
 */
package com.velrefen.draletra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velrefen.draletra.R;

public final class BookCharacterItemViewBinding implements ViewBinding {
  /**
   * Looked up in the constructor, not by bind, and null when no view with this id exists under the
   * root.
   */
  public final android.widget.TextView description;

  /**
   * Found the same way as description; the same holds for nameValue and typeTv.
   */
  public final android.widget.TextView genderTv;

  public final android.widget.TextView nameValue;

  public final android.widget.TextView typeTv;

  /**
   * The root bind received, which must be a ConstraintLayout; the four extra lookups start from
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final TextView fifthTextView;

  /**
   * Called only from bind once all seven required views are found non-null.
   */
  private BookCharacterItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView firstImageView, @NonNull ImageView secondImageView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull TextView thirdTextView, @NonNull TextView fourthTextView,
      @NonNull TextView fifthTextView) {
    this.rootView = rootView;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.fifthTextView = fifthTextView;
    // These lookups read this.rootView, so they must follow its assignment. Each searches the root
    // and all descendants.
    this.description = this.rootView.findViewById(com.twodoor.draletra.R.id.description);
    this.genderTv = this.rootView.findViewById(com.twodoor.draletra.R.id.gender_tv);
    this.nameValue = this.rootView.findViewById(com.twodoor.draletra.R.id.nameValue);
    this.typeTv = this.rootView.findViewById(com.twodoor.draletra.R.id.type_tv);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached so bind receives the layout root. parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static BookCharacterItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.book_character_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in the order shown; for example, a missing third_text_view_5 is reported even if
   * later views are missing too.
   */
  @NonNull
  public static BookCharacterItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_image_view_3;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.second_image_view_3;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.first_text_view_6;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.second_text_view_6;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.third_text_view_5;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.fourth_text_view_4;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.fifth_text_view_3;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      // All seven lookups succeeded; the cast throws ClassCastException for a root that is not a
      // ConstraintLayout.
      return new BookCharacterItemViewBinding((ConstraintLayout) rootView, firstImageView,
          secondImageView, firstTextView, secondTextView, thirdTextView, fourthTextView,
          fifthTextView);
    }
    // Reached only through a break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
