/*
 * Binds the bloo_cotume_item layout. inflate builds the tree, and bind requires seven children by
 * id, throwing with the first absent one's resource name; the constructor stores them. Five
 * further fields are filled in the constructor by findViewById on the root with other ids. Unlike
 * the required views, those five may be null and never make binding fail.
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
import com.velrefen.draletra.R;

public final class BlooCotumeItemBinding implements ViewBinding {
  /**
   * Looked up in the constructor, not by bind, and null if no view with this id exists under the
   * root. It is typed as a plain ImageView, so any ImageView subclass with that id fits.
   */
  public final android.widget.ImageView blooCostumeImg;

  /**
   * Found the same way as blooCostumeImg and likewise null when the id is absent; the same holds
   * for the next three fields.
   */
  public final android.widget.TextView newBadgeTv;

  public final android.widget.TextView costumePriceTv;

  public final android.widget.ImageView diamondImg;

  public final android.widget.TextView costumeUnlockedTv;

  /**
   * Must be a ConstraintLayout. The constructor's lookups for the five extra fields all start from
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView firstImageView;

  /**
   * Typed as plain View, so any widget carrying this id satisfies bind; the same goes for
   * secondView.
   */
  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final AppCompatImageView secondImageView;

  @NonNull
  public final TextView thirdTextView;

  /**
   * Called only from bind with all seven required views non-null. The five extra fields are
   * resolved inside it.
   */
  private BlooCotumeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView firstImageView, @NonNull View firstView,
      @NonNull View secondView, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull AppCompatImageView secondImageView,
      @NonNull TextView thirdTextView) {
    this.rootView = rootView;
    this.firstImageView = firstImageView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.secondImageView = secondImageView;
    this.thirdTextView = thirdTextView;
    // These lookups read this.rootView, so they must stay after its assignment. Each searches the
    // root and all its descendants.
    this.blooCostumeImg = this.rootView.findViewById(com.twodoor.draletra.R.id.blooCostumeImg);
    this.newBadgeTv = this.rootView.findViewById(com.twodoor.draletra.R.id.newBadgeTv);
    this.costumePriceTv = this.rootView.findViewById(com.twodoor.draletra.R.id.costumePriceTv);
    this.diamondImg = this.rootView.findViewById(com.twodoor.draletra.R.id.diamondImg);
    this.costumeUnlockedTv = this.rootView.findViewById(com.twodoor.draletra.R.id.costumeUnlockedTv);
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
  public static BlooCotumeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bloo_cotume_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing id in the order shown; for example, a missing first_view is
   * reported even if second_view is also absent.
   */
  @NonNull
  public static BlooCotumeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_image_view_2;
      AppCompatImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.first_view;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.second_view;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      id = R.id.first_text_view_4;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.second_text_view_4;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.second_image_view_2;
      AppCompatImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.third_text_view_4;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      // All seven lookups succeeded; the cast requires a ConstraintLayout root.
      return new BlooCotumeItemBinding((ConstraintLayout) rootView, firstImageView, firstView,
          secondView, firstTextView, secondTextView, secondImageView, thirdTextView);
    }
    // Reached only through a break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
