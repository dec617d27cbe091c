/*
 * Binds the yearly_wrap_up_month_item layout's three TextViews and its RecyclerView to final
 * fields. bind checks the four children in order and throws naming the first one absent, and
 * inflate creates the layout and then binds its root.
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

public final class YearlyWrapUpMonthItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView monthTitle;

  /**
   * Only the list view is bound; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView booksList;

  @NonNull
  public final TextView monthTotal;

  private YearlyWrapUpMonthItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView footerText, @NonNull TextView monthTitle, @NonNull RecyclerView booksList,
      @NonNull TextView monthTotal) {
    this.rootView = rootView;
    this.footerText = footerText;
    this.monthTitle = monthTitle;
    this.booksList = booksList;
    this.monthTotal = monthTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YearlyWrapUpMonthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yearly_wrap_up_month_item, parent, false);
    // Adding the root after inflation keeps inflate's result the new root; a null parent with
    // attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YearlyWrapUpMonthItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // footer_text_2 is checked first, so when several IDs are missing it is the one named.
      id = R.id.footer_text_2;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.month_title;
      TextView monthTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthTitle == null) {
        break missingId;
      }

      id = R.id.books_list;
      RecyclerView booksList = ViewBindings.findChildViewById(rootView, id);
      if (booksList == null) {
        break missingId;
      }

      id = R.id.month_total;
      TextView monthTotal = ViewBindings.findChildViewById(rootView, id);
      if (monthTotal == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; a root of another type than ConstraintLayout
      // throws ClassCastException here.
      return new YearlyWrapUpMonthItemBinding((ConstraintLayout) rootView, footerText, monthTitle,
          booksList, monthTotal);
    }
    // For example, a layout with no month_total passes three lookups, breaks with id set to
    // month_total, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
