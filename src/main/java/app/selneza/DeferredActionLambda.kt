package app.selneza

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush
import com.velrefen.draletra.ui.calrenix.page.CalrenixPageFragment
import com.velrefen.draletra.ui.reading.ReadingSessionDialogFragment
import com.velrefen.draletra.ui.reading.events.ReadingSessionEvents

/**
 * Kind 0 schedules a reminder at the argument. Kind 1 sets a countdown of the argument. Any other
 * kind builds a shader from a packed size, for example width 1.0f and height 2.0f packed as
 * 0x3F800000_40000000.
 */
class DeferredActionLambda(
    val target: Any,
    val argument: Long,
    val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val fragment = target as CalrenixPageFragment
                // A calrenix with no reminder request code uses 0.
                fragment.alarmHelper.scheduleAlarm(
                    fragment.createReminderIntent(),
                    argument,
                    false,
                    fragment.calrenixModel.reminderRequestCode ?: 0
                )
                // Unit is returned so the reminder and timer kinds share the Any return type with
                // the shader kind.
                Unit
            }
            1 -> {
                (target as ReadingSessionDialogFragment).viewModel.handleEvent(
                    ReadingSessionEvents.SetCountdownTimer(argument)
                )
                Unit
            }
            // The argument holds a size packed as width bits (high) and height bits (low)
            else -> (target as ShaderBrush).createShader(
                Size(Float.fromBits((argument ushr 32).toInt()), Float.fromBits(argument.toInt()))
            )
        }
    }
}
