/*
 * Holds every view of the bookshelf fragment layout, rooted at a ConstraintLayout, including two
 * nested bindings for included sub-layouts. bind is the only factory. It casts the root, resolves
 * each child through the private helper v, and passes the results positionally to the constructor.
 * v throws NullPointerException naming the first id it cannot find. The getter block after the
 * constructor only renames existing fields, so a getter and its field always give the same view.
 * Callers inflate the layout themselves and pass its root to bind.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.twodoor.draletra.R;
import com.velrefen.draletra.bookshelf.presentation.views.ShelfBackdropView;

public final class FragmentBookshelfBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final MaterialButton actionButton;

    /**
     * Also returned by getTabButton1; the four below-header tab buttons map one to one onto
     * getTabButton1 to getTabButton4.
     */
    public final MaterialButton belowHeaderTabButton1;

    public final ImageView coverImage;

    public final ConstraintLayout emptyStateLayout;

    public final MaterialButton belowHeaderTabButton2;

    public final MaterialButton belowHeaderTabButton3;

    public final MaterialButton belowHeaderTabButton4;

    public final MaterialButton editButton;

    public final MaterialButton filterButton;

    public final TextView countText;

    public final ConstraintLayout headerLayout;

    public final MaterialButton menuButton;

    public final TextView percentText;

    public final LinearLayout belowHeaderTabsLayout;

    public final TextView progressLabel;

    public final MaterialButton moreButton;

    public final TextView statusText;

    /**
     * getTitleText returns this view, rather than statusText or subtitleText.
     */
    public final TextView statusText2;

    /**
     * Binding of an included sub-layout, built by GetProStarsBinding.bind from the view with id
     * includeBookshelfStarsView; getProStarsView returns it.
     */
    public final GetProStarsBinding includeBookshelfStarsView;

    public final TextView subtitleText;

    /**
     * getSecondProgressBar returns this bar and getThirdProgressBar returns
     * belowHeaderTabProgress2, while getProgressBar returns progressBarBookshelf.
     */
    public final ProgressBar belowHeaderTabProgress1;

    public final TextView summaryText;

    public final ProgressBar belowHeaderTabProgress2;

    public final MaterialButton primaryButton;

    public final MaterialButton secondaryButton;

    public final MaterialButton shareButton;

    public final MaterialButton sortButton;

    public final ProgressBar progressBarBookshelf;

    /**
     * Custom view from the bookshelf presentation package; bind requires it like any other child.
     */
    public final ShelfBackdropView backdropView;

    public final FrameLayout belowHeaderTabProgressLayout;

    public final LinearLayout belowHeaderTabsLayout2;

    /**
     * Container returned by getStatsLayout; bind only requires that a FrameLayout with this id
     * exists.
     */
    public final FrameLayout infogPlaceHolder;

    public final RecyclerView recyclerView;

    /**
     * Binding of the included unlock sub-layout, built by IncludeShelfUnlockBinding.bind from the
     * view with id lockedLayout.
     */
    public final IncludeShelfUnlockBinding lockedLayout;

    public final AppCompatImageButton btnBackBookshelf;

    public final MaterialButton bottomStartButton;

    public final MaterialButton bottomEndButton;

    /**
     * Parameters are positional and many share the MaterialButton, TextView or ProgressBar types,
     * so a swap compiles yet wires the wrong view; bind must pass them in exactly this order.
     */
    public FragmentBookshelfBinding(ConstraintLayout rootView,
            MaterialButton actionButton, MaterialButton belowHeaderTabButton1,
            ImageView coverImage, ConstraintLayout emptyStateLayout,
            MaterialButton belowHeaderTabButton2,
            MaterialButton belowHeaderTabButton3,
            MaterialButton belowHeaderTabButton4,
            MaterialButton editButton, MaterialButton filterButton,
            TextView countText, ConstraintLayout headerLayout,
            MaterialButton menuButton, TextView percentText,
            LinearLayout belowHeaderTabsLayout, TextView progressLabel,
            MaterialButton moreButton, TextView statusText, TextView statusText2,
            GetProStarsBinding includeBookshelfStarsView, TextView subtitleText,
            ProgressBar belowHeaderTabProgress1, TextView summaryText,
            ProgressBar belowHeaderTabProgress2, MaterialButton primaryButton,
            MaterialButton secondaryButton, MaterialButton shareButton,
            MaterialButton sortButton, ProgressBar progressBarBookshelf,
            ShelfBackdropView backdropView, FrameLayout belowHeaderTabProgressLayout,
            LinearLayout belowHeaderTabsLayout2, FrameLayout infogPlaceHolder,
            RecyclerView recyclerView, IncludeShelfUnlockBinding lockedLayout,
            AppCompatImageButton btnBackBookshelf, MaterialButton bottomStartButton,
            MaterialButton bottomEndButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.belowHeaderTabButton1 = belowHeaderTabButton1;
        this.coverImage = coverImage;
        this.emptyStateLayout = emptyStateLayout;
        this.belowHeaderTabButton2 = belowHeaderTabButton2;
        this.belowHeaderTabButton3 = belowHeaderTabButton3;
        this.belowHeaderTabButton4 = belowHeaderTabButton4;
        this.editButton = editButton;
        this.filterButton = filterButton;
        this.countText = countText;
        this.headerLayout = headerLayout;
        this.menuButton = menuButton;
        this.percentText = percentText;
        this.belowHeaderTabsLayout = belowHeaderTabsLayout;
        this.progressLabel = progressLabel;
        this.moreButton = moreButton;
        this.statusText = statusText;
        this.statusText2 = statusText2;
        this.includeBookshelfStarsView = includeBookshelfStarsView;
        this.subtitleText = subtitleText;
        this.belowHeaderTabProgress1 = belowHeaderTabProgress1;
        this.summaryText = summaryText;
        this.belowHeaderTabProgress2 = belowHeaderTabProgress2;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.shareButton = shareButton;
        this.sortButton = sortButton;
        this.progressBarBookshelf = progressBarBookshelf;
        this.backdropView = backdropView;
        this.belowHeaderTabProgressLayout = belowHeaderTabProgressLayout;
        this.belowHeaderTabsLayout2 = belowHeaderTabsLayout2;
        this.infogPlaceHolder = infogPlaceHolder;
        this.recyclerView = recyclerView;
        this.lockedLayout = lockedLayout;
        this.btnBackBookshelf = btnBackBookshelf;
        this.bottomStartButton = bottomStartButton;
        this.bottomEndButton = bottomEndButton;
    }

    /** The names BookshelfFlowCollector gives these views. */
    public ConstraintLayout getRootLayout() { return rootView; }
    /**
     * Each getter returns an existing field under another name: getBottomButton1 is
     * bottomStartButton and getBottomButton2 is bottomEndButton. Renaming or retyping a field
     * means updating its getter too.
     */
    public MaterialButton getTabButton1() { return belowHeaderTabButton1; }
    public MaterialButton getTabButton2() { return belowHeaderTabButton2; }
    public MaterialButton getTabButton3() { return belowHeaderTabButton3; }
    public MaterialButton getTabButton4() { return belowHeaderTabButton4; }
    public MaterialButton getBottomButton1() { return bottomStartButton; }
    public MaterialButton getBottomButton2() { return bottomEndButton; }
    public AppCompatImageButton getBackButton() { return btnBackBookshelf; }
    public TextView getTitleText() { return statusText2; }
    public ProgressBar getProgressBar() { return progressBarBookshelf; }
    public ProgressBar getSecondProgressBar() { return belowHeaderTabProgress1; }
    public ProgressBar getThirdProgressBar() { return belowHeaderTabProgress2; }
    public GetProStarsBinding getProStarsView() { return includeBookshelfStarsView; }
    public FrameLayout getStatsLayout() { return infogPlaceHolder; }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Looks up every view of fragment_bookshelf under rootView; a missing one throws NullPointerException naming its id. */
    public static FragmentBookshelfBinding bind(View rootView) {
        View root = rootView;
        // Java evaluates the arguments left to right. The root cast runs first, so a root that is
        // not a ConstraintLayout throws ClassCastException before any lookup. The lookups then run
        // in the order below: if both coverImage and menuButton are missing, the exception names
        // coverImage. The two included sub-layouts pass through v first, so their nested bind
        // calls only ever get a non-null view.
        return new FragmentBookshelfBinding((ConstraintLayout) rootView,
                v(root, R.id.actionButton),
                v(root, R.id.belowHeaderTabButton1),
                v(root, R.id.coverImage),
                v(root, R.id.emptyStateLayout),
                v(root, R.id.belowHeaderTabButton2),
                v(root, R.id.belowHeaderTabButton3),
                v(root, R.id.belowHeaderTabButton4),
                v(root, R.id.editButton),
                v(root, R.id.filterButton),
                v(root, R.id.countText),
                v(root, R.id.headerLayout),
                v(root, R.id.menuButton),
                v(root, R.id.percentText),
                v(root, R.id.belowHeaderTabsLayout),
                v(root, R.id.progressLabel),
                v(root, R.id.moreButton),
                v(root, R.id.statusText),
                v(root, R.id.statusText2),
                GetProStarsBinding.bind(v(root, R.id.includeBookshelfStarsView)),
                v(root, R.id.subtitleText),
                v(root, R.id.belowHeaderTabProgress1),
                v(root, R.id.summaryText),
                v(root, R.id.belowHeaderTabProgress2),
                v(root, R.id.primaryButton),
                v(root, R.id.secondaryButton),
                v(root, R.id.shareButton),
                v(root, R.id.sortButton),
                v(root, R.id.progressBarBookshelf),
                v(root, R.id.backdropView),
                v(root, R.id.belowHeaderTabProgressLayout),
                v(root, R.id.belowHeaderTabsLayout2),
                v(root, R.id.infogPlaceHolder),
                v(root, R.id.recyclerView),
                IncludeShelfUnlockBinding.bind(v(root, R.id.lockedLayout)),
                v(root, R.id.btnBackBookshelf),
                v(root, R.id.bottomStartButton),
                v(root, R.id.bottomEndButton));
    }

    /**
     * The cast inside v is unchecked, hence the suppression. Because of erasure, the real type
     * check happens where bind assigns the result to a constructor parameter.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T v(View root, int id) {
        T view = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        // getResourceName turns the int id into package:id/name form, so the message names the
        // absent layout entry.
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
