/*
 * Binds layout fragment_infographic_list, a ConstraintLayout root. Its only factory, inflate,
 * builds the tree and checks the required children in one step. It throws NullPointerException
 * naming the first required id it cannot find. Some public fields are second names for the same
 * views: backButton is topBarBackArea and title is titleText. emptyStateView comes from its own
 * findViewById in the constructor.
 */
package com.velrefen.draletra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.twodoor.draletra.R;
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout;

public final class FragmentInfographicListBinding implements ViewBinding {
    /**
     * Same object as topBarBackArea, assigned in the constructor.
     */
    public final TopBarInsetPaddingLayout backButton;

    /**
     * Filled by findViewById on id emptyStateView in the constructor rather than by inflate's
     * checks, so it is null if the layout lacks that id.
     */
    public final android.view.View emptyStateView;

    public final android.widget.TextView title;

    public final ConstraintLayout rootView;

    public final ImageView blueDudeIcon;

    public final TextView noneRegion;

    public final RecyclerView recyclerView;

    public final TextView titleText;

    public final TopBarInsetPaddingLayout topBarBackArea;

    public FragmentInfographicListBinding(ConstraintLayout rootView,
            ImageView blueDudeIcon, TextView noneRegion,
            RecyclerView recyclerView, TextView titleText,
            TopBarInsetPaddingLayout topBarBackArea) {
        this.rootView = rootView;
        this.blueDudeIcon = blueDudeIcon;
        this.noneRegion = noneRegion;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.topBarBackArea = topBarBackArea;
        this.backButton = topBarBackArea;
        this.emptyStateView = this.rootView.findViewById(com.twodoor.draletra.R.id.emptyStateView);
        // The finished-books list writes its title here: the screen's one title view.
        this.title = titleText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The only factory here and it takes all three arguments. parent must be non-null when
     * attachToParent is true, and with attachToRoot false the inflated root, not parent, is what
     * gets bound.
     */
    public static FragmentInfographicListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.fragment_infographic_list, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        int id;
        // Lookups run in the order below, each setting id first, so the message names the first
        // missing view: if recyclerView is absent, it ends in id/recyclerView even when later
        // views are missing too.
        missingId: {
            id = R.id.blueDudeIcon;
            ImageView blueDudeIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.blueDudeIcon);
            if (blueDudeIcon == null) {
                break missingId;
            }

            id = R.id.noneRegion;
            TextView noneRegion = (TextView) ViewBindings.findChildViewById(rootView, R.id.noneRegion);
            if (noneRegion == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerView);
            if (recyclerView == null) {
                break missingId;
            }

            // The title is looked up under id title_tv and stored as titleText, which title also
            // refers to.
            id = R.id.title_tv;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_tv);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.top_bar_back_area;
            TopBarInsetPaddingLayout topBarBackArea = (TopBarInsetPaddingLayout) ViewBindings.findChildViewById(rootView, R.id.top_bar_back_area);
            if (topBarBackArea == null) {
                break missingId;
            }

            id = R.id.topBarDivider;
            // topBarDivider is required, so a layout without it throws here, but it is not passed
            // to the constructor.
            ImageView topBarDivider = (ImageView) ViewBindings.findChildViewById(rootView, R.id.topBarDivider);
            if (topBarDivider == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException unless the layout's top view is a
            // ConstraintLayout.
            return new FragmentInfographicListBinding((ConstraintLayout) rootView, blueDudeIcon,
                    noneRegion, recyclerView, titleText, topBarBackArea);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
