/*
 * Binds the added-books screen: a ConstraintLayout root with a book RecyclerView, a close button,
 * a loading save button and a top bar container. inflate checks six child views, keeps four, and
 * throws naming the first one absent; the constructor also looks up two more views by camelCase
 * IDs that the inflate checks do not require.
 */
package com.velrefen.draletra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.twodoor.draletra.R;
import com.velrefen.draletra.ui.customViews.LoadingButton;
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout;

public final class AddedBooksFragmentBinding implements ViewBinding {
    /**
     * Found by findViewById in the constructor, so null when the layout has no view with this ID;
     * the same holds for saveBooksButton.
     */
    public final androidx.constraintlayout.widget.Group goodreadsGroup;

    public final LoadingButton saveBooksButton;

    public final android.view.View tvCancel;


    public final RecyclerView booksList;

    public final AppCompatImageView closeBtn;

    /**
     * Taken from save_books_btn, a separate ID from the one behind saveBooksButton.
     */
    public final LoadingButton saveBooksBtn;

    public final ConstraintLayout rootView;

    public final TopBarInsetPaddingLayout toolbarContainer;

    public AddedBooksFragmentBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView, AppCompatImageView appCompatImageView, LoadingButton loadingButton, TopBarInsetPaddingLayout topBarInsetPaddingLayout) {
        this.rootView = constraintLayout;
        this.booksList = recyclerView;
        this.closeBtn = appCompatImageView;
        this.saveBooksBtn = loadingButton;
        this.toolbarContainer = topBarInsetPaddingLayout;
        this.goodreadsGroup = this.rootView.findViewById(com.twodoor.draletra.R.id.goodreadsGroup);
        this.saveBooksButton = this.rootView.findViewById(com.twodoor.draletra.R.id.saveBooksButton);
        // The older dialog's cancel is the same close button.
        this.tvCancel = appCompatImageView;
    }

    public static AddedBooksFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.added_books_fragment, viewGroup, false);
        // Attaching happens before the checks below, so when a view is missing the exception is
        // thrown with the root already added to viewGroup.
        if (z) {
            viewGroup.addView(view);
        }
        // id tracks the current lookup; if only toolbar_container is absent, the message names
        // toolbar_container after the five earlier lookups succeed.
        int id = R.id.books_list;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.books_list);
        if (recyclerView != null) {
            id = R.id.close_btn;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.close_btn);
            if (appCompatImageView != null) {
                // goodreads_header and header must exist but are not kept in the binding.
                id = R.id.goodreads_header;
                if ((TextView) ViewBindings.findChildViewById(view, R.id.goodreads_header) != null) {
                    id = R.id.header;
                    if ((TextView) ViewBindings.findChildViewById(view, R.id.header) != null) {
                        id = R.id.save_books_btn;
                        LoadingButton loadingButton = (LoadingButton) ViewBindings.findChildViewById(view, R.id.save_books_btn);
                        if (loadingButton != null) {
                            id = R.id.toolbar_container;
                            TopBarInsetPaddingLayout topBarInsetPaddingLayout = (TopBarInsetPaddingLayout) ViewBindings.findChildViewById(view, R.id.toolbar_container);
                            if (topBarInsetPaddingLayout != null) {
                                // A root other than a ConstraintLayout fails here with
                                // ClassCastException.
                                return new AddedBooksFragmentBinding((ConstraintLayout) view, recyclerView, appCompatImageView, loadingButton, topBarInsetPaddingLayout);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
