/*
 * Visitor callback for a node traversal that reports its find through the shared ref. Returning
 * true asks the walk to continue.
 */
package nodes

import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.TraversableNode
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

public class TraversableNodeCapture(@JvmField val ref: Ref.ObjectRef<DelegatableNode>) :
    Lambda<Boolean>(1), Function1<TraversableNode, Boolean> {
    // Stores the first attached node and stops the traversal there.
    public override fun invoke(node: TraversableNode): Boolean {
        val keepSearching: Boolean
        // Matching depends only on the flag n of node.b0().
        if (node.b0().n) {
            ref.element = node
            keepSearching = false
        } else {
            // The ref keeps whatever it held before, so if no node matches, the caller sees its
            // starting value.
            keepSearching = true
        }
        return keepSearching
    }
}
