/*
 * Inflates the daily goal dialog layout and wraps its child views in a DailyGoalDialogBinding,
 * throwing if any required child is missing. The object is called like a function. The layout is
 * always inflated unattached, and attaching is done by hand afterwards. Before each lookup, `id`
 * is set to the view about to be searched, so a failed lookup that leaves `run` early keeps `id`
 * on the missing view. The error message is then built from that id. A few views are only checked
 * for presence and are not passed to the binding.
 */
package app.dailygoal

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DailyGoalDialogBinding
import com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView
import me.tankery.lib.circularseekbar.CircularSeekBar

object DailyGoalBindingInflater {
    operator fun invoke(inflater: LayoutInflater,
        parent: ViewGroup?, attachToParent: Boolean): DailyGoalDialogBinding { val root = inflater.inflate(R.layout.daily_goal_dialog, parent, false)
        // When attachToParent is true, parent must be non-null or `!!` throws. Inflating with
        // false and then calling addView keeps the returned root as the inflated view itself, not
        // the parent.
        if (attachToParent) { parent!!.addView(root) }
        // Each required child is looked up in order; the first missing one is reported below
        var id = R.id.buttons_container
        run {
            // `return@run` leaves only the lambda and skips to the error below, with `id` still
            // naming the view that failed.
            val buttonsContainer = ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@run
            id = R.id.continue_action_btn
            val continueActionBtn = ViewBindings.findChildViewById<FrameLayout>(root, id) ?: return@run
            id = R.id.continue_btn
            val continueBtn = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.diamonds_cotainer
            val diamondsCotainer = ViewBindings.findChildViewById<ConstraintLayout>(root, id) ?: return@run
            id = R.id.diamonds_earned
            val diamondsEarned = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.diamonds_img
            // This view must exist, but the binding takes no reference to it.
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@run
            id = R.id.goal_body_tv
            val goalBodyTv = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.header_tv
            ViewBindings.findChildViewById<HeaderInsetsPaddingTextView>(root, id) ?: return@run
            id = R.id.maxTv
            val maxTv = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.no_thanks_tv
            val noThanksTv = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.progressL
            ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@run
            id = R.id.progressTv
            val progressTv = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.progressViewDivider
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.seekBar
            val seekBar = ViewBindings.findChildViewById<CircularSeekBar>(root, id) ?: return@run
            id = R.id.time_tv
            val timeTv = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            // The layout's root must be a NestedScrollView, or this cast throws.
            return DailyGoalDialogBinding(
                root as NestedScrollView, buttonsContainer, continueActionBtn, continueBtn,
                diamondsCotainer, diamondsEarned, goalBodyTv, maxTv, noThanksTv, progressTv,
                seekBar, timeTv
            )
        }
        // This is reached only after a failed lookup. For example, if continue_btn is missing,
        // `id` is R.id.continue_btn and its resource name appears in the message.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName") } }
