package clockdial

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.material3.ClockDialNode
import androidx.compose.ui.geometry.Offset

/**
 * Stores the position of each press on [node].
 */
internal fun clockDialPressHandler(
    node: ClockDialNode,
): suspend PressGestureScope.(Offset) -> Unit = { pressOffset ->
    node.q = pressOffset.x
    node.r = pressOffset.y
}
