/*
 * Inflates the calendar share layout and builds its view binding by hand. It looks up each
 * required child by ID and stops with the ID's resource name when one is missing. It then wraps
 * the root together with the four views that the binding keeps.
 */
package ui.sharecalendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.makeramen.roundedimageview.RoundedImageView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.ReadingSessionsCalendarShareLayoutBinding

object ReadingSessionsCalendarShareBindingFactory :
    (LayoutInflater, ViewGroup?, Boolean) -> ReadingSessionsCalendarShareLayoutBinding {
    override fun invoke(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean,
    ): ReadingSessionsCalendarShareLayoutBinding {
        // Inflation never attaches, so the view is added below only when asked, while the
        // container still supplies layout params when given.
        val rootView = layoutInflater.inflate(
            R.layout.reading_sessions_calendar_share_layout,
            container,
            false,
        )

        // Attaching needs a non-null container, and a null one throws here.
        if (attachToParent) {
            container!!.addView(rootView)
        }

        // Each lookup casts to a nullable type, so a missing child yields null and reaches
        // bindingError; a child of the wrong type fails the cast instead.
        val closeImg = ViewBindings.findChildViewById(rootView, R.id.close_img) as AppCompatImageView?
            ?: bindingError(rootView, R.id.close_img)
        // Required by the layout but not held by the binding
        ViewBindings.findChildViewById(rootView, R.id.instagram_img) as AppCompatImageView?
            ?: bindingError(rootView, R.id.instagram_img)
        val instagramShareBtn = ViewBindings.findChildViewById(rootView, R.id.instagram_share_btn) as TextView?
            ?: bindingError(rootView, R.id.instagram_share_btn)
        val sharableView = ViewBindings.findChildViewById(rootView, R.id.sharable_view) as RoundedImageView?
            ?: bindingError(rootView, R.id.sharable_view)
        val shareBtn = ViewBindings.findChildViewById(rootView, R.id.share_btn) as TextView?
            ?: bindingError(rootView, R.id.share_btn)
        // Required by the layout but not held by the binding
        ViewBindings.findChildViewById(rootView, R.id.share_instagram_tv) as TextView?
            ?: bindingError(rootView, R.id.share_instagram_tv)

        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        return ReadingSessionsCalendarShareLayoutBinding(
            rootView as ConstraintLayout,
            closeImg,
            instagramShareBtn,
            sharableView,
            shareBtn,
        )
    }

    /**
     * Returns Nothing, so it fits after the elvis in any typed lookup; the message shows the ID's
     * resource name rather than its number.
     */
    private fun bindingError(rootView: View, id: Int): Nothing {
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
