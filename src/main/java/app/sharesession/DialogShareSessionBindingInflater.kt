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
        // Inflating with attach false returns the layout's own root rather than the parent.
        // Attaching is done separately below.
        val view: View = inflater.inflate(R.layout.dialog_share_session, parent, false)
        if (attachToParent) {
            // Throws if attachToParent is true but parent is null.
            parent!!.addView(view)
        }
        // id of the first required child view that could not be found
        var missingId = R.id.closeBtn
        // Each step sets missingId before its lookup, so an early return leaves it naming the view
        // that was not found.
        run {
            val closeBtn = ViewBindings.a<AppCompatImageView>(R.id.closeBtn, view) ?: return@run
            missingId = R.id.continue_btn
            val continueBtn = ViewBindings.a<TextView>(R.id.continue_btn, view) ?: return@run
            missingId = R.id.diamonds_earned
            val diamondsEarned = ViewBindings.a<TextView>(R.id.diamonds_earned, view) ?: return@run
            missingId = R.id.diamonds_img
            val diamondsImg = ViewBindings.a<AppCompatImageView>(R.id.diamonds_img, view) ?: return@run
            missingId = R.id.dots_guidelinde
            // The guideline must exist, but it is not passed into the binding.
            ViewBindings.a<Guideline>(R.id.dots_guidelinde, view) ?: return@run
            missingId = R.id.header
            // The header is also required but not kept in the binding.
            ViewBindings.a<HeaderInsetsPaddingTextView>(R.id.header, view) ?: return@run
            missingId = R.id.loading_bar
            val loadingBar = ViewBindings.a<CircularProgressIndicator>(R.id.loading_bar, view) ?: return@run
            missingId = R.id.session_share_viewpager
            val solnoRenViewpager = ViewBindings.a<ViewPager2>(R.id.session_share_viewpager, view) ?: return@run
            missingId = R.id.share_btn
            val shareBtn = ViewBindings.a<AppCompatImageButton>(R.id.share_btn, view) ?: return@run
            missingId = R.id.share_session_placeholder
            val shareSessionPlaceholder = ViewBindings.a<TextView>(R.id.share_session_placeholder, view) ?: return@run
            missingId = R.id.skip_checkbox
            val skipCheckbox = ViewBindings.a<CheckBox>(R.id.skip_checkbox, view) ?: return@run
            missingId = R.id.story_btn
            val storyBtn = ViewBindings.a<LoadingButton>(R.id.story_btn, view) ?: return@run
            missingId = R.id.view_pager_indicator
            val viewPagerIndicator = ViewBindings.a<WormDotsIndicator>(R.id.view_pager_indicator, view) ?: return@run
            // Reached only when every lookup succeeded. The cast throws if the layout root is not
            // a ConstraintLayout.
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
        // Reached only after some lookup returned null. The id is turned into its resource name
        // for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        /**
         * Exposed as a plain static field so Java callers can read INFLATER directly.
         */
        @JvmField
        val INFLATER: (LayoutInflater, ViewGroup?, Boolean) -> DialogShareSessionBinding = DialogShareSessionBindingInflater()
    }
}
