/*
 * Ties the views of the add_calrenix_fragment layout to final fields. inflate builds the view tree
 * and hands its root to bind. bind fetches 21 required children by id and either throws, naming
 * the first one absent, or passes them all to the private constructor. That constructor keeps each
 * view under a positional name, then copies the same references into role-named aliases such as
 * saveButton. It also fills coverPlaceholder with a separate lookup that may come back null. The
 * public constructor takes role-named views directly, sets to null the seven positional fields no
 * alias covers, and passes closeButton straight through.
 */
package com.velrefen.draletra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView;
import com.velrefen.draletra.R;

public final class AddCalrenixFragmentBinding implements ViewBinding {
  /**
   * Filled by a plain findViewById on the root at the end of construction, not by bind's checked
   * lookups. It is null whenever the inflated tree has no view with that id, and its absence never
   * stops binding.
   */
  public final android.view.View coverPlaceholder;

  /**
   * Not a separate view: the constructor points it at firstEditText, so text set or read here goes
   * to that same edit text through the narrower TextView type. Both constructors end up filling it
   * this way.
   */
  public final android.widget.TextView insertDescription;

  /**
   * Same object as fifthTextView.
   */
  public final android.widget.TextView insertEndDate;

  /**
   * Same object as secondEditText, an AppCompatEditText held here as a TextView.
   */
  public final android.widget.TextView insertName;

  /**
   * Same object as sixthTextView.
   */
  public final android.widget.TextView insertStartDate;

  /** The views under the names the calrenix screen reads them by. */
  public final AppCompatImageView addGoal;

  /**
   * Same object as secondImageView, just as addGoal is the same object as firstImageView.
   */
  public final AppCompatImageView addPrompt;

  /**
   * Same object as fourthTextView.
   */
  public final TextView goalsBody;

  /**
   * Same object as contentLayout, the LinearLayout bind finds by the content_layout id.
   */
  public final LinearLayout goalsList;

  /**
   * Same object as coverImage.
   */
  public final RoundedImageView image;

  /**
   * Same object as thirdImageView.
   */
  public final AppCompatImageView plusImage;

  /**
   * Same object as ninthTextView.
   */
  public final TextView promptsBody;

  /**
   * Same object as buttonLayout, so the prompts list and the button layout are one LinearLayout.
   */
  public final LinearLayout promptsList;

  /**
   * Same object as addButton.
   */
  public final AppCompatButton saveButton;

  /**
   * The view bind received, cast to LinearLayout. getRoot returns it, and the coverPlaceholder
   * lookup starts from it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView firstImageView;

  @NonNull
  public final AppCompatImageView secondImageView;

  /**
   * Set only on the bind path. The public constructor passes null for this field and for
   * secondTextView, thirdTextView, seventhTextView, eighthTextView, tenthTextView and
   * headerTextView, so code that builds the binding that way must not read those seven.
   */
  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RoundedImageView coverImage;

  @NonNull
  public final AppCompatEditText firstEditText;

  @NonNull
  public final TextView fifthTextView;

  @NonNull
  public final AppCompatEditText secondEditText;

  @NonNull
  public final TextView sixthTextView;

  @NonNull
  public final TextView seventhTextView;

  @NonNull
  public final AppCompatImageView thirdImageView;

  @NonNull
  public final TextView eighthTextView;

  @NonNull
  public final TextView ninthTextView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final AppCompatButton addButton;

  @NonNull
  public final TextView tenthTextView;

  @NonNull
  public final HeaderInsetsPaddingTextView headerTextView;

  @NonNull
  public final ImageButton closeButton;

