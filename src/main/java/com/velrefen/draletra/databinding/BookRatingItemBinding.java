/*
 * Binds a rating row: a ConstraintLayout root with a ScaleRatingBar, a background view and a name
 * TextView. inflate checks the three children in that order and throws naming the first one
 * absent.
 */
package com.velrefen.draletra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.twodoor.draletra.R;
import com.willy.ratingbar.ScaleRatingBar;

public final class BookRatingItemBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final ScaleRatingBar ratingBar;

    /**
     * Kept as a plain View, so any view type under rating_bg is accepted.
     */
    public final View ratingBg;

    public final TextView ratingName;

    public BookRatingItemBinding(ConstraintLayout constraintLayout, ScaleRatingBar scaleRatingBar, View view, TextView textView) {
        this.rootView = constraintLayout;
        this.ratingBar = scaleRatingBar;
        this.ratingBg = view;
        this.ratingName = textView;
    }

    public static BookRatingItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Not attached; the caller adds the root, and viewGroup only supplies layout parameters.
        View inflate = layoutInflater.inflate(R.layout.book_rating_item, viewGroup, false);
        // With rating_bar found but rating_bg missing, id has moved to rating_bg and the message
        // names that ID.
        int id = R.id.rating_bar;
        ScaleRatingBar scaleRatingBar = (ScaleRatingBar) ViewBindings.findChildViewById(inflate, R.id.rating_bar);
        if (scaleRatingBar != null) {
            id = R.id.rating_bg;
            View ratingBackground = ViewBindings.findChildViewById(inflate, R.id.rating_bg);
            if (ratingBackground != null) {
                id = R.id.rating_name;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.rating_name);
                if (textView != null) {
                    // A root other than a ConstraintLayout fails here with ClassCastException.
                    return new BookRatingItemBinding((ConstraintLayout) inflate, scaleRatingBar, ratingBackground, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
