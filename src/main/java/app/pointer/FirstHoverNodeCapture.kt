/*
 * Visitor that stores the first node whose p is true in the shared ref and returns true for every
 * node it is given.
 */
package app.pointer

import androidx.compose.ui.input.pointer.HoverIconModifierNode

import kotlin.jvm.internal.Ref

class FirstHoverNodeCapture(
    private val nodeRef: Ref.ObjectRef<Any?>
) : (HoverIconModifierNode) -> Boolean {

    override fun invoke(node: HoverIconModifierNode): Boolean {
        // Once the ref holds a node, later nodes never replace it.
        if (nodeRef.element != null || !node.p) {
            if (nodeRef.element != null) {
                node.javaClass
            }
        } else {
            nodeRef.element = node
        }
        return true
    }

}
