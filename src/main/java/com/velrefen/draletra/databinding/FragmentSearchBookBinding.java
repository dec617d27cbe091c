/*
 * Gives typed references to the views of the fragment_search_book layout. inflate builds the tree,
 * looks up each required child by id in a fixed order, and hands the found views to the
 * constructor. If a child is absent, the search stops with a NullPointerException that names its
 * resource. The constructor then looks up two more views, emptyView and etSearchBook, without any
 * check. getRoot returns the top ConstraintLayout that holds the whole tree.
 */
package com.velrefen.draletra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.twodoor.draletra.R;
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout;

public final class FragmentSearchBookBinding implements ViewBinding {
  /**
   * Set by findViewById in the constructor, so it holds null when no view under the root has this
   * id; etSearchBook below works the same way.
   */
  public final android.view.View emptyView;

  public final android.view.View etSearchBook;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyStateView;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final View searchSeparator;

  @NonNull
  public final TopBarInsetPaddingLayout topBarBackArea;

  @NonNull
  public final View topBarDivider;

  public FragmentSearchBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyStateView, @NonNull CircularProgressIndicator progressBar,
      @NonNull RecyclerView recyclerView, @NonNull EditText searchInput,
      @NonNull View searchSeparator, @NonNull TopBarInsetPaddingLayout topBarBackArea,
      @NonNull View topBarDivider) {
    this.rootView = rootView;
    this.emptyStateView = emptyStateView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.searchInput = searchInput;
    this.searchSeparator = searchSeparator;
    this.topBarBackArea = topBarBackArea;
    this.topBarDivider = topBarDivider;
    // These lookups must come after rootView is assigned, since they search under it, starting
    // with the root itself.
    this.emptyView = this.rootView.findViewById(com.twodoor.draletra.R.id.emptyView);
    this.etSearchBook = this.rootView.findViewById(com.twodoor.draletra.R.id.etSearchBook);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets a non-null parent supply layout params. Attaching is
    // done by addView below, so the inflated view, not the parent, is what the lookups search.
    View rootView = inflater.inflate(R.layout.fragment_search_book, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // On the first missing view, break out with its id for the error message.
    int id;
    // id is set before each lookup, so when a break leaves the block, id holds the resource that
    // was not found. Example: if recyclerView is absent, the block exits with id equal to
    // R.id.recyclerView, and the two views already found are dropped.
    missingId: {
      id = R.id.empty_state;
      TextView emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchSeparator;
      View searchSeparator = ViewBindings.findChildViewById(rootView, id);
      if (searchSeparator == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.top_bar_back_area;
      TopBarInsetPaddingLayout topBarBackArea = ViewBindings.findChildViewById(rootView, id);
      if (topBarBackArea == null) {
        break missingId;
      }

      id = R.id.topBarDivider;
      View topBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (topBarDivider == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new FragmentSearchBookBinding((ConstraintLayout) rootView, emptyStateView,
          progressBar, recyclerView, searchInput, searchSeparator, topBarBackArea, topBarDivider);
    }
    // getResourceName turns the integer id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
