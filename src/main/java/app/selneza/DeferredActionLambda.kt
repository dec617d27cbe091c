package app.selneza

import com.velrefen.draletra.ui.calrenix.page.CalrenixPageFragment
import com.velrefen.draletra.ui.reading.ReadingSessionDialogFragment
import com.velrefen.draletra.ui.reading.events.ReadingSessionEvents

/**
 * Kind 0 schedules a reminder at the argument. Kind 1 sets a countdown of the argument. (Compose's
 * R8-merged shader kind, which nothing builds, is not kept.)
 */
class DeferredActionLambda(
    val target: Any,
    val argument: Long,
    val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val fragment = target as CalrenixPageFragment
                // A calrenix with no reminder request code uses 0.
                fragment.alarmHelper.scheduleAlarm(
                    fragment.createReminderIntent(),
                    argument,
                    false,
                    fragment.calrenixModel.reminderRequestCode ?: 0
                )
            }
            1 -> {
                (target as ReadingSessionDialogFragment).viewModel.handleEvent(
                    ReadingSessionEvents.SetCountdownTimer(argument)
                )
                Unit
            }
        }
    }
}
