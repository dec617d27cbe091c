/*
 * Binds the calrenix_page_goal_item layout in two steps. bind requires four children under the
 * LinearLayout root (the divider, icon, label and in-progress chevron) and throws a
 * NullPointerException naming the first absent id. The constructor then fills the four public
 * fields with separate findViewById searches for the header, body, check mark and image ids, so
 * nothing here checks those fields. inflate reads the layout unattached, adds it to the parent
 * when asked, and only then calls bind.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class CalrenixPageGoalItemBinding implements ViewBinding {
  public final android.widget.TextView calrenixPageGoalBodyTv;

  /**
   * Typed as View, so callers must cast it to reach anything beyond View methods.
   */
  public final android.view.View calrenixPageGoalCheckMark;

  public final android.widget.TextView calrenixPageGoalHeaderTv;

  public final android.widget.ImageView calrenixPageGoalImg;

  @NonNull
  public final LinearLayout rootView;

  /**
   * Each field is taken from findViewById on the root rather than from the arguments, and is null
   * when its id is absent from the tree.
   */
  public CalrenixPageGoalItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView divider, @NonNull AppCompatImageView icon, @NonNull TextView label,
      @NonNull AppCompatImageView calrenixInProgressPageGoalChevronIc) {
    this.rootView = rootView;
    // findViewById checks the root itself and then its descendants, returning the first match.
    this.calrenixPageGoalBodyTv = this.rootView.findViewById(com.twodoor.draletra.R.id.calrenixPageGoalBodyTv);
    this.calrenixPageGoalCheckMark = this.rootView.findViewById(com.twodoor.draletra.R.id.calrenixPageGoalCheckMark);
    this.calrenixPageGoalHeaderTv = this.rootView.findViewById(com.twodoor.draletra.R.id.calrenixPageGoalHeaderTv);
    this.calrenixPageGoalImg = this.rootView.findViewById(com.twodoor.draletra.R.id.calrenixPageGoalImg);
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @androidx.annotation.NonNull
    public static CalrenixPageGoalItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static CalrenixPageGoalItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.calrenix_page_goal_item, parent, false);
        if (attachToParent) {
            // The root joins the parent before bind runs, so a bind failure leaves it attached.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static CalrenixPageGoalItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        missingId: {
            // Check order fixes which id the error names: when several are missing, divider is the
            // one reported.
            id = com.twodoor.draletra.R.id.divider;
            android.widget.TextView divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.icon;
            androidx.appcompat.widget.AppCompatImageView icon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.label;
            android.widget.TextView label = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.calrenixInProgressPageGoalChevronIc;
            androidx.appcompat.widget.AppCompatImageView calrenixInProgressPageGoalChevronIc = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (calrenixInProgressPageGoalChevronIc == null) {
                break missingId;
            }
            // ClassCastException if the root is not a LinearLayout.
            return new CalrenixPageGoalItemBinding((android.widget.LinearLayout) rootView, divider, icon, label, calrenixInProgressPageGoalChevronIc);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
