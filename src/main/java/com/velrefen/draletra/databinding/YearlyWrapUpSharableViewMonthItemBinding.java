/*
 * Binds the yearly_wrap_up_sharable_view_month_item layout's RecyclerView, title text and divider
 * to final fields; bind checks them in that order and throws naming the first absent ID, and
 * inflate creates the layout before binding it.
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

public final class YearlyWrapUpSharableViewMonthItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView booksList;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView monthTitle;

  /**
   * Parameters run booksList, monthTitle, divider, matching the call in bind; field declaration
   * order differs and has no effect.
   */
  private YearlyWrapUpSharableViewMonthItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView booksList, @NonNull TextView monthTitle, @NonNull View divider) {
    this.rootView = rootView;
    this.booksList = booksList;
    this.monthTitle = monthTitle;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YearlyWrapUpSharableViewMonthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the new root comes back; it is added to parent afterwards only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.yearly_wrap_up_sharable_view_month_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YearlyWrapUpSharableViewMonthItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // For example, a layout lacking books_list_3 fails at this first lookup, and neither
      // month_title_2 nor divider_3 is searched.
      id = R.id.books_list_3;
      RecyclerView booksList = ViewBindings.findChildViewById(rootView, id);
      if (booksList == null) {
        break missingId;
      }

      id = R.id.month_title_2;
      TextView monthTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthTitle == null) {
        break missingId;
      }

      id = R.id.divider_3;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must be a ConstraintLayout for this
      // cast.
      return new YearlyWrapUpSharableViewMonthItemBinding((ConstraintLayout) rootView, booksList,
          monthTitle, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
