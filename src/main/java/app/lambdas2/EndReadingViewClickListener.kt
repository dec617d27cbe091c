/*
 * Forwards a tap on the end-reading dialog's cancel or close button to the dialog's event
 * callback, then dismisses the dialog.
 */
package app.lambdas2

import android.view.View
import com.velrefen.draletra.databinding.DialogEndReadingBinding
import com.velrefen.draletra.ui.reading.EndReadingDialogFragment
import com.velrefen.draletra.ui.reading.events.EndReadingSessionUserEvents

/** The end-reading dialog's cancel (0: the session is not saved) and close (1) buttons. */
class EndReadingViewClickListener(
    val dialog: EndReadingDialogFragment,
    val binding: DialogEndReadingBinding,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Every kind other than 0 sends Dismiss, and the dialog still closes when dialogEvents is
        // null.
        dialog.dialogEvents?.invoke(
            if (kind == 0) EndReadingSessionUserEvents.DontSaveSession else EndReadingSessionUserEvents.Dismiss
        )
        dialog.dismiss()
    }
}
