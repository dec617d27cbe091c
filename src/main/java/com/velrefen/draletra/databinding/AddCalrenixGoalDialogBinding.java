/*
 * Binds the add_calrenix_goal_dialog layout. inflate builds the tree, and bind looks up ten
 * required children by id in a fixed order, throwing with the first missing id's resource name.
 * The private constructor stores the found views, and three input aliases reuse the three edit
 * texts bind found.
 */
package com.velrefen.draletra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velrefen.draletra.R;

public final class AddCalrenixGoalDialogBinding implements ViewBinding {
  /**
   * Same object as firstEditText, held as a plain EditText. The constructor assigns it after the
   * positional fields it copies from.
   */
  public final android.widget.EditText booksInput;

  /**
   * Same object as secondEditText.
   */
  public final android.widget.EditText pagesInput;

  /**
   * Same object as thirdEditText.
   */
  public final android.widget.EditText timeInput;

  /**
   * The bound root, which must be a ConstraintLayout because bind casts to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final AppCompatButton addGoalButton;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final AppCompatEditText firstEditText;

  @NonNull
  public final AppCompatEditText secondEditText;

  @NonNull
  public final AppCompatEditText thirdEditText;

  @NonNull
  public final TextView fourthTextView;

  /**
   * Called only from bind, after every argument has been found non-null.
   */
  private AddCalrenixGoalDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstTextView, @NonNull ImageView imageView,
      @NonNull TextView headerTextView, @NonNull AppCompatButton addGoalButton,
      @NonNull TextView secondTextView, @NonNull TextView thirdTextView,
      @NonNull AppCompatEditText firstEditText, @NonNull AppCompatEditText secondEditText,
      @NonNull AppCompatEditText thirdEditText, @NonNull TextView fourthTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.imageView = imageView;
    this.headerTextView = headerTextView;
    this.addGoalButton = addGoalButton;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.firstEditText = firstEditText;
    this.secondEditText = secondEditText;
    this.thirdEditText = thirdEditText;
    this.fourthTextView = fourthTextView;
    // The three aliases copy positional references, so booksInput, pagesInput and timeInput read
    // the same widgets as firstEditText, secondEditText and thirdEditText.
    this.booksInput = firstEditText;
    this.pagesInput = secondEditText;
    this.timeInput = thirdEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so the returned view is the layout root that bind expects. parent
   * may be null only when attachToParent is false.
   */
  @NonNull
  public static AddCalrenixGoalDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_calrenix_goal_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order shown and stop at the first failure. For example, if image_view is
   * absent, the exception names image_view even when later views are missing too.
   */
  @NonNull
  public static AddCalrenixGoalDialogBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the view that was not found.
    missingId: {
      id = R.id.first_text_view_2;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.header_text_view;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.add_goal_button;
      AppCompatButton addGoalButton = ViewBindings.findChildViewById(rootView, id);
      if (addGoalButton == null) {
        break missingId;
      }

      id = R.id.second_text_view_2;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.third_text_view_2;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.first_edit_text_2;
      AppCompatEditText firstEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = R.id.second_edit_text_2;
      AppCompatEditText secondEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = R.id.third_edit_text;
      AppCompatEditText thirdEditText = ViewBindings.findChildViewById(rootView, id);
      if (thirdEditText == null) {
        break missingId;
      }

      id = R.id.fourth_text_view_2;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      // All ten lookups succeeded. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new AddCalrenixGoalDialogBinding((ConstraintLayout) rootView, firstTextView,
          imageView, headerTextView, addGoalButton, secondTextView, thirdTextView, firstEditText,
          secondEditText, thirdEditText, fourthTextView);
    }
    // Reached only through a break, so id names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
