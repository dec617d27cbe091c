/*
 * Inflates the completed-goal dialog layout and builds a DialogCompletedGoalBinding from its child
 * views. Children are looked up one at a time in a fixed order, and a missing one stops the build
 * with a NullPointerException. viewId is set to each id just before its lookup, so on failure it
 * holds the first id not found, and the message names that view. The twinkles child is not used
 * directly but is wrapped in its own TwinklesLayoutBinding.
 */
package app.goals.completed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogCompletedGoalBinding
import com.velrefen.draletra.databinding.TwinklesLayoutBinding

object CompletedGoalBindingInflater {

    /**
     * With attachToParent true, parent must be non-null or the parent!! below throws a
     * NullPointerException before any view is looked up.
     */
    operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): DialogCompletedGoalBinding {
        // Inflating with attach false returns the layout's own root rather than the parent, which
        // the ConstraintLayout cast and the child lookups below depend on; parent still supplies
        // layout params.
        val rootView: View = inflater.inflate(R.layout.dialog_completed_goal, parent, false)
        // The root is added before the lookups, so if a required child is missing it stays
        // attached to parent when the exception is thrown.
        if (attachToParent) { parent!!.addView(rootView) }
        // Starts at the first id looked up, so a missing blueRegion is reported even though no
        // earlier step ran.
        var viewId: Int = R.id.blueRegion
        val blueRegion = (ViewBindings.findChildViewById<View>(rootView, R.id.blueRegion) as FrameLayout?)
        if (blueRegion != null) {
            viewId = R.id.closeBtn
            val closeBtn = (ViewBindings.findChildViewById<View>(rootView, R.id.closeBtn) as ImageView?)
            if (closeBtn != null) {
                viewId = R.id.goalCompletedIcon
                val goalCompletedIcon = (ViewBindings.findChildViewById<View>(rootView, R.id.goalCompletedIcon) as ImageView?)
                if (goalCompletedIcon != null) {
                    viewId = R.id.header_tv
                    val header = (ViewBindings.findChildViewById<View>(rootView, R.id.header_tv) as FrameLayout?)
                    if (header != null) {
                        viewId = R.id.ivErrorIcon
                        val ivErrorIcon = (ViewBindings.findChildViewById<View>(rootView, R.id.ivErrorIcon) as ImageView?)
                        if (ivErrorIcon != null) {
                            viewId = R.id.submitBtn
                            val submitBtn = (ViewBindings.findChildViewById<View>(rootView, R.id.submitBtn) as TextView?)
                            if (submitBtn != null) {
                                viewId = R.id.tvErrorHeader
                                val tvErrorHeader = (ViewBindings.findChildViewById<View>(rootView, R.id.tvErrorHeader) as TextView?)
                                if (tvErrorHeader != null) {
                                    viewId = R.id.tvErrorMessage
                                    val tvErrorMessage = (ViewBindings.findChildViewById<View>(rootView, R.id.tvErrorMessage) as TextView?)
                                    if (tvErrorMessage != null) {
                                        viewId = R.id.tvErrorTitle
                                        val tvErrorTitle = (ViewBindings.findChildViewById<View>(rootView, R.id.tvErrorTitle) as TextView?)
                                        if (tvErrorTitle != null) {
                                            viewId = R.id.twinkles
                                            // Looked up as a plain View because it is only handed
                                            // to TwinklesLayoutBinding.bind, which can throw in
                                            // turn if the included layout lacks its own views.
                                            val twinkles = ViewBindings.findChildViewById<View>(rootView, R.id.twinkles)
                                            if (twinkles != null) {
                                                    val twinklesLayoutBinding = TwinklesLayoutBinding.bind(twinkles)
                                                    // rootView is cast to ConstraintLayout, so a layout
                                                    // whose root is another type throws
                                                    // ClassCastException here even when every child was
                                                    // found.
                                                    return DialogCompletedGoalBinding(
                                                        (rootView as ConstraintLayout),
                                                        blueRegion,
                                                        closeBtn,
                                                        header,
                                                        submitBtn,
                                                        tvErrorHeader,
                                                        tvErrorMessage,
                                                        tvErrorTitle,
                                                        twinklesLayoutBinding,
                                                    )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full name, e.g. a package name followed by ":id/closeBtn" when
        // closeBtn was the first view not found.
        val missingId = rootView.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: " + missingId)
    }
}
