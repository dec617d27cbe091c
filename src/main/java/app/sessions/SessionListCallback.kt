package app.sessions

import androidx.recyclerview.widget.LinearLayoutManager
import com.velrefen.draletra.databinding.FragmentSessionListBinding
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog
import com.velrefen.draletra.ui.session.SessionListFragment
import com.velrefen.draletra.ui.session.models.SessionListUserEvents

class SessionListCallback(
    private val fragment: SessionListFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // Kinds 0 and 2 and the first commit's session-options dialog are in OtherSessionListCallback.kt
            // (README "Left out"); the fragment sets up its list and dialogs itself.
            1 -> {
                val sessionFragment = fragment
                when (val event = value as SessionListUserEvents) {
                    is SessionListUserEvents.ShowMore -> sessionFragment.showSessionOptions(event)
                    is SessionListUserEvents.ShowPro -> sessionFragment.showProDialog(0)
                }
            }
        }
    }
}
