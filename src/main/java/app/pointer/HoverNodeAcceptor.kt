/*
 * Visitor that touches only the node's class and returns true for every node.
 */
package app.pointer

import androidx.compose.ui.input.pointer.HoverIconModifierNode

class HoverNodeAcceptor : (HoverIconModifierNode) -> Boolean {

    override fun invoke(node: HoverIconModifierNode): Boolean {
        node.javaClass
        return true
    }

}
