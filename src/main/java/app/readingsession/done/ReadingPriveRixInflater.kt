/*
 * Inflates the session-done layout and builds its view binding by hand, looking up each required
 * child view by id. The object is itself a three-argument function, so it can be passed wherever
 * an inflate function of that shape is expected. The lookups run in a fixed order inside a run
 * block. The first missing view leaves the block early, and the id variable then still holds the
 * id that failed, which is turned into an exception.
 */
package app.readingsession.done

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.makeramen.roundedimageview.RoundedImageView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.ReadingPriveRixFragmentBinding
import com.velrefen.draletra.databinding.TwinklesLayoutBinding
import com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView
import nl.dionsegijn.konfetti.xml.KonfettiView

object ReadingPriveRixInflater : (LayoutInflater, ViewGroup?, Boolean) -> ReadingPriveRixFragmentBinding {
    /**
     * The layout is inflated against the parent without attaching it, and it is added to the
     * parent afterwards only when attach is true.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ReadingPriveRixFragmentBinding {
        val root = inflater.inflate(R.layout.reading_session_done_fragment, parent, false)
        // If attach is true but no parent was given, the !! throws here.
        if (attach) parent!!.addView(root)
        // Holds the id currently looked up so a missing view can be reported by name.
        var id = R.id.continue_btn
        // return@run leaves only this block, so a missing view falls through to the exception
        // below, while the return on success exits invoke itself.
        run {
            val continueBtn = ViewBindings.findChildViewById<TextView>(root, R.id.continue_btn) ?: return@run
            id = R.id.diamonds_container
            val diamondsContainer = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.diamonds_container) ?: return@run
            id = R.id.diamonds_img
            // Some views are looked up only to check that they exist, and their results are not
            // kept in the binding.
            ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.diamonds_img) ?: return@run
            id = R.id.diamonds_tv
            ViewBindings.findChildViewById<TextView>(root, R.id.diamonds_tv) ?: return@run
            id = R.id.header_tv
            val headerTv = ViewBindings.findChildViewById<HeaderInsetsPaddingTextView>(root, R.id.header_tv) ?: return@run
            id = R.id.konfetti
            val konfetti = ViewBindings.findChildViewById<KonfettiView>(root, R.id.konfetti) ?: return@run
            id = R.id.pages_container
            val pagesContainer = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.pages_container) ?: return@run
            id = R.id.pages_img
            ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.pages_img) ?: return@run
            id = R.id.pages_tv
            ViewBindings.findChildViewById<TextView>(root, R.id.pages_tv) ?: return@run
            id = R.id.session_done_img
            // The view with id session_done_img is stored in the binding as priveRixImg.
            val priveRixImg = ViewBindings.findChildViewById<RoundedImageView>(root, R.id.session_done_img) ?: return@run
            id = R.id.skip_reflection_checkbox
            val skipReflectionCheckbox = ViewBindings.findChildViewById<CheckBox>(root, R.id.skip_reflection_checkbox) ?: return@run
            id = R.id.time_container
            val timeContainer = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.time_container) ?: return@run
            id = R.id.time_img
            ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.time_img) ?: return@run
            id = R.id.time_left_label
            ViewBindings.findChildViewById<TextView>(root, R.id.time_left_label) ?: return@run
            id = R.id.time_left_tv
            val timeLeftTv = ViewBindings.findChildViewById<TextView>(root, R.id.time_left_tv) ?: return@run
            id = R.id.time_tv
            ViewBindings.findChildViewById<TextView>(root, R.id.time_tv) ?: return@run
            id = R.id.total_diamonds_tv
            val totalDiamondsTv = ViewBindings.findChildViewById<TextView>(root, R.id.total_diamonds_tv) ?: return@run
            id = R.id.total_pages_tv
            val totalPagesTv = ViewBindings.findChildViewById<TextView>(root, R.id.total_pages_tv) ?: return@run
            id = R.id.total_read_time_tv
            val totalReadTimeTv = ViewBindings.findChildViewById<TextView>(root, R.id.total_read_time_tv) ?: return@run
            id = R.id.twinkles_layout
            // The included twinkles layout is found as a plain View and wrapped in its own binding
            // when the result is built.
            val twinklesLayout = ViewBindings.findChildViewById<View>(root, R.id.twinkles_layout) ?: return@run
            // The cast requires the layout's root to be a NestedScrollView; any other root type
            // throws ClassCastException.
            return ReadingPriveRixFragmentBinding(
                root as NestedScrollView,
                continueBtn,
                diamondsContainer,
                headerTv,
                konfetti,
                pagesContainer,
                priveRixImg,
                skipReflectionCheckbox,
                timeContainer,
                timeLeftTv,
                totalDiamondsTv,
                totalPagesTv,
                totalReadTimeTv,
                TwinklesLayoutBinding.bind(twinklesLayout),
            )
        }
        // This is reached only when a lookup returned null. For example, if konfetti is missing,
        // id was set to R.id.konfetti just before the failed lookup, so the message names
        // konfetti.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
