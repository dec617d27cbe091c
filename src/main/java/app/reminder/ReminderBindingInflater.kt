/*
 * Builds a DialogReminderBinding by hand. The dialog_reminder layout is inflated unattached and
 * optionally added to the container. Each listed child is then located by ID before the binding is
 * constructed. Every lookup goes through requireChildView, so a layout lacking any of these IDs
 * fails at inflation, naming the resource, instead of later with a null view.
 */
package app.reminder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogReminderBinding
import com.velrefen.draletra.ui.customViews.ToggableTextView

/**
 * Subtitle and title are looked up only to enforce that they exist, since the binding does not
 * keep them. The root must be a ConstraintLayout, or the cast throws.
 */
internal val ReminderBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogReminderBinding = { inflater, container, attach ->
    val view = inflater.inflate(R.layout.dialog_reminder, container, false)
    if (attach) {
        // inflate is called with attachToRoot false, so attaching happens here, and attach set to
        // true with a null container throws.
        container!!.addView(view)
    }
    val closeBtn = requireChildView<ImageView>(view, R.id.closeBtn)
    val frView = requireChildView<ToggableTextView>(view, R.id.frView)
    val hourView = requireChildView<TextView>(view, R.id.hourView)
    val moView = requireChildView<ToggableTextView>(view, R.id.moView)
    val saView = requireChildView<ToggableTextView>(view, R.id.saView)
    val suView = requireChildView<ToggableTextView>(view, R.id.suView)
    val submitBtn = requireChildView<TextView>(view, R.id.submitBtn)
    requireChildView<TextView>(view, R.id.subtitleView)
    val thView = requireChildView<ToggableTextView>(view, R.id.thView)
    requireChildView<TextView>(view, R.id.titleView)
    val tuView = requireChildView<ToggableTextView>(view, R.id.tuView)
    val weView = requireChildView<ToggableTextView>(view, R.id.weView)

    DialogReminderBinding(
        view as ConstraintLayout,
        closeBtn,
        frView,
        hourView,
        moView,
        saView,
        suView,
        submitBtn,
        thView,
        tuView,
        weView
    )
}

// Looks up a required child view, failing with the view's resource name when it is absent.
private fun <T : View> requireChildView(view: View, id: Int): T =
    ViewBindings.findChildViewById<T>(view, id)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
