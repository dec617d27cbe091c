/*
 * Turns the reading session screen's buttons and dialog callbacks into fragment and view model
 * calls, with action choosing the branch. The else branch runs for any unlisted action, 0 and 3
 * among them, and registers a new handler for each button with actions 2 and 4 to 13. Those
 * handlers open dialogs or send session and player events. The thought, definition, quote, timer
 * and character branches pause the session before opening their dialog. Action 14 is the timer
 * dialog's callback and action 15 expects a Boolean payload; neither is tied to a button here.
 */
package app.lambdas2

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.selneza.DeferredActionLambda
import com.velrefen.draletra.hide
import com.velrefen.draletra.onClick
import com.velrefen.draletra.showFragment
import com.velrefen.draletra.ui.lansaLix.presentation.addCharacter.BookCharacterOptionsDialogFragment
import com.velrefen.draletra.ui.bookDetails.definitionList.AddDefinitionDialog
import com.velrefen.draletra.ui.bookDetails.thoughtList.AddThoughtDialog
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog
import com.velrefen.draletra.ui.reading.ReadingSessionDialogFragment
import com.velrefen.draletra.ui.reading.TimerDialog
import com.velrefen.draletra.ui.reading.events.CountDownTimerUserEvent
import com.velrefen.draletra.ui.reading.events.ReadingSessionEvents
import com.velrefen.draletra.ui.reading.events.ReadingSessionPlayerUserEvents
import com.velrefen.draletra.ui.reading.selectSong.SongDialogFragment
import kotlinx.coroutines.launch

/**
 * Setup and click actions of the reading session screen; [action] selects which one runs.
 */
