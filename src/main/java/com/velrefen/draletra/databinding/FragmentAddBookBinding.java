/*
 * Ties the views of the add-book layout to typed fields so callers can reach them without their
 * own lookups. The static bind walks the required child IDs in a fixed order, stops at the first
 * one that is absent and throws a NullPointerException naming it; it calls the private constructor
 * only when every lookup succeeds. The static inflate inflates the layout, optionally attaches it,
 * then hands the root to bind. The constructor also fills a second group of twelve fields by
 * searching the root itself, and those fields are not checked, so they can hold null.
 */
package com.velrefen.draletra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velrefen.draletra.R;
import com.willy.ratingbar.ScaleRatingBar;

public final class FragmentAddBookBinding implements ViewBinding {
  public final android.widget.ImageView bookCoverImg;

  public final android.widget.TextView bookNameInput;

  public final android.widget.TextView dateInput;

  public final android.widget.CheckBox favoriteCheckBox;

  public final android.widget.TextView genresInput;

  public final android.widget.CheckBox ownedCheckBox;

  public final android.widget.TextView pagesCountPlaceHolder;

  public final android.widget.TextView pagesProgressInput;

  public final android.view.View plusSignView;

  public final android.widget.CheckBox readCheckBox;

  public final android.widget.TextView startDateInput;

  public final android.widget.CheckBox wishlistCheckBox;

  /**
   * Root of the bound hierarchy, returned by getRoot; bind casts the view it is given to
   * FrameLayout, so the layout's top view must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView publisherText;

  /**
   * Bound from wish_list_check_box in bind and distinct from wishlistCheckBox, which the
   * constructor looks up separately and which may be null.
   */
  @NonNull
  public final CheckBox wishListCheckBox;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final EditText titleInput;

  @NonNull
  public final RoundedImageView bookCover;

  @NonNull
  public final EditText notesInput;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final ImageView shelfIconImage;

  @NonNull
  public final TextView editionText;

  @NonNull
  public final TextView formatText;

  @NonNull
  public final TextView genreText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final Guideline guideline;

  /**
   * Holds the binding of an included layout, not a view, so the included children are reached
   * through this object's own fields.
   */
  @NonNull
  public final DialogFirstBookHintsBinding includeFirstBookHints;

  @NonNull
  public final IsbnLayoutBinding includeIsbnLayout;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final CheckBox isReadCheckBox;

  @NonNull
  public final EditText isbnInput;

  @NonNull
  public final TextView isbnText;

  @NonNull
  public final EditText pagesinput;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final CheckBox isbnOwnedCheckBox;

  @NonNull
  public final CheckBox isbnWishlistCheckBox;

  @NonNull
  public final AppCompatTextView labelRating;

  @NonNull
  public final CheckBox loanedCheckBox;

  @NonNull
  public final TextView pagesText;

  @NonNull
  public final ScaleRatingBar ratingBar;

  @NonNull
  public final TextView readDateText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textLocations;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView yearText;

