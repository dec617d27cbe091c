/*
 * Inflates the streak dialog layout and turns it into a FenleTraDialogBinding, using the
 * (inflater, parent, attach) shape of a binding factory function. invoke inflates the layout
 * detached, adds the root to the parent only when asked, and then looks up each required child by
 * id. If any lookup finds nothing, it ends in missingId, which throws with the resource name. Some
 * children are looked up only to prove they exist and are not passed on. The twinkles child is
 * wrapped in its own TwinklesLayoutBinding.
 */
package app.streak

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.makeramen.roundedimageview.RoundedImageView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FenleTraDialogBinding
import com.velrefen.draletra.databinding.TwinklesLayoutBinding
import com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView

object FenleTraBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FenleTraDialogBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): FenleTraDialogBinding {
        // The layout is inflated without attaching and added by hand below. That way inflate
        // returns the layout root rather than the parent, and the NestedScrollView cast further
        // down holds in both cases.
        val rootView = inflater.inflate(R.layout.reading_streak_dialog, parent, false)
        if (attachToParent) {
            // attachToParent set to true with a null parent throws a NullPointerException here.
            parent!!.addView(rootView)
        }
        val viewButtonsContainer = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.buttons_container) ?: missingId(rootView, R.id.buttons_container)
        val viewContinueActionBtn = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.continue_action_btn) ?: missingId(rootView, R.id.continue_action_btn)
        val viewContinueBtn = ViewBindings.findChildViewById<TextView>(rootView, R.id.continue_btn) ?: missingId(rootView, R.id.continue_btn)
        val viewCostumeContainer = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.costume_container) ?: missingId(rootView, R.id.costume_container)
        val viewCostumeImg = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.costume_img) ?: missingId(rootView, R.id.costume_img)
        val viewCostumeTv = ViewBindings.findChildViewById<TextView>(rootView, R.id.costume_tv) ?: missingId(rootView, R.id.costume_tv)
        // The result is discarded. This lookup only makes a layout without this view fail early
        // with a clear message.
        ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.days_container_img) ?: missingId(rootView, R.id.days_container_img)
        val viewDaysRv = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.days_rv) ?: missingId(rootView, R.id.days_rv)
        // This is a presence check only, like the days container image: header_tv is not stored in
        // the binding.
        ViewBindings.findChildViewById<HeaderInsetsPaddingTextView>(rootView, R.id.header_tv) ?: missingId(rootView, R.id.header_tv)
        val viewNoThanksTv = ViewBindings.findChildViewById<TextView>(rootView, R.id.no_thanks_tv) ?: missingId(rootView, R.id.no_thanks_tv)
        val viewFenleTra = ViewBindings.findChildViewById<TextView>(rootView, R.id.reading_streak) ?: missingId(rootView, R.id.reading_streak)
        val viewFenleTraDaysLeftTv = ViewBindings.findChildViewById<TextView>(rootView, R.id.reading_streak_days_left_tv) ?: missingId(rootView, R.id.reading_streak_days_left_tv)
        ViewBindings.findChildViewById<RoundedImageView>(rootView, R.id.reading_streak_img) ?: missingId(rootView, R.id.reading_streak_img)
        // It is fetched as a plain View because its own binding class binds it on the next line.
        val viewTwinklesLayout = ViewBindings.findChildViewById<View>(rootView, R.id.twinkles_layout) ?: missingId(rootView, R.id.twinkles_layout)
        val bindingTwinklesLayout = TwinklesLayoutBinding.bind(viewTwinklesLayout)
        // This throws ClassCastException if the layout root is not a NestedScrollView. The
        // arguments must follow the binding constructor's parameter order.
        return FenleTraDialogBinding(
            rootView as NestedScrollView,
            viewButtonsContainer,
            viewContinueActionBtn,
            viewContinueBtn,
            viewCostumeContainer,
            viewCostumeImg,
            viewCostumeTv,
            viewDaysRv,
            viewNoThanksTv,
            viewFenleTra,
            viewFenleTraDaysLeftTv,
            bindingTwinklesLayout,
        )
    }

    /**
     * The return type is Nothing, so the call can sit on the right of ?: and each looked-up val
     * stays non-null.
     */
    private fun missingId(rootView: View, id: Int): Nothing {
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
