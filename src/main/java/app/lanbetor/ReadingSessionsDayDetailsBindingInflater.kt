/*
 * Inflates the reading sessions day details dialog layout, attaches it to the parent on request,
 * and wraps its root and its one required list view in a binding.
 */
package app.lanbetor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.ReadingSessionsDayDetailsDialogBinding

object ReadingSessionsDayDetailsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ReadingSessionsDayDetailsDialogBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ReadingSessionsDayDetailsDialogBinding {
        val rootView = inflater.inflate(R.layout.reading_sessions_day_details_dialog, parent, false)

        if (attachToParent) {
            parent!!.addView(rootView)
        }

        // A missing list view throws with the ID's resource name rather than producing a binding.
        val dayDetailsRv = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.day_details_rv) ?: throw NullPointerException("Missing required view with ID: ${ rootView.resources.getResourceName(R.id.day_details_rv)}")

        // The root must be a ConstraintLayout for this cast to succeed.
        val bind = ReadingSessionsDayDetailsDialogBinding(rootView as ConstraintLayout, dayDetailsRv)

        return bind
    }
}