@Suppress("UNCHECKED_CAST")
class ReadingSessionClickHandler(
    private val fragment: ReadingSessionDialogFragment,
    private val action: Int
) : (Any?) -> Unit {
    override fun invoke(payload: Any?) {
        when (action) {
            // Actions 0 (screen setup) and 3 (pro banner), which nothing constructs, are in
            // OtherReadingSessionClickHandler.kt (README "Left out"); the fragment sets itself up.
            1 -> SongDialogFragment().show(fragment.childFragmentManager, "SongDialogFragment")
            // Passes null rather than an explicit resume flag, unlike the other branches, so the
            // choice is left to togglePauseResume.
            2 -> fragment.togglePauseResume(null)
            4 -> {
                val b = fragment
                b.togglePauseResume(resume = false)
                // bookId is null when the fragment has no arguments or no book_id entry, and it is
                // passed on unchecked.
                val bookId: String? = b.arguments?.getString("book_id")
                b.childFragmentManager.showFragment(
                    BookCharacterOptionsDialogFragment().apply {
                        // Each selection from the options dialog is forwarded, together with
                        // bookId, to DispatchLambda with action 0.
                        listener = { DispatchLambda(0, b, bookId)(it) }
                    }
                )
                // ReadingSessionResultListener.onFragmentResult resumes for any key and bundle, so
                // a result under this key resumes the session. Tying the listener to
                // viewLifecycleOwner removes it once the view is destroyed.
                b.childFragmentManager.setFragmentResultListener(
                    "BOOK_CHARACTERS_CHANGES_DONE",
                    b.viewLifecycleOwner,
                    ReadingSessionResultListener(b, 1)
                )
            }
            5 -> {
                val b = fragment
                b.togglePauseResume(resume = false)
                val timerDialog = TimerDialog()
                // The dialog reports a CountDownTimerUserEvent to action 14 of this class, which
                // resumes the session in both of its cases.
                timerDialog.bindingCallback = ReadingSessionClickHandler(b, 14)
                // The timer dialog goes on parentFragmentManager, while the other dialogs here use
                // childFragmentManager.
                timerDialog.show(b.parentFragmentManager, "TimerDialog")
            }
            6 -> fragment.viewModel.handleEvent(ReadingSessionEvents.ShowEndSessionDialog)
            7 -> fragment.viewModel.handleEvent(ReadingSessionEvents.CancelCountdownTimer)
            8 -> fragment.viewModel.handlePlayerEvent(ReadingSessionPlayerUserEvents.PlaySelected)
            9 -> fragment.viewModel.handlePlayerEvent(ReadingSessionPlayerUserEvents.NextSound)
            10 -> fragment.viewModel.handlePlayerEvent(ReadingSessionPlayerUserEvents.PreviousSound)
            11 -> {
                val b = fragment
                b.togglePauseResume(resume = false)
                AddThoughtDialog().apply {
                    // Action 0 turns the saved pair into an AddThought event, and the dismiss
                    // callback, action 3, resumes the session.
                    listener = ReadingSessionAddItemHandler(b, 0)
                    dismissListener = ReadingSessionCallback(b, 3)
                }.show(b.childFragmentManager, "AddThoughtDialog")
            }
            12 -> {
                val b = fragment
                b.togglePauseResume(resume = false)
                AddDefinitionDialog.newInstance(null).apply {
                    // Action 1 makes an AddDefinition event, and the dismiss callback, action 5,
                    // resumes the session.
                    listener = ReadingSessionAddItemHandler(b, 1)
                    dismissListener = ReadingSessionCallback(b, 5)
                    // A no-op: a new definition (no model) has nothing to delete, and saving or
                    // cancelling already did the rest.
                    deleteListener = {}
                }.show(b.childFragmentManager, "AddDefinitionDialog")
            }
            13 -> {
                val b = fragment
                b.togglePauseResume(resume = false)
                // Unlike the thought and definition branches, this branch attaches no resume
                // callback; the quote dialog is built by the fragment.
                b.showAddQuoteDialog(null)
            }
            14 -> {
                // The cast throws ClassCastException if the payload is not a
                // CountDownTimerUserEvent.
                val event = payload as CountDownTimerUserEvent
                val b = fragment
                when (event) {
                    CountDownTimerUserEvent.Dismiss -> b.togglePauseResume(resume = true)
                    is CountDownTimerUserEvent.SetCountdownTimer -> {
                        val minutes = event.minutes
                        // The exact-alarm check gets two steps: ReadingSessionCallback action 6,
                        // which cancels the countdown, and a DeferredActionLambda that carries the
                        // chosen minutes.
                        b.checkExactAlarmPermission(
                            ReadingSessionCallback(b, 6),
                            DeferredActionLambda(b, minutes, 1)
                        )
                        // The session resumes as soon as the check call returns, whichever step
                        // the check goes on to run.
                        b.togglePauseResume(resume = true)
                    }
                }
            }
            15 -> {
                // The payload must be a Boolean; it is stored in isPlayingSounds before the picker
                // is built.
                val dim = payload as Boolean
                val b = fragment
                b.viewModel.isPlayingSounds = dim
                // The quote picker's positive listener is callback action 1, the single-image
                // gallery pick. Its negative listener is action 2, the camera permission request.
                DraletraAlertDialog.Builder(
                    b.context,
                    DraletraAlertDialog.AlertType.QUOTE_PICKER,
                    null,
                    positiveListener = ReadingSessionCallback(b, 1),
                    negativeListener = ReadingSessionCallback(b, 2)
                ).build()
            }
            else -> {
                // Each button gets its own handler object, created once here; the add-character
                // text maps to action 4, out of numeric order.
                val b = fragment
                onClick(ReadingSessionClickHandler(b, 2), (b.binding).pauseResumeText)
                onClick(ReadingSessionClickHandler(b, 5), (b.binding).timerText)
                onClick(ReadingSessionClickHandler(b, 6), (b.binding).endSessionText)
                onClick(ReadingSessionClickHandler(b, 7), (b.binding).cancelTimerButton)
                onClick(ReadingSessionClickHandler(b, 8), (b.binding).playButton)
                onClick(ReadingSessionClickHandler(b, 9), (b.binding).nextButton)
                onClick(ReadingSessionClickHandler(b, 10), (b.binding).previousButton)
                onClick(ReadingSessionClickHandler(b, 11), (b.binding).addThoughtButton)
                onClick(ReadingSessionClickHandler(b, 12), (b.binding).addDefinitionButton)
                onClick(ReadingSessionClickHandler(b, 13), (b.binding).addQuoteButton)
                onClick(ReadingSessionClickHandler(b, 4), (b.binding).addCharacterText)
            }
        }
    }
}
