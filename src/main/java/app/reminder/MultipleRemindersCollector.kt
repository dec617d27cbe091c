/*
 * Collects the fragment's reminders state only while its lifecycle is at least STARTED, passing
 * each emission to a StateUpdateCollector built with the fragment and the value 5.
 */
package app.reminder

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.draletra.updates.StateUpdateCollector
import com.velrefen.draletra.ui.goals.reminders.MultipleRemindersFragment

suspend fun collectMultipleReminders(fragment: MultipleRemindersFragment) {
    val remindersState = fragment.viewModel.reminders
    val lifecycle = fragment.lifecycle
    val flow = remindersState.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
    // collect suspends until the flow ends or the calling coroutine is cancelled; below STARTED
    // the upstream collection is stopped and restarted on return.
    flow.collect(StateUpdateCollector(fragment, 5))
}
