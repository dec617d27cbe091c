/*
 * Inflates the share-session dialog layout and builds a DialogShareSessionBinding from its child
 * views, failing fast when a required child is absent. The class is itself a three-argument
 * function, so INFLATER can be passed wherever a binding factory of that shape is expected.
 * Inflation is always detached, and attaching to the parent is a separate step. Before each
 * lookup, missingId is set to the id being looked up, so an early exit names the view that was not
 * found.
 */
package app.sharesession

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogShareSessionBinding
import com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView
import com.velrefen.draletra.ui.customViews.LoadingButton

class DialogShareSessionBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogShareSessionBinding {

    // Inflates dialog_share_session and binds its required child views
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): DialogShareSessionBinding {
        // Passing false makes inflate return the inflated root rather than the parent, which the
        // later cast to ConstraintLayout relies on.
        val view: View = inflater.inflate(R.layout.dialog_share_session, parent, false)
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null, or this throws.
            parent!!.addView(view)
        }
        // id of the first required child view that could not be found
        var missingId = R.id.closeBtn
        // There are thirteen lookups in order. Each elvis return@run leaves the block with
        // missingId naming the failed id, for example diamonds_img when the first three succeed.
        run {
            val closeBtn = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.closeBtn) ?: return@run
            missingId = R.id.continue_btn
            val continueBtn = ViewBindings.findChildViewById<TextView>(view, R.id.continue_btn) ?: return@run
            missingId = R.id.diamonds_earned
            val diamondsEarned = ViewBindings.findChildViewById<TextView>(view, R.id.diamonds_earned) ?: return@run
            missingId = R.id.diamonds_img
            val diamondsImg = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.diamonds_img) ?: return@run
            missingId = R.id.dots_guidelinde
            // The guideline and header are only checked for presence and are not passed to the
            // binding.
            ViewBindings.findChildViewById<Guideline>(view, R.id.dots_guidelinde) ?: return@run
            missingId = R.id.header
            ViewBindings.findChildViewById<HeaderInsetsPaddingTextView>(view, R.id.header) ?: return@run
            missingId = R.id.loading_bar
            val loadingBar = ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.loading_bar) ?: return@run
            missingId = R.id.session_share_viewpager
            val solnoRenViewpager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.session_share_viewpager) ?: return@run
            missingId = R.id.share_btn
            val shareBtn = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.share_btn) ?: return@run
            missingId = R.id.share_session_placeholder
            val shareSessionPlaceholder = ViewBindings.findChildViewById<TextView>(view, R.id.share_session_placeholder) ?: return@run
            missingId = R.id.skip_checkbox
            val skipCheckbox = ViewBindings.findChildViewById<CheckBox>(view, R.id.skip_checkbox) ?: return@run
            missingId = R.id.story_btn
            val storyBtn = ViewBindings.findChildViewById<LoadingButton>(view, R.id.story_btn) ?: return@run
            missingId = R.id.view_pager_indicator
            val viewPagerIndicator = ViewBindings.findChildViewById<WormDotsIndicator>(view, R.id.view_pager_indicator) ?: return@run
            // This is a non-local return from invoke, so the throw below runs only when some
            // lookup failed.
            return DialogShareSessionBinding(
                view as ConstraintLayout,
                closeBtn,
                continueBtn,
                diamondsEarned,
                diamondsImg,
                loadingBar,
                solnoRenViewpager,
                shareBtn,
                shareSessionPlaceholder,
                skipCheckbox,
                storyBtn,
                viewPagerIndicator
            )
        }
        // Turns missingId into the resource's full name for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        /**
         * Exposes INFLATER as a static field for Java callers instead of through a getter.
         */
        @JvmField
        val INFLATER: (LayoutInflater, ViewGroup?, Boolean) -> DialogShareSessionBinding = DialogShareSessionBindingInflater()
    }
}
