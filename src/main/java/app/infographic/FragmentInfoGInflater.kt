/*
 * Inflates the fragment_info_g layout and gathers its child views into a FragmentInfoGBinding,
 * failing as soon as a required view is absent. The layout is always inflated unattached, and the
 * root is added to the parent only on request. Before each lookup the code records the id it is
 * about to search for. A null result leaves the run block early, so missingId then names exactly
 * the view that was not found, and that name goes into the thrown error.
 */
package app.infographic

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import com.velrefen.draletra.databinding.FragmentInfoGBinding
import com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView
import com.velrefen.draletra.ui.customViews.LoadingButton
import com.twodoor.draletra.R

public object FragmentInfoGInflater {
    @JvmStatic
    public fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentInfoGBinding {
        // With attach set to false the inflater returns the layout root itself rather than the
        // parent, which the cast and the binding below rely on.
        val root = inflater.inflate(R.layout.fragment_info_g, parent, false)
        if (attachToParent) {
            // A parent is required whenever attachToParent is true; a null parent throws
            // NullPointerException here.
            parent!!.addView(root)
        }
        // Id of the view currently looked up, reported if that view is missing.
        var missingId = R.id.closeBtn
        run {
            val closeBtn = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.closeBtn) ?: return@run
            missingId = R.id.diamonds_earned
            val diamondsEarned = ViewBindings.findChildViewById<TextView>(root, R.id.diamonds_earned) ?: return@run
            missingId = R.id.diamonds_img
            val diamondsImg = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.diamonds_img) ?: return@run
            missingId = R.id.dots_guidelinde
            // The guideline and the header are only checked for presence and are not passed to the
            // binding.
            ViewBindings.findChildViewById<Guideline>(root, R.id.dots_guidelinde) ?: return@run
            missingId = R.id.header
            ViewBindings.findChildViewById<HeaderInsetsPaddingTextView>(root, R.id.header) ?: return@run
            // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
            val rootLayout = root as ConstraintLayout
            missingId = R.id.share_btn
            val shareBtn = ViewBindings.findChildViewById<AppCompatImageButton>(root, R.id.share_btn) ?: return@run
            missingId = R.id.share_session_placeholder
            val shareSessionPlaceholder = ViewBindings.findChildViewById<TextView>(root, R.id.share_session_placeholder) ?: return@run
            missingId = R.id.share_viewpager
            val shareViewpager = ViewBindings.findChildViewById<ViewPager2>(root, R.id.share_viewpager) ?: return@run
            missingId = R.id.story_btn
            val storyBtn = ViewBindings.findChildViewById<LoadingButton>(root, R.id.story_btn) ?: return@run
            missingId = R.id.view_pager_indicator
            val viewPagerIndicator = ViewBindings.findChildViewById<WormDotsIndicator>(root, R.id.view_pager_indicator) ?: return@run
            // Reached only when every lookup succeeds, so the error path below is skipped.
            return FragmentInfoGBinding(
                rootLayout,
                closeBtn,
                diamondsEarned,
                diamondsImg,
                shareBtn,
                shareSessionPlaceholder,
                shareViewpager,
                storyBtn,
                viewPagerIndicator
            )
        }
        // For example, if share_btn is absent, missingId was set to R.id.share_btn just before
        // that lookup, so the message names that resource.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
