/*
 * Inflates the add-reading-session dialog layout and builds its view binding by finding each child
 * view by ID. As an object that implements the (LayoutInflater, ViewGroup?, Boolean) function
 * type, it can be passed anywhere an inflate function is expected. Every lookup either returns its
 * view or throws through missing with the view's resource name, so a binding is built only when
 * every required view is present.
 */
package app.sessions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogAddReadingSessionBinding

object AddSessionBindingInflater : (
    LayoutInflater,
    ViewGroup?,
    Boolean
) -> DialogAddReadingSessionBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): DialogAddReadingSessionBinding {
        // Inflates without attaching so that root stays the layout itself and not the parent; when
        // attachToParent is true, parent must be non-null or !! throws.
        val root = inflater.inflate(R.layout.dialog_add_reading_session, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        // Set only on a failed lookup, just before missing throws, so that it holds the ID being
        // reported.
        var id: Int
        val blueRegion =
            ViewBindings.findChildViewById<FrameLayout>(root, R.id.blueRegion) ?: run {
                id = R.id.blueRegion
                missing(root, id)
            }
        val closeBtn =
            ViewBindings.findChildViewById<ImageView>(root, R.id.closeBtn) ?: run {
                id = R.id.closeBtn
                missing(root, id)
            }
        val endPageInput =
            ViewBindings.findChildViewById<EditText>(root, R.id.endPageInput) ?: run {
                id = R.id.endPageInput
                missing(root, id)
            }
        val endPageLabel =
            ViewBindings.findChildViewById<TextView>(root, R.id.endPageLabel) ?: run {
                id = R.id.endPageLabel
                missing(root, id)
            }
        val errorView =
            ViewBindings.findChildViewById<TextView>(root, R.id.errorView) ?: run {
                id = R.id.errorView
                missing(root, id)
            }
        val guideline =
            ViewBindings.findChildViewById<Guideline>(root, R.id.guideline) ?: run {
                id = R.id.guideline
                missing(root, id)
            }
        val headerTv =
            ViewBindings.findChildViewById<FrameLayout>(root, R.id.header_tv) ?: run {
                id = R.id.header_tv
                missing(root, id)
            }
        val sessionDate =
            ViewBindings.findChildViewById<TextView>(root, R.id.sessionDate) ?: run {
                id = R.id.sessionDate
                missing(root, id)
            }
        val sessionTimeView =
            ViewBindings.findChildViewById<TextView>(root, R.id.sessionTimeView) ?: run {
                id = R.id.sessionTimeView
                missing(root, id)
            }
        val skipCheckbox =
            ViewBindings.findChildViewById<CheckBox>(root, R.id.skip_checkbox) ?: run {
                id = R.id.skip_checkbox
                missing(root, id)
            }
        val startPageInput =
            ViewBindings.findChildViewById<EditText>(root, R.id.startPageInput) ?: run {
                id = R.id.startPageInput
                missing(root, id)
            }
        val startPageLabel =
            ViewBindings.findChildViewById<TextView>(root, R.id.startPageLabel) ?: run {
                id = R.id.startPageLabel
                missing(root, id)
            }
        val submitBtn =
            ViewBindings.findChildViewById<TextView>(root, R.id.submitBtn) ?: run {
                id = R.id.submitBtn
                missing(root, id)
            }
        val titleView =
            ViewBindings.findChildViewById<TextView>(root, R.id.titleView) ?: run {
                id = R.id.titleView
                missing(root, id)
            }
        // The root must be a ConstraintLayout or the cast throws. The arguments have to follow the
        // binding constructor's parameter order.
        return DialogAddReadingSessionBinding(
            root as ConstraintLayout,
            blueRegion,
            closeBtn,
            endPageInput,
            endPageLabel,
            errorView,
            headerTv,
            sessionDate,
            sessionTimeView,
            skipCheckbox,
            startPageInput,
            startPageLabel,
            submitBtn,
            titleView,
        )
    }

    /**
     * Returning Nothing lets each elvis branch type-check as the view type. getResourceName gives
     * the "package:type/entry" form, so the message names the view, e.g. something ending in
     * "id/closeBtn".
     */
    private fun missing(
        root: View,
        id: Int,
    ): Nothing = throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
}
