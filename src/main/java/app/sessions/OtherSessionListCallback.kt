/*
 * Handles three callbacks of a session list fragment, chosen by kind. Kind 0 wires a list binding
 * to the fragment's presenter and adapter, hooks up both add buttons and starts loading. Kind 1
 * opens a session options dialog for a ShowMore event. Any other kind unlocks the adapter and
 * reloads. The value's type is fixed by the kind (a binding, a user event or a Boolean), so a
 * mismatched kind and value fails at the cast. Kind 0 and the fallback both read the book id from
 * the fragment's "BOOK_ID" argument, passing null when the arguments or the key are absent.
 */
package app.sessions

// Left out of the build (README): the first commit's kinds 0 and 2 of SessionListCallback and its
// session-options dialog, written against another version of SessionListFragment (getPresenter,
// getAdapter, SessionListClickListener, DialNodeCallback, the alert builder's callbacks) that this
// version has none of; nothing constructs these kinds.

import androidx.recyclerview.widget.LinearLayoutManager
import com.velrefen.draletra.databinding.FragmentSessionListBinding
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog
import com.velrefen.draletra.ui.session.SessionListFragment
import com.velrefen.draletra.ui.session.models.SessionListUserEvents

class OtherSessionListCallback(
    private val fragment: SessionListFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val binding = value as FragmentSessionListBinding
                val sessionFragment = fragment
                // The fragment is attached as the presenter's view before loadSessions is called
                // further down.
                sessionFragment.getPresenter().view = sessionFragment
                val recyclerView = binding.sessionsList

                recyclerView.itemAnimator = null
                recyclerView.layoutManager = LinearLayoutManager(sessionFragment.activity)
                recyclerView.adapter = sessionFragment.getAdapter()
                sessionFragment.getPresenter().loadSessions(sessionFragment.arguments?.getString("BOOK_ID"))
                // The two add buttons share one listener class, told apart by 0 and 1.
                binding.addSessionButton.setOnClickListener(SessionListClickListener(sessionFragment, 0))
                binding.emptyAddSessionButton.setOnClickListener(SessionListClickListener(sessionFragment, 1))
                Unit
            }
            1 -> {
                val sessionFragment = fragment
                // Only ShowMore opens a dialog; every other event does nothing. The ok and
                // bottom-sheet callbacks use one constructor told apart by 0 and 2, while cancel
                // uses an overload that takes the event first.
                when (val event = value as SessionListUserEvents) {
                    is SessionListUserEvents.ShowMore -> DraletraAlertDialog.Builder(
                        activity = sessionFragment.activity, alertType = DraletraAlertDialog.AlertType.SESSION_OPTIONS,
                        okCallback = DialNodeCallback(sessionFragment, event, 0),
                        cancelCallback = DialNodeCallback(event, sessionFragment),
                        bottomSheetCancelCallback = DialNodeCallback(sessionFragment, event, 2)
                    ).apply {
                        title = event.label
                    }.show()
                    else -> Unit
                }
            }
            else -> {
                // The Boolean's value is never read; only its type is checked, so a value of any
                // other type throws here.
                value as Boolean
                val sessionFragment = fragment
                sessionFragment.getAdapter().run {
                    // Unlocking also clears the lock index, and notifyDataSetChanged then redraws
                    // every row.
                    isUnlocked = true
                    lockIndex = null
                    notifyDataSetChanged()
                }
                (sessionFragment.viewBinding!! as FragmentSessionListBinding).also { binding ->
                    binding.sessionsList.layoutManager = LinearLayoutManager(sessionFragment.requireContext())
                }
                // Reloads with the same book id lookup as kind 0, after a new layout manager is
                // set on the list.
                sessionFragment.getPresenter().loadSessions(sessionFragment.arguments?.getString("BOOK_ID"))
                Unit
            }
        }
    }
}
