/*
 * Binds the yearly_wrap_up_sharable_view layout: bind requires seven children in a fixed order and
 * throws naming the first one absent, and inflate creates the layout before binding it.
 * mainContainer differs from the others: the constructor fills it with a plain findViewById on the
 * root, and no lookup checks it, so callers must treat it as possibly null.
 */
package com.velrefen.draletra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velrefen.draletra.R;

public final class YearlyWrapUpSharableViewBinding implements ViewBinding {
  public final ConstraintLayout mainContainer;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView statText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView booksList;

  @NonNull
  public final TextView footerText;

  /**
   * Called only from bind once the seven required lookups succeeded; besides storing them it
   * performs the one unchecked lookup for mainContainer.
   */
  private YearlyWrapUpSharableViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull View divider, @NonNull TextView statText,
      @NonNull TextView subtitleText, @NonNull ConstraintLayout contentLayout,
      @NonNull RecyclerView booksList, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.divider = divider;
    this.statText = statText;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    this.booksList = booksList;
    this.footerText = footerText;
    // findViewById also checks the root's own ID, so mainContainer is the root itself when the
    // root carries that ID.
    this.mainContainer = this.rootView.findViewById(com.twodoor.draletra.R.id.mainContainer);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YearlyWrapUpSharableViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so inflate returns the new root; it is attached to parent only
    // afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.yearly_wrap_up_sharable_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YearlyWrapUpSharableViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which ID an error names: title_text_4 is reported before any
      // later missing view.
      id = R.id.title_text_4;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.stat_text;
      TextView statText = ViewBindings.findChildViewById(rootView, id);
      if (statText == null) {
        break missingId;
      }

      id = R.id.subtitle_text_3;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.content_layout_4;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.books_list_2;
      RecyclerView booksList = ViewBindings.findChildViewById(rootView, id);
      if (booksList == null) {
        break missingId;
      }

      id = R.id.footer_text_3;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only after all seven required views are found; the root is cast here, so it must
      // be a ConstraintLayout.
      return new YearlyWrapUpSharableViewBinding((ConstraintLayout) rootView, titleText,
          divider, statText, subtitleText, contentLayout, booksList, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
