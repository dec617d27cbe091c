/*
 * Inflates the multiple-reminders fragment layout and builds its view binding, failing at once
 * when a required view is absent. Each required child is looked up in a fixed order, and viewId
 * always holds the id currently being searched, so the first missing view can be named in the
 * error. The object is itself a three-argument function, so it can be passed wherever a binding
 * factory of that shape is expected.
 */
package app.reminder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.materialswitch.MaterialSwitch
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentMultipleRemindersBinding
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout

object MultipleRemindersBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentMultipleRemindersBinding {
    override operator fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): FragmentMultipleRemindersBinding {
        // Inflated with attachToRoot false so the binding always receives the bare root;
        // attaching, when asked for, is done by hand below.
        val root = inflater.inflate(R.layout.fragment_multiple_reminders, container, false)
        if (attachToRoot) {
            // When attachToRoot is true, container must be non-null or this throws
            // NullPointerException.
            container!!.addView(root)
        }
        // viewId is reassigned before every lookup, so on failure it names the first view not
        // found; e.g. if second_reminder is missing, the error reports it and third_reminder
        // onward are never checked.
        var viewId = R.id.body_tv
        val bodyTv = ViewBindings.findChildViewById(root, viewId) as TextView?
        if (bodyTv != null) {
            viewId = R.id.first_reminder
            val firstReminder = ViewBindings.findChildViewById(root, viewId) as MaterialSwitch?
            if (firstReminder != null) {
                viewId = R.id.second_reminder
                val secondReminder = ViewBindings.findChildViewById(root, viewId) as MaterialSwitch?
                if (secondReminder != null) {
                    viewId = R.id.third_reminder
                    val thirdReminder = ViewBindings.findChildViewById(root, viewId) as MaterialSwitch?
                    if (thirdReminder != null) {
                        viewId = R.id.top_bar_back_area
                        val topBarBackArea = ViewBindings.findChildViewById(root, viewId) as TopBarInsetPaddingLayout?
                        if (topBarBackArea != null) {
                            viewId = R.id.topBarDivider
                            val topBarDivider = ViewBindings.findChildViewById(root, viewId) as ImageView?
                            if (topBarDivider != null) {
                                // bodyTv and topBarDivider must exist but are not passed to the
                                // binding; the cast requires the layout's top element to be a
                                // ConstraintLayout.
                                return FragmentMultipleRemindersBinding(
                                    root as ConstraintLayout,
                                    firstReminder,
                                    secondReminder,
                                    thirdReminder,
                                    topBarBackArea
                                )
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        val missingId = root.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $missingId")
    }
}
