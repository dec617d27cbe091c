/*
 * Binds one sort criterion in a sort dialog: a region with a criterion TextView and two options,
 * each a TextView paired with a radio button. Only bind exists, so the view must be inflated
 * elsewhere; bind checks eight children in a fixed order, keeps six, and throws naming the first
 * one absent.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.twodoor.draletra.R;

public final class BookSortDialogItemBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    /**
     * Comes from the view with ID addDateRegion.
     */
    public final View sortCriteriaRegion;

    public final TextView sortCriteriaTv;

    /**
     * sortFirstOption pairs with sortFirstOptionButton and sortSecondOption with
     * sortSecondOptionButton; the binding itself does not link their checked states.
     */
    public final TextView sortFirstOption;

    public final AppCompatRadioButton sortFirstOptionButton;

    public final TextView sortSecondOption;

    public final AppCompatRadioButton sortSecondOptionButton;

    public BookSortDialogItemBinding(ConstraintLayout constraintLayout, View view, TextView textView, TextView textView2, AppCompatRadioButton appCompatRadioButton, TextView textView3, AppCompatRadioButton appCompatRadioButton2) {
        this.rootView = constraintLayout;
        this.sortCriteriaRegion = view;
        this.sortCriteriaTv = textView;
        this.sortFirstOption = textView2;
        this.sortFirstOptionButton = appCompatRadioButton;
        this.sortSecondOption = textView3;
        this.sortSecondOptionButton = appCompatRadioButton2;
    }

    /**
     * No inflating or attaching happens here; view must already be the inflated root.
     */
    public static BookSortDialogItemBinding bind(View view) {
        // id follows each lookup, so the exception names the first absent view; with every view
        // present except start_rb_guideline, all seven earlier checks pass and the message names
        // start_rb_guideline.
        int id = R.id.addDateRegion;
        View region = ViewBindings.findChildViewById(view, R.id.addDateRegion);
        if (region != null) {
            id = R.id.rb_guideline;
            // rb_guideline and start_rb_guideline are required but not kept in the binding.
            if ((Guideline) ViewBindings.findChildViewById(view, R.id.rb_guideline) != null) {
                id = R.id.sort_criteria_tv;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.sort_criteria_tv);
                if (textView != null) {
                    id = R.id.sort_first_option;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.sort_first_option);
                    if (textView2 != null) {
                        id = R.id.sort_first_option_rb;
                        AppCompatRadioButton appCompatRadioButton = (AppCompatRadioButton) ViewBindings.findChildViewById(view, R.id.sort_first_option_rb);
                        if (appCompatRadioButton != null) {
                            id = R.id.sort_second_option;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.sort_second_option);
                            if (textView3 != null) {
                                id = R.id.sort_second_option_rb;
                                AppCompatRadioButton appCompatRadioButton2 = (AppCompatRadioButton) ViewBindings.findChildViewById(view, R.id.sort_second_option_rb);
                                if (appCompatRadioButton2 != null) {
                                    id = R.id.start_rb_guideline;
                                    if ((Guideline) ViewBindings.findChildViewById(view, R.id.start_rb_guideline) != null) {
                                        // A root other than a ConstraintLayout fails here with
                                        // ClassCastException, after all eight checks.
                                        return new BookSortDialogItemBinding((ConstraintLayout) view, region, textView, textView2, appCompatRadioButton, textView3, appCompatRadioButton2);
                                    }
                                }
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
