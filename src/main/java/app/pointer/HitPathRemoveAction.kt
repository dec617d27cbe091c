/*
 * Deferred action that, when invoked, calls d on the captured tracker with the captured node.
 */
package app.pointer

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.HitPathTracker

class HitPathRemoveAction(
    private val tracker: HitPathTracker,
    private val node: Modifier.Node
) : () -> Unit {

    override fun invoke() {
        tracker.d(node)
    }

}
