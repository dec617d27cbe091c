package clockdial

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * Row content that shows [text].
 */
internal fun textRowContent(text: String): @Composable RowScope.() -> Unit = {
    Text(text)
}

/**
 * Reports the position of the change that passed the touch slop as the start of a drag.
 */
internal fun dragStartCallback(
    onDragStart: (Offset) -> Unit,
): (PointerInputChange, PointerInputChange, Offset) -> Unit =
    { _, slopTriggerChange, _ ->
        onDragStart(slopTriggerChange.position)
    }
