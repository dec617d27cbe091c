/*
 * Descendant visitor that writes false into the shared flag and cancels the traversal at the first
 * node whose p is true; every other node continues it.
 */
package app.pointer

import androidx.compose.ui.input.pointer.HoverIconModifierNode
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction

import kotlin.jvm.internal.Ref

class HoverNodeTraversalCheck(
    private val foundFlag: Ref.BooleanRef
) : (HoverIconModifierNode) -> TraverseDescendantsAction {

    override fun invoke(node: HoverIconModifierNode): TraverseDescendantsAction {
        // The flag is only ever written false here, so a true value set beforehand survives only
        // if no such node is met.
        return if (node.p) {
            foundFlag.element = false
            TraverseDescendantsAction.CancelTraversal
        } else TraverseDescendantsAction.ContinueTraversal
    }

}
