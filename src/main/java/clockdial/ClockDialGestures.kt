package clockdial

import actions.ActionWrapper
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material3.ClockDialNode
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui.callbacks.DispatchLambda

/**
 * Pointer input that follows drags on the dial of [node].
 */
internal fun clockDialDragInput(node: ClockDialNode): suspend PointerInputScope.() -> Unit = {
    detectDragGestures(
        onDragEnd = ActionWrapper(node, 6),
        onDrag = DialDragLambda(node, 0),
    )
}

/**
 * Pointer input that records presses and handles taps on the dial of [node].
 */
internal fun clockDialTapInput(node: ClockDialNode): suspend PointerInputScope.() -> Unit = {
    detectTapGestures(
        onPress = clockDialPressHandler(node),
        onTap = DispatchLambda(node, 4),
    )
}
