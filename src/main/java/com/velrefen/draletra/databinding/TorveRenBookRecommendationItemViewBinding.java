/*
 * Binds a book recommendation card in the chat, inflated from
 * bloo_chat_book_recommendation_item_view: a ConstraintLayout root with add-book, author, pages
 * and title TextViews and a rounded cover image. inflate checks the five children in order and
 * throws naming the first one absent.
 */
package com.velrefen.draletra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.twodoor.draletra.R;

public final class TorveRenBookRecommendationItemViewBinding implements ViewBinding {
    /**
     * Set in the constructor by findViewById on the pagesText ID and null when absent; the checked
     * pages_tv view is pagesTv.
     */
    public final android.widget.TextView pagesText;


    public final TextView addBookTv;

    public final TextView authorTv;

    public final RoundedImageView coverImg;

    public final TextView pagesTv;

    public final ConstraintLayout rootView;

    public final TextView titleTv;

    public TorveRenBookRecommendationItemViewBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, RoundedImageView roundedImageView, TextView textView3, TextView textView4) {
        this.rootView = constraintLayout;
        this.addBookTv = textView;
        this.authorTv = textView2;
        this.coverImg = roundedImageView;
        this.pagesTv = textView3;
        this.titleTv = textView4;
        this.pagesText = this.rootView.findViewById(com.twodoor.draletra.R.id.pagesText);
    }

    public static TorveRenBookRecommendationItemViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The layout name differs from the class name; viewGroup only supplies layout parameters
        // and the root is never attached here.
        View inflate = layoutInflater.inflate(R.layout.bloo_chat_book_recommendation_item_view, viewGroup, false);
        // id moves ahead of each lookup; with add_book_tv, author_tv and cover_img found but
        // pages_tv missing, the message names pages_tv and title_tv is never looked up.
        int id = R.id.add_book_tv;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.add_book_tv);
        if (textView != null) {
            id = R.id.author_tv;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.author_tv);
            if (textView2 != null) {
                id = R.id.cover_img;
                // A view under cover_img that is not a RoundedImageView fails this cast with
                // ClassCastException rather than the missing-view error.
                RoundedImageView roundedImageView = (RoundedImageView) ViewBindings.findChildViewById(inflate, R.id.cover_img);
                if (roundedImageView != null) {
                    id = R.id.pages_tv;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.pages_tv);
                    if (textView3 != null) {
                        id = R.id.title_tv;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.title_tv);
                        if (textView4 != null) {
                            return new TorveRenBookRecommendationItemViewBinding((ConstraintLayout) inflate, textView, textView2, roundedImageView, textView3, textView4);
                        }
                    }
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