  /**
   * Receives views that bind has already found non-null, in bind's lookup order. It stores each
   * under its positional name before deriving the aliases from them.
   */
  private AddCalrenixFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView firstImageView, @NonNull AppCompatImageView secondImageView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull TextView thirdTextView, @NonNull TextView fourthTextView,
      @NonNull LinearLayout contentLayout, @NonNull RoundedImageView coverImage,
      @NonNull AppCompatEditText firstEditText, @NonNull TextView fifthTextView,
      @NonNull AppCompatEditText secondEditText, @NonNull TextView sixthTextView,
      @NonNull TextView seventhTextView, @NonNull AppCompatImageView thirdImageView,
      @NonNull TextView eighthTextView, @NonNull TextView ninthTextView,
      @NonNull LinearLayout buttonLayout, @NonNull AppCompatButton addButton,
      @NonNull TextView tenthTextView, @NonNull HeaderInsetsPaddingTextView headerTextView,
      @NonNull ImageButton closeButton) {
    this.rootView = rootView;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.contentLayout = contentLayout;
    this.coverImage = coverImage;
    this.firstEditText = firstEditText;
    this.fifthTextView = fifthTextView;
    this.secondEditText = secondEditText;
    this.sixthTextView = sixthTextView;
    this.seventhTextView = seventhTextView;
    this.thirdImageView = thirdImageView;
    this.eighthTextView = eighthTextView;
    this.ninthTextView = ninthTextView;
    this.buttonLayout = buttonLayout;
    this.addButton = addButton;
    this.tenthTextView = tenthTextView;
    this.headerTextView = headerTextView;
    this.closeButton = closeButton;
    // Must run after this.rootView is assigned, since the search starts from it. It covers the
    // root and all its descendants and yields null if nothing matches.
    this.coverPlaceholder = this.rootView.findViewById(com.twodoor.draletra.R.id.coverPlaceholder);
    // Each alias copies a positional reference, so both names always denote the same widget; all
    // fields are final, so the pairing cannot drift later.
    this.insertDescription = firstEditText;
    this.insertEndDate = fifthTextView;
    this.insertName = secondEditText;
    this.insertStartDate = sixthTextView;
    this.addGoal = firstImageView;
    this.addPrompt = secondImageView;
    this.goalsBody = fourthTextView;
    this.goalsList = contentLayout;
    this.image = coverImage;
    this.plusImage = thirdImageView;
    this.promptsBody = ninthTextView;
    this.promptsList = buttonLayout;
    this.saveButton = addButton;
  }

  /** The form AddCalrenixBindingInflater builds: the views it keeps, in the order of their names. */
  public AddCalrenixFragmentBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView addGoal,
      @NonNull AppCompatImageView addPrompt, @NonNull TextView goalsBody, @NonNull LinearLayout goalsList,
      @NonNull RoundedImageView image, @NonNull AppCompatEditText insertDescription, @NonNull TextView insertEndDate,
      @NonNull AppCompatEditText insertName, @NonNull TextView insertStartDate, @NonNull AppCompatImageView plusImage,
      @NonNull TextView promptsBody, @NonNull LinearLayout promptsList, @NonNull AppCompatButton saveButton,
      @NonNull ImageButton closeButton) {
    // Routes each role-named view into its positional slot, for example addGoal to firstImageView,
    // goalsList to contentLayout, promptsList to buttonLayout and saveButton to addButton. It puts
    // null in the seven slots no alias names. The private constructor then rebuilds the aliases
    // from those slots, so they equal the arguments given here.
    this(rootView, addGoal, addPrompt, null, null, null, goalsBody, goalsList, image, insertDescription,
        insertEndDate, insertName, insertStartDate, null, plusImage, null, promptsBody, promptsList, saveButton,
        null, null, closeButton);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the call returns the layout's own root, which bind then
   * casts; inflating attached would return parent instead. When attachToParent is true, parent
   * must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static AddCalrenixFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching still lets the inflater build layout params suited to that
    // parent's type.
    View root = inflater.inflate(R.layout.add_calrenix_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the 21 required children in a fixed order and stops at the first absent one. rootView
   * must be a LinearLayout, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static AddCalrenixFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block. That skips the constructor call and
    // lands on the error path with id still naming the missing view.
    missingId: {
      // id is set before each lookup, so it always names the last view tried. findChildViewById
      // searches the root's children and their subtrees, not the root itself.
      id = R.id.first_image_view;
      AppCompatImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.second_image_view;
      AppCompatImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.first_text_view;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.second_text_view;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.third_text_view;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.fourth_text_view;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.cover_image;
      RoundedImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.first_edit_text;
      AppCompatEditText firstEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = R.id.fifth_text_view;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = R.id.second_edit_text;
      AppCompatEditText secondEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = R.id.sixth_text_view;
      TextView sixthTextView = ViewBindings.findChildViewById(rootView, id);
      if (sixthTextView == null) {
        break missingId;
      }

      id = R.id.seventh_text_view;
      TextView seventhTextView = ViewBindings.findChildViewById(rootView, id);
      if (seventhTextView == null) {
        break missingId;
      }

      id = R.id.third_image_view;
      AppCompatImageView thirdImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdImageView == null) {
        break missingId;
      }

      id = R.id.eighth_text_view;
      TextView eighthTextView = ViewBindings.findChildViewById(rootView, id);
      if (eighthTextView == null) {
        break missingId;
      }

      id = R.id.ninth_text_view;
      TextView ninthTextView = ViewBindings.findChildViewById(rootView, id);
      if (ninthTextView == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.add_button;
      AppCompatButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.tenth_text_view;
      TextView tenthTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenthTextView == null) {
        break missingId;
      }

      id = R.id.header_text_view;
      HeaderInsetsPaddingTextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Reached only when all 21 lookups succeeded.
      return new AddCalrenixFragmentBinding((LinearLayout) rootView, firstImageView,
          secondImageView, firstTextView, secondTextView, thirdTextView, fourthTextView,
          contentLayout, coverImage, firstEditText, fifthTextView, secondEditText, sixthTextView,
          seventhTextView, thirdImageView, eighthTextView, ninthTextView, buttonLayout, addButton,
          tenthTextView, headerTextView, closeButton);
    }
    // Example: if every view before cover_image is present but cover_image is not, id still holds
    // R.id.cover_image here, and getResourceName returns its full package:id/cover_image name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails here at once instead of returning an object whose required field is null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
