/*
 * Inflates the chat bottom-sheet layout and turns it into a DialogTorveRenBinding. invoke inflates
 * the layout detached and attaches it to the parent only on request. It then looks up each
 * required child by id, and any missing one ends in missingId, which throws with the resource
 * name. The diamond icon, drag handle and header are only checked for presence, and the binding
 * keeps the remaining five views plus the root.
 */
package app.torveren

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogTorveRenBinding

object DialogTorveRenBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, DialogTorveRenBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): DialogTorveRenBinding {
        // The layout is inflated with attach set to false, so inflate returns the layout root
        // itself, which the ConstraintLayout cast below relies on.
        val rootView = inflater.inflate(R.layout.dialog_bloo_chat, parent, false)
        if (attachToParent) {
            // A null parent with attachToParent set to true throws a NullPointerException.
            parent!!.addView(rootView)
        }
        val viewAvailableDiamondsTv = ViewBindings.findChildViewById<TextView>(rootView, R.id.available_diamonds_tv) ?: missingId(rootView, R.id.available_diamonds_tv)
        // This result and the next two are discarded, so these checks only make a layout missing
        // these views fail at inflation time.
        ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.diamond_img) ?: missingId(rootView, R.id.diamond_img)
        ViewBindings.findChildViewById<BottomSheetDragHandleView>(rootView, R.id.handle) ?: missingId(rootView, R.id.handle)
        ViewBindings.findChildViewById<TextView>(rootView, R.id.header_tv) ?: missingId(rootView, R.id.header_tv)
        val viewMessageInput =
            ViewBindings.findChildViewById<TextInputEditText>(rootView, R.id.message_input)
                ?: missingId(rootView, R.id.message_input)
        val viewMessagesRv =
            ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.messages_rv) ?: missingId(rootView, R.id.messages_rv)
        val viewProgressBar =
            ViewBindings.findChildViewById<CircularProgressIndicator>(rootView, R.id.progress_bar) ?: missingId(rootView, R.id.progress_bar)
        val viewSendBtn = ViewBindings.findChildViewById<TextView>(rootView, R.id.send_btn) ?: missingId(rootView, R.id.send_btn)
        // This throws ClassCastException if the layout root is not a ConstraintLayout. The
        // arguments must match the binding constructor's order.
        return DialogTorveRenBinding(
            rootView as ConstraintLayout,
            viewAvailableDiamondsTv,
            viewMessageInput,
            viewMessagesRv,
            viewProgressBar,
            viewSendBtn,
        )
    }

    /**
     * Returns Nothing so it can follow ?: and keep each looked-up view non-null.
     */
    private fun missingId(rootView: View, id: Int): Nothing {
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
