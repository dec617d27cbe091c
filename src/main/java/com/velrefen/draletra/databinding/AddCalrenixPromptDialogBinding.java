/*
 * Binds the add_calrenix_prompt_dialog layout. inflate builds the tree, and bind requires five
 * children by id, throwing with the first absent one's resource name. Otherwise the constructor
 * stores the views plus a promptInput alias of the edit text.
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

public final class AddCalrenixPromptDialogBinding implements ViewBinding {
  /**
   * Same object as promptEditText, held as a plain EditText.
   */
  public final android.widget.EditText promptInput;

  /**
   * Cast from the view passed to bind, so that view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final AppCompatButton addPromptButton;

  @NonNull
  public final TextView descTextView;

  @NonNull
  public final AppCompatEditText promptEditText;

  private AddCalrenixPromptDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView headerTextView,
      @NonNull AppCompatButton addPromptButton, @NonNull TextView descTextView,
      @NonNull AppCompatEditText promptEditText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.headerTextView = headerTextView;
    this.addPromptButton = addPromptButton;
    this.descTextView = descTextView;
    this.promptEditText = promptEditText;
    // The alias takes the same reference, so text read from promptInput is what was typed into
    // promptEditText.
    this.promptInput = promptEditText;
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
  public static AddCalrenixPromptDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_calrenix_prompt_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is recorded before its lookup. For example, if add_prompt_button is missing, the block
   * ends there and the message names add_prompt_button.
   */
  @NonNull
  public static AddCalrenixPromptDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.add_prompt_button;
      AppCompatButton addPromptButton = ViewBindings.findChildViewById(rootView, id);
      if (addPromptButton == null) {
        break missingId;
      }

      id = R.id.desc_text_view;
      TextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      id = R.id.prompt_edit_text;
      AppCompatEditText promptEditText = ViewBindings.findChildViewById(rootView, id);
      if (promptEditText == null) {
        break missingId;
      }

      // Every required view was found.
      return new AddCalrenixPromptDialogBinding((ConstraintLayout) rootView, imageView,
          headerTextView, addPromptButton, descTextView, promptEditText);
    }
    // Reached only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