  /**
   * Parameters follow the order of the lookups in bind, which passes them positionally; many share
   * the TextView, CheckBox or EditText type, so reordering one side without the other would still
   * compile and silently swap views.
   */
  private FragmentAddBookBinding(@NonNull FrameLayout rootView, @NonNull TextView authorText,
      @NonNull TextView publisherText, @NonNull CheckBox wishListCheckBox,
      @NonNull Barrier barrier, @NonNull ImageView closeImage, @NonNull EditText titleInput,
      @NonNull RoundedImageView bookCover, @NonNull EditText notesInput,
      @NonNull ConstraintLayout bottomLayout, @NonNull ConstraintLayout detailsLayout,
      @NonNull ImageView shelfIconImage, @NonNull TextView editionText,
      @NonNull TextView formatText, @NonNull TextView genreText, @NonNull TextView hintText,
      @NonNull Guideline guideline, @NonNull DialogFirstBookHintsBinding includeFirstBookHints,
      @NonNull IsbnLayoutBinding includeIsbnLayout, @NonNull TextView infoText,
      @NonNull CheckBox isReadCheckBox, @NonNull EditText isbnInput, @NonNull TextView isbnText,
      @NonNull EditText pagesinput, @NonNull ConstraintLayout topLayout,
      @NonNull CheckBox isbnOwnedCheckBox, @NonNull CheckBox isbnWishlistCheckBox,
      @NonNull AppCompatTextView labelRating, @NonNull CheckBox loanedCheckBox,
      @NonNull TextView pagesText, @NonNull ScaleRatingBar ratingBar,
      @NonNull TextView readDateText, @NonNull TextView subtitleText,
      @NonNull TextView textDate, @NonNull TextView textLocations, @NonNull TextView titleText,
      @NonNull TextView yearText) {
    this.rootView = rootView;
    this.authorText = authorText;
    this.publisherText = publisherText;
    this.wishListCheckBox = wishListCheckBox;
    this.barrier = barrier;
    this.closeImage = closeImage;
    this.titleInput = titleInput;
    this.bookCover = bookCover;
    this.notesInput = notesInput;
    this.bottomLayout = bottomLayout;
    this.detailsLayout = detailsLayout;
    this.shelfIconImage = shelfIconImage;
    this.editionText = editionText;
    this.formatText = formatText;
    this.genreText = genreText;
    this.hintText = hintText;
    this.guideline = guideline;
    this.includeFirstBookHints = includeFirstBookHints;
    this.includeIsbnLayout = includeIsbnLayout;
    this.infoText = infoText;
    this.isReadCheckBox = isReadCheckBox;
    this.isbnInput = isbnInput;
    this.isbnText = isbnText;
    this.pagesinput = pagesinput;
    this.topLayout = topLayout;
    this.isbnOwnedCheckBox = isbnOwnedCheckBox;
    this.isbnWishlistCheckBox = isbnWishlistCheckBox;
    this.labelRating = labelRating;
    this.loanedCheckBox = loanedCheckBox;
    this.pagesText = pagesText;
    this.ratingBar = ratingBar;
    this.readDateText = readDateText;
    this.subtitleText = subtitleText;
    this.textDate = textDate;
    this.textLocations = textLocations;
    this.titleText = titleText;
    this.yearText = yearText;
    // Runs after rootView is assigned because each search starts from this.rootView; these IDs
    // resolve through a fully qualified R class rather than the imported R used by bind, and
    // findViewById returns null for an ID that is absent, leaving that field null.
    this.bookCoverImg = this.rootView.findViewById(com.twodoor.draletra.R.id.bookCoverImg);
    this.bookNameInput = this.rootView.findViewById(com.twodoor.draletra.R.id.bookNameInput);
    this.dateInput = this.rootView.findViewById(com.twodoor.draletra.R.id.dateInput);
    this.favoriteCheckBox = this.rootView.findViewById(com.twodoor.draletra.R.id.favoriteCheckBox);
    this.genresInput = this.rootView.findViewById(com.twodoor.draletra.R.id.genresInput);
    this.ownedCheckBox = this.rootView.findViewById(com.twodoor.draletra.R.id.ownedCheckBox);
    this.pagesCountPlaceHolder = this.rootView.findViewById(com.twodoor.draletra.R.id.pagesCountPlaceHolder);
    this.pagesProgressInput = this.rootView.findViewById(com.twodoor.draletra.R.id.pagesProgressInput);
    this.plusSignView = this.rootView.findViewById(com.twodoor.draletra.R.id.plusSignView);
    this.readCheckBox = this.rootView.findViewById(com.twodoor.draletra.R.id.readCheckBox);
    this.startDateInput = this.rootView.findViewById(com.twodoor.draletra.R.id.startDateInput);
    this.wishlistCheckBox = this.rootView.findViewById(com.twodoor.draletra.R.id.wishlistCheckBox);
  }

  /**
   * Satisfies ViewBinding by returning the FrameLayout passed to the constructor, which is the
   * same view given to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Expects the root of an already inflated add-book layout; findChildViewById searches its
   * descendants for each ID. Lookups run top to bottom, so when several views are missing only the
   * first in this order is reported.
   */
  @NonNull
  public static FragmentAddBookBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Leaving this labelled block by break skips the return and falls through to the throw below,
    // with id still holding the ID whose lookup failed; for example, if author_text is found but
    // publisher_text is not, the break happens while id equals R.id.publisher_text and the message
    // names that view.
    missingId: {
      id = R.id.author_text;
      TextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.publisher_text;
      TextView publisherText = ViewBindings.findChildViewById(rootView, id);
      if (publisherText == null) {
        break missingId;
      }

      id = R.id.wish_list_check_box;
      CheckBox wishListCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (wishListCheckBox == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.close_image;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.title_input;
      EditText titleInput = ViewBindings.findChildViewById(rootView, id);
      if (titleInput == null) {
        break missingId;
      }

      id = R.id.book_cover;
      RoundedImageView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.notes_input;
      EditText notesInput = ViewBindings.findChildViewById(rootView, id);
      if (notesInput == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.details_layout;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.shelf_icon_image;
      ImageView shelfIconImage = ViewBindings.findChildViewById(rootView, id);
      if (shelfIconImage == null) {
        break missingId;
      }

      id = R.id.edition_text;
      TextView editionText = ViewBindings.findChildViewById(rootView, id);
      if (editionText == null) {
        break missingId;
      }

      id = R.id.format_text;
      TextView formatText = ViewBindings.findChildViewById(rootView, id);
      if (formatText == null) {
        break missingId;
      }

      id = R.id.genre_text;
      TextView genreText = ViewBindings.findChildViewById(rootView, id);
      if (genreText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The layout ID here is guideline_2 while the field is named guideline; renaming the ID in
      // the layout requires changing this constant too.
      id = R.id.guideline_2;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // For an include, the lookup returns the included layout's root as a plain View; only after
      // the null check is it handed to that layout's own bind, so a missing include is reported
      // here by its include ID.
      id = R.id.include_first_book_hints;
      View includeFirstBookHints = ViewBindings.findChildViewById(rootView, id);
      if (includeFirstBookHints == null) {
        break missingId;
      }
      DialogFirstBookHintsBinding binding_includeFirstBookHints = DialogFirstBookHintsBinding.bind(includeFirstBookHints);

      id = R.id.include_isbn_layout;
      View includeIsbnLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeIsbnLayout == null) {
        break missingId;
      }
      IsbnLayoutBinding binding_includeIsbnLayout = IsbnLayoutBinding.bind(includeIsbnLayout);

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.is_read_check_box;
      CheckBox isReadCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (isReadCheckBox == null) {
        break missingId;
      }

      id = R.id.isbn_input;
      EditText isbnInput = ViewBindings.findChildViewById(rootView, id);
      if (isbnInput == null) {
        break missingId;
      }

      id = R.id.isbn_text;
      TextView isbnText = ViewBindings.findChildViewById(rootView, id);
      if (isbnText == null) {
        break missingId;
      }

      id = R.id.pagesinput;
      EditText pagesinput = ViewBindings.findChildViewById(rootView, id);
      if (pagesinput == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.isbn_owned_check_box;
      CheckBox isbnOwnedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (isbnOwnedCheckBox == null) {
        break missingId;
      }

      id = R.id.isbn_wishlist_check_box;
      CheckBox isbnWishlistCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (isbnWishlistCheckBox == null) {
        break missingId;
      }

      id = R.id.label_rating;
      AppCompatTextView labelRating = ViewBindings.findChildViewById(rootView, id);
      if (labelRating == null) {
        break missingId;
      }

      id = R.id.loaned_check_box;
      CheckBox loanedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (loanedCheckBox == null) {
        break missingId;
      }

      id = R.id.pages_text;
      TextView pagesText = ViewBindings.findChildViewById(rootView, id);
      if (pagesText == null) {
        break missingId;
      }

      // The layout ID is rating_bar_2 while the field is named ratingBar.
      id = R.id.rating_bar_2;
      ScaleRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.read_date_text;
      TextView readDateText = ViewBindings.findChildViewById(rootView, id);
      if (readDateText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_locations;
      TextView textLocations = ViewBindings.findChildViewById(rootView, id);
      if (textLocations == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Thirty-sixth and last required lookup; all 36 must succeed to reach the constructor call
      // below.
      id = R.id.year_text;
      TextView yearText = ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if rootView is another type; it comes
      // after all lookups, so a missing view is reported before a wrong root type.
      return new FragmentAddBookBinding((FrameLayout) rootView, authorText, publisherText,
          wishListCheckBox, barrier, closeImage, titleInput, bookCover, notesInput, bottomLayout,
          detailsLayout, shelfIconImage, editionText, formatText, genreText, hintText, guideline,
          binding_includeFirstBookHints, binding_includeIsbnLayout, infoText, isReadCheckBox,
          isbnInput, isbnText, pagesinput, topLayout, isbnOwnedCheckBox, isbnWishlistCheckBox,
          labelRating, loanedCheckBox, pagesText, ratingBar, readDateText, subtitleText, textDate,
          textLocations, titleText, yearText);
    }
    // Reached only through a break; getResourceName turns the failing ID into its full resource
    // name in package:type/entry form, which the message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the add-book layout and binds it; when attachToParent is true, parent must be
   * non-null because addView is called on it.
   */
  @NonNull
  public static FragmentAddBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent supply layout parameters
    // for the root while leaving the attach step here, so the view passed to bind is the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_add_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing, the NullPointerException from bind propagates after the root
    // has already been added to parent when attachToParent is true.
    return bind(root);
  }
}
